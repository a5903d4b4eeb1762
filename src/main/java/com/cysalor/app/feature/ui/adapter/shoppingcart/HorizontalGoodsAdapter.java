/*
 * Shows each cart good as an image only, in a row whose layout is named horizontal. The picture
 * path is passed to the loader as-is, without toFullJossUrl.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.util.GlideImageLoader;

import java.util.List;

public class HorizontalGoodsAdapter extends QuickRcvAdapter<ShoppingCartGood> {


    public HorizontalGoodsAdapter(Context context, List<ShoppingCartGood> data) {
        super(context, data, R.layout.item_horizontal_good);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, ShoppingCartGood item) {

        GlideImageLoader.loadGoodsImage(item.getGoodsPic(), (ImageView) holder.getView(R.id.iv_goods));
    }


}
