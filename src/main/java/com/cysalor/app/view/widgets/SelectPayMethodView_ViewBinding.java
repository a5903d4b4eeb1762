/*
 * Connects a SelectPayMethodView to its inflated layout. The constructor looks up the three
 * payment rows, stores the wallet row in mLlWallet, routes clicks on all three rows to
 * target.onClick, and fills mIvList with the three icons. unbind reverses all of this.
 */
package com.cysalor.app.view.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class SelectPayMethodView_ViewBinding implements Unbinder {
  private SelectPayMethodView target;

  private View walletView;
  private View wxPayView;
  private View aliPayView;

  @UiThread
  public SelectPayMethodView_ViewBinding(final SelectPayMethodView target, View source) {
    this.target = target;

    View walletView;
    // findRequiredView throws if the id is absent from source. The text names the field and method
    // for that error message.
    walletView = Utils.findRequiredView(source, R.id.fl_my_wallet, "field 'mLlWallet' and method 'onClick'");
    target.mLlWallet = Utils.castView(walletView, R.id.fl_my_wallet, "field 'mLlWallet'", LinearLayout.class);
    this.walletView = walletView;
    // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the main
    // thread has run. It then forwards the clicked view, whose id picks the branch in onClick.
    walletView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View wxPayView;
    wxPayView = Utils.findRequiredView(source, R.id.fl_wx_pay, "method 'onClick'");
    this.wxPayView = wxPayView;
    wxPayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View aliPayView;
    aliPayView = Utils.findRequiredView(source, R.id.fl_ali_pay, "method 'onClick'");
    this.aliPayView = aliPayView;
    aliPayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Listed wx, ali, wallet, which is the order updateIcons indexes against its drawable arrays.
    target.mIvList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.iv_wx_pay, "field 'mIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'mIvList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_my_wallet, "field 'mIvList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayMethodView target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWallet = null;
    target.mIvList = null;

    walletView.setOnClickListener(null);
    walletView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}
