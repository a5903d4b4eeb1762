/*
 * Binds SelectDialog's cancel, title, OK and list views by id, and sends clicks on cancel and OK
 * to its single onClick, which tells them apart by view id. unbind clears the fields and detaches
 * both listeners.
 */
package com.cysalor.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class SelectDialog_ViewBinding implements Unbinder {
  private SelectDialog target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View dialogCancelView;

  private View dialogOkView;

  @UiThread
  public SelectDialog_ViewBinding(SelectDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout, and castView then checks the
    // view's type.
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mDialogCancel' and method 'onClick'");
    target.mDialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'mDialogCancel'", TextView.class);
    dialogCancelView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on a later
    // main-thread post, so a fast double tap on OK is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'mDialogOk' and method 'onClick'");
    target.mDialogOk = Utils.castView(view, R.id.dialog_ok, "field 'mDialogOk'", TextView.class);
    dialogOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRcvRefund = Utils.findRequiredViewAsType(source, R.id.rcv_refund, "field 'mRcvRefund'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDialog target = this.target;
    // Calling unbind twice throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogCancel = null;
    target.mDialogTitle = null;
    target.mDialogOk = null;
    target.mRcvRefund = null;

    // Detaching the listeners drops their captured references to the dialog.
    dialogCancelView.setOnClickListener(null);
    dialogCancelView = null;
    dialogOkView.setOnClickListener(null);
    dialogOkView = null;
  }
}
