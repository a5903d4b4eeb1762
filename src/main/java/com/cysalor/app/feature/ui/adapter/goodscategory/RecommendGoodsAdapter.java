/*
 * Adapter for the horizontal "recommended for you" goods list. setGoods stores the list,
 * onBindViewHolder fills price, name, image and activity label for each position, and row taps go
 * to an optional OnItemClickListener.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

/**
 * 为您推荐 商品列表适配器
 */

public class RecommendGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This field stays null until setGoods is called, and getItemCount treats null as zero rows.
     */
    private List<GoodsInfo> goods;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_horizontal,parent,false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoodsInfo goodsInfo=goods.get(position);
        GoodsViewHolder viewHolder= (GoodsViewHolder) holder;

        double price=goodsInfo.getPrice();
        // The SKU price is used only for goods type 1 with a nonzero goodsSkuId. For example, type
        // 1 with SKU 7 shows getSkuPrice(), while type 1 with SKU 0, or type 2 with any SKU, shows
        // getPrice().
        if (goodsInfo.getGoodsType()==1 && goodsInfo.getGoodsSkuId()!=0){//如果goodsSkuId不为零则取出商品的规格价格
            price=goodsInfo.getSkuPrice();
        }
        viewHolder.price.setAmount(price);
        viewHolder.name.setText(goodsInfo.getGoodsName());
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(goodsInfo.getGoodsPic()), viewHolder.pic);
        // The label is hidden for an empty or null activity sign, and its text is still set on the
        // next line either way.
        if (TextUtils.isEmpty(goodsInfo.getActivitySign())) {
            viewHolder.label.setVisibility(View.GONE);
        }else{
            viewHolder.label.setVisibility(View.VISIBLE);
        }
        viewHolder.label.setText(goodsInfo.getActivitySign());
        // The click handler reads goods.get(position) when the row is clicked, not when it is
        // bound, and does nothing if no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {//设置点击事件
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(v,position,goods.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0, so onBindViewHolder is never called without data.
        return goods != null && goods.size() != 0 ? goods.size() : 0;
    }

    /**
     * Only the reference is stored; nothing is notified, so the caller must refresh the adapter
     * after setting a new list.
     */
    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;

        private TextView name;
        private MoneyTextView price;
        private RoundTextView label;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            pic=itemView.findViewById(R.id.iv_horizontal_pic);
            name=itemView.findViewById(R.id.tv_horizontal_name);
            price=itemView.findViewById(R.id.tv_account_price);
            label=itemView.findViewById(R.id.rv_label);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position,GoodsInfo goods);
    }
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener l){
        this.listener=l;
    }

}
