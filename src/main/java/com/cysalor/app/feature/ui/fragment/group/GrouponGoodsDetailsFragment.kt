/*
 * Shows a group-buy product page as a multi-type list, with a bottom bar for direct purchase,
 * starting a group, customer service and sharing. loadData fills the list from one detail request
 * and stores the response in detailResponse, which every click handler later reads for ids and
 * prices. Actions that need a login call ensureLoggedInWithCode first; if that fails, they park a
 * retry on the LogicCodeBlock singleton, which runs it after login. Direct purchase re-fetches
 * goods details, may detour through a spec dialog, then packs the order into a Bundle for
 * PayOrderActivity. A scroll listener fades the title and status bars in and toggles a back-to-top
 * button based on an estimated scroll distance.
 */
package com.cysalor.app.feature.ui.fragment.group

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseIntArray
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.category.DirectOrderResponse
import com.cysalor.app.data.entity.response.category.GoodsDetails
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse
import com.cysalor.app.data.entity.response.group.GrouponOpenDTO
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood
import com.cysalor.app.data.http.api.OrderApi
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.api.ClassifyApi
import com.cysalor.app.data.http.api.GrouponApi
import com.cysalor.app.data.http.base.model.HttpResponse
import com.cysalor.app.data.http.callback.DialogCallback
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBanner
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPics
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBannerBinder
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPicsBinder
import com.cysalor.app.feature.ui.adapter.home.GrouponGoodsInfo
import com.cysalor.app.feature.ui.adapter.home.GrouponGoodsViewBinder
import com.cysalor.app.feature.ui.adapter.home.GrouponOpenGroup
import com.cysalor.app.feature.ui.adapter.home.GrouponListViewBinder
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.dialog.GoodsSpecDialog
import com.cysalor.app.view.dialog.GrouponDetailsDialog
import com.cysalor.app.view.dialog.GrouponOpenListDialog

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_groupon_goods_details.*

import java.io.Serializable

/**
 * Acts as the GrouponListViewBinder listener, so taps in the open-groups row come back to
 * onGoToGroupon and onCheckMore.
 */
class GrouponGoodsDetailsFragment : CysaLorMultiTypeFragment(), GrouponListViewBinder.GrouponListListener {

    companion object {
        /**
         * The bundle should carry "goodsId" and "activity_id" as longs; initContent reads them,
         * and a missing key or missing arguments gives 0.
         */
        fun newInstance(bundle: Bundle): GrouponGoodsDetailsFragment {
            val fragment = GrouponGoodsDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sent with both loadData and onCheckMore; it stays 0 when the argument is absent.
     */
    private var goodsId: Long = 0

    private var activityId: Long = 0

    /**
     * Null until the first load succeeds. Handlers fall back to 0 or 0.0 when it is null, except
     * onGoToGroupon, which dereferences it with !!.
     */
    private var detailResponse: GrouponDetailReponse? = null

    /**
     * Filled by directBuy; showSpecDialog, requestDirectOrder and buildCartGoods read the spec
     * type, selected SKU and count stored on it.
     */
    private var goodsDetails: GoodsDetails? = null

    /**
     * Maps an adapter position to the last measured height of that row, so computeScrollOffset can
     * add up rows that have already scrolled off screen.
     */
    private var heightCache: SparseIntArray = SparseIntArray()

    /**
     * Installed as the title bar background in initContent; after that, only its alpha changes.
     */
    private val titleDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#FF2738"))

    /**
     * Fake status bar background, faded in step with titleDrawable.
     */
    private val statusBarDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#FF2738"))

    /**
     * computeScrollOffset casts the list's layout manager to LinearLayoutManager, so any
     * replacement returned here must stay one.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return createLinearLayoutManager()
    }

    /**
     * The page argument is ignored. Each response replaces the whole list and resets the bottom
     * bar.
     */
    override fun loadData(page: Int, isRefresh: Boolean) {
        ApiRequests.getGrouponDetail(this, activityId, goodsId, object : DataLoadCallback<BaseResponse<GrouponDetailReponse>>(isRefresh) {
            override fun onData(t: BaseResponse<GrouponDetailReponse>?, d: StateLayoutCallback<*>?) {
                // Cleared first so that a reload triggered through handleResultCode does not
                // duplicate rows.
                items.clear()
                // Must be assigned before addInfo, because addInfo reads the open-group list and
                // memberCount from this field rather than from its parameter.
                detailResponse = t?.returnValue
                // The call order fixes the row order: banner, goods info, the optional open-groups
                // row, then pictures.
                addBanner(t?.returnValue)
                addInfo(t?.returnValue)
                addPics(t?.returnValue)

                adapter.notifyDataSetChanged()

                // Compares the device clock with endDtm in milliseconds. A null response or end
                // time counts as 0, so any current time is greater and the ended branch runs.
                if (System.currentTimeMillis() > (detailResponse?.endDtm ?: 0L)) {
                    mTvDirectBuy.isEnabled = false
                    mTvDirectBuy.text = "活动已结束"
                    mTvStartGroupon.visibility = View.GONE
                    mIvShare.visibility = View.GONE
                } else {
                    mIvShare.visibility = View.VISIBLE
                    mTvDirectBuy.isEnabled = true
                    mTvDirectBuy.text = "\u00a5${CysaLorHelper.formatPriceNoTrailingZero(detailResponse?.salePrice ?: 0.0)}\n直接购买"
                    mTvStartGroupon.isEnabled = true
                    mTvStartGroupon.text = "\u00a5${CysaLorHelper.formatPriceNoTrailingZero(detailResponse?.memberPrice ?: 0.0)}\n发起拼团"
                }
            }
        })
    }

    /**
     * Adds one pictures row built from the goodsFile entries that getFileMd5sByType selects with
     * type 1. A null response adds nothing.
     */
    private fun addPics(reponse: GrouponDetailReponse?) {
        if (reponse == null) {
            return
        }
        val pics = GoodsDetailsPics(CysaLorHelper.getFileMd5sByType(reponse.goodsFile, 1))
        items.add(pics)
    }

    private fun addInfo(reponse: GrouponDetailReponse?) {
        if (reponse == null) {
            return
        }
        // Arguments go to the GrouponGoodsInfo constructor by position, so any change to that
        // constructor means re-checking this list.
        items.add(GrouponGoodsInfo(reponse.goodsName, reponse.goodsDesc, reponse.goodsSign, reponse.memberPrice,
                reponse.salePrice, reponse.score, reponse.jimeiBean, reponse.saleNumber, reponse.memberCount, reponse.salePrice, reponse.vipPrice))

        // The open-groups row is added only when StringUtils.isEmpty reports the list as
        // non-empty; memberCount falls back to 0.
        if (!StringUtils.isEmpty(detailResponse?.grouponOpenDTOList)) {
            items.add(GrouponOpenGroup(detailResponse?.memberCount ?: 0, detailResponse?.grouponOpenDTOList))
        }
    }

    private fun addBanner(reponse: GrouponDetailReponse?) {
        if (reponse == null) {
            return
        }

        // The banner takes type 0 entries, while addPics takes type 1 entries from the same
        // goodsFile.
        val medias = CysaLorHelper.getFileMd5sByType(reponse.goodsFile, 0);

        // fall back to the main picture when there are no banner files
        if (StringUtils.isEmpty(medias)) {
            medias.add(reponse.goodsPic)
        }

        items.add(GoodsDetailsBanner(medias))
    }

    /**
     * Reads the ids, sets up a transparent title bar, wires the login-gated buttons, registers one
     * binder per row model and attaches the fading scroll listener.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        goodsId = arguments?.getLong("goodsId") ?: 0
        activityId = arguments?.getLong("activity_id") ?: 0

        BarUtils.setStatusBarColor(mFakeStatusBar, ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
        BarUtils.setStatusBarLightMode(_mActivity, true)

        // Both bars start fully transparent so the banner shows through until the user scrolls.
        titleDrawable.alpha = 0
        statusBarDrawable.alpha = 0

        // hide(false) hides the back-to-top button without animation; the scroll listener shows it
        // again after two screen heights.
        mFabBackToTop.hide(false)
        mFabBackToTop.setOnClickListener { mRcvLoadMore.smoothScrollToPosition(0) }
        mRlTitleView.background = titleDrawable
        mFakeStatusBar.background = statusBarDrawable
        mIvBack.setImageResource(R.drawable.icon_details_back_normal)
        mIvShare.setImageResource(R.drawable.icon_details_share_normal)
        mTvGoodsDetailsTitle.visibility = View.GONE
        mIvBack.setOnClickListener { _mActivity.finish() }
        mIvShare.setOnClickListener { shareGoods() }

        // Customer service, direct buy and start-group all follow the same pattern: run now when
        // logged in, otherwise refresh the adapter and run after the login listener fires.
        mTvCustomService.setOnClickListener {
            if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.CustomerService.value)) {
                openCustomerService()
            } else {
                LogicCodeBlock.getInstance().setListener { _ ->
                    adapter.notifyDataSetChanged()
                    openCustomerService()
                }
            }
        }
        mTvDirectBuy.setOnClickListener {
            if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.DirectOrder.value)) {
                directBuy()
            } else {
                LogicCodeBlock.getInstance().setListener { _ ->
                    adapter.notifyDataSetChanged()
                    directBuy()
                }
            }
        }

        // Each row model class is bound to its own binder. The open-groups binder gets this
        // fragment so its callbacks reach onGoToGroupon and onCheckMore.
        adapter.run {
            register(GoodsDetailsBanner::class.java, GoodsDetailsBannerBinder())
            register(GoodsDetailsPics::class.java, GoodsDetailsPicsBinder())
            register(GrouponGoodsInfo::class.java, GrouponGoodsViewBinder())
            register(GrouponOpenGroup::class.java, GrouponListViewBinder(this@GrouponGoodsDetailsFragment))
        }

        mRcvLoadMore.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: a distance of 250px gives 255/500*250 = 127.5, which truncates to alpha
                // 127. That shows the title text and the scroll-state icons and turns off light
                // status-bar mode.
                val scrollDistance = computeScrollOffset()
                val alpha = computeAlpha(scrollDistance, 255f)
                titleDrawable.alpha = alpha
                statusBarDrawable.alpha = alpha
                // Light status-bar mode stays on only while the bars are fully transparent,
                // meaning alpha is exactly 0.
                BarUtils.setStatusBarLightMode(_mActivity, alpha == 0)
                mTvGoodsDetailsTitle.visibility = if (alpha > 0) View.VISIBLE else View.GONE
                mIvBack.setImageResource(if (alpha > 0) R.drawable.icon_details_back_scroll else R.drawable.icon_details_back_normal)
                mIvShare.setImageResource(if (alpha > 0) R.drawable.icon_details_share_scroll else R.drawable.icon_details_share_normal)
                mTvGoodsDetailsTitle.visibility = if (alpha > 0) View.VISIBLE else View.GONE
                // Both checks test isVisible, so show and hide are called only when the button
                // crosses twice the screen height.
                if (scrollDistance >= CysaLorHelper.getScreenHeight() * 2 && !mFabBackToTop.isVisible) {
                    mFabBackToTop.show()
                }
                if (scrollDistance < CysaLorHelper.getScreenHeight() * 2 && mFabBackToTop.isVisible) {
                    mFabBackToTop.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        mTvStartGroupon.setOnClickListener {

            // Passes the whole detailResponse straight to openGrouponPayment, with no re-fetch of
            // goods details as directBuy does.
            if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.OpenSpellGroup.value)) {
                CysaLorHelper.openGrouponPayment(_mActivity, detailResponse)
            } else {
                LogicCodeBlock.getInstance().setListener { _ ->
                    adapter.notifyDataSetChanged()
                    CysaLorHelper.openGrouponPayment(_mActivity, detailResponse)
                }
            }

        }
    }

    /**
     * Pull-to-refresh and load-more are both disabled; the page comes from a single request.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Fetches full goods details for the activity's goods and SKU. It then either opens the spec
     * dialog and completes empty, or chains the direct-order request, whose result opens the pay
     * screen.
     */
    private fun directBuy() {
        ClassifyApi.observeGoodsDetail(detailResponse?.goodsId
                ?: 0, detailResponse?.goodSkuId ?: 0)
                .flatMap {
                    goodsDetails = it.returnValue

                    // goods with specs need a spec choice before ordering
                    if (goodsDetails != null && goodsDetails!!.goodsType == 1) {
                        showSpecDialog(2)
                        return@flatMap Observable.empty<BaseResponse<DirectOrderResponse>>()
                    } else {
                        // Without specs, the goods' own goodsSkuId becomes the selection, and the
                        // quantity defaults to 1 when selectNum is null.
                        goodsDetails?.selectedSkuId = goodsDetails?.goodsSkuId ?: 0;
                        return@flatMap ApiRequests.directOrderRx(goodsDetails?.goodsId ?: 0,
                                goodsDetails?.selectedSkuId ?: 0, goodsDetails?.selectNum ?: 1, 0)
                    }
                }
                .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                .doFinally { (_mActivity as CysaLorActivity).dismissProgress() }
                .subscribe({
                    openDirectOrder(it.returnValue)
                }, {

                }, {

                }, {
                    // The fourth lambda receives the Disposable at subscribe time and hands it to
                    // addDisposable, so it is tracked with the fragment's other subscriptions.
                    addDisposable(it)
                })

    }

    /**
     * goodsDetails must be non-null; directBuy calls this only after checking it. Only buy-now
     * leads anywhere, because onAddToCart has an empty body here.
     */
    private fun showSpecDialog(state: Int) {
        GoodsSpecDialog.create2(goodsDetails!!, state).run {
            setOnSpecOperationListener(object : GoodsSpecDialog.OnSpecOperationListener {
                override fun onBuyNow(target: View, goodsId: Long, state: Int) {
                    requestDirectOrder()
                }

                override fun onAddToCart(target: View, goodsId: Long, state: Int) { }

            })
            show(this@GrouponGoodsDetailsFragment.fragmentManager, "goodsSpecDialog")
        }
    }

    /**
     * Uses the callback-based API with the SKU and count chosen in the spec dialog, then shares
     * openDirectOrder with the Rx path.
     */
    private fun requestDirectOrder() {
        ApiRequests.directOrder(_mActivity, goodsDetails?.goodsId
                ?: 0, goodsDetails?.selectedSkuId ?: 0, goodsDetails?.selectNum
                ?: 1, 0, object : DialogCallback<BaseResponse<DirectOrderResponse>>(_mActivity) {
            override fun onSuccess(response: HttpResponse<BaseResponse<DirectOrderResponse>>) {
                openDirectOrder(response.body().returnValue)
            }
        })
    }

    /**
     * Packs the order summary into the keys that PayOrderActivity reads, then starts it. A null
     * response does nothing.
     */
    private fun openDirectOrder(response: DirectOrderResponse?) {
        if (response == null) {
            return
        }

        val bundle = Bundle()
        val goods = buildCartGoods(response)

        bundle.run {
            putSerializable("shopping_cart_select_data", goods as Serializable)
            putStringArrayList("shopping_cart_params", CysaLorHelper.buildGoodsParamLists(goods))
            putString("shopping_cart_activity_json", response.comments)
            putDouble("shopping_cart_total_price", response.totalPrice)
            putDouble("shopping_cart_shop_free_price", 0.0)
            // Free shipping is flagged only when postPrice is exactly 0.0.
            putBoolean("shopping_cart_free_express", response.postPrice == 0.0)
            putDouble("shopping_cart_activity_discount", response.activityPrice)
            putDouble("shopping_cart_vip_discount", response.vipPrice)
            putString("shopping_cart_vip_des", response.alterPriceNote)
            putBoolean("shopping_cart_is_direct_order", true)
            putInt("order_score", response.score)
            putInt("order_bean", response.jimiBean)
            putDouble("order_rebate",   response.decVal1)
        }

        CysaLorHelper.startActivityWithBundle(_mActivity, PayOrderActivity::class.java, bundle)
    }

    /**
     * Converts each order item into a ShoppingCartGood. Items with itemType 1 are gifts: they get
     * goodsSourcesType 2 and goodsType 0, while other items take goodsType from goodsDetails.
     */
    private fun buildCartGoods(response: DirectOrderResponse): List<ShoppingCartGood> {
        val list = arrayListOf<ShoppingCartGood>()
        for (i in 0 until response.orderItem.size) {
            val orderItem = response.orderItem[i]
            val isGift = orderItem.itemType == 1
            val good = ShoppingCartGood()
            good.goodsName = orderItem.goodsName
            good.goodsPic = orderItem.goodsPic
            good.shopId = response.shopId
            good.goodsType = if (!isGift && goodsDetails != null) goodsDetails!!.goodsType else 0
            good.goodsDesc = orderItem.goodsDesc
            good.goodsSourcesType = if (isGift) 2 else 0
            good.number = orderItem.number
            good.price = orderItem.unitPrice
            good.goodsId = orderItem.goodsId
            // The SKU id and a one-entry sku list are filled only when goodsDetails has goodsType
            // 1, and then for every row including gifts. Otherwise the SKU id is 0 and the sku
            // list is empty.
            good.goodsSkuId = if (goodsDetails != null && goodsDetails!!.goodsType == 1) goodsDetails?.selectSkuEntity?.goodsSkuId ?: 0 else 0
            val skuList = arrayListOf<GoodsSKU>()
            if (goodsDetails != null && goodsDetails!!.goodsType == 1) {
                val sku = GoodsSKU()
                sku.itemVals = goodsDetails?.selectSkuEntity?.itemVals
                sku.price = orderItem.unitPrice
                sku.goodsSkuId = goodsDetails?.selectSkuEntity?.goodsSkuId ?: 0
                skuList.add(sku)
            }
            good.sku = skuList
            list.add(good)
        }
        return list
    }

    /**
     * Requests a key via fetchAliKeFuKeyByActivity for this activity, goods, SKU and share URL,
     * then opens the web page built from cinfo and key.
     */
    private fun openCustomerService() {
        OrderApi.fetchAliKeFuKeyByActivity(
                detailResponse?.activityId ?: 0L,
                detailResponse?.goodsId ?: 0L,
                detailResponse?.goodSkuId ?: 0L,
                CysaLorHelper.getGrouponGoodsShareUrl(detailResponse?.goodsId
                        ?: 0L, detailResponse?.activityId ?: 0L))
                .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                .doFinally { (_mActivity as CysaLorActivity).dismissProgress() }
                .subscribe(
                        {
                            CysaLorHelper.openWebUrl(_mActivity,
                                    CysaLorHelper.buildCustomerServiceUrl(it.returnValue?.cinfo, it.returnValue?.key))
                        },
                        {

                        },
                        {

                        },
                        {
                            addDisposable(it)
                        }
                )
    }

    /**
     * Shares memberPrice as the shown price together with the group-buy share URL. When not logged
     * in, it refreshes the adapter and calls itself again after login.
     */
    private fun shareGoods() {
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.Share.value)) {
            CysaLorHelper.showShareDialog(fragmentManager, 0, detailResponse?.memberPrice
                    ?: 0.0, detailResponse?.goodsName, getString(R.string.share_goods_detail),
                    CysaLorHelper.toFullImageUrl(detailResponse?.goodsPic), null, null,
                    CysaLorHelper.getGrouponGoodsShareUrl(detailResponse?.goodsId ?: 0, detailResponse?.activityId ?: 0))
        } else {
            LogicCodeBlock.getInstance().setListener { _ ->
                adapter.notifyDataSetChanged()

                shareGoods()
            }
        }
    }

    /**
     * Estimates scroll distance as the cached heights of all rows above the first visible one,
     * minus that row's top. Unmeasured positions read as 0 from SparseIntArray. Example: rows 0
     * and 1 cached at 600 and 200, with row 2's top at -50, give 850.
     */
    private fun computeScrollOffset(): Int {
        val linearLayoutManager = mRcvLoadMore.layoutManager as LinearLayoutManager
        val firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition()
        // An empty list yields position -1, for which no view exists, so the offset is 0.
        val itemView = linearLayoutManager.findViewByPosition(firstVisibleItemPos) ?: return 0
        val itemHeight = itemView.height
        heightCache.put(firstVisibleItemPos, itemHeight)
        var scrollDistance = 0
        for (i in 0 until firstVisibleItemPos) {
            scrollDistance += heightCache.get(i)
        }
        scrollDistance -= itemView.top
        return scrollDistance
    }

    /**
     * Code 771 closes the screen and 1464 reloads the detail; the superclass still sees every
     * message first.
     */
    override fun handleResultCode(message: EventMessage<*>?) {
        super.handleResultCode(message)
        val code = message?.code
        if (code != null) {
            when (code) {
                771 -> {
                    _mActivity.finish()
                }
                1464 -> {
                    loadData(1, true)
                }
            }
        }
    }

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_groupon_goods_details
    }

    /**
     * The dialog shows memberCount minus joinCount as the open slots; for example, 5 members with
     * 3 joined leaves 2. Confirming opens payment with this group's grouponId.
     */
    override fun onGoToGroupon(grouponOpenDTO: GrouponOpenDTO?) {

        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.JoinGroupon.value)) {
            GrouponDetailsDialog.newInstance(grouponOpenDTO!!, detailResponse!!.memberCount - grouponOpenDTO.joinCount).run {
                setOnConfirmClickListener(object : GrouponDetailsDialog.OnConfirmClickListener {
                    override fun onConfirm() {
                        CysaLorHelper.openGrouponPaymentWithId(_mActivity, detailResponse, grouponOpenDTO.grouponId)
                    }
                })
                show(this@GrouponGoodsDetailsFragment.fragmentManager, "openGrouponDetails")
            }
        } else {
            // After login it re-enters itself, so the login check runs again before the dialog.
            // Unlike the other gated actions, it does not refresh the adapter.
            LogicCodeBlock.getInstance().setListener { _ ->
                onGoToGroupon(grouponOpenDTO)
            }
        }

    }

    /**
     * Uses the ids from the arguments rather than detailResponse, and shows the fetched list of
     * open groups in a dialog.
     */
    override fun onCheckMore() {
        GrouponApi.fetchGrouponOpenUsers(activityId, goodsId)
                .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                .doFinally { (_mActivity as CysaLorActivity).dismissProgress() }
                .subscribe({
                    showOpenList(it.returnValue)
                }, {

                }, {

                }, {
                    addDisposable(it)
                })
    }

    /**
     * A null list shows nothing. Joining from the dialog goes through onGoToGroupon, so it shares
     * the login check and join dialog with the inline row.
     */
    private fun showOpenList(list: List<GrouponOpenDTO>?) {
        if (list != null) {
            GrouponOpenListDialog.newInstance(list, detailResponse?.memberCount ?: 0).run {
                setOnJoinClickListener(object : GrouponOpenListDialog.OnJoinClickListener {
                    override fun onJoin(item: GrouponOpenDTO) {
                        onGoToGroupon(item)
                    }
                })
                show(this@GrouponGoodsDetailsFragment.fragmentManager, "groupon_open_list")
            }
        }
    }

    protected fun createLinearLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(_mActivity)
    }

    // title bar becomes fully opaque after 500px of scrolling
    private fun computeAlpha(distance: Int, maxAlpha: Float): Int {
        // Linear from 0 to 500px: 100px gives 255/500*100 = 51, and exactly 500 gives 255.
        // Negative distances give 0.
        return if (distance > 500) maxAlpha.toInt() else if (distance < 0) 0 else (maxAlpha / 500 * distance).toInt()
    }
}
