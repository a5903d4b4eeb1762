/*
 * One tab of the spell-group list, and it asks the shared base for groups with status 1.
 */
package com.cysalor.app.feature.ui.fragment.group;

public class HasGroupFragment extends BaseMySpellGroupFragment {
  public HasGroupFragment() {
  }

  public static HasGroupFragment newInstance() {
    return new HasGroupFragment();
  }

  @Override
  public Integer getGroupStatus() {
    return 1;
  }
}
