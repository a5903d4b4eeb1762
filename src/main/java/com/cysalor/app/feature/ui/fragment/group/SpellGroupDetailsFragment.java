/*
 * Shows one group-buy ("拼团") order's details: goods, price, member count, countdown, status tip
 * and the member list, plus a link to the user's order detail. initContent reads the group id and
 * order id from the arguments and calls loadDetails, which fetches the data through GrouponApi.
 * bindDetails fills every view from the response. When a group that is not yet full runs out of
 * time, the countdown's end listener fetches the data again, rebinds the views and posts an
 * EventBus message. The only user action is the order-details link, which opens the order whose id
 * came in the arguments.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.data.http.api.GrouponApi;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.group.SpellGroupMemberAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.countdown.CountdownView;
import com.cysalor.app.view.decoration.ListLineDecoration;
import com.cysalor.app.view.widgets.MoneyTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 拼团详情
 */
public class SpellGroupDetailsFragment extends CysaLorFragment {

    /**
     * Group id from the "spell_group_id" argument (0 if absent); it is used both for the first
     * load and for the refetch when the countdown ends.
     */
    private long spellGroupId;
    @BindView(R.id.tv_tips) TextView mTvTips;
    @BindView(R.id.iv_goods) ImageView mIvGoods;
    @BindView(R.id.tv_goods_title) TextView mTvGoodsTitle;
    @BindView(R.id.tv_goods_num) TextView mTvGoodsNum;
    @BindView(R.id.tv_goods_sub_title) TextView mTvGoodsSubTitle;
    @BindView(R.id.tv_group_price) MoneyTextView mTvGroupPrice;
    @BindView(R.id.tv_num_info) TextView mTvNumInfo;
    @BindView(R.id.rcv_join_info) RecyclerView mRcvJoinInfo;
    @BindView(R.id.tv_check_order_details) TextView mTvCheckOrderDetails;
    @BindView(R.id.view_count_down) CountdownView mViewCountDown;
    private SpellGroupMemberAdapter memberAdapter;
    @BindView(R.id.ll_countdown) LinearLayout mLlCountDown;
    /**
     * Order id from the "order_id" argument (0 if absent); it is only passed on when the
     * order-details link is tapped.
     */
    private long orderId;

    /**
     * The caller builds the bundle and must put "spell_group_id" and "order_id" into it as longs,
     * because initContent reads them with getLong.
     */
    public static SpellGroupDetailsFragment newInstance(Bundle bundle) {
        SpellGroupDetailsFragment fragment = new SpellGroupDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spell_group_details;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so this fragment must be created through
        // newInstance or given arguments in some other way.
        spellGroupId = getArguments().getLong("spell_group_id",0);
        orderId = getArguments().getLong("order_id",0);
        loadDetails();
    }

    @Override
    protected void onLazyLoad() {

    }

    private void loadDetails() {
        // Queries by group id with no order number. StateLayoutCallback manages the loading, error
        // and retry states on the fragment's root view, and onRetry simply repeats the whole
        // request.
        GrouponApi.getGrouponOpenDetail(_mActivity, spellGroupId, null, new StateLayoutCallback<BaseResponse<SpellGroupDetails>>(getView(),false) {
            @Override
            public void onRetry(View view) {
                loadDetails();
            }

            @Override
            public void onData(BaseResponse<SpellGroupDetails> data, StateLayoutCallback callback) {
                // A response with no returnValue leaves every view as laid out.
                if(data.returnValue !=null) {
                    bindDetails(data.returnValue);
                }
            }
        });

    }

    private void bindDetails(SpellGroupDetails data) {
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(data.getGoodsPic()),mIvGoods);
       mTvGoodsTitle.setText(data.getGoodsName());
       mTvGoodsSubTitle.setText(data.getGoodsDesc());
       mTvGoodsNum.setText("x" + data.getBuyNumber());
       // The logged-in user sees the leader price only when their user id equals the group
       // leader's id; everyone else sees the member price.
       mTvGroupPrice.setAmount(data.getLeaderUserId() == CysaLorHelper.getUserLoginInfo().getUserId() ? data.getLeaderPrice()
       : data.getMemberPrice());
       // Type 2 skips the member arithmetic entirely: it always shows the "full" text with a count
       // of "1" and never starts the countdown.
       if(data.getGrouponType() == 2) {
           mTvNumInfo.setText(getString(R.string.spell_group_full_format, "1"));
           mLlCountDown.setVisibility(View.GONE);
       } else {
           if(data.getMemberCount() == data.getJoinCount()) {
               mLlCountDown.setVisibility(View.GONE);
               mTvNumInfo.setText(getString(R.string.spell_group_full_format, ""+ data.getMemberCount()));
           } else {
               mLlCountDown.setVisibility(View.VISIBLE);
               // The remaining time is taken from the server's expire and current times rather
               // than the device clock; with expire 90000 and current 30000 the countdown starts
               // from 60000.
               mViewCountDown.start(data.getExpireDateTime()-data.getCurDateTime());
               // The refetch uses a plain TypeResolvingCallback, so it bypasses the state layout.
               // If the group is still not full, bindDetails starts the countdown again and
               // installs a new end listener.
               mViewCountDown.setOnCountdownEndListener(view -> GrouponApi.getGrouponOpenDetail(_mActivity, spellGroupId, null, new TypeResolvingCallback<BaseResponse<SpellGroupDetails>>() {
                          @Override
                          public void onSuccess(com.cysalor.app.data.http.base.model.HttpResponse<BaseResponse<SpellGroupDetails>> response) {
                              if(response.body().returnValue !=null) {
                                  bindDetails(response.body().returnValue);
                              }
                              // Event 1476 is posted after every successful refetch, even when
                              // returnValue was null and nothing was rebound.
                              EventBus.getDefault().post(new EventMessage<>(1476));
                          }
                      }));
               // Shows how many members are still missing: with 5 members needed and 3 joined, the
               // wait text gets "2".
               mTvNumInfo.setText(getString(R.string.spell_group_wait_format, ""+ (data.getMemberCount()-data.getJoinCount())));
           }
       }
        // This runs after the count branch, so status 2 hides the countdown even when the group is
        // not full; unknown codes leave the tip text and icon as they were.
        switch (data.getStatusCode()) {
            case 0:
                setStatusTip("拼团中",R.drawable.ic_spell_open);
                break;
            case 1:
                setStatusTip("拼团成功",R.drawable.ic_spell_suc);
                break;
            case 2:
                setStatusTip("拼团失败",R.drawable.ic_spell_failed);
                mLlCountDown.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // A new adapter is built on every bind with the server's member list and the leader id,
        // replacing the previous one.
        memberAdapter = new SpellGroupMemberAdapter(_mActivity, data.getGrouponOpenItemList(), data.getLeaderUserId());
        mRcvJoinInfo.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvJoinInfo.addItemDecoration(new ListLineDecoration());
        mRcvJoinInfo.setAdapter(memberAdapter);

    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so the bounds are set to its
     * intrinsic minimum size first; without that the icon would draw at zero size.
     */
    private void setStatusTip(String s, int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTips.setText(s);
        mTvTips.setCompoundDrawables(drawable, null, null, null);
    }

    @OnClick(R.id.tv_check_order_details)
    public void onClick() {
        // Opens the order whose id came from the arguments, not the one in the loaded details, so
        // the link works before the data arrives.
        CysaLorHelper.openOrderDetail(_mActivity, orderId, true);
    }
}
