/*
 * Confirms a paid group-buy order and shows the group's progress, members and next actions.
 * initContent reads the order number and loads the group details by that number. bindGroup then
 * sets the tip, the count text, the countdown, the two action buttons and a horizontal avatar row
 * padded with blank slots. The response is cached in groupDetails, which the button handler and
 * the share dialog read later. Back, the order-details action and event 1449 all finish the
 * hosting activity instead of returning to earlier screens.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.data.http.api.GrouponApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.group.SpellGroupAvatarAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.countdown.CountdownView;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团支付成功
 */
public class SpellGroupPaySuccessFragment extends CysaLorFragment {

    /**
     * The only argument; it is both the lookup key for the details and part of the invite share
     * URL.
     */
    private String orderNo;
    private SpellGroupAvatarAdapter avatarAdapter;
    @BindView(R.id.tv_tips) TextView mTvTips;
    @BindView(R.id.tv_num_info) TextView mTvNumInfo;
    @BindView(R.id.ll_countdown_view) LinearLayout mLlCountdownView;
    @BindView(R.id.view_count_down) CountdownView mViewCountDown;
    @BindView(R.id.rcv_join_info) RecyclerView mRcvJoinInfo;
    @BindView(R.id.tv_one) RoundTextView mTvOne;
    @BindView(R.id.tv_two) RoundTextView mTvTwo;
    /**
     * initContent makes this visible before loading, so the state layout covers the content while
     * the request is in flight.
     */
    @BindView(R.id.statusTypeLayout) MultiStateTypeLayout mStateTypeLayout;
    /**
     * Last loaded details; null until a load succeeds, and overwritten on each load even when the
     * response carries none.
     */
    private SpellGroupDetails groupDetails;

    /**
     * The order number is the only input; the group id is never supplied to this screen.
     */
    public static SpellGroupPaySuccessFragment newInstance(String orderNo) {
        SpellGroupPaySuccessFragment fragment = new SpellGroupPaySuccessFragment();

        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initViews() {

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_pay_suc;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // A missing key yields null, and the request is then sent with group id 0 and no order
        // number.
        orderNo = getArguments().getString("order_no",null);
        mStateTypeLayout.setVisibility(View.VISIBLE);
        loadOrder();
    }

    @Override
    protected void onLazyLoad() {

    }

    private void loadOrder() {
        // Passing group id 0 together with an order number makes the lookup go by order; onRetry
        // repeats the same request.
        GrouponApi.getGrouponOpenDetail(_mActivity, 0, orderNo, new StateLayoutCallback<BaseResponse<SpellGroupDetails>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadOrder();
            }

            @Override
            public void onData(BaseResponse<SpellGroupDetails> data, StateLayoutCallback callback) {
                groupDetails = data.returnValue;
                if(groupDetails != null) {
                    bindGroup(groupDetails);
                }
            }
        });
    }

    private void bindGroup(SpellGroupDetails data) {
        List<SpellGroupDetails.GrouponOpenItemBean> list = new ArrayList<>();
        // The tip reads "开团成功" for the group leader and "参团成功" for anyone who joined.
        mTvTips.setText(CysaLorHelper.getUserLoginInfo().getUserId() == data.getLeaderUserId() ? "开团成功":"参团成功");
       // Type 2 shows a single order-details button on tv_two, lists only the real members with no
       // blank slots, and starts no countdown.
       if(data.getGrouponType() == 2) {
           mTvNumInfo.setText(getString(R.string.spell_group_full_format, "1"));
           mTvOne.setVisibility(View.GONE);
           mTvTwo.setVisibility(View.VISIBLE);
           mTvTwo.setText("查看订单详情");
           mLlCountdownView.setVisibility(View.GONE);
           list.addAll(data.getGrouponOpenItemList());
       } else {
           mTvNumInfo.setText(data.getMemberCount() == data.getJoinCount() ? getString(R.string.spell_group_full_format, "" +data.getMemberCount())
                   : getString(R.string.spell_group_wait_format, "" +(data.getMemberCount()-data.getJoinCount())));
           // A full group offers only order details, on tv_two; an unfilled one puts order details
           // on tv_one and the invite action on tv_two.
           if(data.getMemberCount() == data.getJoinCount()) {
               mTvOne.setVisibility(View.GONE);
               mTvTwo.setVisibility(View.VISIBLE);
               mTvTwo.setText("查看订单详情");
               mLlCountdownView.setVisibility(View.GONE);
           } else {
               mTvOne.setVisibility(View.VISIBLE);
               mTvTwo.setVisibility(View.VISIBLE);
               mTvOne.setText("查看订单详情");
               mTvTwo.setText("邀请好友参团");
               mLlCountdownView.setVisibility(View.VISIBLE);
           }
           // The countdown starts even when the group is full, though its container is hidden in
           // that case.
           mViewCountDown.start(data.getExpireDateTime()-data.getCurDateTime());
           // The member list plus blank slots gives one avatar per required member: with 5
           // required and 3 joined, 3 real entries are followed by 2 empty beans.
           list.addAll(data.getGrouponOpenItemList());
           // empty slots for the members still missing
           for (int i = 0; i < data.getMemberCount() - data.getJoinCount(); i++) {
               list.add(new SpellGroupDetails.GrouponOpenItemBean());
           }
       }
        // Avatars run in a single horizontal row, and a new adapter replaces the old one on every
        // bind.
        mRcvJoinInfo.setLayoutManager(new LinearLayoutManager(_mActivity,LinearLayoutManager.HORIZONTAL,false));
        avatarAdapter = new SpellGroupAvatarAdapter(_mActivity, list, data.getLeaderUserId());
        mRcvJoinInfo.setAdapter(avatarAdapter);
    }

    @Override
    public boolean onBackPressedSupport() {
        _mActivity.finish();
        return true;
    }

    @OnClick({R.id.tv_one, R.id.tv_two})
    public void onClick(View view) {
        RoundTextView button = ((RoundTextView)view);
        switch (view.getId()) {
            case R.id.tv_one:
                if(button.getText().equals("查看订单详情")) {
                    // The user's own order id is looked up in the member list; the activity is
                    // finished right after opening the order detail, so this screen is not
                    // returned to.
                    CysaLorHelper.openOrderDetail(_mActivity, findOwnOrderId(groupDetails.getGrouponOpenItemList()), true);
                    _mActivity.finish();
                } else if(button.getText().equals("邀请好友参团")) {
                    inviteFriends();
                }

                break;
            case R.id.tv_two:
                if(button.getText().equals("查看订单详情")) {
                    CysaLorHelper.openOrderDetail(_mActivity, findOwnOrderId(groupDetails.getGrouponOpenItemList()), true);
                    _mActivity.finish();
                } else if(button.getText().equals("邀请好友参团")) {
                    inviteFriends();
                }
                break;
        }
    }

    private void inviteFriends() {
        // Does nothing until the details have loaded, because the share title, image and URL all
        // come from them.
        if(groupDetails == null) return;
        // The share URL is built from the group id in the response together with this screen's
        // order number.
        CysaLorHelper.showShareDialog(getFragmentManager(), 1, 0.0, "正在拼团！" + groupDetails.getGoodsName(),
                "进来看看吧~", CysaLorHelper.toFullJossUrl(groupDetails.getGoodsPic()), null, null,
                CysaLorHelper.getGrouponOpenShareUrl(groupDetails.getGrouponId(), orderNo));
    }

    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        // Event 1449 closes the activity; every other code is handled only by the base class.
        if (event.getCode() == 1449) {
            _mActivity.finish();
        }
    }

    /**
     * Returns the order id of the first member whose user id equals the logged-in user. It returns
     * 0 when StringUtils reports the list empty or when no member matches.
     */
    private long findOwnOrderId(List<SpellGroupDetails.GrouponOpenItemBean> list) {
        if(StringUtils.isEmpty(list)) return 0;
        for (SpellGroupDetails.GrouponOpenItemBean bean : list) {
            if(bean.getMemberUserId() == CysaLorHelper.getUserLoginInfo().getUserId()) {
                return bean.getOrderId();
            }
        }
        return 0;
    }
}
