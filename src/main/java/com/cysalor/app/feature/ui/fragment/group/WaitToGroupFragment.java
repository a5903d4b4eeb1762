/*
 * Supplies the fixed group status 0 through getGroupStatus; everything else comes from
 * BaseMySpellGroupFragment.
 */
package com.cysalor.app.feature.ui.fragment.group;

/**
 * 我的拼团：待成团
 */
public class WaitToGroupFragment extends BaseMySpellGroupFragment {

  public static WaitToGroupFragment newInstance() {
    return new WaitToGroupFragment();
  }

  @Override
  public Integer getGroupStatus() {
    return 0;
  }
}
