/*
 * Binds each SelfSiteShopEntity row of item_shop_collection from its selfPurchaseResponse. The row
 * shows the site picture, loaded into Glide through a full URL, the site name, an isOpen marker
 * and a city-plus-area address.
 */
package com.cysalor.app.feature.selfpickup.adapter

import android.content.Context
import android.widget.ImageView
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.selfpurchase.SelfSiteShopEntity
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper

class ShopCollectionAdapter(context: Context, list: MutableList<SelfSiteShopEntity>) :
    QuickRcvAdapter<SelfSiteShopEntity>(context, list, R.layout.item_shop_collection) {
    override fun convert(holder: QuickRcvHolder, position: Int, item: SelfSiteShopEntity) {
        val response = item.selfPurchaseResponse
        val img = CysaLorHelper.toFullJossUrl(response.selfSitePic)
        GlideImageLoader.loadGoodsImage(img, holder.getView(R.id.iv_shop_pic) as ImageView)

        holder.setText2(R.id.tv_shop_name, response.selfSiteName)
        // tv_is_open shows only when isOpen is 0; any other value hides it.
        holder.setVisible(R.id.tv_is_open, response.isOpen == 0)

        val city = response.strCity

        val area = response.strArea
        // City and area are joined with no separator, so city X and area Y read as XY.
        var address = city + area
        holder.setText2(R.id.tv_shop_address, address)
    }
}
