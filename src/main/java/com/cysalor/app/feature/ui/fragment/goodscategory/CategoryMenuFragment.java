/*
 * Shows the first-level category list and tells the parent GoodsCategoryFragment which
 * sub-category page to show when an item is tapped. The categories arrive as a serializable
 * argument from newInstance, are read in initContent and handed to the adapter. The selected index
 * is restored from saved state or defaults to 0. A tap goes through selectPosition, which
 * highlights the item, scrolls the list toward the tapped row and passes the new and previous
 * index to the parent.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.CategoryTitle;
import com.cysalor.app.feature.ui.adapter.goodscategory.CategoryMenuAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 分类页面商品分类列表fragment
 */

public class CategoryMenuFragment extends CysaLorFragment {
  @BindView(R.id.rcv_menu_category)
  RecyclerView mRcvMenuCategory;

  private List<CategoryTitle> categories;
  private CategoryMenuAdapter adapter;
  private  LinearLayoutManager layoutManager;

  /**
   * currentPosition is the highlighted row; previousPosition keeps the row that was selected
   * before the last change, so the parent can hide its page.
   */
  private int currentPosition = 0;
  private int previousPosition = 0;

  public static CategoryMenuFragment newInstance(List<CategoryTitle> categories) {
    Bundle args = new Bundle();
    // The cast requires the list passed in to be Serializable, for example an ArrayList.
    args.putSerializable("arg_category", (Serializable) categories);
    CategoryMenuFragment fragment = new CategoryMenuFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_category_list;
  }

  @Override
  protected void onLazyLoad() {
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    Bundle bundle = getArguments();

    if (bundle != null) {
      categories = (List<CategoryTitle>) bundle.getSerializable("arg_category");
    }

    layoutManager = new LinearLayoutManager(_mActivity);
    mRcvMenuCategory.setLayoutManager(layoutManager);
    adapter = new CategoryMenuAdapter(_mActivity);
    mRcvMenuCategory.setAdapter(adapter);
    adapter.setCategories(categories);
    adapter.setOnItemClickListener((view, holder, position) -> {
        selectPosition(position);
    });

    if (savedInstanceState != null) {
      currentPosition = savedInstanceState.getInt("save_state_position");
      adapter.selectItem(currentPosition);
    } else {
      currentPosition = 0;
      adapter.selectItem(0);
    }
  }

  @Override
  protected void initListeners() {
  }

  private void selectPosition(int position) {
    // Tapping the row that is already selected does nothing, so the parent is never asked to show
    // and hide the same page.
    if (position == currentPosition) {
      return;
    }

    adapter.selectItem(position);
    int firstItem = layoutManager.findFirstVisibleItemPosition();
    int lastItem = layoutManager.findLastVisibleItemPosition();
    // Integer midpoint of the visible range. With first 2 and last 9 the middle is 2 + 7/2 = 5. A
    // tap on row 8 then scrolls down by the top of child 8 - 5 = 3, and a tap on row 3 scrolls up
    // by the top of child 5 - 3 = 2.
    int middleItem = firstItem + (lastItem - firstItem) / 2;

    if (position > middleItem) {
      View childAt = mRcvMenuCategory.getChildAt(position - middleItem);
      int top = childAt.getTop();
      mRcvMenuCategory.smoothScrollBy(0, top);
    } else {
      View childAt = mRcvMenuCategory.getChildAt(middleItem - position);
      int top = childAt.getTop();
      mRcvMenuCategory.smoothScrollBy(0, -top);
    }

    previousPosition = currentPosition;
    currentPosition = position;

    // The parent is told only when the arguments supplied a list; the cast requires this fragment
    // to be hosted by GoodsCategoryFragment.
    if (categories != null) {
      LogUtils.i("categories_position ================== " + position);

      ((GoodsCategoryFragment) getParentFragment()).switchCategory(currentPosition, previousPosition);
    }
  }

  /**
   * Persist the current fragment position
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("save_state_position", currentPosition);
  }
}
