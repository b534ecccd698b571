/*
 * Shows a looping banner carousel in a ViewPager, with a row of dots that marks the current item.
 * setBanner builds the pages from subclass-made views, adding a copy of the last item before the
 * first and a copy of the first after the last when there is more than one. A page listener maps a
 * landing on either copy back to its real page and jumps there without animation once scrolling
 * settles. A Handler tick advances the pager every 4000 ms while autoPlaying is set; dragging
 * stops the ticks and settling restarts them.
 */
package com.zalterel.widget.BannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalterel.widget.R;

import lib.base.model.item.MediaItem;
import lib.ui.banner.core.OnBannerItemClickListener;
import lib.ui.banner.core.transformer.BannerPageTransformer;
import core.common.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 简单的banner
 * 此banner渲染
 * 每一个item的渲染需要由用户去指定，并不默认对图片进行渲染
 * 渲染图片和内容的是MediaItem类
 *
 *
 */
public abstract class BannerView<T> extends RelativeLayout{

    public List<MediaItem> banners;
    public LinearLayout pointLayout;
    /**
     * Index of the dot currently marked, in 0..items-1.
     */
    public int selectedIndex;

    public View rootView;

    //宿主
    public Context context;
    public ViewPager viewPager;
    public boolean scrolled = false;
    /**
     * Page index in the padded list. It starts at 1, which is the first real banner because page 0
     * is the copy of the last one.
     */
    public int position = 1;
    /**
     * Padded page count: n + 2 for n > 1 items, or 1 for a single item.
     */
    public int pageCount;
    public boolean autoPlaying;

    public BannerView(final Context context) {
        this(context, null);
    }

    public BannerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.banner_view_layout, this, true);
        this.viewPager = rootView.findViewById(R.id.main_viewpager);
        this.pointLayout = rootView.findViewById(R.id.main_bannerview_pointgroup);
    }



    public void setDefaultImg(int id){
    }


    /**
     * 由子类创建每一个banner条目的视图
     * @param banner
     * @return
     */
    public abstract View createItemView(MediaItem banner);

    /**
     * checkPosi is a page index, and the dot index is one less. With 3 items, page 1 maps to dot 0
     * and page 3 to dot 2. A disabled dot marks the current one, matching the state dot 0 gets in
     * setBanner.
     */
    public final void selectPoint(int checkPosi, LinearLayout pointLayout) {
        int currentPosition = checkPosi - 1;
        int point_size = currentPosition;
        if (currentPosition < 0 || point_size > pageCount - 1) {
            return;
        }
        if (selectedIndex != currentPosition) {
            pointLayout.getChildAt(point_size).setEnabled(false);
            pointLayout.getChildAt(selectedIndex).setEnabled(true);
            selectedIndex = currentPosition;
        }
    }


    /**
     * 开启自动轮播
     */
    public void startAutoPlay() {
        // A second start would queue a second tick chain, doubling the speed.
        if (autoPlaying)
            return;
        if (this.banners == null || this.banners.size() <= 1)
            return;
        autoPlaying = true;
        handler.sendEmptyMessageDelayed(1, 4000);
    }

    /**
     * 关闭自动轮播
     */
    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeMessages(1);
    }

    /**
     * The Handler is built without a Looper argument, so it runs on the looper of the thread that
     * creates the view. Message 1 is the auto-play tick.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (autoPlaying) {
                    // Trace with 3 items (pageCount 5): position 3 steps to 4, the copy of the
                    // first item. onPageSelected then resets position to 1, and the idle state
                    // jumps silently to page 1. The wrap to 0 only applies if position reaches
                    // pageCount.
                    int i = ++position;
                    if (i >= pageCount) {
                        position = 0;
                    }
                    viewPager.setCurrentItem(position, true);
                    // Each tick schedules the next, so stopAutoPlay only needs to remove pending
                    // messages to end the chain.
                    this.sendEmptyMessageDelayed(1, 4000);
                }
            }

        }

    };

    /**
     * 为BannerView设置数据
     *
     * @param dataList
     * 数据源，长度大于1时才轮播
     */
    public void setBanner(ArrayList<MediaItem> dataList) {

        this.banners = dataList;
        // The dots are cleared before the empty check, so null or empty data leaves no dots. The
        // selection starts again at the first banner.
        this.pointLayout.removeAllViews();
        this.selectedIndex = 0;
        this.position = 1;
        //将所有的图片加入到此列表中
        List<View> viewList = new ArrayList<>();
        //容错
        if (dataList == null || dataList.size() == 0) {
            // Earlier pages go and the carousel stops.
            stopAutoPlay();
            this.viewPager.setAdapter(new BannerPagerAdapter(viewList));
            return;
        }

        //首尾各多加一页，实现循环
        if (dataList.size() > 1)
            viewList.add(createItemView(dataList.get(dataList.size() - 1)));
        for (int posi = 0; posi < dataList.size(); posi++) {
            // Each item gets one dot plus one real page, so dot k pairs with page k + 1.
            ImageView pointView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(context, 10.0F);
            params.leftMargin = DensityUtils.dp2px(context, 10.0F);
            pointView.setLayoutParams(params);
            pointView.setBackgroundResource(R.drawable.selector_bannerview_point_bg);
            if (posi == 0)
                pointView.setEnabled(false);
            //显示点集合
            pointLayout.addView(pointView);
            viewList.add(createItemView(dataList.get(posi)));
        }
        if (dataList.size() > 1)
            viewList.add(createItemView(dataList.get(0)));

        //获取图片集合的数量
        this.pageCount = viewList.size();
        //viewpager加载数据
        this.viewPager.setPageTransformer(true, new BannerPageTransformer());
        this.viewPager.setAdapter(new BannerPagerAdapter(viewList));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // scrolled is set only by onPageSelected. This means the silent jump to the
                    // real page happens once per selection, after the animation ends, so the view
                    // never snaps mid-swipe.
                    if (scrolled == true) {
                        scrolled = false;
                        viewPager.setCurrentItem(position, false);
                    }
                    BannerView.this.startAutoPlay();
                } else if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    //拖动时不要自动轮播
                    BannerView.this.stopAutoPlay();
                }
            }

            @Override
            public void onPageScrolled(int position
                    , float positionOffset
                    , int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrolled = true;
                // Pages 0 and pageCount - 1 are copies. With pageCount 5, page 4 maps to 1 and
                // page 0 maps to 3.
                if (position > pageCount - 2) {
                    //滑到末尾的副本，回到第一张
                    BannerView.this.position = 1;
                } else if (position < 1) {
                    //滑到开头的副本，回到最后一张
                    BannerView.this.position = pageCount - 2;
                } else {
                    BannerView.this.position = position;
                }
                BannerView.this.selectPoint(BannerView.this.position, pointLayout);
            }

        });
        //viewpager跳到第二个位置，实现伪无限循环。
        this.viewPager.setCurrentItem(position, false);

        // A single banner has no copy pages, so it neither loops nor shows dots.
        if (this.banners.size() > 1) {
            autoPlaying = true;
            // A tick chain from earlier data is dropped, so only one runs.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 4000);
            // Dots stay hidden for one item but keep their space, because INVISIBLE still takes
            // part in layout.
            pointLayout.setVisibility(View.VISIBLE);
        } else {
            //只有一张，不轮播
            this.autoPlaying = false;
            handler.removeMessages(1);
            pointLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置引导点的位置
     * @param gravity
     */
    public void setPointGravity(int gravity){
        // Guards against a layout without the dot group.
        if (pointLayout == null){
            return;
        }
        //设置点的gravity
        pointLayout.setGravity(gravity);
    }
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener){ }

    /**
     * Serves the prebuilt page views by index. Each view is its own key object, which is why
     * isViewFromObject compares by identity.
     */
    public class BannerPagerAdapter extends PagerAdapter {
        public List<View> views;

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at this index, since the views list is fixed for the lifetime of
            // the adapter.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserts at child index 0. The ViewPager lays pages out by their position, not by
            // their child order.
            container.addView(views.get(position), 0);
            return views.get(position);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
