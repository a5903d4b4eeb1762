/*
 * Supplies the fixed group status 2 through getGroupStatus; everything else comes from
 * BaseMySpellGroupFragment.
 */
package com.cysalor.app.feature.ui.fragment.group;

/**
 * 我的拼团：拼团失败
 */
public class FailedGroupFragment extends BaseMySpellGroupFragment {

  public static FailedGroupFragment newInstance() {
    return new FailedGroupFragment();
  }

  @Override
  public Integer getGroupStatus() {
    return 2;
  }
}
