/*
 * Binds the single RecyclerView of the join-details fragment to its field after the base binding.
 * unbind nulls it and throws if called twice.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;

public class JoinSpellGroupDetailsFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private JoinSpellGroupDetailsFragment target;

  @UiThread
  public JoinSpellGroupDetailsFragment_ViewBinding(JoinSpellGroupDetailsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.mRcvJoinInfo = Utils.findRequiredViewAsType(source, R.id.rcv_join_info, "field 'mRcvJoinInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JoinSpellGroupDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvJoinInfo = null;

    super.unbind();
  }
}
