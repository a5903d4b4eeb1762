/*
 * Abstract QuickRcvAdapter subclass whose only constructor passes null for the context, the items
 * and the layout array.
 */
package com.taldavio.baseadapter.recycleView;

/**
 * Description: 滚动快速实现的封装
 * 
 */
public abstract class QuickScrollRcvAdapter<T> extends QuickRcvAdapter<T> {

	/**
	 * 构造函数初始化
	 * 
	 */
	protected QuickScrollRcvAdapter() {
		super(null, null, null);
	}
	
	
}
