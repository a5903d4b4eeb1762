/*
 * Binds GoodsInfoTopFragment to its goods detail layout: the constructor finds each required view
 * in source, assigns it to the fragment's field, and sends clicks from nine views to the
 * fragment's one onClick(View). Those nine clickable views are also held in this object's fields.
 * Two of them, the recharge and buy-card rows, have no fragment field, yet unbind still has to
 * reach every one to detach its listener. unbind may be called once; it nulls the fragment's view
 * fields, drops the listeners and then lets the base binding release its own views.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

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
import com.cysalor.app.view.widgets.RightMoreLayout;

/**
 * GoodsInfoTopFragment绑定类
 * 
 * @see GoodsInfoTopFragment_ViewBinding
 */
public class GoodsInfoTopFragment_ViewBinding extends CysaLorFragment_ViewBinding
{
	/**
	 * Set in the constructor and cleared first in unbind, so null here means the bindings were
	 * already released.
	 */
	private GoodsInfoTopFragment target;
	
	/**
	 * One field per view that got a click listener, filled in the constructor and read only by
	 * unbind.
	 */
	private View goodsSpecRow;
	private View activityRow;
	private View goodsLabelView;
	private View headerView;
	private View activityRechargeView;
	private View activityBuyCardView;
	private View seeAllCommentView;
	private View activityRechargeRow;
	private View activityBuyCardRow;

	@UiThread
	public GoodsInfoTopFragment_ViewBinding(final GoodsInfoTopFragment target, View source)
	{
		super(target, source);

		this.target = target;

		View view;
		// Each findRequiredViewAsType call throws with its quoted field description if the id is
		// missing from source or the view has another type, so a layout change fails here at bind
		// time rather than later inside the fragment.
		target.mGoodsDetailsTopBanner = Utils.findRequiredViewAsType(source, R.id.goods_details_top_banner, "field 'mGoodsDetailsTopBanner'", DetailsTopBanner.class);
		target.mTvDetailsGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_details_goods_name, "field 'mTvDetailsGoodsName'", TextView.class);
		target.mTvDetailsGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_details_goods_desc, "field 'mTvDetailsGoodsDesc'", TextView.class);
		target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mTvIndicator'", TextView.class);
		target.mTvDetailsGoodsPriceVip = Utils.findRequiredViewAsType(source, R.id.tv_details_goods_price_vip, "field 'mTvDetailsGoodsPriceVip'", MoneyTextView.class);
		target.mTvDetailsGoodsPriceNormal = Utils.findRequiredViewAsType(source, R.id.tv_details_goods_price_normal, "field 'mTvDetailsGoodsPriceNormal'", MoneyTextView.class);
		target.mGslGoodsSign = Utils.findRequiredViewAsType(source, R.id.gsl_goods_sign, "field 'mGslGoodsSign'", GoodsLabelLayout.class);
		// Divider views are bound with findRequiredView and no cast, so any View subclass
		// satisfies them.
		target.mViewDividerSign = Utils.findRequiredView(source, R.id.view_divider_sign_bottom, "field 'mViewDividerSign'");

		// For clickable views the lookup and the cast are separate steps: the raw view is kept for
		// the listener and for goodsSpecRow, while castView checks that it is a RightMoreLayout
		// before it reaches the fragment.
		view = Utils.findRequiredView(source, R.id.rml_goods_spec, "field 'mRmlGoodsSpec' and method 'onClick'");
		target.mRmlGoodsSpec = Utils.castView(view, R.id.rml_goods_spec, "field 'mRmlGoodsSpec'", RightMoreLayout.class);
		goodsSpecRow = view;

		// DebouncingOnClickListener lets the first tap through and drops others until it
		// re-enables itself, so a double tap reaches onClick once. onClick must branch on v's id
		// because every listener here calls the same method.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rml_activity, "field 'mRmlActivity' and method 'onClick'");
		target.mRmlActivity = Utils.castView(view, R.id.rml_activity, "field 'mRmlActivity'", RightMoreLayout.class);
		
		activityRow = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		target.mDividerSignTop = Utils.findRequiredView(source, R.id.view_divider_sign_top, "field 'mDividerSignTop'");
		target.mRtvActivitySign = Utils.findRequiredViewAsType(source, R.id.rtv_price_label, "field 'mRtvActivitySign'", RoundTextView.class);
		target.mViewDividerAd = Utils.findRequiredView(source, R.id.view_divider_ad, "field 'mViewDividerAd'");
		target.mRcvGoodsComments = Utils.findRequiredViewAsType(source, R.id.rcv_goods_comments, "field 'mRcvGoodsComments'", LoadMoreRecyclerView.class);
		target.mDividerPullUp = Utils.findRequiredView(source, R.id.view_divider_pull_up, "field 'mDividerPullUp'");

		view = Utils.findRequiredView(source, R.id.rtv_goods_label, "field 'mRtvGoodsLabel' and method 'onClick'");
		target.mRtvGoodsLabel = Utils.castView(view, R.id.rtv_goods_label, "field 'mRtvGoodsLabel'", RoundTextView.class);
		goodsLabelView = view;

		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		target.mRcvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rcv_recommend_goods, "field 'mRcvRecommendGoods'", RecyclerView.class);
		target.mLlRecommendContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'mLlRecommendContainer'", LinearLayout.class);
		target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
		target.mLlComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'mLlComments'", LinearLayout.class);
		target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'mTvCommentNum'", TextView.class);
		target.mTvPraiseRate = Utils.findRequiredViewAsType(source, R.id.tv_praiseRate, "field 'mTvPraiseRate'", TextView.class);
		target.mLlAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_ad_container, "field 'mLlAdContainer'", LinearLayout.class);

		// The header is bound as a RelativeLayout, and castView throws if the layout declares an
		// incompatible class under ll_header.
		view = Utils.findRequiredView(source, R.id.ll_header, "field 'mLlHeader' and method 'onClick'");
		target.mLlHeader = Utils.castView(view, R.id.ll_header, "field 'mLlHeader'", RelativeLayout.class);
		headerView = view;
		
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		target.mTvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'mTvStockCount'", TextView.class);
		target.mTvSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'mTvSaleCount'", TextView.class);

		view = Utils.findRequiredView(source, R.id.tv_activity_recharge, "field 'mTvActivityRecharge' and method 'onClick'");
		target.mTvActivityRecharge = Utils.castView(view, R.id.tv_activity_recharge, "field 'mTvActivityRecharge'", TextView.class);
		activityRechargeView = view;

		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.tv_activity_buy_card, "field 'mTvActivityBuyCard' and method 'onClick'");
		target.mTvActivityBuyCard = Utils.castView(view, R.id.tv_activity_buy_card, "field 'mTvActivityBuyCard'", TextView.class);
		activityBuyCardView = view;

		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		target.mLlActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'mLlActivity'", LinearLayout.class);

		view = Utils.findRequiredView(source, R.id.tv_see_all_comment, "field 'mTvSeeAllComment' and method 'onClick'");
		target.mTvSeeAllComment = Utils.castView(view, R.id.tv_see_all_comment, "field 'mTvSeeAllComment'", RoundTextView.class);

		seeAllCommentView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		// This row and the next are only click targets: no fragment field receives them, so the
		// description names just the method, and activityRechargeRow and activityBuyCardRow are
		// the only references kept to them.
		view = Utils.findRequiredView(source, R.id.rml_activity_recharge, "method 'onClick'");
		
		activityRechargeRow = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rml_activity_buy_card, "method 'onClick'");
		
		activityBuyCardRow = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

	}

	@Override
	public void unbind()
	{
		GoodsInfoTopFragment target = this.target;
		// A second unbind finds target null and throws, because the line below clears it before
		// any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		// Nulling the fragment's view fields lets the detached view tree be collected while the
		// fragment lives on. Any later access then fails with a NullPointerException instead of
		// acting on stale views.
		target.mGoodsDetailsTopBanner = null;

		target.mTvDetailsGoodsName = null;

		target.mTvDetailsGoodsDesc = null;

		target.mTvIndicator = null;

		target.mTvDetailsGoodsPriceVip = null;

		target.mTvDetailsGoodsPriceNormal = null;

		target.mGslGoodsSign = null;

		target.mViewDividerSign = null;

		target.mRmlGoodsSpec = null;

		target.mRmlActivity = null;

		target.mDividerSignTop = null;

		target.mRtvActivitySign = null;

		target.mViewDividerAd = null;

		target.mRcvGoodsComments = null;

		target.mDividerPullUp = null;

		target.mRtvGoodsLabel = null;

		target.mRcvRecommendGoods = null;

		target.mLlRecommendContainer = null;

		target.mLlSign = null;

		target.mLlComments = null;

		target.mTvCommentNum = null;

		target.mTvPraiseRate = null;

		target.mLlAdContainer = null;

		target.mLlHeader = null;

		target.mTvStockCount = null;

		target.mTvSaleCount = null;
		target.mTvActivityRecharge = null;
		target.mTvActivityBuyCard = null;

		target.mLlActivity = null;
		target.mTvSeeAllComment = null;

		// Each anonymous listener holds the fragment through the captured target, so removing the
		// listeners breaks the link from the views back to the fragment.
		goodsSpecRow.setOnClickListener(null);
		goodsSpecRow = null;

		activityRow.setOnClickListener(null);
		activityRow = null;

		goodsLabelView.setOnClickListener(null);
		goodsLabelView = null;
		
		headerView.setOnClickListener(null);
		headerView = null;

		activityRechargeView.setOnClickListener(null);
		activityRechargeView = null;
		
		activityBuyCardView.setOnClickListener(null);
		activityBuyCardView = null;

		seeAllCommentView.setOnClickListener(null);
		seeAllCommentView = null;

		// The two field-less rows need their own references here, since nothing on the fragment
		// points to them.
		activityRechargeRow.setOnClickListener(null);
		activityRechargeRow = null;

		activityBuyCardRow.setOnClickListener(null);
		activityBuyCardRow = null;

		// The base binding is unbound last, after this class has released everything it bound
		// itself.
		super.unbind();
	}
}
