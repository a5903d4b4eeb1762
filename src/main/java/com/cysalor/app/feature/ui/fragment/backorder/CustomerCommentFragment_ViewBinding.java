/*
 * Links the fragment's view fields to views looked up by id in the source layout, and routes
 * clicks on the comment button to the fragment's onClick. The unbind method undoes this: it clears
 * every field and the click listener, then lets the superclass unbind.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.RatingBar;

public class CustomerCommentFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private CustomerCommentFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View commentView;

  @UiThread
  public CustomerCommentFragment_ViewBinding(final CustomerCommentFragment target, View source) {
    // The superclass binds its own fields before this class binds the fragment's fields.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent; the description string is used in the error message.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    commentView = view;
    // The debouncing listener ignores rapid repeated taps, so one double tap does not start submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsDes = Utils.findRequiredViewAsType(source, R.id.tv_goods_des, "field 'mTvGoodsDes'", TextView.class);
    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingbar'", RatingBar.class);
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'mEdtComment'", AwesomeEditTextView.class);
    target.mRcvCommentPics = Utils.findRequiredViewAsType(source, R.id.rcv_comment_pics, "field 'mRcvCommentPics'", RecyclerView.class);
    target.mHintCommentNum = Utils.findRequiredViewAsType(source, R.id.hint_comment_num, "field 'mHintCommentNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerCommentFragment target = this.target;
    // A second unbind fails because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComment = null;
    target.mTvGoodsName = null;
    target.mTvGoodsDes = null;
    target.mIvGoodsPic = null;
    target.mRatingbar = null;
    target.mEdtComment = null;
    target.mRcvCommentPics = null;
    target.mHintCommentNum = null;

    // Removes the listener so the view no longer holds a reference to the fragment.
    commentView.setOnClickListener(null);
    commentView = null;

    super.unbind();
  }
}
