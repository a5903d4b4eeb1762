/*
 * Hosts the category screen: a menu fragment on one side and one sub-category page per top-level
 * category in the content area. On lazy load it requests the category list. When data arrives it
 * shows the content state, loads a CategoryMenuFragment into the menu container and builds a
 * SubCategoryFragment for each category from its children. All of these pages are loaded into the
 * content container, with index 0 shown. The menu fragment then calls switchCategory to show one
 * page and hide the previous one, which needs subFragments to have been built.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.taldavio.roundview.RoundLinearLayout;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.CategoryTitle;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.activity.search.SearchActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类页面商品分类
 */

public class GoodsCategoryFragment extends CysaLorFragment {
  @BindView(R.id.view_fake_status_bar)
  View mFakeStatusBar;
  @BindView(R.id.rl_search_box)
  RoundLinearLayout mRlSearchBox;

  public static GoodsCategoryFragment newInstance() {
    return new GoodsCategoryFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_goods_category;
  }

  @Override
  protected void initListeners() {

  }

  private List<String> hotSearchList =  new ArrayList<>();

  /**
   * One entry per top-level category, in the same order as the menu list; it stays null until the
   * category data has loaded.
   */
  private SupportFragment[] subFragments;

  @BindView(R.id.mStateLayout)
  MultiStateTypeLayout mStateLayout;

  @Override
  protected void initContent(Bundle savedInstanceState) {
    // Colors the view bound as the fake status bar with the title background color.
    BarUtils.setStatusBarColor(mFakeStatusBar, ContextCompat.getColor(_mActivity, R.color.color_title_view_bg));
  }

  @Override
  protected void onLazyLoad() {
    loadCategories();
  }

  /**
   * 加载分类列表
   */
  private void loadCategories() {
    ClassifyApi.getClassifyList(_mActivity, CysaLorHelper.getSupplierId(), new StateLayoutCallback<BaseResponse<List<CategoryTitle>>>(getView(), false) {
      @Override
      public void onRetry(View v) {
        loadCategories();
        EventBus.getDefault().post(new EventMessage<>(3702));
      }

      @Override
      public void onData(BaseResponse<List<CategoryTitle>> response, StateLayoutCallback callback) {
        List<CategoryTitle> categories = response.returnValue;
        mStateLayout.showContent();
        CategoryMenuFragment menuFragment = CategoryMenuFragment.newInstance(categories);
        // The menu gets the full list and starts with its selection at 0 (or the saved index),
        // matching the sub page that is shown first below.
        loadRootFragment(R.id.fl_menu_container, menuFragment);

        // 二级类目数目和一级类目一样
        if (categories.size() != 0) {
          subFragments = new SupportFragment[categories.size()];
          for (int i = 0; i < categories.size(); i++) {
            SubCategoryFragment subCategoryFragment = SubCategoryFragment.Companion.newInstance(categories.get(i).getChildrenClassify());
            subFragments[i] = subCategoryFragment;
          }
          // Index 0 is shown first. For example, three categories give three pages, with pages 1
          // and 2 loaded but hidden.
          loadMultipleRootFragment(R.id.fl_content_container, 0, subFragments);
        } else {
          callback.showEmpty();
        }
      }

      @Override
      public boolean shouldLoadOnStart() {
        return true;
      }
    });
  }

  /**
   * 切换fragment
   *
   * @param showPosition 显示fragment的position
   * @param hidePosition 隐藏fragment的position
   */
  public void switchCategory(int showPosition, int hidePosition) {
    // Both indexes must lie inside subFragments; CategoryMenuFragment passes its new and its
    // previous selection.
    showHideFragment(subFragments[showPosition], subFragments[hidePosition]);
  }

  /**
   * 点击搜索框进入搜索页
   */
  @OnClick(R.id.rl_search_box)
  public void onClick() {
    Bundle bundle = new Bundle();
    bundle.putSerializable("hot_search_list", (Serializable) hotSearchList);
    CysaLorHelper.startActivityWithBundle(_mActivity, SearchActivity.class, bundle);
  }
}
