/*
 * Lists a product's comments in a multi-type list: a header with the comment types and praise
 * rate, optional section titles, then the comments or an empty placeholder. The product id comes
 * from EventBus messages with codes 330 and 1383, handled while the fragment is not paused.
 * Tapping a type in the header sets selectedIndex and voucherType and reloads page 1. loadMore
 * asks for currentPage, which onData moves forward after each non-empty page.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GoodsCommentResponse;
import com.cysalor.app.data.entity.response.category.GoodsDetails;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.goodscategory.comment.CommentHeader;
import com.cysalor.app.feature.ui.adapter.goodscategory.comment.CommentHeaderAdapter;
import com.cysalor.app.feature.ui.adapter.goodscategory.comment.CommentTitle;
import com.cysalor.app.feature.ui.adapter.goodscategory.comment.CommentTitleAdapter;
import com.cysalor.app.feature.ui.adapter.goodscategory.comment.EmptyCommentAdapter;
import com.cysalor.app.feature.ui.adapter.goodscategory.comment.EmptyCommentItem;
import com.cysalor.app.feature.ui.adapter.goodscategory.comment.GoodsCommentAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;
import com.taldavio.utils.DensityUtils;
import com.cysalor.app.view.layoutmanager.FastScrollLinearLayoutManager;
import com.melnykov.fab.FloatingActionButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品评论fragment
 */

public class GoodsCommentsFragment extends CysaLorMultiTypeFragment implements CommentHeaderAdapter.OnVoucherTypeClickListener {

  /**
   * Set only by events in handleResultCode; until one arrives, requests use the default of 0.
   */
  private long goodsId;

  public static GoodsCommentsFragment newInstance() {
    return new GoodsCommentsFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_goods_comments;
  }

  @Override
  protected boolean isLoadMoreEnabled() {
    return false;
  }

  @Override
  public void loadData(int page, boolean autoDialog) {
    // Uses the voucherType last chosen in the header, which is 0 before any choice.
    requestComments(voucherType, page, autoDialog);
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    return new FastScrollLinearLayoutManager(_mActivity);
  }

  private int currentTypeId =  0;

  @Override
  protected void initContent(Bundle savedInstanceState) {
    adapter.register(CommentHeader.class, new CommentHeaderAdapter(this));
    adapter.register(CommentTitle.class, new CommentTitleAdapter());
    adapter.register(GoodsCommentResponse.VoucherListEntity.class, new GoodsCommentAdapter());
    adapter.register(EmptyCommentItem.class, new EmptyCommentAdapter());
    mRcvLoadMore.setAdapter(adapter);

    mRcvLoadMore.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // scrollY adds up the relative deltas from the listener, so it tracks the distance from
        // the top only as long as every scroll is reported here.
        scrollY += dy;

        if (scrollY >= DensityUtils.dp2px(_mActivity, 200.0F)) {
          mFabGoTop.setVisibility(View.VISIBLE);
          mFabGoTop.show(true);
        } else {
          mFabGoTop.hide(true);
        }
      }
    });
  }

  @BindView(R.id.fab_go_top)
  FloatingActionButton mFabGoTop;
  /**
   * Index of the type chosen in the header; only index 0 gets the section titles below.
   */
  int selectedIndex;

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public void loadMore() {
    // currentPage is the next page to fetch, and true fills requestComments' loadMore flag;
    // loadData passes its autoDialog flag into the same slot.
    requestComments( voucherType, currentPage, true);
  }

  private void requestComments(final int voucherType, final int curPage, final boolean loadMore) {
    ClassifyApi.getGoodsVoucherList(_mActivity, goodsId, voucherType, curPage, 20, new DataLoadCallback<BaseResponse<GoodsCommentResponse>>(loadMore) {
      @Override
      public void onRetry(View v) {
        requestComments(voucherType, curPage, loadMore);
      }

      @Override
      public void onData(BaseResponse<GoodsCommentResponse> response, StateLayoutCallback callback) {
        commentResponse = response.returnValue;
        GoodsCommentResponse mCommentResponse = response.returnValue;

        // Page 1 rebuilds the list, with the comment header always at index 0; later pages append.
        if (curPage == 1) items.clear();

        List<GoodsCommentResponse.VoucherTypeListEntity> voucherTypeList = mCommentResponse.getVoucherTypeList();
        List<GoodsCommentResponse.VoucherListEntity> voucherList = mCommentResponse.getVoucherList();
        // 添加评论的头部
        if (curPage == 1) items.add(new CommentHeader(voucherTypeList, mCommentResponse.getPraiseRate()));

        // showEmpty runs only if no page has returned comments yet; once hasComments is true, an
        // empty page leaves the list on screen.
        if (voucherList == null || voucherList.isEmpty()) {
          if (!hasComments) {
            showEmpty();
          }

        } else {
          hasComments = true;
          // For example, a full page 1 sets currentPage to 2, so the next loadMore asks for page
          // 2.
          currentPage = curPage + 1;
        }

        if (voucherList == null || voucherList.size() == 0) {
          EmptyCommentItem emptyCommentItem = new EmptyCommentItem(getString(R.string.empty_hint_no_goods_comment));
          items.add(emptyCommentItem);
        } else {
          boolean isHaveTopComments = false;
          boolean isHaveOtherComments = false;
          int topCommentsCount = 0;
          for (int i = 0; i < mCommentResponse.getVoucherList().size(); i++) {
            GoodsCommentResponse.VoucherListEntity mVoucherEntity = mCommentResponse.getVoucherList().get(i);
            // Counts the comments whose getIsTop is 1 and notes whether any others exist; the
            // count sets where the second title goes below.
            if (mVoucherEntity.getIsTop() == 1) {/*精彩置顶评论*/
              isHaveTopComments = true;
              topCommentsCount++;
            } else {/*非置顶评论*/
              isHaveOtherComments = true;
            }
          }

          // Titles are added only for the first type on page 1, and the first title depends on
          // whether any top comment exists.
          if (selectedIndex == 0 && curPage == 1) {
            CommentTitle highlights = isHaveTopComments ? new CommentTitle("精彩评价") : new CommentTitle("其他小伙伴说");
            items.add(highlights);
          }

          for (GoodsCommentResponse.VoucherListEntity commentsEntity : mCommentResponse.getVoucherList()) {
            items.add(commentsEntity);
          }

          /*置顶评论和普通评论都存在时，添加其他小伙伴说*/
          if (selectedIndex == 0 && curPage == 1 && isHaveTopComments && isHaveOtherComments) {
            // Index topCommentsCount + 2 skips the header and the first title. With 3 top comments
            // at indexes 2 to 4, the second title goes in at 5, before the first other comment;
            // this needs the top comments to come first in the returned list.
            items.add(topCommentsCount + 2, new CommentTitle("其他小伙伴说"));
          }
        }

        adapter.notifyDataSetChanged();

        if (null != mRcvLoadMore) {
          // Load more stays on only when the page came back full, for example 20 items for a page
          // size of 20; a shorter page ends paging.
          if (voucherList != null && voucherList.size() >= mPageSize && voucherList.size() != 0) {
            mRcvLoadMore.setCanLoadMore(true);
          } else {
            mRcvLoadMore.setCanLoadMore(false);
          }
        }
      }

      @Override
      public String emptyText() {
        return getString(R.string.empty_hint_no_goods_comment);
      }

      @Override
      public Drawable emptyIcon() {
        return getResources().getDrawable(R.drawable.icon_empty_goods_comment);
      }

      public boolean isStateLayoutEnabled() {
        return false;
      }
    });
  }

  private int voucherType;

  @Override
  public void onVoucherTypeClick(View view, int position, GoodsCommentResponse.VoucherTypeListEntity entity) {
    selectedIndex = position;
    voucherType = entity.getType();
    // A type change always restarts at page 1, which clears items and rebuilds the header.
    requestComments(entity.getType(), 1, false);
  }

  GoodsCommentResponse commentResponse;
  boolean hasComments;

  @Override
  protected void handleResultCode(EventMessage event) {
    // super runs first; the switch below reads only codes 330 and 1383 and ignores all others.
    super.handleResultCode(event);

    // Events that arrive while paused (from onPause until onResume) are ignored.
    if (paused) {
      return;
    }

    switch (event.getCode()) {
      case 330:
        LogUtils.i("MSG_CODE_GET_GOODS_DETAILS_SUCS");
        GoodsDetails goodsDetails = (GoodsDetails) event.getData();
        goodsId = goodsDetails.getGoodsId();
        break;

      case 1383:
        GrouponDetailReponse grouponDetailReponse = (GrouponDetailReponse) event.getData();
        goodsId = grouponDetailReponse.getGoodsId();
        break;
    }
  }

  @OnClick(R.id.fab_go_top)
  public void onClick(View view) {
    mRcvLoadMore.smoothScrollToPosition(0);
  }



  @Override
  public boolean onBackPressedSupport() {
    // Posts event 1389 and returns true, so the back press counts as handled here and does not pop
    // this fragment.
    EventBus.getDefault().post(new EventMessage<>(1389));
    return true;
  }

  private boolean paused;

  @Override
  public void onPause() {
    super.onPause();

    paused = true;
  }

  @Override
  public void onResume() {
    super.onResume();

    paused = false;
  }

  private int scrollY;
}
