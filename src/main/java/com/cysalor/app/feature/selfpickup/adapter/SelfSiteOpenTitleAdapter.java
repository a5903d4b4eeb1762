/*
 * Fills the header card of a pickup site that is open: name, sale-date subtitle, order deadline,
 * address, pickup time and an optional note. createHolder inflates
 * item_self_pick_up_site_open_title_new, and bindHolder copies the fields of the
 * SelfPickUpSiteBean given to the constructor into the TextViews found there. The subtitle follows
 * the same "0" rule as the not-open card, but without its tips, preview or button actions.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.CysaLorHelper;

public class SelfSiteOpenTitleAdapter extends CommonDelegateAdapter {

    /**
     * The one site whose fields fill the card, kept for the adapter's lifetime.
     */
    private SelfPickUpSiteBean site;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelfSiteOpenTitleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelfSiteOpenTitleAdapter(Context context, LayoutHelper layoutHelper, int viewType, SelfPickUpSiteBean site) {
        super(context, layoutHelper, viewType);
        this.site = site;
    }

    public SelfSiteOpenTitleHolder createHolder(ViewGroup parent, int viewType) {
        return new SelfSiteOpenTitleHolder(
                LayoutInflater.from(context).inflate(R.layout.item_self_pick_up_site_open_title_new, parent, false)
        );
    }

    public void bindHolder(SelfSiteOpenTitleHolder holder, int position) {
        holder.location.setText(site.getSelfSiteName());
        // Format strings are resolved through the bound view's context, not the adapter's.
        Context context = holder.subTitle.getContext();
        // The raw sale date is shown only when equals reports nextSaleDate equal to "0". Any other
        // value wraps saleDate in self_site_time_format.
        if (StringUtils.equals(site.getNextSaleDate(), "0")) {
            holder.subTitle.setText(site.getSaleDate());
        } else {
            holder.subTitle.setText(context.getString(R.string.self_site_time_format, site.getSaleDate()));
        }
        holder.pickUpDeadline.setText(context.getString(R.string.self_site_deadline_format_new, site.getOrderDeadline()));
        holder.pickUpAddress.setText(context.getString(R.string.self_site_address_format, site.getSelfAddress()));
        // The delivery day passes through getPayTypeLabel before it is formatted with the delivery
        // time.
        holder.pickUpTime.setText(context.getString(R.string.self_site_open_pick_up_time_2_format, CysaLorHelper.getPayTypeLabel(site.getDeliveryDay()), site.getDeliveryTime()));
        // The note row is hidden when isEmpty reports the note empty. Its text is still set, so an
        // empty note just leaves empty text inside a hidden row.
        holder.sendTipsLayout.setVisibility(StringUtils.isEmpty(site.getSelfSiteNote()) ? View.GONE : View.VISIBLE);
        holder.sendTips.setText(site.getSelfSiteNote());
    }

    static class SelfSiteOpenTitleHolder extends RecyclerView.ViewHolder {

        private TextView location;
        private TextView subTitle;
        private TextView pickUpDeadline;
        private TextView pickUpAddress;
        private TextView pickUpTime;
        private TextView sendTips;
        private LinearLayout sendTipsLayout;


        /**
         * Views are found once per holder, so each bind only sets content.
         */
        SelfSiteOpenTitleHolder(View itemView) {
            super(itemView);
            location = itemView.findViewById(R.id.tv_self_site_location);
            subTitle = itemView.findViewById(R.id.tv_self_site_sub_title);
            pickUpDeadline = itemView.findViewById(R.id.tv_self_site_pick_up_deadline);
            pickUpAddress = itemView.findViewById(R.id.tv_self_site_pick_up_address);
            pickUpTime = itemView.findViewById(R.id.tv_self_site_pick_up_time);
            sendTips = itemView.findViewById(R.id.tv_self_site_send_tips);
            sendTipsLayout = itemView.findViewById(R.id.ll_send_tips);
        }
    }
}
