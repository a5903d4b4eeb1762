/*
 * Shows a paged, vertically scrolling list of goods for one category or activity and lets the user
 * add a goods item to the cart. initContent reads the type and id from the arguments and registers
 * item binders. loadData picks one of two ClassifyApi list requests by type, and GoodsListCallback
 * hands each page to showGoods, which replaces or appends items and decides whether more pages can
 * load. A goods click goes through a login check, possibly waiting on LogicCodeBlock, before
 * onLogicPassed sends the cart request.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.goodscategory.goods.GoodsAdapter;
import com.cysalor.app.feature.ui.adapter.home.appimgs.HomeAppImgs;
import com.cysalor.app.feature.ui.adapter.home.appimgs.HomeAppImgsBinder;
import com.cysalor.app.feature.ui.adapter.home.magic.HomeAppMagic;
import com.cysalor.app.feature.ui.adapter.home.magic.HomeAppMagicBinder;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsListNewFragment extends CysaLorMultiTypeFragment implements
	GoodsAdapter.OnGoodsClickListener
{
	@BindView(R.id.stateLayout)
	MultiStateTypeLayout mStateLayout;
	
	/**
	 * Latest page from the server, written by GoodsListCallback.onData just before showGoods reads
	 * it.
	 */
	private List<GoodsInfo> goodsList;
	private int type;
	private int argId;
	
	private ImageView cartImageView;
	/**
	 * Held across the login wait so that onLogicPassed knows which goods to add.
	 */
	private GoodsInfo selectedGoods;
	
	public static GoodsListNewFragment newInstance(Bundle bundle)
	{
		GoodsListNewFragment fragment = new GoodsListNewFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void loadData(int page, boolean isFromPullToRefresh)
	{
		// showGoods increments currentPage after a successful load, so a failed request leaves mPage on
		// the page that was asked for.
		currentPage = page;
		
		// Type 0 requests the plain goods list by id, widened to long; any other type requests the
		// activity goods list. Both ask for 20 items per page.
		if (type == 0)
		{
			requestPageCached(isFromPullToRefresh);
		}
		else
		{
			requestPage(isFromPullToRefresh);
		}
	}
	
	private void requestPage(boolean isFromPullToRefresh)
	{
		ClassifyApi.getActivityGoodsList(_mActivity, argId, currentPage, 20,
			new GoodsListCallback(isFromPullToRefresh));
	}
	
	private void requestPageCached(boolean isFromPullToRefresh)
	{
		ClassifyApi.getGoodsList(_mActivity, (long) argId, currentPage, 20,
			new GoodsListCallback(isFromPullToRefresh));
	}
	
	public void refreshGoods()
	{
		loadData(1, true);
	}

	@Override
	public void onGoodsClick(GoodsInfo goodsInfo, ImageView cartImageView)
	{
		this.cartImageView = cartImageView;
		this.selectedGoods = goodsInfo;
		
		// A true result adds to the cart immediately; otherwise adding waits for the listener
		// below to see the AddToCart state.
		boolean loggedIn = CysaLorHelper.ensureLoggedInWithLogicCode(true,
			LogicCodeBlock.LogicState.AddToCart.value);
		
		if (loggedIn)
		{
			onLogicPassed(0);
		}
		else
		{
			// Continue once the pending add-to-cart logic state is reached
			LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener()
			{
				
				@Override
				public void onStateChanged(int logicState)
				{
					if (logicState == LogicCodeBlock.LogicState.AddToCart.value)
					{
						onLogicPassed(0);
					}
				}
			});
		}
	}
	
	private void onLogicPassed(int useC)
	{
		// One piece of the goods (its listed SKU) goes into the cart.
		ClassifyApi.setShoppingCart(_mActivity, selectedGoods.getGoodsId(), selectedGoods.getShopId(),
			selectedGoods.getGoodsSkuId(), 1, 0, 0, new DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity)
			{
				@Override
				public void handleResult(HttpResponse<BaseResponse<GoodsStockInfo>> response)
				{
					ToastUtils.showShort(R.string.msg_add_to_shoppingCart_sucs);
					// Besides the toast, an EventMessage is posted on the default EventBus so that
					// subscribers elsewhere can react to the cart change.
					EventBus.getDefault().post(new EventMessage<>(1215));
				}
			});
	}
	
	private void showGoods()
	{
		// Page 1 comes from a refresh or a retry, so it replaces the list; later pages are
		// appended.
		if (currentPage == 1)
		{
			items.clear();
		}
		items.addAll(goodsList);
		adapter.notifyDataSetChanged();
		if (mRcvLoadMore != null)
		{
			// Load-more stays on only when the page came back full. With mPageSize 20, a page of
			// 20 turns it on, while a page of 7 or 0 turns it off.
			if (goodsList.size() >= mPageSize && goodsList.size() != 0)
			{
				mRcvLoadMore.setCanLoadMore(true);
			}
			else
			{
				mRcvLoadMore.setCanLoadMore(false);
			}
		}
		// After this, currentPage names the next page to request.
		currentPage++;
	}
	
	@Override
	public RecyclerView.LayoutManager getLayoutManager()
	{
		return new LinearLayoutManager(_mActivity);
	}
	
	@Override
	protected boolean isLoadMoreEnabled()
	{
		return true;
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.view_ptr_load;
	}
	
	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();
		// Without arguments nothing is registered and no adapter is set on the list, so
		// newInstance must be given a bundle carrying arg_type and arg_id.
		if (bundle == null) { return; }
		
		type = bundle.getInt("arg_type");
		argId = bundle.getInt("arg_id");
		
		// Both banner binders get 25/31 of the screen width, multiplied before dividing so that
		// integer division truncates once: a width of 1080 gives 27000 / 31 = 870.
		adapter.register(HomeAppMagic.class, new HomeAppMagicBinder(
			CysaLorHelper.getScreenWidth() * 25 / 31, true));
		adapter.register(HomeAppImgs.class,
			new HomeAppImgsBinder(CysaLorHelper.getScreenWidth() * 25 / 31));
		
		// GoodsAdapter also receives the type, and this fragment as its click listener, which is
		// how taps reach onGoodsClick.
		adapter.register(GoodsInfo.class, new GoodsAdapter(type, this));
		
		mRcvLoadMore.setAdapter(adapter);
	}
	
	public void bindItem(RecyclerView.ViewHolder holder, int position)
	{
		
	}
	
	public class GoodsListCallback extends DataLoadCallback<BaseResponse<List<GoodsInfo>>>
	{
		public GoodsListCallback(boolean isFromPullToRefresh)
		{
			super(isFromPullToRefresh);
		}
		
		@Override
		public void onRetry(View v)
		{
			// Retry restarts from page 1 without the pull-to-refresh flag.
			loadData(1, false);
		}
		
		@Override
		public void onData(BaseResponse<List<GoodsInfo>> result,
			StateLayoutCallback stateLayoutCallback)
		{
			goodsList = result.returnValue;
			showGoods();
		}
	}
}
