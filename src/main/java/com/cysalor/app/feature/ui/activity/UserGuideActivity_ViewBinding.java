/*
 * Connects the banner field of UserGuideActivity to the view with ID userGuide_banner, which must
 * be present in the source view and be a UserGuideBanner. unbind clears the field and then lets
 * the parent class release its own bindings.
 */
package com.cysalor.app.feature.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;
import com.cysalor.app.view.widgets.UserGuideBanner;

public class UserGuideActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  private UserGuideActivity target;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mUserGuideBanner = Utils.findRequiredViewAsType(source, R.id.userGuide_banner, "field 'mUserGuideBanner'", UserGuideBanner.class);
  }

  @Override
  public void unbind() {
    UserGuideActivity target = this.target;
    // A second call to unbind throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserGuideBanner = null;

    super.unbind();
  }
}
