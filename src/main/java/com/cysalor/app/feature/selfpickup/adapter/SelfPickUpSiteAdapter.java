/*
 * Binds each pickup site into an item_shop_collection row: picture, name, city followed by area, a
 * distance and an open marker.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.math.BigDecimal;
import java.util.List;

public class SelfPickUpSiteAdapter extends QuickRcvAdapter<SelfPickUpSiteBean> {


    public SelfPickUpSiteAdapter(Context context, List<SelfPickUpSiteBean> data) {
        super(context, data, R.layout.item_shop_collection);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, SelfPickUpSiteBean item) {
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getSelfSitePic()), (ImageView) holder.getView(R.id.iv_shop_pic));
        holder.setText2(R.id.tv_shop_name, item.getSelfSiteName());
        holder.setText2(R.id.tv_shop_address, item.getStrCity() + item.getStrArea());
        double distance = MathUtils.parseDouble(item.getDistance());
        // Distances under 1000 are shown in metres as the raw double, so 850 reads "850.0m". 1000
        // and above switch to kilometres.
        if (distance < 1000) {
            holder.setText2(R.id.tv_shop_distance, distance + "m");
        } else {
            double l = MathUtils.divide2(distance, 1000);
            // The quotient is rounded half-up to one decimal. If divide2 returns 1.25 for 1250,
            // the row reads "1.3km".
            holder.setText2(R.id.tv_shop_distance, new BigDecimal(l).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km");
        }
        // tv_is_open is visible only when isOpen is exactly 0.
        holder.setVisible(R.id.tv_is_open, item.getIsOpen() == 0);
        // The distance text is written first and then hidden whenever no location is stored, so
        // without a location no distance shows.
        holder.setVisible(R.id.tv_shop_distance, !StringUtils.isEmpty(CysaLorHelper.getLocation()));
    }


}
