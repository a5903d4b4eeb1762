/*
 * Binds the ten settings views to SettingFragment's fields and routes each view's clicks to the
 * fragment's single onClick handler. The constructor does this one view after another, keeping a
 * private reference to each view, and unbind uses those references to detach the listeners. unbind
 * clears the fragment's fields before removing listeners, then hands off to the base binding, and
 * a second call fails. The base binding runs first in the constructor and last in unbind,
 * mirroring the class hierarchy.
 */
package com.cysalor.app.feature.ui.fragment.me.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.commonrow.CommonListRow;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;

public class SettingFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private SettingFragment target;

  /**
   * Each view reference is kept only so unbind can remove its click listener after the fragment's
   * fields are cleared.
   */
  private View viewIdeaBack;

  private View viewAboutUs;

  private View viewAccountSafe;

  private View viewNewMes;

  private View viewWifiAutoPlay;

  private View viewClearCache;

  private View viewNewVersion;

  private View viewOutLogin;

  private View viewUserInfo;

  private View viewMyAddress;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    // The base binding handles the superclass's fields before this class binds its own.
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.idea_back, "field 'mIdeaBack' and method 'onClick'");
    // castView checks the view against the declared field type, here CommonListRow, and reports
    // the field name if it does not match.
    target.mIdeaBack = Utils.castView(view, R.id.idea_back, "field 'mIdeaBack'", CommonListRow.class);
    viewIdeaBack = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'mAboutUs' and method 'onClick'");
    target.mAboutUs = Utils.castView(view, R.id.about_us, "field 'mAboutUs'", CommonListRow.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_safe, "field 'mAccountSafe' and method 'onClick'");
    target.mAccountSafe = Utils.castView(view, R.id.account_safe, "field 'mAccountSafe'", CommonListRow.class);
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_setting_new_mes, "field 'mRowSettingNewMes' and method 'onClick'");
    // The two switches are cast to SwitchCompat, but their clicks still go to the same onClick,
    // which flips the stored preference.
    target.mRowSettingNewMes = Utils.castView(view, R.id.row_setting_new_mes, "field 'mRowSettingNewMes'", SwitchCompat.class);
    viewNewMes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_setting_wifi_auto_play, "field 'mRowSettingWifiAutoPlay' and method 'onClick'");
    target.mRowSettingWifiAutoPlay = Utils.castView(view, R.id.row_setting_wifi_auto_play, "field 'mRowSettingWifiAutoPlay'", SwitchCompat.class);
    viewWifiAutoPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_setting_clear_cache, "field 'mRowSettingClearCache' and method 'onClick'");
    target.mRowSettingClearCache = Utils.castView(view, R.id.row_setting_clear_cache, "field 'mRowSettingClearCache'", CommonListRow.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_setting_new_version, "field 'mRowSettingNewVersion' and method 'onClick'");
    target.mRowSettingNewVersion = Utils.castView(view, R.id.row_setting_new_version, "field 'mRowSettingNewVersion'", CommonListRow.class);
    viewNewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_login, "field 'mOutLogin' and method 'onClick'");
    // The logout button is a plain TextView rather than a list row, so it is cast to that type.
    target.mOutLogin = Utils.castView(view, R.id.out_login, "field 'mOutLogin'", TextView.class);
    viewOutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clr_user_info, "field 'mClrUserInfo' and method 'onClick'");
    target.mClrUserInfo = Utils.castView(view, R.id.clr_user_info, "field 'mClrUserInfo'", CommonListRow.class);
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clr_my_address, "field 'mClrMyAddress' and method 'onClick'");
    target.mClrMyAddress = Utils.castView(view, R.id.clr_my_address, "field 'mClrMyAddress'", CommonListRow.class);
    viewMyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing anything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its view hierarchy is torn down.
    target.mIdeaBack = null;
    target.mAboutUs = null;
    target.mAccountSafe = null;
    target.mRowSettingNewMes = null;
    target.mRowSettingWifiAutoPlay = null;
    target.mRowSettingClearCache = null;
    target.mRowSettingNewVersion = null;
    target.mOutLogin = null;
    target.mClrUserInfo = null;
    target.mClrMyAddress = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // click handlers.
    viewIdeaBack.setOnClickListener(null);
    viewIdeaBack = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewNewMes.setOnClickListener(null);
    viewNewMes = null;
    viewWifiAutoPlay.setOnClickListener(null);
    viewWifiAutoPlay = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewNewVersion.setOnClickListener(null);
    viewNewVersion = null;
    viewOutLogin.setOnClickListener(null);
    viewOutLogin = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewMyAddress.setOnClickListener(null);
    viewMyAddress = null;

    // The superclass's bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
