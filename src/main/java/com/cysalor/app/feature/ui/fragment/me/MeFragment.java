/*
 * Shows the signed-in user's account screen: name, avatar, balance, coupon and card counts,
 * per-status order badges, and rows that open wallet, orders, settings and similar screens.
 * refreshUserState is the single entry point: it reads the login flag from CysaLorHelper and
 * either fills the screen from stored login, detail and red-dot data or shows placeholders. The
 * network is used only when a stored object is missing, and each success writes the result back
 * through CysaLorHelper so the next refresh uses the stored copy. Click handlers read the loggedIn
 * snapshot taken at the last refresh, and event codes delivered to handleResultCode trigger
 * refreshes.
 */
package com.cysalor.app.feature.ui.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.commonrow.CommonListRow;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MiscUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.entity.response.me.MeRedDotResponse;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.backorder.CustomerServiceActivity;
import com.cysalor.app.feature.ui.activity.group.MySpellGroupActivity;
import com.cysalor.app.feature.ui.activity.me.ServiceAndHelpActivity;
import com.cysalor.app.feature.ui.activity.me.mes.MessageActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CardVoucherActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CouponActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.cysalor.app.feature.ui.activity.me.setting.SettingActivity;
import com.cysalor.app.feature.ui.activity.me.userinfo.MyCollectionActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

public class MeFragment extends CysaLorFragment {

    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.iv_me_setting)
    ImageView mIvMeSetting;
    @BindView(R.id.rl_me_top)
    RelativeLayout mRlMeTop;
    @BindView(R.id.user_center)
    ImageView mUserLogin;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.ll_le_pai)
    LinearLayout llLePai;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_repeat)
    LinearLayout llRepeat;
    @BindView(R.id.ll_balance)
    LinearLayout mLlBanlance;
    @BindView(R.id.ll_card_voucher)
    LinearLayout mLlCardVoucher;
    @BindView(R.id.ll_coupons)
    LinearLayout mLlCoupons;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.see_all_order)
    CommonListRow mSeeAllOrder;
    @BindView(R.id.row_my_equipment)
    CommonListRow mMyEquipment;
    @BindView(R.id.service_help)
    RelativeLayout mServiceHelp;
    @BindView(R.id.row_my_collection)
    CommonListRow mRowMyCollection;
    @BindView(R.id.row_my_spell_group)
    CommonListRow mRowMySpellGroup;


    @BindView(R.id.rl_wait_to_pay)
    RelativeLayout mRlWaitToPay;
    @BindView(R.id.rl_wait_to_send)
    RelativeLayout mRlWaitToSend;
    @BindView(R.id.rl_sending)
    RelativeLayout mRlSending;

    @BindView(R.id.rl_after_market)
    RelativeLayout mRlAfterMarket;
    @BindView(R.id.rl_sale_after)
    RelativeLayout mRlSaleAfter;


    @BindView(R.id.rl_top_bg)
    RelativeLayout mRlTopBg;
    @BindView(R.id.balance_num)
    TextView balanceNum;
    @BindView(R.id.coupon_num)
    TextView couponNum;
    @BindView(R.id.card_voucher_num)
    TextView cardVoucherNum;


    @BindView(R.id.wait_to_pay_num)
    TextView waitToPayNum;
    @BindView(R.id.wait_to_send_num)
    TextView waitToSendNum;
    @BindView(R.id.sending_num)
    TextView sendingNum;
    @BindView(R.id.finish_num)
    TextView finishNum;
    @BindView(R.id.service_num)
    TextView serviceNum;

    /**
     * Status text for the collection row, recomputed on every setupRowLabels call.
     */
    private String collectionLabelText;

    /**
     * Login flag captured by the last refreshUserState call; onClick gates on this snapshot, so a
     * login change is not seen until the next refresh.
     */
    private boolean loggedIn;

    /**
     * Stored login record; fetchUserDetails and loadRedDotFromServer read the user id and token
     * from it, and event 345 clears it.
     */
    private UserLoginInfo loginInfo;
    private UserDetailsInfo userDetails;
    /**
     * Last red-dot counts, taken from the CysaLorHelper store or from the server; they drive both
     * the count texts and the order badges.
     */
    private MeRedDotResponse redDotInfo;
    private String orderLabelText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_user;
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Re-reads the login state whenever the view state is restored, so the screen follows a
        // login or logout that happened while it was off screen.
        refreshUserState();
    }

    @Override
    protected void initData() {
        refreshUserState();
        // The header background is loaded once here and again only on events 312 and 1371;
        // refreshUserState never reloads it.
        CysaLorHelper.loadSupplierPic(mIvTopBg, mRlTopBg);
    }

    /**
     * setupRowLabels runs after both branches, so the row texts are set whether or not a user is
     * logged in.
     */
    private void refreshUserState() {
        loggedIn = CysaLorHelper.isLoggedIn();
        if (loggedIn) {
            loadUserInfo();
        } else {
            showLoggedOutState();
        }
        setupRowLabels();
    }

    /**
     * The avatar and counts come from local data at once, while the name may wait for
     * fetchUserDetails when no stored details exist.
     */
    private void loadUserInfo() {
        loginInfo = CysaLorHelper.getUserLoginInfo();
        userDetails = CysaLorHelper.getUserDetailsInfo();
        // Null details means none were saved yet, so they are fetched; the fetch saves them, and
        // later calls take the else branch with no request.
        if (userDetails == null) {
            fetchUserDetails();
        } else {
            showUserName();
        }
        // loginInfo is dereferenced without a check, so this path relies on a stored login info
        // whenever CysaLorHelper.isLoggedIn() is true.
        GlideImageLoader.loadAvatar(CysaLorHelper.toFullJossUrl(loginInfo.getUserPic()), mUserLogin);
        loadOrderCounts();
    }

    private void fetchUserDetails() {
        // The user id is passed as both the first and the third argument. The callback writes
        // userDetails, so onClick's null check on userDetails stays true until this succeeds.
        ApiRequests.getBaseUserById(_mActivity,
                loginInfo.getUserId(),
                loginInfo.getTokenId(),
                loginInfo.getUserId(),
                new TypeResolvingCallback<BaseResponse<UserDetailsInfo>>() {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<UserDetailsInfo>> response) {
                        userDetails = response.body().returnValue;
                        showUserName();
                        // Saving after showing means the next loadUserInfo finds the details
                        // stored and skips this request.
                        CysaLorHelper.saveUserDetailsInfo(userDetails);
                    }

                    @Override
                    public void onFailure(HttpResponse<BaseResponse<UserDetailsInfo>> response) {
                        super.onFailure(response);
                        // On failure the mobile number is shown instead of a nickname, and
                        // userDetails stays null, so tapping the avatar asks the user to log in
                        // again.
                        mTvUserName.setText(loginInfo.getUserMobile());
                    }
                });
    }

    private void showUserName() {
        // An empty or missing nickname falls back to the mobile number from the login record, so
        // both objects must be non-null here.
        if (StringUtils.isEmpty(userDetails.getNickName())) {
            mTvUserName.setText(loginInfo.getUserMobile());
        } else {
            mTvUserName.setText(userDetails.getNickName());
        }
    }

    private void showLoggedOutState() {
        mTvUserName.setText("登录/注册");
        // An empty URL is passed to the avatar loader to replace any earlier user's picture.
        GlideImageLoader.loadAvatar("", mUserLogin);
        // INVISIBLE hides the five order badges but keeps their layout space; updateBadges later
        // uses GONE for zero counts.
        updateCountViews("-", "-", "-", View.INVISIBLE);
    }

    private void loadOrderCounts() {
        redDotInfo = CysaLorHelper.getMeRedDot();
        // A null stored value leads to a server request. Event 345 removes the "me_red_dot" cache
        // entry, which is likely how this branch is reached again.
        if (redDotInfo == null) {
            loadRedDotFromServer();
        } else {
            // Numbers are turned into text by concatenation with an empty string, so a balance of
            // 12.5 shows as "12.5" and 3 coupons as "3".
            updateCountViews(
                    "" + redDotInfo.getAvailableBalance(),
                    "" + redDotInfo.getCoupons(),
                    "" + redDotInfo.getRechargeCard(),
                    View.VISIBLE);
            updateBadges(redDotInfo);
        }
    }

    /**
     * Public, and reached both from loadOrderCounts and from many event codes in handleResultCode,
     * which force fresh counts even when stored ones exist.
     */
    public void loadRedDotFromServer() {
        // Guards the event-driven calls, which can come after event 345 cleared loginInfo; the
        // logged-out placeholders are shown instead of sending a request with no user.
        if (loginInfo == null) {
            showLoggedOutState();
            setupRowLabels();
            return;
        }
        // Only onSuccess is overridden, so a failed request leaves the count views as they were.
        ApiRequests.getMyRedDotValue(_mActivity,
                loginInfo.getUserId(),
                CysaLorHelper.getSupplierId(),
                new TypeResolvingCallback<BaseResponse<MeRedDotResponse>>() {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<MeRedDotResponse>> response) {
                        redDotInfo = response.body().returnValue;
                        // Written back before the views are updated, so the next loadOrderCounts
                        // uses these values without a request.
                        CysaLorHelper.saveMeRedDot(redDotInfo);
                        updateCountViews(
                                "" + redDotInfo.getAvailableBalance(),
                                "" + redDotInfo.getCoupons(),
                                "" + redDotInfo.getRechargeCard(),
                                View.VISIBLE);
                        updateBadges(redDotInfo);
                    }
                });
    }

    /**
     * Sets the three account count texts and gives all five order badges one visibility. Callers
     * pass VISIBLE before updateBadges, which then hides the zero badges.
     */
    private void updateCountViews(String balance, String coupon, String cardVoucher, int goneOrVisible) {
        balanceNum.setText(balance);
        couponNum.setText(coupon);
        cardVoucherNum.setText(cardVoucher);
        waitToPayNum.setVisibility(goneOrVisible);
        waitToSendNum.setVisibility(goneOrVisible);
        sendingNum.setVisibility(goneOrVisible);
        finishNum.setVisibility(goneOrVisible);
        serviceNum.setVisibility(goneOrVisible);
    }

    // region Order badges

    private void setBadge(TextView badge, int count) {
        // Counts above 99 show "99+" on the corner_red_1 background; others show the number on
        // corner_red. For example, 150 gives "99+" and 7 gives "7".
        if (count > 99) {
            badge.setText("99+");
            badge.setBackgroundResource(R.drawable.corner_red_1);
        } else {
            badge.setText("" + count);
            badge.setBackgroundResource(R.drawable.corner_red);
        }
    }

    /**
     * Each badge is hidden with GONE when its count is zero and otherwise filled by setBadge. It
     * relies on updateCountViews having made them VISIBLE first, since setBadge never changes
     * visibility.
     */
    private void updateBadges(MeRedDotResponse info) {
        if (info.getPendingPayment() == 0) {
            waitToPayNum.setVisibility(View.GONE);
        } else {
            setBadge(waitToPayNum, info.getPendingPayment());
        }
        if (info.getToBeShipped() == 0) {
            waitToSendNum.setVisibility(View.GONE);
        } else {
            setBadge(waitToSendNum, info.getToBeShipped());
        }
        if (info.getDistributionIn() == 0) {
            sendingNum.setVisibility(View.GONE);
        } else {
            setBadge(sendingNum, info.getDistributionIn());
        }
        if (info.getCompleted() == 0) {
            finishNum.setVisibility(View.GONE);
        } else {
            setBadge(finishNum, info.getCompleted());
        }
        if (info.getCustomerService() == 0) {
            serviceNum.setVisibility(View.GONE);
        } else {
            setBadge(serviceNum, info.getCustomerService());
        }

    }
    // endregion

    protected void updateAfterMarketVisibility(Bundle bundle) {
        if (CysaLorHelper.getSupplierInfo() != null) {
            mRlAfterMarket.setVisibility(CysaLorHelper.getSupplierIntVal() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void setupRowLabels() {
        // Both labels are rebuilt with MiscUtils.defaultIfEmpty from fixed literals each time, and
        // the all-orders row also gets a 13-size grey status text.
        orderLabelText = MiscUtils.defaultIfEmpty("查看所有订单", "");
        collectionLabelText = MiscUtils.defaultIfEmpty("", "");

        mSeeAllOrder.setStatusText(this.orderLabelText);
        mSeeAllOrder.setStatusTextSize(13);
        mSeeAllOrder.setStatusTextColor(getResources().getColor(R.color.color_999999));

        mRowMyCollection.setStatusText(this.collectionLabelText);
    }

    @OnClick({R.id.user_center, R.id.iv_message, R.id.see_all_order,
            R.id.row_my_collection, R.id.iv_me_setting, R.id.tv_user_name, R.id.rl_wait_to_pay,
            R.id.rl_wait_to_send, R.id.rl_sending, R.id.row_my_equipment,
            R.id.rl_sale_after, R.id.ll_balance, R.id.ll_card_voucher, R.id.ll_le_pai,
            R.id.ll_attention, R.id.ll_fans, R.id.row_my_spell_group, R.id.ll_coupons,
            R.id.ll_repeat, R.id.rl_after_market, R.id.service_help})
    public void onClick(View view) {
        // Most rows follow one pattern: when logged in, open the target screen; otherwise open the
        // login screen. Cases that only return after the login check have no action when logged
        // in. service_help is the one row that opens without a login check.
        switch (view.getId()) {
            case R.id.tv_user_name:
                if (!loggedIn) {
                    CysaLorHelper.openLoginScreen();
                    return;
                }
                break;
            case R.id.iv_me_setting:
                CysaLorHelper.startActivity2(_mActivity, SettingActivity.class);
                break;
            case R.id.user_center:
                // A logged-in user with no details, for example after fetchUserDetails failed, is
                // shown a toast and sent back to login rather than to settings.
                if (loggedIn) {
                    if (userDetails == null) {
                        ToastUtils.showShort("获取用户信息失败,请重新登录");
                        CysaLorHelper.openLoginScreen();
                    } else {
                        CysaLorHelper.startActivity2(_mActivity, SettingActivity.class);
                    }
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.iv_message:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, MessageActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.ll_balance:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, MyWalletActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.ll_card_voucher:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, CardVoucherActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.ll_coupons:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, CouponActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.ll_le_pai:
                if (!loggedIn) {
                    CysaLorHelper.openLoginScreen();
                    return;
                }
                break;
            case R.id.ll_attention:
                if (!loggedIn) {
                    CysaLorHelper.openLoginScreen();
                    return;
                }
                break;
            case R.id.ll_fans:
                if (!loggedIn) {
                    CysaLorHelper.openLoginScreen();
                    return;
                }
                break;
            case R.id.ll_repeat:
                if (!loggedIn) {
                    CysaLorHelper.openLoginScreen();
                    return;
                }
                break;
            case R.id.see_all_order:
                if (loggedIn) {
                    // openMyOrderPage takes an index: 0 for the all-orders row and 1 to 4 for the
                    // wait-to-pay, wait-to-send, sending and sale-after rows, in that order.
                    CysaLorHelper.openMyOrderPage(_mActivity, 0);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.rl_wait_to_pay:
                if (loggedIn) {
                    CysaLorHelper.openMyOrderPage(_mActivity, 1);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.rl_wait_to_send:
                if (loggedIn) {
                    CysaLorHelper.openMyOrderPage(_mActivity, 2);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.rl_sending:
                if (loggedIn) {
                    CysaLorHelper.openMyOrderPage(_mActivity, 3);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.rl_sale_after:
                if (loggedIn) {
                    CysaLorHelper.openMyOrderPage(_mActivity, 4);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.rl_after_market:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, CustomerServiceActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.row_my_collection:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, MyCollectionActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.row_my_equipment:
                if (!loggedIn) {
                    CysaLorHelper.openLoginScreen();
                    return;
                }
                break;
            case R.id.service_help: {
                // The only row that passes extras: a boolean "is_service_from_me" set to true,
                // sent with startActivityWithBundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_service_from_me", true);
                CysaLorHelper.startActivityWithBundle(_mActivity, ServiceAndHelpActivity.class, bundle);
            }
            break;
            case R.id.row_my_spell_group:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, MySpellGroupActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
        }
    }

    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        switch (event.getCode()) {
            case 342:
                // A full refresh that reads the login flag again and uses the stored data.
                refreshUserState();
                break;
            case 345:
                // clear cached user data and show the logged-out state
                CysaLorApplication.getCache().remove("me_red_dot");
                // Nulling the fields lets a later loadRedDotFromServer call, which can come from
                // an event, see no loginInfo and show placeholders. refreshUserState still reads
                // the stored values again if CysaLorHelper reports a login.
                loginInfo = null;
                redDotInfo = null;
                userDetails = null;
                refreshUserState();
                break;
            case 111: {
                // Calls loadUserInfo directly without checking the login flag, so it needs stored
                // login info to be present when this event arrives.
                loadUserInfo();
            }
            break;
            case 336:
            case 339:
            case 762:
            case 765:
            case 768:
            case 780:
            case 786:
            case 1203:
            case 1374:
            case 1377:
            case 3000:
            case 3003: {
                // All these codes force a server fetch of the red-dot counts, skipping any stored
                // copy; a successful reply replaces the stored copy.
                loadRedDotFromServer();
            }
            break;
            case 312:
            case 1371: {
                // Reloads the header image and applies the same after-market rule as
                // updateAfterMarketVisibility, with a null check on the view, which may not be
                // bound yet.
                CysaLorHelper.loadSupplierPic(mIvTopBg, mRlTopBg);
                if (mRlAfterMarket != null) {
                    mRlAfterMarket.setVisibility(CysaLorHelper.getSupplierIntVal() == 0 ? View.GONE : View.VISIBLE);
                }
            }
            break;
        }
    }
}
