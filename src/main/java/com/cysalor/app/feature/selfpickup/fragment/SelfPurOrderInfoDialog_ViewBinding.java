/*
 * Binds the dialog's layout to its fields and clicks: the constructor looks up each view by id,
 * casts it into the matching target field, and gives the five clickable views a
 * DebouncingOnClickListener that forwards to target.onClick. The clickable views are also kept in
 * this object's own fields, so unbind can detach their listeners before nulling them and every
 * target field.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class SelfPurOrderInfoDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released, so a second unbind
   * throws.
   */
  private SelfPurOrderInfoDialog target;

  private View leftView;

  private View rightView;

  private View aliPayView;

  private View wxPayView;

  private View yuePayView;

  @UiThread
  public SelfPurOrderInfoDialog_ViewBinding(SelfPurOrderInfoDialog target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from source, naming the quoted
    // description in the error; castView does the same for a view of the wrong type.
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'onClick'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    leftView = view;
    // Debouncing ignores rapid repeat clicks, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ali_pay, "field 'mIvAliPay' and method 'onClick'");
    target.mIvAliPay = Utils.castView(view, R.id.iv_ali_pay, "field 'mIvAliPay'", ImageView.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_pay, "field 'mIvWxPay' and method 'onClick'");
    target.mIvWxPay = Utils.castView(view, R.id.iv_wx_pay, "field 'mIvWxPay'", ImageView.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yue_pay, "field 'mIvYuePay' and method 'onClick'");
    target.mIvYuePay = Utils.castView(view, R.id.iv_yue_pay, "field 'mIvYuePay'", ImageView.class);
    yuePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfPurOrderInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNo = null;
    target.mTvLocation = null;
    target.mTvTime = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mIvAliPay = null;
    target.mIvWxPay = null;
    target.mIvYuePay = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released dialog.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    yuePayView.setOnClickListener(null);
    yuePayView = null;
  }
}
