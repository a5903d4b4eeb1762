/*
 * Connects GoodsInfoFragment to its inflated layout: the constructor finds four required views in
 * source, stores them in the fragment's fields and sends taps on three of them to the fragment's
 * single onClick(View). The three clickable views are also kept here so that unbind, which may run
 * only once, can detach their listeners after it nulls the fragment's fields.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.slidedetails.SlideDetailsLayout;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.melnykov.fab.FloatingActionButton;

/**
 * GoodsInfoFragment绑定类
 * 
 * @see GoodsInfoFragment_ViewBinding
 */
public class GoodsInfoFragment_ViewBinding extends CysaLorFragment_ViewBinding
{
	private GoodsInfoFragment target;
	
	/**
	 * Held only for unbind. Each listener captures the fragment, so a listener left on a view
	 * keeps the fragment reachable from that view.
	 */
	private View tvGoodsInfoView;
	private View tvGoodsSpecView;
	private View fabGoTopView;

	@UiThread
	public GoodsInfoFragment_ViewBinding(final GoodsInfoFragment target, View source)
	{
		super(target, source);

		this.target = target;

		View view;
		// Throws with the quoted description if slide_details is missing from source or is not a
		// SlideDetailsLayout.
		target.mSlideDetails = Utils.findRequiredViewAsType(source, R.id.slide_details, "field 'mSlideDetails'", SlideDetailsLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_goods_info, "field 'mTvGoodsInfo' and method 'onClick'");
		target.mTvGoodsInfo = Utils.castView(view, R.id.tv_goods_info, "field 'mTvGoodsInfo'", TextView.class);

		tvGoodsInfoView = view;
		// The debouncing listener drops taps until it re-enables itself, so a quick double tap
		// calls onClick once. All three views share the same onClick, which must branch on v's id.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.tv_goods_spec, "field 'mTvGoodsSpec' and method 'onClick'");
		target.mTvGoodsSpec = Utils.castView(view, R.id.tv_goods_spec, "field 'mTvGoodsSpec'", TextView.class);
		
		tvGoodsSpecView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.fab_go_top, "field 'mFabGoTop' and method 'onClick'");
		target.mFabGoTop = Utils.castView(view, R.id.fab_go_top, "field 'mFabGoTop'", FloatingActionButton.class);
		
		fabGoTopView = view;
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
		GoodsInfoFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Cleared first so that a second unbind fails at the check above.
		this.target = null;

		target.mSlideDetails = null;

		target.mTvGoodsInfo = null;

		target.mTvGoodsSpec = null;
		
		target.mFabGoTop = null;
		
		tvGoodsInfoView.setOnClickListener(null);
		tvGoodsInfoView = null;
		
		tvGoodsSpecView.setOnClickListener(null);
		tvGoodsSpecView = null;
		
		fabGoTopView.setOnClickListener(null);
		fabGoTopView = null;

		super.unbind();
	}
}
