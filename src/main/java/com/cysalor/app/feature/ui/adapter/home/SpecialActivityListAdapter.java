/*
 * Binds activity goods cards in a grid: a square image, name, optional label, description,
 * computed price, and a cart button that forwards the item and image view to an ImageBinder.
 * labelMode, changed through setLabelMode, decides whether labels appear. The item's priceType
 * decides whether the shown price is a product from multiplyPrices or the price field as it is.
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
import com.cysalor.app.data.entity.response.home.SpecialActivityInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

public class SpecialActivityListAdapter extends QuickRcvAdapter<SpecialActivityInfo.MallActivityGoodsSignVoListBean.ActivityGoodsListBean> {
    private ImageBinder cartClickListener;
    /**
     * 0 shows the activity label when the sign is non-empty; any other value hides the label on
     * every row.
     */
    private int labelMode = 0;
    public SpecialActivityListAdapter(Context context, List<SpecialActivityInfo.MallActivityGoodsSignVoListBean.ActivityGoodsListBean> datas, ImageBinder listener) {
        super(context, datas, R.layout.item_special_activity_list);
        this.cartClickListener = listener;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, SpecialActivityInfo.MallActivityGoodsSignVoListBean.ActivityGoodsListBean item) {
        // Odd positions get a 4dp left margin and even ones are reset to 0, because recycled
        // holders keep their last margin.
        if(position % 2 == 1) {
            GridLayoutManager.LayoutParams params1 = (GridLayoutManager.LayoutParams) holder.getView(R.id.cv_container).getLayoutParams();
            params1.leftMargin = CysaLorHelper.dpToPx(4);
        } else {
            GridLayoutManager.LayoutParams params1 = (GridLayoutManager.LayoutParams) holder.getView(R.id.cv_container).getLayoutParams();
            params1.leftMargin = 0;
        }
        ViewGroup.LayoutParams params = holder.getView(R.id.iv_goods).getLayoutParams();
        // Half the screen width after subtracting 4dp, integer-divided. For example, a 1080px
        // screen where 4dp is 12px gives a side of 534px.
        params.height = params.width = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(4)) / 2;
        holder.getView(R.id.iv_goods).setLayoutParams(params);
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getGoodsPic()), (ImageView) holder.getView(R.id.iv_goods));
        holder.setText2(R.id.tv_goods_name, item.getGoodsName());
        if(labelMode == 0) {
            holder.setVisible(R.id.rv_label, !StringUtils.isEmpty(item.getGoodsActivitySign()));
            holder.setText2(R.id.rv_label, !StringUtils.isEmpty(item.getGoodsActivitySign()) ? item.getGoodsActivitySign() : "");
        } else
            holder.setVisible(R.id.rv_label, false);
        // Goods of type 1 with a nonzero sku id show item values; all other goods show the goods
        // description.
        if(item.getGoodsType() == 1 && item.getGoodsSkuId() != 0){
            holder.setText2(R.id.tv_goods_desc,item.getItemVals());
        }else{
            holder.setText2(R.id.tv_goods_desc,item.getGoodsDesc());
        }
        // 价格计算规则：priceType=1 时按会员折扣计算
        if(item.getPriceType() == 1){
            // getPrice is passed to multiplyPrices together with the sku price for sku goods, or
            // with the goods price otherwise. Any priceType other than 1 shows getPrice directly.
            if(item.getGoodsType() == 1 && item.getGoodsSkuId() != 0){
                ((MoneyTextView) holder.getView(R.id.tv_account_price)).setAmount(CysaLorHelper.multiplyPrices(item.getSkuPrice(), item.getPrice()));
            }else{
                ((MoneyTextView) holder.getView(R.id.tv_account_price)).setAmount(CysaLorHelper.multiplyPrices(item.getGoodsPrice(), item.getPrice()));
            }
        }
        else{
            ((MoneyTextView) holder.getView(R.id.tv_account_price)).setAmount(item.getPrice());
        }
        holder.getView(R.id.iv_add_cart).setOnClickListener(v -> {
            if(cartClickListener != null)
                cartClickListener.bindImage(item, (ImageView) holder.getView(R.id.iv_goods));
        });
    }

    /**
     * Only rows bound after this call use the new mode; rows already on screen keep their label
     * until they are rebound.
     */
    public void setLabelMode(int mode){
        this.labelMode = mode;
    }
}
