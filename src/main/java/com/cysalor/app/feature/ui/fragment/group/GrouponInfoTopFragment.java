/*
 * Fills the top half of a group-buy detail page from a GrouponDetailReponse passed serialized in
 * the arguments. initContent caches names and ids, then fills the banner, prices, activity types,
 * labels and the first comment, fetches recommended goods over the network, and lists open groups.
 * The chosen activity type is broadcast as event 1446, both for the default and on each change,
 * and taps on comments post event 1386. Joining a listed group first checks login; if that check
 * fails, a LogicCodeBlock listener opens the group once the matching state is reported.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.taldavio.variousbanner.widget.loopviewpager.ViewPagerCompat;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.category.GoodsCommentResponse;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.group.GrouponOpenDTO;
import com.cysalor.app.data.http.api.ClassifyApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.group.GrouponOpenListActivity;
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsCommentsAdapter;
import com.cysalor.app.feature.ui.adapter.goodscategory.GrouponTypeAdapter;
import com.cysalor.app.feature.ui.adapter.goodscategory.RecommendGoodsAdapter;
import com.cysalor.app.feature.ui.adapter.group.GoodsAllGrouponAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.decoration.ListLineDecoration;
import com.cysalor.app.view.decoration.SpaceItemDecoration;
import com.cysalor.app.view.refresh.loadmoreview.HeaderAndFooterRecyclerViewAdapter;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.widgets.DetailsTopBanner;
import com.cysalor.app.view.widgets.GoodsLabelLayout;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each interface serves one widget: the header and see-all clicks, the banner's page changes, the
 * type list's selection, recommended-goods taps and comment-row taps.
 */
public class GrouponInfoTopFragment extends CysaLorFragment implements View.OnClickListener, ViewPagerCompat.OnPageChangeListener,
    GrouponTypeAdapter.OnSelectListener, RecommendGoodsAdapter.OnItemClickListener,
    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {
    @BindView(R.id.goods_details_top_banner) DetailsTopBanner mGrouponDetailsTopBanner;
    @BindView(R.id.tv_details_goods_name) TextView mTvDetailsGoodsName;
    @BindView(R.id.tv_details_goods_desc) TextView mTvDetailsGoodsDesc;
    @BindView(R.id.tv_details_sale_price) MoneyTextView mMtvSalePrice;
    @BindView(R.id.tv_details_leader_price) MoneyTextView mMtvLeaderPrice;
    @BindView(R.id.tv_details_member_price) MoneyTextView mMtvMemberPrice;
    @BindView(R.id.tv_groupon_count) TextView mTvGrouponCount;

    @BindView(R.id.gsl_goods_sign) GoodsLabelLayout mGslGoodsSign;
    @BindView(R.id.rcv_recommend_goods) RecyclerView mRcvRecommendGoods;
    @BindView(R.id.ll_recommend_container) LinearLayout mLlRecommend;

    @BindView(R.id.tv_indicator) TextView mTvIndicator;

    @BindView(R.id.rcv_goods_comments) LoadMoreRecyclerView mRcvGoodsComments;

    @BindView(R.id.rcv_groupon_type) RecyclerView mRcvGrouponType;

    @BindView(R.id.ll_comments) LinearLayout mLlComments;
    @BindView(R.id.tv_comments_num) TextView mTvCommentsNum;
    @BindView(R.id.tv_praiseRate) TextView mTvPraiseRate;
    @BindView(R.id.ll_sign) LinearLayout mLlSign;
    @BindView(R.id.rcv_join_groupon) LoadMoreRecyclerView mRcvJoinGroupon;
    @BindView(R.id.tv_see_all_groupon_list) RoundTextView mTvSeeAllGrouponList;
    @BindView(R.id.ll_all_groupon) LinearLayout mLlAllGroupon;
    @BindView(R.id.view_divider_sign_top) View mDividerSignTop;
    @BindView(R.id.view_divider_sign_bottom) View mViewDividerSign;
    @BindView(R.id.ll_open_group) LinearLayout mLlOpenGroup;
    @BindView(R.id.ll_header) RelativeLayout mLlHeader;
    @BindView(R.id.tv_see_all_comment) RoundTextView mTvSeeAllComment;
    @BindView(R.id.rtv_label) RoundTextView mRtvLabel;

    /**
     * Set once in initContent, read by every section method, and passed whole to the open-group
     * list screen.
     */
    private GrouponDetailReponse groupon;

    /**
     * goodsName holds the SKU name when the SKU id is above 0, and the goods name otherwise.
     */
    private String goodsName;
    private String skuName;
    private String goodsSign;

    private String praiseRate;

    /**
     * Starts as the first activity type and is replaced by onSelected.
     */
    private GrouponDetailReponse.ActivityTypeItemListEntity selectedActivityType;
    private GrouponTypeAdapter typeAdapter;

    /**
     * These ids, together with the supplier id, are sent with the recommended-goods request.
     */
    private long goodsId;
    private long skuId;
    private long shopId;

    /**
     * The whole detail object is serialized into the bundle, and initContent reads it back under
     * the same key.
     */
    public static GrouponInfoTopFragment newInstance(GrouponDetailReponse groupon) {
        final GrouponInfoTopFragment fragment = new GrouponInfoTopFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_groupon_details", groupon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_groupon_info_top;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without arguments none of the sections are filled.
        if (getArguments() == null) {
            return;
        }
        groupon = (GrouponDetailReponse) getArguments().getSerializable("bundle_groupon_details");

        // For example, SKU id 12 gives the SKU name, and SKU id 0 gives the goods name.
        goodsName = groupon.getGoodSkuId() > 0 ? groupon.getGoodSkuName() : groupon.getGoodsName();
        skuName = groupon.getGoodSkuName();
        skuId = groupon.getGoodSkuId();
        goodsSign = groupon.getGoodsSign();
        shopId = groupon.getShopId();
        goodsId = groupon.getGoodsId();

        //banner
        showBanner();

        //prices
        showPrices();

        //团购类型选择
        initGrouponType();

        //商品标签
        showSigns();

        //评价相关
        initComments();

        loadRecommendGoods();

        //参团用户相关
        loadOpenGroups();
    }

    /**
     * 参团用户相关
     */
    private void loadOpenGroups() {
        // A null or empty list leaves the open-group section at its layout visibility.
        List<GrouponOpenDTO> openDTOList = groupon.getGrouponOpenDTOList();
        if (openDTOList != null && !openDTOList.isEmpty()) {
            mLlOpenGroup.setVisibility(View.VISIBLE);
            // Turns off the list's own vertical scrolling, leaving scrolling to the surrounding
            // view.
            mRcvJoinGroupon.setLayoutManager(new LinearLayoutManager(_mActivity){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            final GoodsAllGrouponAdapter adapter = new GoodsAllGrouponAdapter(_mActivity, openDTOList, groupon.getMemberCount());
            mRcvJoinGroupon.setAdapter(adapter);
            adapter.setOnItemClickListener((position, data) -> {
                // If the login check passes, the group detail opens at once. Otherwise a listener
                // opens it only when LogicCodeBlock later reports the JoinGroupon state.
                if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.JoinGroupon.value)) {
                    CysaLorHelper.openSpellGroupDetails(_mActivity, data.getGrouponId());
                } else {
                    LogicCodeBlock.getInstance().setListener(state -> {
                        if (state == LogicCodeBlock.LogicState.JoinGroupon.value) {
                            CysaLorHelper.openSpellGroupDetails(_mActivity, data.getGrouponId());
                        }
                    });
                }
            });
        }
    }

    private void initGrouponType() {
        if (!StringUtils.isEmpty(groupon.getActivityTypeItemList())) {

            // The first type is pre-checked and broadcast, so listeners have a default before any
            // tap.
            selectedActivityType = groupon.getActivityTypeItemList().get(0);
            selectedActivityType.setCheck(true);
            EventBus.getDefault().post(new EventMessage(1446, selectedActivityType));

            //类型选择
            typeAdapter = new GrouponTypeAdapter(_mActivity, groupon.getActivityTypeItemList(), selectedActivityType);
            typeAdapter.setOnSelectListener(this);
            mRcvGrouponType.addItemDecoration(new ListLineDecoration());
            mRcvGrouponType.setLayoutManager(new LinearLayoutManager(_mActivity){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRcvGrouponType.setAdapter(typeAdapter);
        }
    }

    @Override
    public void onSelected(GrouponDetailReponse.ActivityTypeItemListEntity item) {
        // Replaces the selection and posts event 1446 again with the new item.
        selectedActivityType = item;
        EventBus.getDefault().post(new EventMessage(1446, selectedActivityType));
    }

    /**
     *  评价相关
     */
    private void initComments() {
        //评价
        final GoodsCommentResponse commentResponse = groupon.getGoodsCommentResponse();
        // The section is hidden when the response is null, the voucher list is null, or the list
        // is empty.
        if (commentResponse == null || commentResponse.getVoucherList() == null || commentResponse.getVoucherList().size() == 0) {
            mLlComments.setVisibility(View.GONE);
            return;
        }
        mRcvGoodsComments.setLayoutManager(new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Only the first voucher is shown in the preview, and any tap on it opens the full
        // comments.
        final List vouchers = new ArrayList<>();
        vouchers.add(commentResponse.getVoucherList().get(0));
        final GoodsCommentsAdapter adapter = new GoodsCommentsAdapter(_mActivity, vouchers);
        mRcvGoodsComments.setAdapter(adapter);
        mRcvGoodsComments.addItemDecoration(new ListLineDecoration());
        mRcvGoodsComments.setOnItemClickListener(this);
        mLlComments.setVisibility(View.VISIBLE);
        setCommentsInfo();
    }

    /**
     * 评论信息
     */
    private void setCommentsInfo() {
        // The comment count comes from the first entry of the voucher type list, formatted into
        // customer_comments_num.
        mTvCommentsNum.setText(String.format(CysaLorApplication.getInstance().getString(R.string.customer_comments_num),
            groupon.getGoodsCommentResponse().getVoucherTypeList().get(0).getCount()));
        praiseRate = groupon.getGoodsCommentResponse().getPraiseRate();
        mTvPraiseRate.setText(getString(R.string.customer_comments_praise_rate, praiseRate));
    }

    /**
     * 加载推荐商品
     */
    private void loadRecommendGoods() {
        // The request is asynchronous, and only a successful response changes the section; on
        // failure it stays as the layout defines it.
        ClassifyApi.getRecommendGoodsList(_mActivity, CysaLorHelper.getSupplierId(), shopId, goodsId, skuId, new TypeResolvingCallback<BaseResponse<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<GoodsInfo>>> response) {
                List<GoodsInfo> goods = response.body().returnValue;
                // A null or empty result hides the recommended section.
                if (goods == null || goods.size() == 0) {
                    mLlRecommend.setVisibility(View.GONE);
                    return;
                }
                showRecommendGoods(goods);
            }
        });
    }

    /**
     * 填充推荐商品
     */
    private void showRecommendGoods(List<GoodsInfo> goods) {
        mLlRecommend.setVisibility(View.VISIBLE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRcvRecommendGoods.setLayoutManager(layoutManager);
        final RecommendGoodsAdapter adapter = new RecommendGoodsAdapter();
        mRcvRecommendGoods.addItemDecoration(new SpaceItemDecoration(_mActivity, 10, 5, 5, 10, false, false));
        mRcvRecommendGoods.setAdapter(adapter);
        adapter.setGoods(goods);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, GoodsInfo data) {
        // Opens the goods page using the tapped item's goods id and SKU id.
        CysaLorHelper.openGoodsActivity(_mActivity, data.getGoodsId(), data.getGoodsSkuId(), false);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    @OnClick({R.id.ll_header,R.id.tv_see_all_comment,R.id.ll_all_groupon,R.id.tv_see_all_groupon_list})
    public void onClick(final View view) {
        // The header and its see-all button both open the comments; both all-groupon views open
        // the list screen with the detail under "groupon_details".
        switch (view.getId()) {
            case R.id.ll_header:
            case R.id.tv_see_all_comment:
                openComments();
                break;
            case R.id.ll_all_groupon:
            case R.id.tv_see_all_groupon_list:
                final Bundle bundle = new Bundle();
                bundle.putSerializable("groupon_details", groupon);
                CysaLorHelper.startActivityWithBundle(_mActivity, GrouponOpenListActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        openComments();
    }

    private void openComments() {
        // Posts event 1386 with no payload.
        EventBus.getDefault().post(new EventMessage(1386));
    }


    /**
     * The leader and member prices are always shown. The sale price uses the SKU price when the
     * SKU id is above 0; for example, SKU id 5 shows the SKU price.
     */
    private void showPrices() {
        //显示价格
        mMtvLeaderPrice.setAmount(CysaLorHelper.formatPriceTwoDecimals(groupon.getLeaderPrice()));
        mMtvMemberPrice.setAmount(CysaLorHelper.formatPriceTwoDecimals(groupon.getMemberPrice()));
        final double mSalePrice = groupon.getGoodSkuId() > 0 ? groupon.getSkuPrice() : groupon.getSalePrice();
        mMtvSalePrice.setAmount(CysaLorHelper.formatPriceTwoDecimals(mSalePrice));
    }

    private void showSigns() {
        if (!TextUtils.isEmpty(goodsSign)) {
            // Splits the comma-separated labels, so "a,b" becomes two labels; an empty or null
            // string hides the row instead.
            List<String> signs = Arrays.asList(goodsSign.split(","));
            mGslGoodsSign.setSignData(signs);
            mLlSign.setVisibility(View.VISIBLE);
        } else {
            mLlSign.setVisibility(View.GONE);
        }
    }

    private void showBanner() {
        // SKU id 0 shows goodsName, and any other id shows skuName.
        mTvDetailsGoodsName.setText(skuId == 0 ? goodsName : skuName);
        mTvDetailsGoodsDesc.setText(groupon.getGoodsDesc());
        // Shows the sold count followed by a fixed text suffix.
        mTvGrouponCount.setText(groupon.getSaleNumber() + "人已团");
        // Banner images are the files of type 0; when there are none, the single goods picture is
        // used instead.
        List<String> bannerImageUrls = CysaLorHelper.getFileMd5sByType(groupon.getGoodsFile(), 0);
        if (bannerImageUrls == null || bannerImageUrls.size() == 0) {
            bannerImageUrls = new ArrayList<>();
            bannerImageUrls.add(groupon.getGoodsPic());
        }
        mGrouponDetailsTopBanner.setSource(bannerImageUrls).startScroll();
        mGrouponDetailsTopBanner.addOnPageChangeListener(this);
    }

    @Override
    protected void handleResultCode(EventMessage msgEvent) {
        super.handleResultCode(msgEvent);
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.i("onPageSelected" + position);
        // Each page change makes the banner's indicator container visible.
        mGrouponDetailsTopBanner.getIndicatorContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
