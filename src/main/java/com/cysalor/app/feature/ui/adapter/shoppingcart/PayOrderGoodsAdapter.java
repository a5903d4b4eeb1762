/*
 * Summarises each good on the payment screen. Each row shows the name, a quantity such as x3, a
 * spec line, the unit price without trailing zeros, the image and a source label.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

public class PayOrderGoodsAdapter extends QuickRcvAdapter<ShoppingCartGood> {


    public PayOrderGoodsAdapter(Context context, List<ShoppingCartGood> data) {
        super(context,data,R.layout.item_pay_order);

    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, ShoppingCartGood item) {
        holder.setText2(R.id.tv_title, item.getGoodsName())
                .setText2(R.id.tv_number, "x" + item.getNumber());
        String skuVals = "";
        // Type-1 goods show the item values of their first SKU, left empty when no SKU comes back.
        // Other goods show their description.
        if (item.getGoodsType() == 1){
            GoodsSKU sku = CysaLorHelper.getFirstSku(item);
            if (!StringUtils.isEmpty(sku)){
                skuVals = sku.getItemVals();
            }
        }else{
            skuVals = item.getGoodsDesc();
        }
        holder.setText2(R.id.tv_goods_price_desc, skuVals);
        holder.setText2(R.id.tv_price, "¥" + CysaLorHelper.formatPriceNoTrailingZero(CysaLorHelper.getUnitPrice(item)));

        GlideImageLoader.loadGoodsImage(item.getGoodsPic(), (ImageView) holder.getView(R.id.iv_goods));

        // Source type 0 hides the label. Type 1 marks an exchange purchase, and any other value
        // marks a gift.
        holder.setVisible(R.id.rv_label,item.getGoodsSourcesType() != 0);
        String label  = "";
        if (item.getGoodsSourcesType() == 0){
            label = "";
        }else if (item.getGoodsSourcesType() == 1){
            label = "换购";
        }else{
            label = "赠品";
        }
        holder.setText2(R.id.rv_label,label);
    }
}
