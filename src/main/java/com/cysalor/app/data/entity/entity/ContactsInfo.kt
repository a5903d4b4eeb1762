/*
 * Contact entry with nick, mobile, avatar and a registration flag; it implements IndexableEntity
 * so an indexed list sorts and groups it by nick.
 */
package com.cysalor.app.data.entity.entity

import me.yokeyword.indexablerv.IndexableEntity

data class ContactsInfo(
    var nick: String?,
    var mobile: String?,
    var avatar: String?,
    var isRegister: Boolean
) : IndexableEntity {
    override fun setFieldIndexBy(fieldIndexBy: String?) {
        this.nick = fieldIndexBy
    }

    /**
     * The pinyin index is discarded, so nick is the only indexed value.
     */
    override fun setFieldPinyinIndexBy(pinyinIndexBy: String?) {
    }

    override fun getFieldIndexBy(): String? {
        return nick
    }
}
