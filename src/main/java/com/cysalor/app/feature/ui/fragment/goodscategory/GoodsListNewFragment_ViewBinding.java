/*
 * Binds GoodsListNewFragment's one extra view, the required stateLayout, on top of what the base
 * list binding sets up. unbind clears that view again and throws if it is called a second time.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment_ViewBinding;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

/**
 * GoodsListNewFragment绑定类
 * 
 * @see GoodsListNewFragment
 * @see GoodsListNewFragment_ViewBinding
 */
public class GoodsListNewFragment_ViewBinding extends CysaLorMultiTypeFragment_ViewBinding
{
	private GoodsListNewFragment target;
	
	@UiThread
	public GoodsListNewFragment_ViewBinding(GoodsListNewFragment target, View source)
	{
		super(target, source);
		
		this.target = target;
		
		target.mStateLayout = Utils.findRequiredViewAsType(source,
			R.id.stateLayout, "field 'mStateLayout'", MultiStateTypeLayout.class);
	}
	
	@Override
	public void unbind()
	{
		GoodsListNewFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		// Clearing target first makes a second unbind throw at the check above instead of running
		// the base unbind again.
		this.target = null;
		
		target.mStateLayout = null;
		super.unbind();
	}
}
