/*
 * Binds goods cards in a grid: a square image, name, optional activity label, price and
 * description. Each card has a cart button that hands the item and its image view to an
 * ImageBinder. Which price and text fields appear depends on whether the goods is type 1 with a
 * nonzero sku id.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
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

public class GoodsClassifyListAdapter extends QuickRcvAdapter<GoodsInfo> {

    /**
     * May be null; a cart tap then does nothing.
     */
    private ImageBinder cartClickListener;

    public GoodsClassifyListAdapter(Context context, List<GoodsInfo> datas, ImageBinder listener) {
        super(context, datas, R.layout.item_special_activity_list);
        this.cartClickListener = listener;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, GoodsInfo item) {
        // Odd positions (1, 3, 5…) get a 4dp left margin and even ones are reset to 0. The reset
        // is needed because a recycled holder keeps the margin from its last position.
        if(position % 2 == 1) {
            GridLayoutManager.LayoutParams params1 = (GridLayoutManager.LayoutParams) holder.getView(R.id.cv_container).getLayoutParams();
            params1.leftMargin = CysaLorHelper.dpToPx(4);
        } else{
            GridLayoutManager.LayoutParams params1 = (GridLayoutManager.LayoutParams) holder.getView(R.id.cv_container).getLayoutParams();
            params1.leftMargin = 0;
        }
        ViewGroup.LayoutParams params = holder.getView(R.id.iv_goods).getLayoutParams();
        // The square image's side is half of the screen width minus 4dp, using integer division.
        // For example, a 1080px screen where 4dp is 12px gives (1080 - 12) / 2 = 534.
        params.height = params.width = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(4)) / 2;
        holder.getView(R.id.iv_goods).setLayoutParams(params);
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getGoodsPic()), (ImageView) holder.getView(R.id.iv_goods));
        holder.setText2(R.id.tv_goods_name, item.getGoodsName());
        // When the activity sign is empty, the label is hidden and its text cleared.
        holder.setVisible(R.id.rv_label, !StringUtils.isEmpty(item.getActivitySign()));
        holder.setText2(R.id.rv_label, !StringUtils.isEmpty(item.getActivitySign()) ? item.getActivitySign() : "");
        // Sku goods show the sku price, the sku market price and the item values. Other goods show
        // the plain price and description, and the original price is blanked so a recycled row
        // cannot show a stale one.
        if(item.getGoodsType() == 1 && item.getGoodsSkuId() != 0){
            ((MoneyTextView) holder.getView(R.id.tv_account_price)).setAmount(item.getSkuPrice());
            ((MoneyTextView) holder.getView(R.id.tv_origin_price)).setAmount(item.getSkuMPrice());
            holder.setText2(R.id.tv_goods_desc, item.getItemVals());
        }else{
            ((MoneyTextView) holder.getView(R.id.tv_account_price)).setAmount(item.getPrice());
            holder.setText2(R.id.tv_origin_price, "");
            holder.setText2(R.id.tv_goods_desc, item.getGoodsDesc());
        }
        holder.getView(R.id.iv_add_cart).setOnClickListener(v -> {
            if(cartClickListener != null)
                cartClickListener.bindImage(item, (ImageView) holder.getView(R.id.iv_goods));
        });
    }
}
