/*
 * Shows the phone's contacts in an indexed list, marks which ones are registered, and returns the
 * chosen registered contact's mobile to the caller. initContent builds the list, then reads
 * contacts from ContactRepository, sends every number in one comma-joined request, and copies each
 * returned flag onto the contact at the same position before giving the list to the adapter. The
 * state layout moves from loading to content, empty, or request error; an error from either step
 * shows the request error state. Tapping an unregistered contact opens a dialog whose only action
 * closes it.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.entity.ContactsInfo
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.RegisterInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.local.ContactRepository
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.adapter.me.ContactsAdapter
import com.cysalor.app.util.StateLayoutHelper
import com.cysalor.app.view.dialog.CommonDialog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import kotlinx.android.synthetic.main.activity_phone_contacts.*

import me.yokeyword.indexablerv.EntityWrapper
import me.yokeyword.indexablerv.IndexableAdapter

class PhoneContactsActivity : CysaLorActivity() {
    /**
     * Created at the start of initContent, before the load subscription can call it.
     */
    private lateinit var loadStateUtils: StateLayoutHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_contacts
    }

    override fun initListeners() {

    }

    /**
     * Contacts from the last non-empty load. It is set inside flatMap before the request, so the
     * subscriber can mark and display it.
     */
    private lateinit var list: List<ContactsInfo>

    override fun initContent(bundle: Bundle?) {

        loadStateUtils = StateLayoutHelper(this, null)

        mIndexLayout.setLayoutManager(LinearLayoutManager(this))

        val adapter = ContactsAdapter(this)

        mIndexLayout.setAdapter(adapter)

        mIndexLayout.setOverlayStyle_MaterialDesign(ContextCompat.getColor(this, R.color.color_title_view_bg))


        mIndexLayout.setCompareMode(1)

        val itemClickListener = object : IndexableAdapter.OnItemContentClickListener<ContactsInfo>{
            override fun onItemClick(view: View?, originalPosition: Int, currentPosition: Int, entity: ContactsInfo?) {
                // Only registered contacts end the screen, with RESULT_OK and the mobile under
                // contacts_phone.
                if (entity!!.isRegister) {
                    val intent = Intent()
                    intent.putExtra("contacts_phone", entity.mobile)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    showNotRegisteredDialog()
                }
            }
        }
        adapter.setOnItemContentClickListener(itemClickListener)


        ContactRepository
            .observeContacts()
            .flatMap(Function<List<ContactsInfo>, Observable<BaseResponse<List<RegisterInfo>>>>
            {
                // An empty list shows the empty state and completes with no request, so onNext
                // never runs and list stays unassigned.
                if (it.isEmpty()) {
                    loadStateUtils.showEmptyWithMessage("暂无手机联系人")
                    return@Function Observable.empty()
                }
                list = it
                // Joins the mobiles with commas, for example 138 and 139 become "138,139".
                val builder = StringBuilder()

                for (info in it) {
                    if (StringUtils.isEmpty(builder)) {
                        builder.append(info.mobile)
                    } else {
                        builder.append("," + info.mobile)
                    }
                }
                ApiRequests.getRegisterInfo(builder.toString())

            }).doOnSubscribe(Consumer<Disposable> { loadStateUtils.showLoading() })
            .subscribe(Consumer<BaseResponse<List<RegisterInfo>>>
            { response ->
                if (response.returnValue != null) {
                    // Flags are matched by position: the i-th returned entry marks the i-th
                    // contact sent, and only isJimiUser equal to 1 counts as registered. With a
                    // null returnValue the contacts keep their current flags.
                    var i = 0
                    for (info in response.returnValue) {
                        list[i++].isRegister = info.isJimiUser == 1
                    }
                }

                // The content view appears only once the adapter reports that indexing is
                // finished.
                adapter.setDatas(list, object : IndexableAdapter.IndexCallback<ContactsInfo>{
                    override fun onFinished(selectPinyinCallBack: MutableList<EntityWrapper<ContactsInfo>>?) {
                        loadStateUtils.showContent()
                    }
                })
            }, Consumer<Throwable> { loadStateUtils.showRequestError() }, EmptyContactsCompleteAction, Consumer<Disposable> { addDisposable(it) })

    }

    private fun showNotRegisteredDialog() {
        val dialog = CommonDialog.createWithMiddle(
            getString(R.string.sure), getString(R.string.phone_not_register))
        // Not cancelable, so only the middle button closes it through DismissDialogListener.
        dialog.setDialogCancelable(false)
        dialog.setOnButtonClickListener(DismissDialogListener(dialog))
        dialog.show(supportFragmentManager, "tips")
    }
}
