/*
 * Shows contacts in an indexed list with two kinds of rows: section titles carrying an index
 * string, and contact rows showing nick, mobile number and a registered badge. The
 * IndexableAdapter base decides which create and bind method each row gets. Each create method
 * inflates its own layout and wraps it in the matching private holder. Each bind method casts the
 * holder back to that type, so title holders must only reach the title binder and content holders
 * only the content binder.
 */
package com.cysalor.app.feature.ui.adapter.me

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.entity.ContactsInfo
import me.yokeyword.indexablerv.IndexableAdapter

class ContactsAdapter(private var context: Context): IndexableAdapter<ContactsInfo>() {

    /**
     * Inflates with attachToRoot false because the RecyclerView, not this method, attaches the row
     * to the parent.
     */
    override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val titleView = LayoutInflater.from(context).inflate(R.layout.item_index_title, parent, false)
        return TitleViewHolder(titleView)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val contentView = LayoutInflater.from(context).inflate(R.layout.item_contacts_info, parent, false)
        return ContentViewHolder(contentView)
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder?, indexTitle: String?) {
        (holder as TitleViewHolder).titleView.text = indexTitle
    }

    /**
     * A null item blanks both texts and hides the badge.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, indexTitle: ContactsInfo?) {
        (holder as ContentViewHolder).nameView.text = indexTitle?.nick
        holder.numberView.text = indexTitle?.mobile
        // GONE rather than INVISIBLE, so an unregistered contact's row keeps no empty space where
        // the badge would be.
        holder.registeredView.visibility = if(indexTitle != null && indexTitle.isRegister) View.VISIBLE else View.GONE
    }

    private inner class TitleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val titleView: TextView = itemView.findViewById(R.id.tv_index)
    }

    /**
     * All three views are found once when the holder is created, so binding does no view lookups.
     */
    private inner class ContentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val nameView: TextView = itemView.findViewById(R.id.tv_contacts_name)
        val numberView: TextView = itemView.findViewById(R.id.tv_contacts_number)
        val registeredView: ImageView = itemView.findViewById(R.id.iv_registered)
    }
}
