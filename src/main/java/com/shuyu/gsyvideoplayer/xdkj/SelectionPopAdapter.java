/*
 * Binds each episode to a row with its title and an optional tag badge. It disables the row at
 * checkPosition to mark the current episode.
 */
package com.shuyu.gsyvideoplayer.xdkj;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 选集列表适配器
 */
public class SelectionPopAdapter extends BaseQuickAdapter<VideoVo, BaseViewHolder> {
    public int checkPosition = 0;
    public String TYPE_SUB = "SUB";
    public SelectionPopAdapter() {
        super(R.layout.item_selection_pop);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoVo item) {
        String name = item.getTitle();
        TextView tvType = helper.getView(R.id.tv_type);
        helper.setText(R.id.tv, name);

        // tag must be non-null; a tag equal to TYPE_SUB gets the sub background, and any other
        // non-empty tag gets the raw one.
        if (item.tag.isEmpty()) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(item.tag);
            if (item.tag.equals(TYPE_SUB)) {
                tvType.setBackgroundResource(R.drawable.bg_group_type_sub);
            } else {
                tvType.setBackgroundResource(R.drawable.bg_group_type_raw);

            }
        }

        // Compared by layout position, e.g. checkPosition 2 disables the third row.
        helper.itemView.setEnabled(helper.getLayoutPosition() != checkPosition);
    }


}
