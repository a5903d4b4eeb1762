/*
 * Shows the details of one open group buy and lets the user join it. The group id comes from the
 * fragment arguments in initContent, and the lazy-load hook starts loadGrouponDetails. That
 * request fills the goods image, name, prices, sales line and labels, then sets the status area,
 * countdown and button from statusCode. Joining goes through joinGroupon, which runs again through
 * a listener once login completes. Result events can close the screen or reload the details.
 */
package com.cysalor.app.feature.ui.activity.group

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.taldavio.roundview.RoundTextView
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.group.SpellGroupDetails
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.api.GrouponApi
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.activity.home.GrouponGoodsActivity
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.view.countdown.CountdownView
import com.cysalor.app.view.widgets.GoodsLabelLayout
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 拼团开团详情信息界面
 */
class GrouponOpenDetailsFragment : CysaLorFragment() {
    /**
     * Stays 0 when the argument is missing. It is sent in the detail request and passed on to the
     * payment screen.
     */
    private var grouponId: Long = 0 //拼团的id

    companion object {
        /**
         * @param bundle 要传递的参数
         */
        fun newInstance(bundle: Bundle): GrouponOpenDetailsFragment {
            // The arguments are set before the fragment is attached, so initContent can read the
            // "groupon_id" key from them.
            return GrouponOpenDetailsFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_groupon_open_details
    }

    override fun initViews() {

    }

    override fun initContent(bundle: Bundle?) {
        // Both a null arguments bundle and a missing key give 0.
        grouponId = arguments?.getLong("groupon_id") ?: 0
    }

    /**
     * Throws a NullPointerException when the fragment has no view, so every caller below must run
     * while the view exists.
     */
    private fun requireView(): View = view!!

    /**
     * Loading waits for the lazy-load hook instead of running in initViews.
     */
    override fun onLazyLoad() = loadGrouponDetails()

    fun loadGrouponDetails() {
        //第一步，先拉取我们当前开团详情信息
        GrouponApi.getGrouponOpenDetail(this, grouponId, null, object : StateLayoutCallback<BaseResponse<SpellGroupDetails>>(view, false) {
            override fun onRetry(view: View) {
                //重新尝试加载数据
                loadGrouponDetails()
            }

            override fun onData(data: BaseResponse<SpellGroupDetails>?, stateLayoutCallback: StateLayoutCallback<*>) {
                // returnValue may be null, so every later read uses safe calls with defaults.
                val spellGroupDetailsBean = data?.returnValue
                ///显示图片信息
                val mIvGoodsPic = requireView().findViewById<ImageView>(R.id.mIvGoodsPic)
                val layoutParams = mIvGoodsPic.layoutParams
                // The image becomes a square of 60% of the screen width, for example 648 by 648 on
                // a 1080-pixel-wide screen.
                layoutParams.width = (CysaLorHelper.getScreenWidth() * 0.6).toInt()
                layoutParams.height = layoutParams.width
                GlideImageLoader.loadGoodsDetailImage(spellGroupDetailsBean?.goodsPic, requireView().findViewById<ImageView>(R.id.mIvGoodsPic))
                requireView().findViewById<TextView>(R.id.mTvGoodsName).setText(spellGroupDetailsBean?.goodsName)

                //获取我们的价格
                requireView().findViewById<TextView>(R.id.mTvGoodsPrice).setText(SpanUtils()
                        .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(spellGroupDetailsBean?.memberPrice
                                ?: 0.0))
                        .setFontSize(24, true)
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
                        .appendSpace(SizeUtils.dp2px(5f))
                        .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(spellGroupDetailsBean?.price
                                ?: 0.0))
                        .setFontSize(16, true)
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_b3b3b3))
                        .setStrikethrough()
                        .create())

                //显示已经拼*件，需要多少人拼团的信息
                requireView().findViewById<TextView>(R.id.mTvGrouponInfo).setText("已拼" + spellGroupDetailsBean?.saleNumber + "件·" + spellGroupDetailsBean?.memberCount + "人拼团")

                //设置产品的标签
                showGoodsLabels(spellGroupDetailsBean?.goodsSign
                        ?: "")

                //拼团信息
                //展示正在拼团的列表信息
                if (!StringUtils.isEmpty(spellGroupDetailsBean?.grouponOpenItemList)) {
                    //获取第一个拼团成员
                    val grouponOpenItem = spellGroupDetailsBean?.grouponOpenItemList?.get(0)
                    //加载头像
                    GlideImageLoader.loadAvatar(grouponOpenItem?.userPic, requireView().findViewById<RoundedImageView>(R.id.mIvGrouponHead))

                    //获取还需要的拼团的人数信息
                    val allNeedUserCount = (spellGroupDetailsBean?.memberCount ?: 0) - (spellGroupDetailsBean?.joinCount
                            ?: 0)

                    //拼团状态的信息: 0 拼团中，1 本团名额已满，2 拼团失败
                    when (spellGroupDetailsBean?.statusCode) {
                        0 -> {  //拼团中
                            requireView().findViewById<TextView>(R.id.mTvGrouponNum).setText(SpanUtils()
                                    .append("本团仅剩")
                                    .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                                    .append(allNeedUserCount.toString())
                                    .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                                    .append("个名额")
                                    .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                                    .create())

                            //增加参团按钮显示信息
                            requireView().findViewById<RoundTextView>(R.id.mTvJoin).setText(getString(R.string.confirm_to_join))
                            //展示倒计时, 还需要显示多少时间结束
                            val needShowCountdown = spellGroupDetailsBean.expireDateTime - spellGroupDetailsBean.curDateTime
                            showCountdown(needShowCountdown)

                            //参团按钮的点击事件
                            requireView().findViewById<RoundTextView>(R.id.mTvJoin).setOnClickListener {
                                joinGroupon(spellGroupDetailsBean)
                            }
                        }
                        // A full group still shows its countdown, but its button leads to the
                        // group-buy list instead of joining.
                        1 -> {  //本团名额已满
                            requireView().findViewById<TextView>(R.id.mTvGrouponNum).setText(SpanUtils()
                                    .append("本团名额已满")
                                    .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                                    .create())

                            //按钮展示更多的拼团详情信息
                            requireView().findViewById<RoundTextView>(R.id.mTvJoin).setText(getString(R.string.check_more_groupon))
                            //计算还需要多少的拼团时间
                            val needShowCountdown = spellGroupDetailsBean.expireDateTime - spellGroupDetailsBean.curDateTime
                            showCountdown(needShowCountdown)
                            //点击跳转到更多拼团页面
                            requireView().findViewById<RoundTextView>(R.id.mTvJoin).setOnClickListener {
                                // The current activity is finished before the list opens, so going
                                // back does not return here.
                                _mActivity.finish()

                                ActivityUtils.startActivity(GrouponGoodsActivity::class.java)
                            }
                        }
                        // A failed group shows a finished-time label with no countdown. It closes
                        // the activity and opens the list at once, without waiting for a click.
                        2 -> {  //拼团失败
                            requireView().findViewById<TextView>(R.id.mTvGrouponNum).setText(SpanUtils()
                                    .append("拼团失败")
                                    .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
                                    .create())

                            //状态变化
                            requireView().findViewById<TextView>(R.id.mTvGrouponTime).setText(getString(R.string.groupon_time_finish))
                            //按钮展示更多的拼团详情信息
                            requireView().findViewById<RoundTextView>(R.id.mTvJoin).setText(getString(R.string.check_more_groupon))
                            //关闭当前活动，并且跳转到拼团的主界面
                            _mActivity.finish()

                            ActivityUtils.startActivity(GrouponGoodsActivity::class.java)
                        }
                    }
                }
            }
        })
    }

    /**
     * 参团处理，如果用户没有登录，则等待登录后再处理拼团信息
     */
    private fun joinGroupon(spellGroupDetailsBean: SpellGroupDetails) {
        // If the user is not logged in, this call gets the JoinGroupon code and returns false.
        // That sends the flow to the listener branch.
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.JoinGroupon.value)) {
            // The progress dialog shows on subscribe and hides on terminate. On success, the
            // payment screen opens with the response and this fragment's grouponId. Errors and
            // completion are ignored, and the disposable is registered through addDisposable.
            ApiRequests.getGrouponDetailRx(spellGroupDetailsBean.activityId, spellGroupDetailsBean.goodsId)
                    .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                    .doOnTerminate { (_mActivity as CysaLorActivity).dismissProgress() }
                    .subscribe({ response -> CysaLorHelper.openGrouponPaymentWithId(_mActivity, response.returnValue, grouponId) }, { }, { }, { disposable -> addDisposable(disposable) })
        } else {
            //否则我们需要等待用户登陆之后，然后在响应拼团事件，这里我们使用全局事件事件处理
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(state: Int) {
                    //继续还原我们之前的拼团信息
                    joinGroupon(spellGroupDetailsBean)
                }
            })
        }
    }

    /**
     * 展示产品的标签信息
     */
    private fun showGoodsLabels(str: String) {
        //展示产品的标签信息
        if (!StringUtils.isEmpty(str)) {
            // Old labels are cleared first, so a reload does not add them twice.
            requireView().findViewById<GoodsLabelLayout>(R.id.mGoodsLabel).removeAllViews()
            // Only trailing empty parts are dropped. "a,b," gives [a, b], but "a,,b" keeps the
            // empty middle label.
            val goodsLabels = str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().asList()
            requireView().findViewById<GoodsLabelLayout>(R.id.mGoodsLabel).setSignData(goodsLabels)
            requireView().findViewById<GoodsLabelLayout>(R.id.mGoodsLabel).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_line).visibility = View.VISIBLE
        } else {
            // The divider and the label layout are hidden together, leaving no line above an empty
            // row.
            requireView().findViewById<View>(R.id.view_line).visibility = View.GONE
            requireView().findViewById<GoodsLabelLayout>(R.id.mGoodsLabel).visibility = View.GONE
        }
    }

    /**
     * 展示动态倒计时的功能
     */
    private fun showCountdown(time: Long) {
        // The text is set before the zero check, so a zero time still shows a formatted end time.
        requireView().findViewById<TextView>(R.id.mTvGrouponTime).setText(CysaLorHelper.formatCountdown(time) + "后结束")
        // Only exactly zero skips the animated countdown. Any other value starts a CountdownView.
        if (time == 0L) {
            return
        }
        //绘制动效
        val countdownView = CountdownView(_mActivity)
        countdownView.start(time)
        countdownView.setOnTickListener(100, object : CountdownView.TickListener {
            override fun onTick(view: CountdownView, millisUntilFinished: Long) {
                //这里需要进行非空判断，如果view已经被干掉，那么这里就不需要在处理了
                if (this@GrouponOpenDetailsFragment.view?.findViewById<TextView>(R.id.mTvGrouponTime) != null) {
                    requireView().findViewById<TextView>(R.id.mTvGrouponTime).setText(CysaLorHelper.formatCountdown(millisUntilFinished) + "后结束")
                }
            }
        })
    }

    override fun handleResultCode(event: EventMessage<*>?) {
        // The base class handles the event first, then the codes below.
        super.handleResultCode(event)
        when (event?.code) {
            // Code 771 closes the hosting activity, and code 1464 requests the details again.
            771 ->
                _mActivity.finish()
            1464 -> //重新刷新我们的界面
                loadGrouponDetails()
        }
    }
}
