/*
 * setData uses mAdapter, so initView must have run first. checkPosition is the state the rows
 * share: setData sets it, a tap moves it, and convert reads it on each redraw.
 */
package com.shuyu.gsyvideoplayer.xdkj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路/倍速pop: a list of titles at the right edge; the selected row is disabled. A tap selects
 * the row, tells the listener and closes the popup.
 */
public class VideoPopwindow<T extends IVideoData> extends BaseNormalPop {
    public BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    /**
     * Layout position of the disabled row; a value outside the list, such as -1, leaves every row
     * enabled.
     */
    public int checkPosition;

    public VideoPopwindow(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popwindow_selection;
    }

    @Override
    public void initView() {
        isBgChange = false;
        setWidth(ScreenUtil.dip2px(mContext, 250));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView rv = getContentView().findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_selection_pop) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                helper.setText(R.id.tv, item.getTitle());
                // Hides the tv_type label in every row.
                helper.setGone(R.id.tv_type, true);
                // With selected 2, the third row is disabled, and a disabled view delivers no
                // clicks, so tapping the current choice does nothing.
                helper.itemView.setEnabled(helper.getLayoutPosition() != checkPosition);
            }
        };
        rv.setAdapter(mAdapter);
    }

    @Override
    public boolean mIsOutsideTouchable() {
        return false;
    }

    public void setData(List<T> list, int selected, final OnItemClickListener listener) {
        checkPosition = selected;
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        mAdapter.setNewInstance(new ArrayList<>(list));
        // Each setData call replaces the click listener and the callback it reaches.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            checkPosition = position;
            // A full redraw re-enables the previously disabled row and disables the tapped one.
            mAdapter.notifyDataSetChanged();
            listener.itemClick(mAdapter.getData().get(position), position);
            dismiss();
        });
    }

    public interface OnItemClickListener {
        void itemClick(IVideoData data, int position);
    }
}
