/*
 * Sets up a tab strip over a paging container for subclasses that supply the titles and child
 * fragments. After the view is created and bound, initTabs applies the overridable hooks (paging,
 * offscreen limit, equal tab spacing). It then hands the titles and fragments to the tab strip
 * together with the child fragment manager, so the pages live under this fragment. Page changes
 * are reported back through onViewPageSelected, which keeps selectedPosition current.
 */
package com.cysalor.app.feature.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.taldavio.tablayout.SlidingTabLayout;
import com.cysalor.app.R;
import com.cysalor.app.view.widgets.CustomViewPager;

import java.util.ArrayList;

/**
 * CysaLor tab页面fragment基类
 */

public abstract class CysaLorTabFragment extends CysaLorFragment implements SlidingTabLayout.OnViewPageSelectedListener {

  @BindView(R.id.sliding_tab)
  public SlidingTabLayout mSlidingTab;
  @BindView(R.id.viewpager)
  public CustomViewPager mViewpager;
  @BindView(R.id.line)
  public View mLine;

  /**
   * Starts at 0 and changes only through onViewPageSelected, so subclasses can read it to learn
   * which page is showing.
   */
  public int selectedPosition = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_tab;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated so the bound views are already set; initTabs throws if either
    // of them is still null.
    initTabs();
  }

  /*初始化SlidingTabLayout并设置ViewPager的标题，Adapter等*/
  private void initTabs() {
    if (mSlidingTab == null || mViewpager == null) {
      throw new IllegalArgumentException("SlidingTabLayout or ViewPager cannot be null");
    }
    mViewpager.setPagingEnabled(isPagingEnabled());
    mViewpager.setOffscreenPageLimit(getOffscreenPageLimit());
    mSlidingTab.setTabSpaceEqual(isTabSpaceEqual());
    mSlidingTab.setViewPager(mViewpager, getTitles(), getChildFragmentManager(), getFragments());

    // This is registered after the pager is attached, so onViewPageSelected only keeps selectedPosition up to
    // date from here on.
    mSlidingTab.setOnViewPageSelected(this);
  }

  /*ViewPager页面选中时记录位置*/
  @Override
  public void onViewPageSelected(int position) {
    this.selectedPosition = position;
  }

  /**
   * 获取fragment标题
   *
   * @return 标题数组
   */
  protected abstract String[] getTitles();

  /**
   * 获取fragment
   *
   * @return ArrayList<Fragment> fragments列表
   */
  protected abstract ArrayList<Fragment> getFragments();

  /**
   * 预加载页面数量
   *
   * @return 预加载页面数量
   */
  protected int getOffscreenPageLimit() {
    // With the default of 2, two pages on each side of the current page stay loaded.
    return 2;
  }

  /**
   * tab间距是否相同
   *
   * @return tab间距是否相同
   */
  protected boolean isTabSpaceEqual() {
    return true;
  }

  /**
   * ViewPager页面是否可滑动
   *
   * @return ViewPager页面是否可滑动
   */
  protected boolean isPagingEnabled() {
    return true;
  }
}
