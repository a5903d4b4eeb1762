/*
 * Shows a dialog, 80% of the screen wide, that invites the current user to join one open group
 * buy, next to a count of places left. newInstance packs both values into a Bundle, and onCreate
 * unpacks it. onCreateDialog then builds the window and calls bindViews, which fills in the title,
 * both avatars and a countdown that rewrites the description on every tick. Confirming dismisses
 * the dialog first and then calls the listener set through setOnConfirmClickListener.
 */
package com.cysalor.app.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.group.GrouponOpenDTO
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.countdown.CountdownView
import com.makeramen.roundedimageview.RoundedImageView

class GrouponDetailsDialog : DialogFragment() {

    companion object {
        /**
         * The keys written here must match the ones onCreate reads, and GrouponOpenDTO has to be
         * Serializable for putSerializable to accept it.
         */
        fun newInstance(grouponOpenDTO: GrouponOpenDTO, openGrouponLeft: Int): GrouponDetailsDialog {
            val args = Bundle()
            args.putSerializable("open_groupon_info", grouponOpenDTO)
            args.putInt("open_groupon_left", openGrouponLeft)
            val fragment = GrouponDetailsDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var groupon: GrouponOpenDTO? = null
    private var count: Int = 0
    /**
     * Held only in this field, not in the arguments, so a recreated fragment has no listener until
     * one is set again.
     */
    private var listener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read on every creation; they are kept when the fragment is restored.
        val arguments = arguments
        if (arguments != null) {
            groupon = arguments.getSerializable("open_groupon_info") as GrouponOpenDTO?
            count = arguments.getInt("open_groupon_left")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = Dialog(activity, R.style.Dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_open_groupon, null)
        builder.setContentView(view)
        // Back presses and outside touches do not close the dialog; in this code it closes only
        // through the close icon or the confirm button.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)

        val dialogWindow = builder.window
        val lp = dialogWindow.attributes
        // Eighty percent of the screen width, truncated to an int; a 1080-pixel-wide screen gives
        // 864.
        lp.width = (CysaLorHelper.getScreenWidth() * 0.8).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp

        bindViews(view)

        return builder
    }

    private fun bindViews(v: View) {
        v.findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            dismiss()
        }

        if (!StringUtils.isEmpty(groupon?.nickName)) {
            v.findViewById<TextView>(R.id.mTvTitle).text = "参与" + groupon?.nickName + "的拼团"
        } else {
            // The nickname wins when it is non-empty; otherwise an exact mobile number is masked,
            // and any other alias is shown as it is.
            if (RegexUtils.isMobileExact(groupon?.userAlias)) {
                // Hide the middle digits of the mobile number
                val account1 = groupon?.userAlias?.substring(0, 3)
                // Keeps the first three and the last four of the eleven digits, so 13800001111
                // becomes 138****1111.
                val account2 = groupon?.userAlias?.substring(7, 11)
                v.findViewById<TextView>(R.id.mTvTitle).text = "参与" + account1 + "****" + account2 + "的拼团"
            } else {
                v.findViewById<TextView>(R.id.mTvTitle).text = "参与" + groupon?.userAlias + "的拼团"
            }
        }
        GlideImageLoader.loadAvatar(groupon?.userPic, v.findViewById<RoundedImageView>(R.id.mIvGrouponHead))

        val user = CysaLorHelper.getUserDetailsInfo()
        GlideImageLoader.loadAvatar(user.userPic, v.findViewById<RoundedImageView>(R.id.mIvJoinAvatar))

        val mTvDesc = v.findViewById<TextView>(R.id.mTvDesc)
        // Milliseconds from now until expiry; the non-null assertion throws if the arguments held
        // no groupon.
        val millisLeft = groupon!!.expireDateTime - System.currentTimeMillis()
        showRemainingTime(mTvDesc, millisLeft, "后结束")

        v.findViewById<TextView>(R.id.mTvConfirmJoin).setOnClickListener {
            // Dismisses before notifying, and with no listener set only the dismissal happens.
            dismiss()
            listener?.onConfirm()
        }
    }

    /**
     * Writes the places-left count and the formatted time followed by the suffix. Unless exactly
     * zero milliseconds remain, it then starts a CountdownView that rebuilds the same two-part
     * text on each tick from the remaining time it reports.
     */
    private fun showRemainingTime(v: TextView, millisLeft: Long, suffix: String) {
        val builder = SpanUtils()
        builder.append("仅剩" + count + "个名额，")
        builder.append(CysaLorHelper.formatCountdown(millisLeft) + suffix)
        v.text = builder.create()
        if (millisLeft == 0L) {
            return
        }

        // This code does not attach the view to any layout; it only serves as the timer that
        // drives the tick callbacks.
        val countdownView = CountdownView(v.context)
        countdownView.setOnTickListener(1000) { _, remainingTime ->
            v.text = SpanUtils()
                    .append("仅剩" + count + "个名额，")
                    .append(CysaLorHelper.formatCountdown(remainingTime) + suffix)
                    .create()
        }
        countdownView.start(millisLeft)
    }

    fun setOnConfirmClickListener(onConfirmClickListener: OnConfirmClickListener): GrouponDetailsDialog {
        this.listener = onConfirmClickListener
        return this
    }

    interface OnConfirmClickListener {
        fun onConfirm()
    }
}
