/*
 * Binds each DiscoveryInfo to one item_discovery row. It loads the poster's avatar and the
 * discovery picture through GlideImageLoader, then fills the title, nickname and visit count.
 */
package com.cysalor.app.feature.ui.adapter.discovery

import android.content.Context
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.discovery.DiscoveryInfo
import com.cysalor.app.util.GlideImageLoader

class DiscoveryAdapter: QuickRcvAdapter<DiscoveryInfo> {
    constructor(context: Context, list: MutableList<DiscoveryInfo>) : super(context, list, R.layout.item_discovery)

    override fun convert(holder: QuickRcvHolder, position: Int, item: DiscoveryInfo) {
        GlideImageLoader.loadAvatar(item.userPic,holder.getView(R.id.mIvUserPic))
        GlideImageLoader.loadBanner(item.discoverPic,holder.getView(R.id.mIvPic))
        holder.setText2(R.id.tv_content,item.title)
        holder.setText2(R.id.tv_user_name,item.nickName)
        // The visit count is written with a fixed suffix, so a visitNumber of 12 shows as 12
        // followed by that suffix.
        holder.setText2(R.id.mTvViewTimes, "${item.visitNumber}次浏览")
    }

}
