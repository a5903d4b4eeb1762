/*
 * Fills the header card of a pickup site that is not open for sale: name, sale-date text,
 * deadline, address, pickup time, the two pictures and two action texts. The RecyclerView hooks
 * hand off to createHolder, which inflates item_self_pick_up_site_no_open_new, and to bindHolder,
 * which reads every field from the one SelfPickUpSiteBean held since construction. Tapping the
 * preview text opens the purchase details and closes the current Activity. Tapping enter-shop
 * leaves the reaction to whatever listens on EventBus.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import org.greenrobot.eventbus.EventBus;

public class SelfSiteNoOpenAdapter extends CommonDelegateAdapter {

    /**
     * The site bound into the card, read again later by the click listeners.
     */
    private SelfPickUpSiteBean site;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelfSiteNoOpenHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelfSiteNoOpenAdapter(Context context, LayoutHelper layoutHelper, int viewType, SelfPickUpSiteBean site) {
        super(context, layoutHelper, viewType);
        this.site = site;
    }

    public SelfSiteNoOpenHolder createHolder(ViewGroup parent, int viewType) {
        return new SelfSiteNoOpenHolder(
                LayoutInflater.from(context).inflate(R.layout.item_self_pick_up_site_no_open_new, parent, false)
        );
    }

    /**
     * nextSaleDate为"0"时直接展示saleDate；
     * 否则展示格式化后的saleDate及nextSaleDate相关的预告文案，点击预告进入自提详情并关闭当前页面。
     */
    public void bindHolder(SelfSiteNoOpenHolder holder, int position) {
        holder.location.setText(site.getSelfSiteName());
        // Strings and colors come from the bound view's context. The anticipate listener later
        // casts this context to Activity, so the row must be inflated inside an Activity.
        Context context = holder.subTitle.getContext();
        // The plain branch is taken only when equals reports nextSaleDate equal to "0". Any other
        // value formats the texts with nextSaleDate.
        if (StringUtils.equals(site.getNextSaleDate(), "0")) {
            holder.subTitle.setText(site.getSaleDate());
            // Here the whole text and the part passed for emphasis are both saleDate, with scale
            // 1.5 and color_735229.
            CysaLorHelper.highlightTextWithScale(holder.timeTips, site.getSaleDate(), site.getSaleDate(), 1.5f, ContextCompat.getColor(context, R.color.color_735229));
            holder.anticipate.setText(site.getSaleDate());
        } else {
            holder.subTitle.setText(context.getString(R.string.self_site_time_format, site.getSaleDate()));
            // The tips text is the formatted string, and only the nextSaleDate inside it is passed
            // for emphasis.
            CysaLorHelper.highlightTextWithScale(holder.timeTips, context.getString(R.string.self_site_time_tips_format, site.getNextSaleDate()),
                    site.getNextSaleDate(), 1.5f, ContextCompat.getColor(context, R.color.color_735229));
            holder.anticipate.setText(context.getString(R.string.self_site_anticipate_time_format, site.getNextSaleDate()));
            // The listener is set only in this branch, so in the "0" case the anticipate text has
            // no tap action.
            holder.anticipate.setOnClickListener(v -> {
                Activity activity = (Activity) context;
                // Details are opened before finish, so the new screen is started from the Activity
                // that is then closed. The last argument 1 is passed as is.
                CysaLorHelper.openSelfPurchaseDetails(activity, site.getSelfPurchaseId(), 1);
                activity.finish();
            });
        }
        holder.pickUpDeadline.setText(context.getString(R.string.self_site_deadline_format_new, site.getOrderDeadline()));
        holder.pickUpAddress.setText(context.getString(R.string.self_site_address_format, site.getSelfAddress()));
        // The delivery day goes through getPayTypeLabel before it is formatted together with the
        // delivery time.
        holder.pickUpTime.setText(context.getString(R.string.self_site_open_pick_up_time_2_format, CysaLorHelper.getPayTypeLabel(site.getDeliveryDay()), site.getDeliveryTime()));

        GlideImageLoader.loadGoodsPlain(CysaLorHelper.toFullJossUrl(site.getSelfSitePic()), holder.siteImage);
        GlideImageLoader.loadGoodsPlain(CysaLorHelper.toFullJossUrl(site.getSelfGroupOwnerQuickMark()), holder.masterCode);

        // As with the pictures in the other card, a preview listener is set only when the path is
        // non-empty. Both images are still loaded above either way.
        if (!StringUtils.isEmpty(site.getSelfSitePic())) {
            holder.siteImage.setOnClickListener(v -> CysaLorHelper.openSinglePicturePreview(context, CysaLorHelper.toFullJossUrl(site.getSelfSitePic())));
        }

        if (!StringUtils.isEmpty(site.getSelfGroupOwnerQuickMark())) {
            holder.masterCode.setOnClickListener(v -> CysaLorHelper.openSinglePicturePreview(context, CysaLorHelper.toFullJossUrl(site.getSelfGroupOwnerQuickMark())));
        }

        // The enter-shop tap only sends an EventMessage with code 14970 and no payload on EventBus.
        // The adapter itself does not navigate.
        holder.enterShop.setOnClickListener(v -> EventBus.getDefault().post(new EventMessage<>(14970)));
    }

    static class SelfSiteNoOpenHolder extends RecyclerView.ViewHolder {

        /**
         * All views are found once when the holder is created, so each bind only sets content and
         * listeners.
         */
        private TextView location;
        private TextView subTitle;
        private TextView pickUpDeadline;
        private TextView pickUpAddress;
        private TextView pickUpTime;
        private TextView timeTips;
        private TextView anticipate;
        private TextView enterShop;
        private ImageView siteImage;
        private ImageView masterCode;


        SelfSiteNoOpenHolder(View itemView) {
            super(itemView);
            location = itemView.findViewById(R.id.tv_self_site_location);
            subTitle = itemView.findViewById(R.id.tv_self_site_sub_title);
            pickUpDeadline = itemView.findViewById(R.id.tv_self_site_pick_up_deadline);
            pickUpAddress = itemView.findViewById(R.id.tv_self_site_pick_up_address);
            pickUpTime = itemView.findViewById(R.id.tv_self_site_pick_up_time);
            timeTips = itemView.findViewById(R.id.tv_self_site_time_tips);
            anticipate = itemView.findViewById(R.id.rtv_anticipate);
            enterShop = itemView.findViewById(R.id.rtv_enter_shop);
            siteImage = itemView.findViewById(R.id.iv_self_site_img);
            masterCode = itemView.findViewById(R.id.iv_master_code);

        }
    }
}
