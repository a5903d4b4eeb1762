/*
 * Binds search results to rows with name, price, description, image and an activity label, and
 * forwards taps on the add button to an optional ImageBinder together with the row's goods image
 * view. Goods of SKU type show the SKU name, SKU price and market price; all others show the base
 * price and description.
 */
package com.cysalor.app.feature.ui.adapter.search;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ImageBinder;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

public class SearchAdapter extends QuickRcvAdapter<GoodsInfo> {
    private ImageBinder addCartListener;

    public SearchAdapter(Context context, List<GoodsInfo> items) {
        super(context, items, R.layout.item_search);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, GoodsInfo item) {
        holder.setText2(R.id.tv_goods_name, item.getGoodsName());
        // Goods type 1 with a nonzero SKU id uses the SKU fields; any other case blanks the SKU
        // name and original price so a recycled row does not keep SKU text.
        if (item.getGoodsType() == 1 && item.getGoodsSkuId() !=0L){
            holder.setText2(R.id.tv_goods_sku,item.getGoodsSkuName());
            ((MoneyTextView)holder.getView(R.id.tv_account_price)).setAmount(item.getSkuPrice());
            ((MoneyTextView)holder.getView(R.id.tv_origin_price)).setAmount(item.getSkuMPrice());
            holder.setText2(R.id.tv_goods_small,item.getItemVals());
        }else {
            holder.setText2(R.id.tv_goods_sku,"");
            holder.setText2(R.id.tv_origin_price,"");
            ((MoneyTextView)holder.getView(R.id.tv_account_price)).setAmount(item.getPrice());
            holder.setText2(R.id.tv_goods_small,item.getGoodsDesc());
        }

        // The stored picture path is turned into a full URL before the image is loaded.
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getGoodsPic()),(ImageView) holder.getView(R.id.iv_goods_pic));

        // The binder is read when the tap happens, so one set after rows are bound still takes
        // effect; with none set, the tap does nothing.
        holder.getView(R.id.iv_add).setOnClickListener(v -> {
            if (addCartListener != null){
                addCartListener.bindImage(item,(ImageView) holder.getView(R.id.iv_goods_pic));
            }
        });

        // The label is hidden and its text cleared when StringUtils.isEmpty reports the activity
        // sign as empty.
        holder.setVisible(R.id.rv_label,StringUtils.isEmpty(item.getActivitySign()) ? false : true);
        holder.setText2(R.id.rv_label, StringUtils.isEmpty(item.getActivitySign()) ? "" : item.getActivitySign());
    }


    public void setOnAddCartClickListener(ImageBinder onAddCartBinder) {
        this.addCartListener = onAddCartBinder;
    }
}
