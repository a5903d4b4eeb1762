/*
 * Shows one spell group's details in a single RecyclerView built from three stacked sections. The
 * group id comes from the arguments and is used to request the details. When a non-null result
 * arrives, buildAdapters works out the viewer's status, stores it on the details, and builds a
 * title section, a four-column member grid and a bottom section. The member grid is padded with
 * blank entries up to the required member count. Result event 1419 finishes the host activity.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.data.http.api.GrouponApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.group.JoinGrouponBottomAdapter;
import com.cysalor.app.feature.ui.adapter.group.JoinGrouponMemberAdapter;
import com.cysalor.app.feature.ui.adapter.group.JoinGrouponTitleAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class JoinSpellGroupDetailsFragment extends CysaLorFragment {
  @BindView(R.id.rcv_join_info)
  RecyclerView mRcvJoinInfo;
  /**
   * Read from the arguments and defaults to 0 when the key is missing.
   */
  private long spellGroupId;
  private VirtualLayoutManager layoutManager;
  private DelegateAdapter delegateAdapter;
  /**
   * buildAdapters appends its three sections here and then hands the whole list to
   * delegateAdapter.
   */
  private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

  public static JoinSpellGroupDetailsFragment newInstance(Bundle args) {
    JoinSpellGroupDetailsFragment fragment = new JoinSpellGroupDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_join_spell_group_details;
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    spellGroupId = getArguments().getLong("spell_group_id", 0);
    layoutManager = new VirtualLayoutManager(_mActivity);
    mRcvJoinInfo.setLayoutManager(layoutManager);
    // The delegate adapter shares the recycler's VirtualLayoutManager, which lays out each section
    // with that section's own layout helper.
    delegateAdapter = new DelegateAdapter(layoutManager, false);
    mRcvJoinInfo.setAdapter(delegateAdapter);
    loadSpellGroupDetails();
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void releaseResources() {

  }

  private void loadSpellGroupDetails() {
    // onRetry repeats the request for the same spellGroupId.
    GrouponApi.getGrouponOpenDetail(_mActivity, spellGroupId, null, new StateLayoutCallback<BaseResponse<SpellGroupDetails>>(getView(), false) {
      @Override
      public void onRetry(View retryView) {
        loadSpellGroupDetails();
      }

      @Override
      public void onData(BaseResponse<SpellGroupDetails> data, StateLayoutCallback stateLayoutCallback) {
        SpellGroupDetails details = data.returnValue;
        // A null result leaves the list with no sections.
        if (details != null) {
          buildAdapters(details);
        }
      }
    });
  }

  /**
   * Status is decided in order of precedence: statusCode 1 gives 1, then an expired group gives 0,
   * then the leader gets 2, then other users get 3 or 4. For example, statusCode 0 with
   * curDateTime 100 and expireDateTime 90 gives 0, even when the viewer is the leader.
   */
  private void buildAdapters(SpellGroupDetails details){
    // Spell status: 0 expired, 1 done, 2 own group, 3 joined, 4 not joined
    if(details.getStatusCode() == 1){
      details.setSpellStatus(1);
    }else if(details.getCurDateTime() > details.getExpireDateTime()){
      details.setSpellStatus(0);
    }else{
      // The viewer's login user id is compared with the leader id; only non-leaders have the
      // member list scanned.
      if (CysaLorHelper.getUserLoginInfo().getUserId() != details.getLeaderUserId()){
        boolean isJoined = false;
        // The scan stops at the first item whose member id matches the viewer; no match leaves
        // status 4.
        for (SpellGroupDetails.GrouponOpenItemBean bean : details.getGrouponOpenItemList()){
          if(bean.getMemberUserId() == CysaLorHelper.getUserLoginInfo().getUserId()){
            isJoined = true;
            break;
          }
        }
        details.setSpellStatus(isJoined?3:4);
      }else {
        details.setSpellStatus(2);
      }
    }

    JoinGrouponTitleAdapter joinGrouponTitleAdapter = new JoinGrouponTitleAdapter(_mActivity,new SingleLayoutHelper(),1,details);
    // Four columns. With auto-expand off, a partly filled last row keeps normal-width cells
    // instead of stretching them.
    GridLayoutHelper memberGridLayoutHelper = new GridLayoutHelper(4);
    memberGridLayoutHelper.setMarginTop(CysaLorHelper.dpToPx(8));
    memberGridLayoutHelper.setAutoExpand(false);
    // Padding is given in dp and converted to pixels: left 25, top 15, right 15, bottom 20.
    memberGridLayoutHelper.setPadding(CysaLorHelper.dpToPx(25),CysaLorHelper.dpToPx(15),CysaLorHelper.dpToPx(15),CysaLorHelper.dpToPx(20));
    memberGridLayoutHelper.setBgColor(ContextCompat.getColor(_mActivity,R.color.color_FFFFFF));
    List<SpellGroupDetails.GrouponOpenItemBean> members = new ArrayList<>();
    // members is a fresh list, so the blank entries added below do not change the list held by
    // details.
    members.addAll(details.getGrouponOpenItemList());
    // Empty slots for the members still missing
    for(int i =0; i< details.getMemberCount() - details.getJoinCount();i++){
      // With memberCount 5 and joinCount 2, three blank beans are appended. The loop adds nothing
      // when joinCount is equal to or greater than memberCount.
      members.add(new SpellGroupDetails.GrouponOpenItemBean());
    }
    // The grid's item count is the padded list size, and the leader id is passed along with the
    // members.
    JoinGrouponMemberAdapter memberAdapter = new JoinGrouponMemberAdapter(_mActivity,memberGridLayoutHelper,members.size(),members,details.getLeaderUserId());
    JoinGrouponBottomAdapter joinGrouponBottomAdapter = new JoinGrouponBottomAdapter(_mActivity,new SingleLayoutHelper(),1,details);
    // The order of these adds sets the on-screen order: title, then members, then bottom.
    adapters.add(joinGrouponTitleAdapter);
    adapters.add(memberAdapter);
    adapters.add(joinGrouponBottomAdapter);
    delegateAdapter.setAdapters(adapters);
  }

  @Override
  protected void handleResultCode(EventMessage event) {
    super.handleResultCode(event);
    switch (event.getCode()) {
      // Only 1419 finishes the host activity here; all other codes get just the base handling.
      case 1419:
        _mActivity.finish();
        break;
    }
  }
}
