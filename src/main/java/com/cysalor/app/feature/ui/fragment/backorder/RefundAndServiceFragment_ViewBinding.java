/*
 * Connects RefundAndServiceFragment's fields to the views in its layout, sends three clickable
 * views to the fragment's single onClick, and undoes all of it on unbind. The constructor runs
 * after the base binding has set mTitleView. It looks up each required view by id and casts it,
 * and fails if a view is missing or has the wrong type. The three clickable views are kept in
 * fields so that unbind can detach their listeners. unbind clears every field before the base
 * clears its own.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

public class RefundAndServiceFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private RefundAndServiceFragment target;

  /**
   * llAddressView, tvCommitView and tvSelectRefundReasonView are held only so unbind can remove
   * their click listeners.
   */
  private View llAddressView;

  private View tvCommitView;

  private View tvSelectRefundReasonView;

  @UiThread
  public RefundAndServiceFragment_ViewBinding(final RefundAndServiceFragment target, View source) {
    // The base constructor binds mTitleView before any of the fields below.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is absent from the layout or
    // the view is of another type.
    target.mRbtnRefundMoney = Utils.findRequiredViewAsType(source, R.id.rbtn_refund_money, "field 'mRbtnRefundMoney'", RadioButton.class);
    target.mRbtnRefundAll = Utils.findRequiredViewAsType(source, R.id.rbtn_refund_all, "field 'mRbtnRefundAll'", RadioButton.class);
    target.mLabelModeOfDelivery = Utils.findRequiredViewAsType(source, R.id.label_mode_of_delivery, "field 'mLabelModeOfDelivery'", TextView.class);
    target.mRbtnChangeGoods = Utils.findRequiredViewAsType(source, R.id.rbtn_change_goods, "field 'mRbtnChangeGoods'", RadioButton.class);
    target.mLabelRefundType = Utils.findRequiredViewAsType(source, R.id.label_refund_type, "field 'mLabelRefundType'", TextView.class);
    target.mRgroupBackorderType = Utils.findRequiredViewAsType(source, R.id.rgroup_backorder_type, "field 'mRgroupBackorderType'", RadioGroup.class);
    target.mRbtnDoorPicking = Utils.findRequiredViewAsType(source, R.id.rbtn_door_picking, "field 'mRbtnDoorPicking'", RadioButton.class);
    target.mRbtnExpressSelf = Utils.findRequiredViewAsType(source, R.id.rbtn_express_self, "field 'mRbtnExpressSelf'", RadioButton.class);
    target.mRgroupDeliveryMode = Utils.findRequiredViewAsType(source, R.id.rgroup_delivery_mode, "field 'mRgroupDeliveryMode'", RadioGroup.class);
    target.mLabelRefundReason = Utils.findRequiredViewAsType(source, R.id.label_refund_reason, "field 'mLabelRefundReason'", TextView.class);
    // A clickable view is first fetched as a plain View so it can take the listener, then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_select_refund_reason, "field 'mTvSelectRefundReason' and method 'onClick'");
    target.mTvSelectRefundReason = Utils.castView(view, R.id.tv_select_refund_reason, "field 'mTvSelectRefundReason'", TextView.class);
    tvSelectRefundReasonView = view;
    // The debouncing listener ignores a second tap that comes right after the first, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three views share this one onClick, so the fragment must branch on the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    target.mLabelRefundDescription = Utils.findRequiredViewAsType(source, R.id.label_refund_description, "field 'mLabelRefundDescription'", TextView.class);
    // mEdtRefundNote is bound to R.id.edt_refund_reason, so that id must stay in the layout with
    // an EditText.
    target.mEdtRefundNote = Utils.findRequiredViewAsType(source, R.id.edt_refund_reason, "field 'mEdtRefundNote'", EditText.class);
    target.mTvRefundAmountLimit = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_limit, "field 'mTvRefundAmountLimit'", TextView.class);
    target.mLabelRefundAmount = Utils.findRequiredViewAsType(source, R.id.label_refund_amount, "field 'mLabelRefundAmount'", TextView.class);
    target.mLlRefundAmount = Utils.findRequiredViewAsType(source, R.id.ll_refund_amount, "field 'mLlRefundAmount'", LinearLayout.class);
    target.mEdtRefundAmount = Utils.findRequiredViewAsType(source, R.id.edt_refund_amount, "field 'mEdtRefundAmount'", EditText.class);
    target.mLabelModeOfDoorPicking = Utils.findRequiredViewAsType(source, R.id.label_mode_of_door_picking, "field 'mLabelModeOfDoorPicking'", TextView.class);
    target.mTvAddressOfPicking = Utils.findRequiredViewAsType(source, R.id.tv_address_of_picking, "field 'mTvAddressOfPicking'", TextView.class);
    target.mTvAdName = Utils.findRequiredViewAsType(source, R.id.tv_ad_name, "field 'mTvAdName'", TextView.class);
    target.mTvAdPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_ad_phone_num, "field 'mTvAdPhoneNum'", TextView.class);
    target.mIvAddressMore = Utils.findRequiredViewAsType(source, R.id.iv_address_more, "field 'mIvAddressMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onClick'");
    target.mLlAddress = Utils.castView(view, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvStrAddress = Utils.findRequiredViewAsType(source, R.id.tv_str_address, "field 'mTvStrAddress'", TextView.class);
    target.mLlAddressOfPicking = Utils.findRequiredViewAsType(source, R.id.ll_address_of_picking, "field 'mLlAddressOfPicking'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // mRcvGoods requires a LoadMoreRecyclerView in the layout, while mRcvRefundPic accepts any
    // RecyclerView.
    target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", LoadMoreRecyclerView.class);
    target.mRcvRefundPic = Utils.findRequiredViewAsType(source, R.id.rcv_refund_pic, "field 'mRcvRefundPic'", RecyclerView.class);
    target.mLlModeOfDelivery = Utils.findRequiredViewAsType(source, R.id.ll_mode_of_delivery, "field 'mLlModeOfDelivery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundAndServiceFragment target = this.target;
    // target is cleared first, so this guard makes any later unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment instance lives
    // on.
    target.mRbtnRefundMoney = null;
    target.mRbtnRefundAll = null;
    target.mLabelModeOfDelivery = null;
    target.mRbtnChangeGoods = null;
    target.mLabelRefundType = null;
    target.mRgroupBackorderType = null;
    target.mRbtnDoorPicking = null;
    target.mRbtnExpressSelf = null;
    target.mRgroupDeliveryMode = null;
    target.mLabelRefundReason = null;
    target.mTvSelectRefundReason = null;
    target.mLabelRefundDescription = null;
    target.mEdtRefundNote = null;
    target.mTvRefundAmountLimit = null;
    target.mLabelRefundAmount = null;
    target.mLlRefundAmount = null;
    target.mEdtRefundAmount = null;
    target.mLabelModeOfDoorPicking = null;
    target.mTvAddressOfPicking = null;
    target.mTvAdName = null;
    target.mTvAdPhoneNum = null;
    target.mIvAddressMore = null;
    target.mLlAddress = null;
    target.mTvStrAddress = null;
    target.mLlAddressOfPicking = null;
    target.mTvCommit = null;
    target.mRcvGoods = null;
    target.mRcvRefundPic = null;
    target.mLlModeOfDelivery = null;

    // The anonymous listeners hold target, so they are detached to let go of the fragment through
    // the views.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvSelectRefundReasonView.setOnClickListener(null);
    tvSelectRefundReasonView = null;

    // The base unbind runs last and clears mTitleView after the subclass fields.
    super.unbind();
  }
}
