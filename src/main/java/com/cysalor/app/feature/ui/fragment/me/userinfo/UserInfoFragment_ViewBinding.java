/*
 * Connects UserInfoFragment's seven row fields to views in the inflated layout. Each row's clicks
 * go through a debouncing listener to the fragment's onClick(View), which tells rows apart by view
 * id. unbind undoes this: it nulls the fragment fields, detaches each listener and then lets the
 * parent binding clean up. Binding and unbinding pair once; a second unbind throws.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.commonrow.CommonCircleRightListRow;
import com.taldavio.commonrow.CommonListRow;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;

public class UserInfoFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Cleared in unbind, which is how a repeated unbind is detected.
   */
  private UserInfoFragment target;

  /**
   * The seven view fields keep the bound rows so unbind can remove their listeners after the
   * fragment fields are nulled.
   */
  private View view2131297602;

  private View view2131297612;

  private View view2131297620;

  private View view2131297603;

  private View view2131297619;

  private View view2131297605;

  private View view2131297611;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    // The parent binding runs first, so its fields are set before this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // from the message; castView throws when the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.row_avatar, "field 'mRowAvatar' and method 'onClick'");
    target.mRowAvatar = Utils.castView(view, R.id.row_avatar, "field 'mRowAvatar'", CommonCircleRightListRow.class);
    view2131297602 = view;
    // The debouncing listener ignores clicks until its re-enable runs on a later main-loop pass,
    // so a quick double tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the single onClick can dispatch by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_receiveName, "field 'mRowReceiveName' and method 'onClick'");
    target.mRowReceiveName = Utils.castView(view, R.id.row_receiveName, "field 'mRowReceiveName'", CommonListRow.class);
    view2131297612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_sign, "field 'mRowSign' and method 'onClick'");
    target.mRowSign = Utils.castView(view, R.id.row_sign, "field 'mRowSign'", CommonListRow.class);
    view2131297620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_birth, "field 'mRowBirth' and method 'onClick'");
    target.mRowBirth = Utils.castView(view, R.id.row_birth, "field 'mRowBirth'", CommonListRow.class);
    view2131297603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_sex, "field 'mRowSex' and method 'onClick'");
    target.mRowSex = Utils.castView(view, R.id.row_sex, "field 'mRowSex'", CommonListRow.class);
    view2131297619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_my_address, "field 'mRowMyAddress' and method 'onClick'");
    target.mRowMyAddress = Utils.castView(view, R.id.row_my_address, "field 'mRowMyAddress'", CommonListRow.class);
    view2131297605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The real-name row is wired like the others; what a click on it does depends on onClick's
    // switch.
    view = Utils.findRequiredView(source, R.id.row_real_name_authentication, "field 'mRealNameAuthentication' and method 'onClick'");
    target.mRealNameAuthentication = Utils.castView(view, R.id.row_real_name_authentication, "field 'mRealNameAuthentication'", CommonListRow.class);
    view2131297611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRowAvatar = null;
    target.mRowReceiveName = null;
    target.mRowSign = null;
    target.mRowBirth = null;
    target.mRowSex = null;
    target.mRowMyAddress = null;
    target.mRealNameAuthentication = null;

    // Listeners are removed through the saved views, since the fragment fields were already nulled
    // above.
    view2131297602.setOnClickListener(null);
    view2131297602 = null;
    view2131297612.setOnClickListener(null);
    view2131297612 = null;
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131297603.setOnClickListener(null);
    view2131297603 = null;
    view2131297619.setOnClickListener(null);
    view2131297619 = null;
    view2131297605.setOnClickListener(null);
    view2131297605 = null;
    view2131297611.setOnClickListener(null);
    view2131297611 = null;

    // Parent cleanup runs last.
    super.unbind();
  }
}
