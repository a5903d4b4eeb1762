/*
 * Shows the result page after an order is paid. A factory stores the order id and flags in
 * arguments, and initContent reads them back to set the title, the button labels and the messages.
 * onClick either posts the home event or opens the order detail, and it finishes the host activity
 * on both paths. The title's right text and the back key also just finish the activity.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.TitleView;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessFragment extends CysaLorFragment {

  @BindView(R.id.tv_order_message) TextView mTvOrderMessage;
  @BindView(R.id.tv_order_message_2) TextView mTvOrderMessage2;
  @BindView(R.id.tv_back_to_home) RoundTextView mTvBackToHome;
  @BindView(R.id.tv_check_order) RoundTextView mTvCheckOrder;
  @BindView(R.id.mTitleView) TitleView mTitleView;

  private long orderId;
  private boolean isLocalLife;
  private int type;// 0   支付    其他   充值
  private boolean isReserve;// 是否是尾款订单
  private boolean isFull;// 是否付的全款
  private String payTime;//尾款支付时间

  /**
   * Only this factory sets isReserve, isFull and payTime; the other two leave them at the defaults
   * that initContent reads.
   */
  public static PaySuccessFragment newInstance(long orderId, boolean isReserve, boolean isFull, String payTime) {
    PaySuccessFragment fragment = new PaySuccessFragment();
    Bundle args = new Bundle();
    args.putLong("orderId", orderId);
    args.putBoolean("isReserve", isReserve);
    args.putBoolean("isFull", isFull);
    args.putString("payTime", payTime);
    fragment.setArguments(args);
    return fragment;
  }

  public static PaySuccessFragment newInstance(long orderId) {
    PaySuccessFragment fragment = new PaySuccessFragment();
    Bundle args = new Bundle();
    args.putLong("orderId", orderId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * isLocalLife changes only the home button's label; clicking that button still posts the same
   * event.
   */
  public static PaySuccessFragment newInstance(long orderId,boolean isLocalLife) {
    PaySuccessFragment fragment = new PaySuccessFragment();
    Bundle args = new Bundle();
    args.putLong("orderId", orderId);
    args.putBoolean("isLocalLife", isLocalLife);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_pay_success;
  }

  @Override protected void initContent(Bundle savedInstanceState) {
    orderId = getArguments().getLong("orderId", 0);
    // No factory here stores type, so it reads as 0 and the title shows pay_result unless the
    // bundle is built elsewhere.
    type = getArguments().getInt("type", 0);
    isLocalLife = getArguments().getBoolean("isLocalLife", false);
    isReserve = getArguments().getBoolean("isReserve", false);
    // isFull defaults to true, so orders from the one- and two-argument factories count as fully
    // paid and the second message is hidden.
    isFull = getArguments().getBoolean("isFull", true);
    payTime = getArguments().getString("payTime", "");

    mTitleView.setCenterText(getString(type == 0 ? R.string.pay_result : R.string.recharge_result));
    mTitleView.setRightText(getString(R.string.finish));
    mTitleView.setOnRightTextClickListener(() -> _mActivity.finish());

    // isReserve picks the check-order label here and the detail screen opened in onClick.
    mTvCheckOrder.setText(isReserve?"查看预定订单":"查看订单");
    mTvBackToHome.setText(isLocalLife?"返回本地生活":"返回首页");
    // Example: isReserve true, isFull false and payTime "T" give the fixed prefix followed by T;
    // every other combination shows order_finish_handling.
    mTvOrderMessage.setText(isReserve && !isFull?"尾款付款时间为"+payTime:getString(R.string.order_finish_handling));
    mTvOrderMessage2.setVisibility(isFull?View.GONE:View.VISIBLE);

  }

  @Override protected void initListeners() {

  }

  @Override protected void releaseResources() {

  }

  @OnClick({ R.id.tv_back_to_home, R.id.tv_check_order })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_back_to_home:
        // event code 771 asks the app to return to the home page
        EventBus.getDefault().post(new EventMessage<>(771));
        _mActivity.finish();
        break;
      case R.id.tv_check_order:
        // Reserve orders open the reserve order detail; all others open the normal order detail
        // with false as the third argument.
        if(isReserve){
          CysaLorHelper.openReserveOrderDetails(_mActivity, orderId);
        }else {
          CysaLorHelper.openOrderDetail(_mActivity, orderId,false);
        }
        _mActivity.finish();
        break;
    }
  }

  /**
   * Returning true marks the back press as handled, so the default back handling is skipped and
   * only the activity finish runs.
   */
  @Override
  public boolean onBackPressedSupport() {
    _mActivity.finish();
    return true;
  }
}
