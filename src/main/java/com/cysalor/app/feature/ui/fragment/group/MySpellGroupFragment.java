/*
 * A tab screen for the user's spell groups. Its tab titles come from TabResources, and its pages
 * are four fragments in a fixed order: all, waiting, done and failed. The base tab fragment
 * supplies the layout, title bar and tab handling, and this class fills in the content.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorTabFragment;
import com.cysalor.app.util.TabResources;

import java.util.ArrayList;

public class MySpellGroupFragment extends CysaLorTabFragment{
  /**
   * getFragments adds to this list and returns it, so the list is shared across calls.
   */
  private ArrayList<Fragment> fragments = new ArrayList<>();

  public static MySpellGroupFragment newInstance(){
    return new MySpellGroupFragment();
  }

  @Override
  public String[] getTitles() {
    return TabResources.getMySpellGroupTabs();
  }

  @Override
  public ArrayList<Fragment> getFragments() {
    // The page order must match the order of the titles from getMySpellGroupTabs; each call
    // appends four new instances.
    fragments.add(AllGroupFragment.newInstance());
    fragments.add(WaitToGroupFragment.newInstance());
    fragments.add(HasGroupFragment.newInstance());
    fragments.add(FailedGroupFragment.newInstance());
    return fragments;
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    // mTitleView comes from the base class; only its centre text is set here.
    mTitleView.setCenterText(getString(R.string.my_spell_group));
  }

  @Override
  public int getOffscreenPageLimit() {
    // Matches the four pages returned by getFragments.
    return 4;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_tab;
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void releaseResources() {

  }

  @Override
  protected boolean isTabSpaceEqual() {
    return false;
  }
}
