/*
 * Lets the user change their nickname. The field is prefilled from the stored user details and
 * capped at 20 characters, and the confirm button follows whether any text is present. On confirm,
 * a name identical to the stored one is rejected with a toast. Otherwise a modify-user request is
 * sent while a progress dialog shows. On success the stored details get the new name, an
 * EventMessage with code 106 is posted on the default EventBus, and the fragment is popped.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_edit_nick_name.*
import org.greenrobot.eventbus.EventBus

class EditNickNameFragment : CysaLorFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_nick_name
    }

    override fun initContent(savedInstanceState: Bundle?) {
        mEditNickName.setFilterEmoji(true)
        // Assigning the filters array replaces the field's current filters. TextView also applies
        // filters to setText, so a stored nickname longer than 20 characters appears truncated.
        mEditNickName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        mEditNickName.setText(CysaLorHelper.getUserDetailsInfo().nickName)
        // The confirm button is only enabled while a nickname is entered
        RxTextView.textChanges(mEditNickName)
                .subscribe(object : Consumer<CharSequence> {
                    // textChanges emits the current text as soon as it is subscribed, so the
                    // button state already matches the prefilled nickname.
                    override fun accept(t: CharSequence) {
                        mTvSure.isEnabled = !StringUtils.isEmpty(t)
                    }
                })
    }

    override fun initData() {

    }

    override fun initListeners() {
        mTvSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This is an exact string comparison, so adding or removing only spaces still
                // counts as a change; an identical name shows the toast and sends no request.
                if (CysaLorHelper.getUserDetailsInfo().nickName == mEditNickName.text.toString()) {
                    ToastUtils.showShort("昵称要跟之前的不一样哦~")
                    return
                }
                // The nickname text is read at click time and passed as the last argument; the
                // current user id appears in both the first and third positions.
                ApiRequests.modifyUserRx(
                    CysaLorHelper.getCurrentUserId(), CysaLorHelper.getCurrentTokenId(),
                    CysaLorHelper.getCurrentUserId(), null, -1, null, null, mEditNickName
                        .text.toString()
                )
                    .doOnSubscribe(object : Consumer<Disposable> {
                        // The cast throws ClassCastException if the host activity is not a
                        // CysaLorActivity.
                        override fun accept(t: Disposable) {
                            (_mActivity as CysaLorActivity).showProgress("")
                        }
                    })
                    .doOnTerminate(object : Action {
                        // doOnTerminate runs after both success and error, so the progress dialog
                        // closes whichever way the request ends.
                        override fun run() {
                            (_mActivity as CysaLorActivity).dismissProgress()
                        }
                    })
                    .subscribe(object : Consumer<BaseResponse<Any>> {
                        override fun accept(t: BaseResponse<Any>) {
                            val userDetailsInfo = CysaLorHelper.getUserDetailsInfo()
                            // The field is read again when the response arrives, then the stored
                            // details are saved so the local copy holds the new name.
                            userDetailsInfo.nickName = mEditNickName.text.toString()
                            CysaLorHelper.saveUserDetailsInfo(userDetailsInfo)
                            EventBus.getDefault().post(EventMessage<Any>(106))
                            pop()
                        }
                    }, ErrorIgnorer, EmptyCompletionAction, object : Consumer<Disposable> {
                        override fun accept(t: Disposable) {
                            // The subscription is handed to addDisposable as soon as it starts.
                            addDisposable(t)
                        }
                    })
            }

        })
    }

    companion object {

        fun newInstance() = EditNickNameFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
