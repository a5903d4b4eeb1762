/*
 * Binds each search-history string to item_search_history by writing it into tv_history. Position
 * is ignored, so duplicate strings appear as separate identical rows.
 */
package com.cysalor.app.feature.ui.adapter.home

import android.content.Context
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R

class SearchHistoryNewAdapter: QuickRcvAdapter<String> {
    constructor(context: Context, list: MutableList<String>) :
            super(context, list, R.layout.item_search_history)

    override fun convert(holder: QuickRcvHolder, position: Int, item: String) {
        holder.setText2(R.id.tv_history,item)
    }

}
