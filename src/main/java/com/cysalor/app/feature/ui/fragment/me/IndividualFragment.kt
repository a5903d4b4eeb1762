/*
 * Drives the account screen: initContent sets click handlers that open wallet, coupon, order,
 * earnings and other screens, then paints the cached red-dot snapshot. onResume calls refreshAll,
 * which, when logged in, fetches red-dot counts, settlement earnings and user details in parallel.
 * Each subscription passes its Disposable to addDisposable. Red-dot and user-detail responses are
 * saved through CysaLorHelper before they are shown, so later cached reads (initContent,
 * updateUserInfo, onLazyLoad) see them. handleResultCode reacts to event codes by repainting the
 * avatar or name, or by reloading several sections.
 */
package com.cysalor.app.feature.ui.fragment.me

import android.os.Build
import android.os.Bundle
import android.view.View
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StatusBarHelper
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.MeRedDotResponse
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.reserve.MyReserveActivity
import com.cysalor.app.feature.ui.activity.backorder.MyAfterSaleActivity
import com.cysalor.app.feature.ui.activity.group.MySpellGroupActivity
import com.cysalor.app.feature.ui.activity.me.HelpCenterActivity
import com.cysalor.app.feature.ui.activity.me.ShopCollectionActivity
import com.cysalor.app.feature.ui.activity.me.mes.MessageActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CouponActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CustomerManageActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.InviteFriendsActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyRecommendActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity
import com.cysalor.app.feature.ui.activity.me.setting.SettingActivity
import com.cysalor.app.feature.ui.activity.me.userinfo.UserInfoManageActivity
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.BadgeUtils
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_individual.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class IndividualFragment : CysaLorFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_individual

    override fun initContent(savedInstanceState: Bundle?) {
        // Status bar fitting runs only on KitKat and later. The header's minimum height is 180dp
        // plus the status bar, for example 540px + 72px = 612px at density 3 with a 72px bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper.fitStatusBar(_mActivity, mRlOperation)
            mIvTopBg.minimumHeight = SizeUtils.dp2px(180f) + StatusBarHelper.getStatusBarHeight(_mActivity)
        }
        // The "page" extra picks the wallet tab: the wallet row and the balance cell open 0, and
        // the integral cell opens 1.
        mStvMyWallet.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<MyWalletActivity>("page" to 0)
            }
        })
        mLlBalance.setOnClickListener {
            _mActivity.startActivity<MyWalletActivity>("page" to 0)
        }
        mLlIntegral.setOnClickListener {
            _mActivity.startActivity<MyWalletActivity>("page" to 1)
        }
        mStvCoupon.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<CouponActivity>()
            }
        })
        mIvSettings.setOnClickListener { _mActivity.startActivity<SettingActivity>() }
        mIvAvatar.setOnClickListener { _mActivity.startActivity<UserInfoManageActivity>() }
        mTvUserName.setOnClickListener { _mActivity.startActivity<UserInfoManageActivity>() }
        mIvBecomeMember.setOnClickListener(MemberBenefitsClickListener)
        // The second argument to openMyOrderPage is the tab index: the order row opens 0 and the
        // three status cells open 1, 2 and 3. After-sale opens its own activity instead.
        mStvMyOrder.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                CysaLorHelper.openMyOrderPage(_mActivity, 0)
            }
        })
        rl_wait_to_pay.setOnClickListener {
            CysaLorHelper.openMyOrderPage(_mActivity, 1)
        }
        rl_wait_to_send.setOnClickListener {
            CysaLorHelper.openMyOrderPage(_mActivity, 2)
        }
        rl_sending.setOnClickListener {
            CysaLorHelper.openMyOrderPage(_mActivity, 3)
        }
        rl_sale_after.setOnClickListener {
            CysaLorHelper.startActivity2(_mActivity, MyAfterSaleActivity::class.java)
        }
        mStvMySpellGroup.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<MySpellGroupActivity>()
            }
        })
        mStvMyReserve.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<MyReserveActivity>()
            }
        })
        mStvCustomerManage.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<CustomerManageActivity>()
            }
        })
        mStvMyRecommend.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<MyRecommendActivity>()
            }
        })
        mStvInviteFriends.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<InviteFriendsActivity>()
            }
        })
        mStvHelpCenter.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<HelpCenterActivity>()
            }
        })
        mStvShop.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                _mActivity.startActivity<ShopCollectionActivity>()
            }
        })
        mIvMessage.setOnClickListener { _mActivity.startActivity<MessageActivity>() }
        // The earnings tab index: the core-data row and the accumulated cell open 0, today opens 1
        // and this week opens 2.
        mStvCoreData.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                CysaLorHelper.openEarningsDetails(_mActivity, 0)
            }
        })
        mLlAccumulatedEarnings.setOnClickListener {
            CysaLorHelper.openEarningsDetails(_mActivity, 0)
        }
        mLlTodayEarnings.setOnClickListener {
            CysaLorHelper.openEarningsDetails(_mActivity, 1)
        }
        mLlThisWeekEarnings.setOnClickListener {
            CysaLorHelper.openEarningsDetails(_mActivity, 2)
        }
        // Paints the red-dot snapshot saved by the last loadRedDot, so counts show before any
        // network reply. If nothing is cached, showRedDot leaves the views unchanged.
        showRedDot(CysaLorHelper.getMeRedDot())
    }

    override fun initData() {

    }

    /**
     * Lazy loading only repaints from cached user details; network refresh happens in onResume
     * through refreshAll.
     */
    override fun onLazyLoad() {
        updateUserInfo()
    }

    /**
     * Reads the cached user details and does nothing when they are null. Level 0 shows the
     * not-member label and hides the member icon, recommend, customer-manage, invite and core-data
     * views. Level 1 shows the VIP icon. Level 2 shows the talent icon and hides the become-member
     * banner.
     */
    fun updateUserInfo() {
        val userDetailsInfo = CysaLorHelper.getUserDetailsInfo()
        if (userDetailsInfo != null) {
            GlideImageLoader.loadAvatar(userDetailsInfo.userPic, mIvAvatar)
            // Falls back to the mobile number when the nickname is empty.
            mTvUserName.text = if (!StringUtils.isEmpty(userDetailsInfo.nickName)) userDetailsInfo.nickName else userDetailsInfo.userMobile
            mTvNotMember.visibility = if (userDetailsInfo.userLevel == 0) View.VISIBLE else View.GONE
            mIvMemberType.visibility = if (userDetailsInfo.userLevel == 0) View.GONE else View.VISIBLE
            mStvMyRecommend.visibility = if (userDetailsInfo.userLevel == 0) View.GONE else View.VISIBLE
            mStvCustomerManage.visibility = if (userDetailsInfo.userLevel == 0) View.GONE else View.VISIBLE
            mStvInviteFriends.visibility = if (userDetailsInfo.userLevel == 0) View.GONE else View.VISIBLE
            // The banner is hidden only at level 2. Its image below is the become-member one at
            // level 0 and the become-super one at every other level.
            mIvBecomeMember.visibility = if (userDetailsInfo.userLevel == 2) View.GONE else View.VISIBLE
            mLlCoreData.visibility = if (userDetailsInfo.userLevel == 0) View.GONE else View.VISIBLE
            // Any level other than 1 gets the talent icon, including level 0, where the icon is
            // hidden anyway.
            mIvMemberType.setImageResource(if (userDetailsInfo.userLevel == 1) R.drawable.icon_vip else R.drawable.icon_talent)
            mIvBecomeMember.setBackgroundResource(if (userDetailsInfo.userLevel == 0) R.drawable.image_become_member else R.drawable.image_become_super)
        }
    }

    /**
     * Saves the response before showing it, so the next initContent can paint the same counts from
     * cache. Errors and completion go to no-op objects, so a failed call leaves the old values on
     * screen.
     */
    private fun loadRedDot() {
        if (CysaLorHelper.isLoggedIn()) {
            ApiRequests.getMyRedDotValueRx().subscribe(Consumer {
                CysaLorHelper.saveMeRedDot(it.returnValue)
                showRedDot(it.returnValue)
            }, RedDotErrorConsumer, RedDotCompleteAction, Consumer { addDisposable(it) })
        }
    }

    /**
     * A null returnValue or a null field shows as zero, formatted without trailing zeros; user
     * counts show as "0". Unlike red dots, earnings are not cached.
     */
    private fun loadEarnings() {
        if (CysaLorHelper.isLoggedIn()) {
            ApiRequests.getUserSettlement().subscribe(Consumer {
                mTvAccumulatedEarnings.text = CysaLorHelper.formatPriceNoTrailingZero(it.returnValue?.totalEarnings ?: 0.00)
                mTvTodayEarnings.text = CysaLorHelper.formatPriceNoTrailingZero(it.returnValue?.todayEarnings ?: 0.00)
                mTvThisWeekEarnings.text = CysaLorHelper.formatPriceNoTrailingZero(it.returnValue?.weekEarnings ?: 0.00)
                mTvExpectedEarnings.text = CysaLorHelper.formatPriceNoTrailingZero(it.returnValue?.expectedEarnings ?: 0.00)
                mTvTotalUsers.text = (it.returnValue?.totalUser ?: 0).toString()
                mTvThisWeekNew.text = (it.returnValue?.weekNewUser ?: 0).toString()
            }, EarningsErrorConsumer, EarningsCompleteAction, Consumer { addDisposable(it) })
        }
    }

    /**
     * The balance is formatted without trailing zeros and the score is shown as a plain number.
     * The four badges take the pending-payment, to-be-shipped, distribution and customer-service
     * counts, the last going to finish_num.
     */
    private fun showRedDot(response: MeRedDotResponse?) {
        if (response != null) {
            mTvBalance.text = CysaLorHelper.formatPriceNoTrailingZero(response.availableBalance)
            mTvIntegral.text = response.score.toString()
            BadgeUtils.setBadge(wait_to_pay_num, response.pendingPayment)
            BadgeUtils.setBadge(wait_to_send_num, response.toBeShipped)
            BadgeUtils.setBadge(sending_num, response.distributionIn)
            BadgeUtils.setBadge(finish_num, response.customerService)
        }
    }

    /**
     * Every resume re-fetches all three sections, so data changed on other screens shows on
     * return.
     */
    override fun onResume() {
        super.onResume()
        refreshAll()
    }

    /**
     * The three requests are independent, and their replies may arrive in any order. loadRedDot
     * and loadEarnings repeat the login check themselves, so they are also safe to call from
     * handleResultCode.
     */
    fun refreshAll() {
        if (CysaLorHelper.isLoggedIn()) {
            loadRedDot()
            loadEarnings()
            // The current user id is passed as both the first and the third argument.
            ApiRequests.getBaseUserByIdRx(CysaLorHelper.getCurrentUserId(), CysaLorHelper.getCurrentTokenId(), CysaLorHelper.getCurrentUserId()).subscribe(Consumer {
                // error code "100" means the login has expired: clear the session
                if (it.errorCode?.startsWith("100") == true) {
                    // Matches any code starting with "100", so "1001" counts too. The session is
                    // wiped by clearing pushed notifications (skipped if the push service is null)
                    // and the stored user data, then event 1452 is posted for other listeners.
                    ToastUtils.showLong(R.string.login_expire)
                    val pushService = PushServiceFactory.getCloudPushService()
                    pushService?.clearNotifications()
                    CysaLorHelper.clearUserData()
                    EventBus.getDefault().post(EventMessage<Any>(1452))
                } else {
                    // The details are saved before updateUserInfo runs, because updateUserInfo
                    // reads from the cache rather than from this reply.
                    CysaLorHelper.saveUserDetailsInfo(it.returnValue)
                    updateUserInfo()
                }
            }, UserErrorConsumer, UserCompleteAction, Consumer { addDisposable(it) })
        }
    }

    /**
     * Code 111 reloads only the avatar and 106 only the nickname, both read from the cached
     * details.
     */
    override fun handleResultCode(eventMessage: EventMessage<*>?) {
        super.handleResultCode(eventMessage)
        when (eventMessage?.code) {
            111 -> {
                GlideImageLoader.loadAvatar(CysaLorHelper.getUserDetailsInfo().userPic, mIvAvatar)
            }
            106 -> {
                mTvUserName.text = CysaLorHelper.getUserDetailsInfo().nickName
            }
            // These codes re-fetch red dots and earnings from the network, but only repaint user
            // info from the cache; they do not re-fetch user details.
            768,
            1428,
            1431,
            342,
            336,
            780,
            339 -> {
                loadRedDot()
                loadEarnings()
                updateUserInfo()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): IndividualFragment = IndividualFragment()
    }
}
