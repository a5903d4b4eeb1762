/*
 * Shows one groupon's goods summary and the list of groups that are currently open for it. The
 * GrouponDetailReponse passed in the arguments fills the name, description, price and image. The
 * same object also supplies the activity id, goods id and member count for the open-groups
 * request. Tapping join on a group opens its details right away when the user is logged in.
 * Otherwise the fragment waits for the login flow to report the join-groupon state before opening
 * them. Result events 1419 and 771 close the host activity.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.group.GrouponOpenDTO;
import com.cysalor.app.data.http.api.GrouponApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.group.GoodsAllGrouponAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

public class GrouponOpenListFragment extends CysaLorFragment {
  @BindView(R.id.tv_goods_name)
  TextView mTvGoodsName;
  @BindView(R.id.tv_goods_desc)
  TextView mTvGoodsDesc;
  @BindView(R.id.tv_groupon_price)
  MoneyTextView mTvGrouponPrice;
  @BindView(R.id.rcv_join_groupon)
  LoadMoreRecyclerView mRcvJoinGroupon;
  @BindView(R.id.iv_goods_pic)
  ImageView mIvGoodsPic;

  /**
   * Read from the arguments in initContent. loadGrouponOpenList and the join callbacks depend on
   * it, so it must be set before the first request.
   */
  private GrouponDetailReponse details;

  /**
   * The bundle must hold a serializable GrouponDetailReponse under "groupon_details"; initContent
   * uses it without a null check.
   */
  public static GrouponOpenListFragment newInstance(Bundle args) {
    GrouponOpenListFragment fragment = new GrouponOpenListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_groupon_open_list;
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    // If the key is absent this is null, and the next line throws a NullPointerException.
    details = (GrouponDetailReponse) getArguments().getSerializable(
        "groupon_details");
    mTvGoodsName.setText(details.getGoodsName());
    mTvGoodsDesc.setText(details.getGoodsDesc());
    mTvGrouponPrice.setAmount(details.getMemberPrice());
    // The stored picture path is expanded to a full URL before Glide loads it.
    GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(details.getGoodsPic()), mIvGoodsPic);

    // This runs last because the request reads ids from details.
    loadGrouponOpenList();
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void releaseResources() {

  }

  private void loadGrouponOpenList() {
    // The callback is tied to the fragment's root view; onRetry issues the same request again with
    // the same ids.
    GrouponApi.getGrouponOpenUsers(_mActivity, details.getActivityId(), details.getGoodsId(), new StateLayoutCallback<BaseResponse<List<GrouponOpenDTO>>>(getView(), false) {
      @Override
      public void onRetry(View retryView) {
        loadGrouponOpenList();
      }

      @Override
      public void onData(BaseResponse<List<GrouponOpenDTO>> data, StateLayoutCallback stateLayoutCallback) {
        // A new adapter is built on each response from the returned list, with the required member
        // count from details.
        GoodsAllGrouponAdapter adapter = new GoodsAllGrouponAdapter(_mActivity, data.returnValue, details.getMemberCount());
        mRcvJoinGroupon.setAdapter(adapter);
        mRcvJoinGroupon.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter.setOnItemClickListener(new GoodsAllGrouponAdapter.OnJoinClickListener() {
          @Override
          public void onJoinClick(int position, final GrouponOpenDTO groupon) {
            // On a true result the group opens at once; the logic code tags this attempt so the
            // login flow can report it back.
            if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.JoinGroupon.value)) {
              CysaLorHelper.openSpellGroupDetails(_mActivity, groupon.getGrouponId());
            } else {
              // Continue once the login flow reports the join-groupon state
              LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicStateListener() {
                @Override
                public void onStateChanged(int stateCode) {
                  // Any other state code is ignored, so only a completed join-groupon flow opens
                  // the group that was tapped.
                  if (stateCode == LogicCodeBlock.LogicState.JoinGroupon.value) {
                    CysaLorHelper.openSpellGroupDetails(_mActivity, groupon.getGrouponId());
                  }
                }
              });
            }
          }
        });
      }
    });
  }

  @Override
  protected void handleResultCode(EventMessage event) {
    super.handleResultCode(event);
    // Base handling always runs first; only these two codes also finish the host activity.
    switch (event.getCode()) {
      case 1419:
      case 771:
        _mActivity.finish();
        break;
    }
  }
}
