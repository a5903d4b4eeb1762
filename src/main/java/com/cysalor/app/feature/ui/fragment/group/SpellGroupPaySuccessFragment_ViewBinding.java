/*
 * Binds the views of SpellGroupPaySuccessFragment's layout into its fields and routes taps on
 * tv_one and tv_two to its onClick. The constructor looks up each view by id in the source view
 * and fails if a view is missing or has the wrong type. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind clears every field and listener and then calls the
 * parent's unbind; it may run only once.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.countdown.CountdownView;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

public class SpellGroupPaySuccessFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses the null to detect a second call.
   */
  private SpellGroupPaySuccessFragment target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View viewOne;

  private View viewTwo;

  @UiThread
  public SpellGroupPaySuccessFragment_ViewBinding(final SpellGroupPaySuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvNumInfo = Utils.findRequiredViewAsType(source, R.id.tv_num_info, "field 'mTvNumInfo'", TextView.class);
    target.mLlCountdownView = Utils.findRequiredViewAsType(source, R.id.ll_countdown_view, "field 'mLlCountdownView'", LinearLayout.class);
    target.mViewCountDown = Utils.findRequiredViewAsType(source, R.id.view_count_down, "field 'mViewCountDown'", CountdownView.class);
    target.mRcvJoinInfo = Utils.findRequiredViewAsType(source, R.id.rcv_join_info, "field 'mRcvJoinInfo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onClick'");
    target.mTvOne = Utils.castView(view, R.id.tv_one, "field 'mTvOne'", RoundTextView.class);
    viewOne = view;
    // A debouncing listener, so rapid repeated taps are dropped before they reach onClick. Both
    // buttons call the same onClick, which receives the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'onClick'");
    target.mTvTwo = Utils.castView(view, R.id.tv_two, "field 'mTvTwo'", RoundTextView.class);
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStateTypeLayout = Utils.findRequiredViewAsType(source, R.id.statusTypeLayout, "field 'mStateTypeLayout'", MultiStateTypeLayout.class);
  }

  @Override
  public void unbind() {
    SpellGroupPaySuccessFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mTvNumInfo = null;
    target.mLlCountdownView = null;
    target.mViewCountDown = null;
    target.mRcvJoinInfo = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mStateTypeLayout = null;

    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;

    // The parent's unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
