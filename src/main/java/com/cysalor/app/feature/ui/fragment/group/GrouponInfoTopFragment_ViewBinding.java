/*
 * Wires the groupon detail fragment's layout to its fields and click handler. The constructor
 * first lets the base binding run. It then finds each required view by id, casts it to the field's
 * type and assigns it to the fragment. Four of the views also get a debounced click listener that
 * forwards to the fragment's single onClick. unbind undoes this in a fixed order: it clears the
 * target reference, nulls every field, detaches the four listeners, and only then lets the base
 * class unbind.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.widgets.DetailsTopBanner;
import com.cysalor.app.view.widgets.GoodsLabelLayout;
import com.cysalor.app.view.widgets.MoneyTextView;

public class GrouponInfoTopFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value is how a second unbind
   * call is detected.
   */
  private GrouponInfoTopFragment target;

  /**
   * This and the next three fields keep the clickable views so unbind can remove their listeners
   * after the fragment's own fields have been nulled.
   */
  private View viewSeeAllGrouponList;

  private View viewHeader;

  private View viewAllGroupon;

  private View viewSeeAllComment;

  @UiThread
  public GrouponInfoTopFragment_ViewBinding(final GrouponInfoTopFragment target, View source) {
    // Base bindings are made before this class's own fields, and unbind releases them in the
    // reverse order.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the quoted text only names the field in that error message.
    target.mGrouponDetailsTopBanner = Utils.findRequiredViewAsType(source, R.id.goods_details_top_banner, "field 'mGrouponDetailsTopBanner'", DetailsTopBanner.class);
    target.mTvDetailsGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_details_goods_name, "field 'mTvDetailsGoodsName'", TextView.class);
    target.mTvDetailsGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_details_goods_desc, "field 'mTvDetailsGoodsDesc'", TextView.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
    target.mGslGoodsSign = Utils.findRequiredViewAsType(source, R.id.gsl_goods_sign, "field 'mGslGoodsSign'", GoodsLabelLayout.class);
    target.mViewDividerSign = Utils.findRequiredView(source, R.id.view_divider_sign_bottom, "field 'mViewDividerSign'");
    target.mDividerSignTop = Utils.findRequiredView(source, R.id.view_divider_sign_top, "field 'mDividerSignTop'");
    target.mRcvGoodsComments = Utils.findRequiredViewAsType(source, R.id.rcv_goods_comments, "field 'mRcvGoodsComments'", LoadMoreRecyclerView.class);
    target.mMtvLeaderPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_leader_price, "field 'mMtvLeaderPrice'", MoneyTextView.class);
    target.mMtvMemberPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_member_price, "field 'mMtvMemberPrice'", MoneyTextView.class);
    target.mMtvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_details_sale_price, "field 'mMtvSalePrice'", MoneyTextView.class);
    target.mRcvGrouponType = Utils.findRequiredViewAsType(source, R.id.rcv_groupon_type, "field 'mRcvGrouponType'", RecyclerView.class);
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
    target.mLlComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'mLlComments'", LinearLayout.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'mLlRecommend'", LinearLayout.class);
    target.mRcvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rcv_recommend_goods, "field 'mRcvRecommendGoods'", RecyclerView.class);
    target.mTvPraiseRate = Utils.findRequiredViewAsType(source, R.id.tv_praiseRate, "field 'mTvPraiseRate'", TextView.class);
    // The view is looked up untyped first and cast separately, so the same instance can be kept in
    // viewHeader for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_header, "field 'mLlHeader' and method 'onClick'");
    target.mLlHeader = Utils.castView(view, R.id.ll_header, "field 'mLlHeader'", RelativeLayout.class);
    viewHeader = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this one handler, so the fragment must tell them apart by
        // the clicked view's id.
        target.onClick(v);
      }
    });
    target.mTvCommentsNum = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'mTvCommentsNum'", TextView.class);
    target.mRtvLabel = Utils.findRequiredViewAsType(source, R.id.rtv_label, "field 'mRtvLabel'", RoundTextView.class);
    target.mTvGrouponCount = Utils.findRequiredViewAsType(source, R.id.tv_groupon_count, "field 'mTvGrouponCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all_groupon, "field 'mLlAllGroupon' and method 'onClick'");
    target.mLlAllGroupon = Utils.castView(view, R.id.ll_all_groupon, "field 'mLlAllGroupon'", LinearLayout.class);
    viewAllGroupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRcvJoinGroupon = Utils.findRequiredViewAsType(source, R.id.rcv_join_groupon, "field 'mRcvJoinGroupon'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_comment, "field 'mTvSeeAllComment' and method 'onClick'");
    target.mTvSeeAllComment = Utils.castView(view, R.id.tv_see_all_comment, "field 'mTvSeeAllComment'", RoundTextView.class);
    viewSeeAllComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlOpenGroup = Utils.findRequiredViewAsType(source, R.id.ll_open_group, "field 'mLlOpenGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_groupon_list, "field 'mTvSeeAllGrouponList' and method 'onClick'");
    target.mTvSeeAllGrouponList = Utils.castView(view, R.id.tv_see_all_groupon_list, "field 'mTvSeeAllGrouponList'", RoundTextView.class);
    viewSeeAllGrouponList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local before being nulled, so the rest of the method can still
    // reach the fragment.
    GrouponInfoTopFragment target = this.target;
    // Calling unbind twice fails here rather than dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrouponDetailsTopBanner = null;
    target.mTvDetailsGoodsName = null;
    target.mTvDetailsGoodsDesc = null;
    target.mTvIndicator = null;
    target.mGslGoodsSign = null;
    target.mViewDividerSign = null;
    target.mDividerSignTop = null;
    target.mRcvGoodsComments = null;
    target.mMtvLeaderPrice = null;
    target.mMtvMemberPrice = null;
    target.mMtvSalePrice = null;
    target.mRcvGrouponType = null;
    target.mLlSign = null;
    target.mLlComments = null;
    target.mLlRecommend = null;
    target.mRcvRecommendGoods = null;
    target.mTvPraiseRate = null;
    target.mLlHeader = null;
    target.mTvCommentsNum = null;
    target.mRtvLabel = null;
    target.mTvGrouponCount = null;
    target.mLlAllGroupon = null;
    target.mRcvJoinGroupon = null;
    target.mTvSeeAllComment = null;
    target.mLlOpenGroup = null;
    target.mTvSeeAllGrouponList = null;

    // Each anonymous listener captures the fragment, so leaving it set would keep the fragment
    // reachable through the view.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewAllGroupon.setOnClickListener(null);
    viewAllGroupon = null;
    viewSeeAllComment.setOnClickListener(null);
    viewSeeAllComment = null;
    viewSeeAllGrouponList.setOnClickListener(null);
    viewSeeAllGrouponList = null;

    // Base bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
