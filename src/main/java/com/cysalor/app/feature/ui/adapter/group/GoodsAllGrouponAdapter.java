/*
 * Lists the open groups for one goods item. Each GrouponOpenDTO row shows the opener's round
 * avatar and nickname, a countdown to the group's expiry, and how many members are still missing,
 * counted against the memberCount given at construction. The join button hands the row's position
 * and item to an OnJoinClickListener registered through setOnItemClickListener. A click before a
 * listener is set does nothing.
 */
package com.cysalor.app.feature.ui.adapter.group;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.group.GrouponOpenDTO;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.countdown.CountdownView;

import java.util.List;

/**
 * @描述 全部拼团
 */

public class GoodsAllGrouponAdapter extends QuickRcvAdapter<GrouponOpenDTO> {


    private OnJoinClickListener listener;
    /**
     * Number of members a group needs to be complete; the same value applies to every row.
     */
    private int memberCount;

    public GoodsAllGrouponAdapter(Context context, List<GrouponOpenDTO> list, int memberCount) {
        super(context, list, R.layout.view_goods_detail_all_groupon);
        this.memberCount = memberCount;
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, GrouponOpenDTO item) {
        //头像展示
        Glide.with(holder.itemView.getContext())
                .load(CysaLorHelper.toFullJossUrl(item.getUserPic()))
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(CysaLorApplication.getInstance()).getBitmapPool())})
                .crossFade()
                .placeholder(R.drawable.img_head_portrait)
                .error(R.drawable.img_head_portrait)
                .into((ImageView) holder.getView(R.id.iv_avatar));

        holder.setText2(R.id.tv_number_name, item.getNickName());
        final CountdownView countdownView = (CountdownView) holder.getView(R.id.cdv_time);
        // Rows are recycled, so every bind shows the countdown block and hides the time-out label.
        // This undoes an earlier row's expired state before the new countdown starts.
        holder.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_time_out).setVisibility(View.GONE);
        // Remaining time is the expiry minus the server time carried in the item, not the device
        // clock. For example, expire 10000 and server 4000 start the countdown at 6000, in the
        // fields' own units.
        countdownView.start(item.getExpireDateTime() - item.getServerDateTime());
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                holder.getView(R.id.ll_count_down).setVisibility(View.GONE);
                holder.getView(R.id.tv_time_out).setVisibility(View.VISIBLE);
            }
        });

        TextView groupCountText = (TextView) holder.getView(R.id.tv_groupon_count);
        // With memberCount 5 and getJoinCount() 3, availableSize is 2 and the text reads 仅差2人成团.
        // The string "2" is passed to highlightText as the part to mark in red_main.
        int availableSize = memberCount - item.getJoinCount();
        CysaLorHelper.highlightText(groupCountText,
                "仅差" + availableSize + "人成团",
                availableSize + "",
                ContextCompat.getColor(holder.itemView.getContext(), R.color.red_main));

        holder.getView(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onJoinClick(position, item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnJoinClickListener listener) {
        this.listener = listener;
    }

    public interface OnJoinClickListener {
        void onJoinClick(int position, GrouponOpenDTO groupInfo);
    }


}
