/*
 * Attaches the five views of PaySuccessFragment by id and routes clicks on the home and
 * check-order buttons to its onClick. Those two buttons are also kept in fields so unbind can
 * remove their listeners after nulling the fragment's fields. The constructor throws on any
 * missing id or wrong view type, and unbind throws if it is called a second time.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.TitleView;

public class PaySuccessFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private PaySuccessFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those before it detaches the
   * listeners.
   */
  private View viewBackToHome;

  private View viewCheckOrder;

  @UiThread
  public PaySuccessFragment_ViewBinding(final PaySuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvOrderMessage = Utils.findRequiredViewAsType(source, R.id.tv_order_message, "field 'mTvOrderMessage'", TextView.class);
    target.mTvOrderMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_order_message_2, "field 'mTvOrderMessage2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_to_home, "field 'mTvBackToHome' and method 'onClick'");
    target.mTvBackToHome = Utils.castView(view, R.id.tv_back_to_home, "field 'mTvBackToHome'", RoundTextView.class);
    viewBackToHome = view;
    // The debounced listener drops a second click that arrives before the first is handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_order, "field 'mTvCheckOrder' and method 'onClick'");
    target.mTvCheckOrder = Utils.castView(view, R.id.tv_check_order, "field 'mTvCheckOrder'", RoundTextView.class);
    viewCheckOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    PaySuccessFragment target = this.target;
    // A second call finds target null and throws; target is cleared on the next line, before any
    // field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderMessage = null;
    target.mTvOrderMessage2 = null;
    target.mTvBackToHome = null;
    target.mTvCheckOrder = null;
    target.mTitleView = null;

    // Detached through the saved views, because the fragment's own button fields are already null
    // at this point.
    viewBackToHome.setOnClickListener(null);
    viewBackToHome = null;
    viewCheckOrder.setOnClickListener(null);
    viewCheckOrder = null;

    super.unbind();
  }
}
