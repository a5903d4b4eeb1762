/*
 * Binds BalanceFragment's views from its inflated layout and sends clicks on the balance row,
 * history and back views to the fragment's single onClick. The constructor fills the fragment's
 * fields after the parent binding has filled its own. It keeps each clickable view so that unbind
 * can detach that view's listener. unbind clears this class's bindings first and the parent's
 * last, and it may run only once.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment_ViewBinding;
import com.cysalor.app.view.widgets.MoneyTextView;

public class BalanceFragment_ViewBinding extends CysaLorSwipeRefreshFragment_ViewBinding {
  private BalanceFragment target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the two fields below.
   */
  private View backView;

  private View historyView;

  private View balanceView;

  @UiThread
  public BalanceFragment_ViewBinding(final BalanceFragment target, View source) {
    // The parent binding fills its fields before this class fills the ones below.
    super(target, source);

    this.target = target;

    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", MoneyTextView.class);
    // A required lookup: a layout without this id throws, with the quoted text naming the field
    // and method in the message.
    View view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onClick'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    balanceView = view;
    // The debouncing listener drops a click that arrives before it re-enables itself, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_history, "field 'balanceHistory' and method 'onClick'");
    target.balanceHistory = Utils.castView(view, R.id.balance_history, "field 'balanceHistory'", TextView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_back, "field 'balanceBack' and method 'onClick'");
    target.balanceBack = Utils.castView(view, R.id.balance_back, "field 'balanceBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BalanceFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalance = null;
    target.llBalance = null;
    target.balanceHistory = null;
    target.balanceBack = null;

    // Removing the listeners drops the references they hold to the fragment through target.
    balanceView.setOnClickListener(null);
    balanceView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The parent unbinds last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
