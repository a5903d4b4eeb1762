/*
 * Shows a full-width bottom sheet that lists open group buys. Each row shows the starter's avatar
 * and name, how many people it still lacks and a countdown. newInstance stores the list and a
 * count in the arguments, onCreate reads them back, and onCreateDialog builds the window before
 * bindViews fills the container. Each row gets its own CountdownView, driven by a
 * CountdownTickListener. Tapping a row's join button dismisses the sheet and hands that row's
 * groupon to the listener.
 */
package com.cysalor.app.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.group.GrouponOpenDTO
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.countdown.CountdownView
import com.makeramen.roundedimageview.RoundedImageView
import java.io.Serializable

class GrouponOpenListDialog : DialogFragment() {

    companion object {
        fun newInstance(grouponOpenDTOList: List<GrouponOpenDTO>, openGrouponCount: Int): GrouponOpenListDialog {
            val args = Bundle()
            // The cast succeeds only when the runtime list is itself Serializable, such as an
            // ArrayList; otherwise it throws ClassCastException.
            args.putSerializable("open_groupon_list", grouponOpenDTOList as Serializable)
            args.putInt("open_groupon_count", openGrouponCount)
            val fragment = GrouponOpenListDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var groupons: List<GrouponOpenDTO>? = null
    private var count: Int = 0
    /**
     * Held only in this field, not in the arguments, so a recreated fragment has no listener until
     * one is set again.
     */
    private var listener: OnJoinClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Unchecked cast back to the list type. It is read on every creation; the arguments
            // are kept when the fragment is restored.
            groupons = arguments.getSerializable("open_groupon_list") as List<GrouponOpenDTO>?
            count = arguments.getInt("open_groupon_count")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = Dialog(activity, R.style.Dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_open_groupon_list, null)
        builder.setContentView(view)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)

        val dialogWindow = builder.window
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Full width, anchored to the bottom of the screen and animated with the DialogAnimation
        // style.
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.DialogAnimation
        dialogWindow.attributes = lp

        bindViews(view)

        return builder
    }

    private fun bindViews(v: View) {
        v.findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            dismiss()
        }

        // Needs the list from the arguments; the non-null assertion throws if none was passed.
        populateList(v.findViewById<LinearLayout>(R.id.ll_container), groupons!!)
    }

    private fun populateList(container: LinearLayout, groupons: List<GrouponOpenDTO>) {
        for (i in groupons.indices) {
            val groupon = groupons[i]
            // Each row is inflated without a parent and added to the container in list order, so
            // rows appear in the same order as the list.
            val view: View = LayoutInflater.from(container.context).inflate(R.layout.item_groupon_ing, null)
            val mIvAvatar = view.findViewById<RoundedImageView>(R.id.mIvAvatar)
            val mTvName = view.findViewById<TextView>(R.id.mTvName)
            val mTvShortNum = view.findViewById<TextView>(R.id.mTvShortNum)
            val mTvTimeLeft = view.findViewById<TextView>(R.id.mTvTimeLeft)
            val mTvGoToGroupon = view.findViewById<TextView>(R.id.mTvGoToGroupon)
            GlideImageLoader.loadAvatar(groupon.userPic, mIvAvatar)
            if (!StringUtils.isEmpty(groupon.nickName)) {
                mTvName.setText(groupon.nickName)
            } else {
                // Same naming rule as the details dialog: the nickname, else a masked exact mobile
                // number, else the raw alias.
                if (RegexUtils.isMobileExact(groupon.userAlias)) {
                    // Hide the middle digits of the mobile number
                    val account1 = groupon.userAlias!!.substring(0, 3)
                    // The first three and last four of the eleven digits remain, as in
                    // 138****1111.
                    val account2 = groupon.userAlias!!.substring(7, 11)
                    mTvName.setText(account1 + "****" + account2)
                } else {
                    mTvName.setText(groupon.userAlias)
                }
            }
            // The shortfall is count minus the people already joined; a count of 5 with a
            // joinCount of 2 shows 3.
            mTvShortNum.setText("还差" + (count - groupon.joinCount) + "人拼成")
            val mTvDesc = mTvTimeLeft
            val millisLeft = groupon.expireDateTime - System.currentTimeMillis()
            showRemainingTime(mTvDesc, millisLeft, "剩余")
            mTvGoToGroupon.setOnClickListener {
                // Each click captures its own row's groupon, and the sheet is dismissed before the
                // listener hears of it.
                dismiss()
                listener?.onJoin(groupon)
            }
            container.addView(view)
        }
    }

    /**
     * Here the suffix argument goes before the time, the same layout CountdownTickListener uses
     * for each tick. Exactly zero milliseconds leaves the text static, with no countdown started.
     */
    private fun showRemainingTime(v: TextView, millisLeft: Long, suffix: String) {
        v.text = suffix + CysaLorHelper.formatCountdown(millisLeft)
        if (millisLeft == 0L) {
            return
        }

        val countdownView = CountdownView(v.context)
        countdownView.setOnTickListener(1000, CountdownTickListener(v, suffix))
        countdownView.start(millisLeft)
    }

    fun setOnJoinClickListener(onJoinClickListener: OnJoinClickListener): GrouponOpenListDialog {
        this.listener = onJoinClickListener
        return this
    }

    interface OnJoinClickListener {
        fun onJoin(groupon: GrouponOpenDTO)
    }
}
