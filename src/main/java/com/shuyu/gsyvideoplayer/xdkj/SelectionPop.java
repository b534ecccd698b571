/*
 * Side popup listing one line's episodes in a RecyclerView, 250dp wide and full height, with no
 * window dimming and no dismissal on outside touches. setData fills the adapter and forwards item
 * clicks, and changePosition moves the highlighted row and scrolls to it.
 */
package com.shuyu.gsyvideoplayer.xdkj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 选集pop
 */
public class SelectionPop extends BaseNormalPop {
    /**
     * These fields must get no initializers: initView runs inside the base constructor, and an
     * initializer would run later and overwrite the value set there.
     */
    public SelectionPopAdapter mAdapter;
    public RecyclerView rv;

    public SelectionPop(Context context) {
        super(context);
    }

    public void changeLine(ArrayList<VideoVo> videoBeans) {
        mAdapter.setNewInstance(videoBeans);
        mAdapter.notifyDataSetChanged();
    }


    public void changePosition(int position) {
        // Every row rebinds, so both the old and the new position update.
        mAdapter.checkPosition = position;
        mAdapter.notifyDataSetChanged();
        rv.scrollToPosition(position);

    }

    @Override
    public int getLayoutId() {
        return R.layout.popwindow_selection;
    }

    @Override
    public void initView() {
        // Cleared so show and dismiss skip the alpha change and the Activity cast.
        isBgChange = false;
        // 判断手机的屏幕，使尺寸适应不同分辨率的手机
        setWidth(ScreenUtil.dip2px(mContext, 250));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        rv = getContentView().findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectionPopAdapter();
        rv.setAdapter(mAdapter);


    }

    @Override
    public boolean mIsOutsideTouchable() {
        return false;
    }


    public void setData(ArrayList<VideoVo> videoBeans, final OnItemClickListener listener) {
        mAdapter.setNewInstance(videoBeans);
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The clicked row becomes the checked one before the listener gets the item and
                // its index.
                mAdapter.checkPosition = position;
                mAdapter.notifyDataSetChanged();
                listener.itemClick(mAdapter.getData().get(position), position);
            }


        });
    }

    public interface OnItemClickListener {
        void itemClick(VideoVo videoBeans, int itemPosition);
    }
}
