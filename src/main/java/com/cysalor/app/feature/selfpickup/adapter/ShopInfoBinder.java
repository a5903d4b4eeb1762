/*
 * Binds a ShopInfo item as the pickup-site header row: image, name, opening hours with order
 * deadline, city, area and address, favourite state, and distance. onCreateViewHolder inflates
 * through createHolder, and onBindViewHolder casts the item and delegates to bindShopInfo. Each
 * bind reads every value from the wrapped SelfPickUpSiteBean. Taps on the collection label, the
 * coupon image and the go button are passed to the ShopInfoListener given to the constructor; with
 * a null listener they do nothing.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.math.BigDecimal;

import me.drakeet.multitype.ItemViewBinder;

public class ShopInfoBinder extends ItemViewBinder {

    /**
     * onCollectionClick receives the label view and both drawables, already sized, so the listener
     * can swap the icon and text on that view without a rebind.
     */
    public interface ShopInfoListener {
        void onGoShop(long shopId, long supplierId);

        void onCollectionClick(TextView collection, Drawable normalDrawable, Drawable selectedDrawable);

        void onNavigate();
    }

    private ShopInfoListener listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindShopInfo((ShopInfoViewHolder) holder, (ShopInfo) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public ShopInfoBinder(ShopInfoListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected ShopInfoViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View mainView = inflater.inflate(R.layout.item_shop_info, parent, false);
        return new ShopInfoViewHolder(mainView);
    }

    protected void bindShopInfo(@NonNull ShopInfoViewHolder holder, @NonNull ShopInfo shopInfo) {
        // The stored picture path is first turned into a full URL by CysaLorHelper.toFullJossUrl,
        // then loaded into the shop image.
        GlideImageLoader.loadGoodsDetailImage(CysaLorHelper.toFullJossUrl(shopInfo.getSelfPickUpSiteBean().getSelfSitePic()), holder.shopImage);
        holder.nameView.setText(shopInfo.getSelfPickUpSiteBean().getSelfSiteName());
        // The description view is hidden on every bind; no bean field is written to it.
        holder.descView.setVisibility(View.GONE);
                // Built by Java string concatenation, so a null sale date or deadline appears as
                // the text "null" inside the label.
                holder.openingTimeView.setText("营业时间:" + shopInfo.getSelfPickUpSiteBean().getSaleDate() + "(截单时间:" + shopInfo.getSelfPickUpSiteBean().getOrderDeadline() + ")");
        holder.addressView.setText(shopInfo.getSelfPickUpSiteBean().getStrCity() +
                shopInfo.getSelfPickUpSiteBean().getStrArea() + shopInfo.getSelfPickUpSiteBean().getSelfAddress());

        // Bounds are set because setCompoundDrawables draws a drawable only within its own bounds;
        // each icon is given its minimum width and height.
        Drawable normal = holder.nameView.getContext().getResources().getDrawable(R.drawable.icon_shop_collection_normal);
        normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());

        Drawable selected = holder.nameView.getContext().getResources().getDrawable(R.drawable.icon_shop_collection_selected);
        selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());

        // An isEnshrine of 1 selects the selected icon and the collected label; any other value
        // selects the normal icon and plain label.
        holder.collectionView.setCompoundDrawables(null, shopInfo.getSelfPickUpSiteBean().getIsEnshrine() == 1 ? selected : normal, null, null);
        holder.collectionView.setText(shopInfo.getSelfPickUpSiteBean().getIsEnshrine() == 1 ? "已收藏" : "收藏");

        // The listener receives the same two drawable instances created for this bind.
        holder.collectionView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCollectionClick(holder.collectionView, normal, selected);
            }
        });
        holder.couponImage.setOnClickListener(view -> {
            if (listener != null) {
                // shopId and supplierId are read from the bean when the tap happens, not when the
                // row is bound.
                listener.onGoShop(shopInfo.getSelfPickUpSiteBean().getShopId(), shopInfo.getSelfPickUpSiteBean().getSupplierId());
            }
        });
        holder.goButton.setOnClickListener(view -> {

            if (listener != null) {
                listener.onNavigate();
            }
        });
        // An empty distance string hides the view. Otherwise the string is parsed by
        // MathUtils.parseDoubleOrDefault with a default of 0.0.
        if (!StringUtils.isEmpty(shopInfo.getSelfPickUpSiteBean().getDistance())){
            holder.distanceView.setVisibility(View.VISIBLE);
            double distance = MathUtils.parseDoubleOrDefault(shopInfo.getSelfPickUpSiteBean().getDistance(), 0.0);
            // Under 1000 the value is shown in metres as a printed double; for example, "350"
            // displays as 距您350.0m.
            if (distance < 1000) {
                holder.distanceView.setText("距您" + distance + "m");
            } else {
                // From 1000 up, the value is divided by 1000 and rounded half-up to one decimal
                // place; for example, 1234 gives about 1.234, which displays as 距您1.2km.
                distance = MathUtils.divide2(distance, 1000.0);
                BigDecimal bigDecimal = new BigDecimal(distance);
                distance = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.distanceView.setText("距您" + distance + "km");
            }
        }else{
            // Visibility is set in both branches because holders are reused across sites with and
            // without a distance.
            holder.distanceView.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the header's child views once per inflation so that bindShopInfo only writes values
     * into them.
     */
    static class ShopInfoViewHolder extends RecyclerView.ViewHolder {

        private ImageView shopImage;
        private ImageView couponImage;
        private TextView nameView;
        private TextView descView;
        private TextView openingTimeView;
        private TextView collectionView;
        private TextView addressView;
        private TextView distanceView;
        private TextView goButton;

        ShopInfoViewHolder(View itemView) {
            super(itemView);

            shopImage = (ImageView) itemView.findViewById(R.id.iv_shop_image);
            couponImage = (ImageView) itemView.findViewById(R.id.iv_coupon);
            nameView = (TextView) itemView.findViewById(R.id.tv_shop_name);
            descView = (TextView) itemView.findViewById(R.id.tv_shop_desc);
            openingTimeView = (TextView) itemView.findViewById(R.id.tv_shop_opening_time);
            collectionView = (TextView) itemView.findViewById(R.id.tv_shop_collection);
            addressView = (TextView) itemView.findViewById(R.id.tv_shop_address);
            distanceView = (TextView) itemView.findViewById(R.id.tv_shop_distance);
            goButton = (TextView) itemView.findViewById(R.id.tv_shop_go);
        }
    }
}
