/*
 * Supplies the base list with a null status, the value the base class reads as every status.
 */
package com.cysalor.app.feature.ui.fragment.group;

/**
 * 我的拼团：全部
 */
public class AllGroupFragment extends BaseMySpellGroupFragment {

  public static AllGroupFragment newInstance() {
    return new AllGroupFragment();
  }

  @Override
  public Integer getGroupStatus() {
    return null;
  }
}
