/*
 * Connects ShareDialog's annotated fields and click handler to the views of its inflated layout.
 * The constructor looks up each view by id, casts it to the field's type and stores it in the
 * dialog. For each of the seven buttons it also keeps its own reference and installs a
 * DebouncingOnClickListener that forwards taps to ShareDialog.onClick. unbind reverses this: it
 * clears the dialog's fields and detaches every listener, and it may be called only once.
 */
package com.cysalor.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind call is detected.
   */
  private ShareDialog target;

  /**
   * Button references are kept only so unbind can detach their listeners, separately from clearing
   * the dialog's own fields.
   */
  private View view2131298151;

  private View view2131298152;

  private View view2131298051;

  private View view2131297876;

  private View view2131297938;

  private View view2131297841;

  private View view2131298069;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onClick'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view2131298151 = view;
    // The debouncing listener drops taps that arrive in quick succession, which keeps a double tap
    // from starting two shares or adding two posters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_friends, "field 'tvWechatFriends' and method 'onClick'");
    target.tvWechatFriends = Utils.castView(view, R.id.tv_wechat_friends, "field 'tvWechatFriends'", TextView.class);
    view2131298152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onClick'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view2131298051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_url, "field 'tvCopyUrl' and method 'onClick'");
    target.tvCopyUrl = Utils.castView(view, R.id.tv_copy_url, "field 'tvCopyUrl'", TextView.class);
    view2131297876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131297938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_poster, "field 'tvGoodsPoster' and method 'onClick'");
    target.tvGoodsPoster = Utils.castView(view, R.id.tv_goods_poster, "field 'tvGoodsPoster'", TextView.class);
    view2131297841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131298069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The poster container has no click handler, so it needs only a typed lookup and no stored
    // reference.
    target.mPosterContainer = Utils.findRequiredViewAsType(source, R.id.mPosterContainer, "field 'mPosterContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWechat = null;
    target.tvWechatFriends = null;
    target.tvQq = null;
    target.tvCopyUrl = null;
    target.tvSave = null;
    target.tvGoodsPoster = null;
    target.tvCancel = null;
    target.mPosterContainer = null;

    // Listeners are removed as well as fields cleared, because each listener holds the dialog and
    // would keep it reachable through the views.
    view2131298151.setOnClickListener(null);
    view2131298151 = null;
    view2131298152.setOnClickListener(null);
    view2131298152 = null;
    view2131298051.setOnClickListener(null);
    view2131298051 = null;
    view2131297876.setOnClickListener(null);
    view2131297876 = null;
    view2131297938.setOnClickListener(null);
    view2131297938 = null;
    view2131297841.setOnClickListener(null);
    view2131297841 = null;
    view2131298069.setOnClickListener(null);
    view2131298069 = null;
  }
}
