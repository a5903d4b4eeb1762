/*
 * Collects an after-sale request for one order and submits it through a chain of network calls.
 * The user gives the after-sale way, a reason, a description and up to four pictures. The order
 * arrives as a parcelable extra in initContent. initData then fills the goods list, loads the
 * reasons for each way, wires the shared picker and builds the comma-joined item strings that both
 * submit chains reuse. Submit is enabled only while the description, way and reason are all filled
 * in, and a click runs the refund-only chain or the return chain according to wayIndex. Both
 * chains upload pictures, fetch a refund amount, create the back order and load its detail, then
 * open the detail screen and close this one.
 */
package com.cysalor.app.feature.ui.activity.backorder

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.pickerview.OptionsPickerView
import com.taldavio.utils.EventMessage
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.UploadFileResponse
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem
import com.cysalor.app.data.entity.response.backorder.BackAddressResponse
import com.cysalor.app.data.entity.response.backorder.BackOrderDetailResponse
import com.cysalor.app.data.entity.response.backorder.BackOrderResultResponse
import com.cysalor.app.data.entity.response.backorder.BackPriceNote
import com.cysalor.app.data.entity.response.backorder.BackReasonResponse
import com.cysalor.app.data.entity.response.backorder.CustomerServiceListResponse
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.JsonUtil.GsonUtils
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.adapter.shoppingcart.BackOrderItemAdapter
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.PhotoPickerHelper
import com.yalantis.ucrop.entity.LocalMedia
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_apply_after_sale.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 申请售后
 */
class ApplyAfterSaleActivity : CysaLorActivity() {

    // 0:仅退款 1:退货退款 2:换货
    private var wayIndex = 0
    /**
     * Position in the reason list of the current way. It preselects the picker row and is reset to
     * 0 whenever a way is picked, even if the same way is picked again.
     */
    private var reasonIndex = 0

    /**
     * Picker positions are stored directly as wayIndex, so this order must match the mapping used
     * by the submit dispatch and the reason lookup.
     */
    private val wayOptions = arrayListOf("仅退款", "退货退款", "换货")

    /**
     * Filled asynchronously by the reason request: reason type 1 goes to way 0, type 2 to way 1
     * and type 3 to way 2. Until that request delivers, the lists are empty and the reason picker
     * will not open.
     */
    private val refundOnlyReasons = ArrayList<String>()
    private val returnReasons = ArrayList<String>()
    private val exchangeReasons = ArrayList<String>()

    /**
     * A single picker instance serves both the way choice and the reason choice. showPicker
     * replaces its title, options and listener on every call, so initOptionsPicker must run first.
     */
    private var optionsPicker: OptionsPickerView<String>? = null
    /**
     * Read from the intent extra. initData stops early when this is null, which leaves the screen
     * unwired.
     */
    private var orderInfo: CustomerServiceListResponse? = null
    /**
     * Replaced as a whole by the picture helper callback. The submit chains read it at the moment
     * of the click.
     */
    private var selectedPics = ArrayList<LocalMedia>()


    /**
     * Refund amount from the price request in the return chain, passed on to returnAllRx. It is
     * 0.0 when the response carries no price.
     */
    private var backPrice = 0.0

    /**
     * Comma-joined MD5 values of the uploaded pictures. It is cleared at the start of each submit
     * and on error so that a retry never appends to an earlier list. For example, uploads
     * returning a1 and b2 give "a1,b2".
     */
    private var picMd5s = ""
    /**
     * These four strings are built once by buildOrderItemParams in the same item order, so the nth
     * entry of each one describes the same order item.
     */
    private var goodsIds = ""
    private var goodsSkuIds = ""
    private var goodsNums = ""
    private var orderItemIds = ""

    override fun getLayoutId(): Int = R.layout.activity_apply_after_sale

    override fun initContent(savedInstanceState: Bundle?) {
        orderInfo = intent.getParcelableExtra<Parcelable>("order_info") as CustomerServiceListResponse
    }

    override fun initData() {
        if (orderInfo == null) return
        initOptionsPicker()
        // The TypeToken lets Gson build a typed List from orderItemJson for display. The submit
        // parameters are taken from orderItem instead.
        val orderItems = GsonUtils.fromJson<List<ApplyServiceOrderItem>>(orderInfo?.orderItemJson, object : com.google.gson.reflect.TypeToken<List<ApplyServiceOrderItem>>() {}.type)
        val orderItemAdapter = BackOrderItemAdapter(this, orderItems)
        // Vertical scrolling is turned off in the layout manager so that the goods list does not
        // scroll on its own inside the page.
        mRcvGoods.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        mRcvGoods.adapter = orderItemAdapter

        initPicSelector()

        // Reasons are requested once, by shop id (0 when missing). The response list is flattened
        // into single items so each one can be sorted by type, and unknown types are dropped.
        // Errors are swallowed, which leaves the lists empty.
        ApiRequests.getBackReasonRx(orderInfo?.shopId ?: 0L)
                .doOnSubscribe(Consumer<Disposable> { showProgress("") })
                .doOnTerminate(Action { dismissProgress() })
                .flatMap(Function { response: BaseResponse<List<BackReasonResponse>> -> Observable.fromIterable(response.returnValue) })
                .subscribe(Consumer<BackReasonResponse> { reasonItem ->  // onNext
                    when (reasonItem.type) {
                        1 -> refundOnlyReasons.add(reasonItem.reason)
                        2 -> returnReasons.add(reasonItem.reason)
                        3 -> exchangeReasons.add(reasonItem.reason)
                    }
                }, Consumer<Throwable> {   // 不处理错误
                }, Action { }, Consumer<Disposable> { addDisposable(it) })

        // 防重复点击
        RxView.clicks(mTvSubmit).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(Consumer<Any> {
                    // Way 1 passes 3 and way 2 passes 4 to submitReturnGoods, which forwards the
                    // value as the type argument of returnAllRx.
                    when (wayIndex) {
                        0 -> submitRefundOnly()
                        1 -> submitReturnGoods(3)
                        2 -> submitReturnGoods(4)
                    }
                })

        // The way picker opens on the way already chosen.
        mStvAfterSaleWay.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener { showPicker("售后方式", wayOptions, wayIndex) })
        mStvAfterSaleReason.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {

            // The placeholder text stays on the way label until a way is picked, so a reason
            // cannot be chosen before a way.
            if (mStvAfterSaleWay.rightString == "请选择") {
                ToastUtils.showShort("请选择售后方式")
                return@OnSuperTextViewClickListener
            }

            // The picker opens only when the reason list for the current way holds at least one
            // entry. If the reason request failed or returned nothing for that type, this way is
            // blocked here.
            val currentReasons = when (wayIndex) {
                0 -> refundOnlyReasons
                1 -> returnReasons
                else -> exchangeReasons
            }
            if (currentReasons.isEmpty()) {
                ToastUtils.showShort("售后原因获取失败，请稍后重试")
                return@OnSuperTextViewClickListener
            }
            // Maps the way to its reason list again, here with way 2 named explicitly, and
            // preselects the last chosen reason row.
            when (wayIndex) {
                0 -> showPicker("售后原因", refundOnlyReasons, reasonIndex)
                1 -> showPicker("售后原因", returnReasons, reasonIndex)
                2 -> showPicker("售后原因", exchangeReasons, reasonIndex)
            }
        })

        // combineLatest emits only after all three text streams have emitted. RxTextView emits the
        // current text on subscribe, so the button state is set at once. For example, description
        // "broken", way chosen and reason still at the placeholder gives false, and the button
        // stays disabled.
        Observable.combineLatest(RxTextView.textChanges(mEditIssueDes),
                RxTextView.textChanges(mStvAfterSaleWay.rightTextView),
                RxTextView.textChanges(mStvAfterSaleReason.rightTextView),
                Function3<CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3 ->
                    t1.isNotEmpty()
                            && t2.toString() != "请选择"
                            && t3.toString() != "请选择"
                }).subscribe(Consumer<Boolean> { mTvSubmit.isEnabled = it })

        // Relies on the null check at the top of initData, because buildOrderItemParams
        // dereferences orderInfo with !!.
        buildOrderItemParams()
    }

    private fun buildOrderItemParams() {
        val goodIds = StringBuilder()
        val goodSkuIds = StringBuilder()
        val goodsNums = StringBuilder()
        val orderItemIds = StringBuilder()
        // A comma follows every item except the last. Two items with goodsId 11 and 12 give
        // "11,12", one item gives "11", and an empty orderItem list leaves all four strings empty.
        for (index in 0 until orderInfo!!.orderItem.size) {
            val orderItem = orderInfo!!.orderItem[index]
            if (index != orderInfo!!.orderItem.size - 1) {
                goodIds.append(orderItem.goodsId).append(",")
                goodSkuIds.append(orderItem.goodsSkuId).append(",")
                goodsNums.append(orderItem.number).append(",")
                orderItemIds.append(orderItem.orderItemId).append(",")
            } else {
                goodIds.append(orderItem.goodsId)
                goodSkuIds.append(orderItem.goodsSkuId)
                goodsNums.append(orderItem.number)
                orderItemIds.append(orderItem.orderItemId)
            }
        }

        this.goodsIds = goodIds.toString()
        this.goodsSkuIds = goodSkuIds.toString()
        this.goodsNums = goodsNums.toString()
        this.orderItemIds = orderItemIds.toString()
    }


    /**
     * Uploads the pictures, takes the price, looks up a return address, creates the back order
     * with the given type and then loads its detail. Each step starts only after the previous one
     * has emitted.
     */
    private fun submitReturnGoods(type: Int) {
        picMd5s = ""
        // Wraps the current selection so the next step can choose between the upload path and the
        // direct price request.
        Observable.just<ArrayList<LocalMedia>>(selectedPics)
                .flatMap(Function { pics: ArrayList<LocalMedia> ->
                    if (pics.isNotEmpty()) {
                        // 上传图片并拼接图片MD5，再计算退款金额
                        val uploads = ArrayList<Observable<BaseResponse<UploadFileResponse>>>()
                        for (selectedPic in selectedPics) {
                            // Each upload is sent with the current user id and token, using the
                            // compressed file of the picture.
                            uploads.add(ApiRequests.uploadFileRx(CysaLorHelper.getCurrentUserId(), CysaLorHelper.getCurrentTokenId(), File(selectedPic.compressPath)))
                        }
                        // merge subscribes to every upload at once, and toList waits until all of
                        // them complete. The MD5 values therefore follow the order in which
                        // uploads finish, not the order of selection. A failed upload sends the
                        // whole chain to its error handler.
                        Observable.merge(uploads).toList()
                                .map(Function { results: List<BaseResponse<UploadFileResponse>> ->
                                    for (result in results) {
                                        // The first MD5 is added without a separator, and each
                                        // later one gets a leading comma.
                                        picMd5s = if (picMd5s.isEmpty()) {
                                            "$picMd5s${result.returnValue?.picMD5}"
                                        } else {
                                            "$picMd5s,${result.returnValue?.picMD5}"
                                        }
                                    }
                                    // The joined string is emitted here, but the next step ignores
                                    // it. returnAllRx later reads the field instead.
                                    picMd5s
                                })
                                .flatMapObservable(Function { _: String ->
                                    ApiRequests.getBackPriceRx(orderInfo?.orderId ?: 0L,
                                            goodsIds,
                                            goodsSkuIds,
                                            goodsNums,
                                            orderItemIds)
                                })
                    } else {
                        // With no pictures the chain goes straight to the price request, and
                        // picMd5s stays empty.
                        ApiRequests.getBackPriceRx(orderInfo?.orderId ?: 0L,
                                goodsIds,
                                goodsSkuIds,
                                goodsNums,
                                orderItemIds)
                    }
                })
                .flatMap(Function { response: BaseResponse<BackPriceNote> ->
                    backPrice = response.returnValue?.backPrice?.toDouble() ?: 0.0
                    // Requests the shop's addresses with shop id 0 when it is missing. Only the
                    // price from the previous step is kept.
                    ApiRequests.getBackAddressRx(orderInfo?.shopId ?: 0L, 1, 1)
                })
                .flatMap(Function { response: BaseResponse<List<BackAddressResponse>> ->
                    val addresses = response.returnValue
                    // Only the first address is used. When none comes back, a toast is shown and
                    // Observable.empty completes the chain without loading the detail. The success
                    // handler then never runs and the screen stays open, while the progress dialog
                    // is still dismissed on terminate.
                    if (addresses != null && addresses.isNotEmpty()) {
                        // The reason and description are read from the views at this moment, not
                        // at the time of the click.
                        ApiRequests.returnAllRx(
                                orderInfo?.orderId ?: 0L,
                                mStvAfterSaleReason.rightString,
                                mEditIssueDes.text.toString(),
                                picMd5s,
                                backPrice,
                                type,
                                addresses[0]?.backAddressId ?: 0L)
                    } else {
                        ToastUtils.showShort("自寄地址获取失败，请稍后重试")
                        Observable.empty<BaseResponse<BackOrderResultResponse>>()
                    }
                })
                .flatMap(Function { response: BaseResponse<BackOrderResultResponse> ->
                    ApiRequests.getBackOrderDetail(response.returnValue?.backOrderId ?: 0L)
                })
                .doOnSubscribe(Consumer<Disposable> { showProgress("") })
                .doOnTerminate(Action { dismissProgress() })
                .subscribe(Consumer<BaseResponse<BackOrderDetailResponse>> {
                    // Passes the loaded detail under the "after_sale_details" key, posts the event
                    // and closes this screen.
                    startActivity<CustomerServiceDetailActivity>(
                            "after_sale_details" to it.returnValue)
                    // Posts an EventMessage with code 1461 to any EventBus subscribers.
                    EventBus.getDefault().post(EventMessage<Any>(1461))
                    finish()
                }, Consumer<Throwable> {
                    // Clears the partial MD5 list so the next attempt starts empty. Errors are not
                    // otherwise shown.
                    picMd5s = ""
                }, Action {
                }, Consumer<Disposable> { disposable -> addDisposable(disposable) })
    }

    /**
     * Runs the same upload and price steps as submitReturnGoods but skips the address lookup. The
     * price goes straight into refundAllRx, and the backPrice field is left unchanged.
     */
    private fun submitRefundOnly() {
        picMd5s = ""
        Observable.just<ArrayList<LocalMedia>>(selectedPics)
                .flatMap(Function { pics: ArrayList<LocalMedia> ->
                    if (pics.isNotEmpty()) {
                        // 上传图片并拼接图片MD5，再计算退款金额
                        val uploads = ArrayList<Observable<BaseResponse<UploadFileResponse>>>()
                        for (selectedPic in selectedPics) {
                            uploads.add(ApiRequests.uploadFileRx(CysaLorHelper.getCurrentUserId(), CysaLorHelper.getCurrentTokenId(), File(selectedPic.compressPath)))
                        }
                        Observable.merge(uploads).toList()
                                .map(Function { results: List<BaseResponse<UploadFileResponse>> ->
                                    for (result in results) {
                                        picMd5s = if (picMd5s.isEmpty()) {
                                            "$picMd5s${result.returnValue?.picMD5}"
                                        } else {
                                            "$picMd5s,${result.returnValue?.picMD5}"
                                        }
                                    }
                                    picMd5s
                                })
                                .flatMapObservable(Function { _: String ->
                                    ApiRequests.getBackPriceRx(orderInfo?.orderId ?: 0L,
                                            goodsIds,
                                            goodsSkuIds,
                                            goodsNums,
                                            orderItemIds)
                                })
                    } else {
                        ApiRequests.getBackPriceRx(orderInfo?.orderId ?: 0L,
                                goodsIds,
                                goodsSkuIds,
                                goodsNums,
                                orderItemIds)
                    }
                })
                .flatMap(Function { response: BaseResponse<BackPriceNote> ->
                    ApiRequests.refundAllRx(
                            orderInfo?.orderId ?: 0L,
                            mStvAfterSaleReason.rightString,
                            mEditIssueDes.text.toString(),
                            picMd5s,
                            response.returnValue?.backPrice)
                })
                .flatMap(Function { response: BaseResponse<BackOrderResultResponse> ->
                    ApiRequests.getBackOrderDetail(response.returnValue?.backOrderId ?: 0L)
                })
                .doOnSubscribe(Consumer<Disposable> { showProgress("") })
                .doOnTerminate(Action { dismissProgress() })
                .subscribe(Consumer<BaseResponse<BackOrderDetailResponse>> {
                    startActivity<CustomerServiceDetailActivity>(
                            "after_sale_details" to it.returnValue)
                    EventBus.getDefault().post(EventMessage<Any>(1461))
                    finish()
                }, Consumer<Throwable> {
                    picMd5s = ""
                }, Action {
                }, Consumer<Disposable> { disposable -> addDisposable(disposable) })
    }

    private fun initOptionsPicker() {
        // The picker starts with the way options. showPicker replaces them on each opening.
        optionsPicker = OptionsPickerView(this)
        optionsPicker?.setPicker(wayOptions)

        optionsPicker?.apply {
            setCyclic(false)
            setOutSideCancelable(true)
            setPickerBackgroundColor(resources.getColor(R.color.white))       // 设置选择器组件背景色
            setTopBottomLinesVisible(false, false)
            setTitleStyle(resources.getColor(R.color.color_000000), 16)
            setCancelStyle(resources.getColor(R.color.color_666666), 14)
            setSubmitStyle(resources.getColor(R.color.color_title_view_bg), 14)

            setOffsets(2f,
                    resources.getColor(R.color.color_ebebeb),
                    resources.getColor(R.color.color_333333),
                    resources.getColor(R.color.color_999999),
                    7,
                    20)

        }
    }

    private fun showPicker(title: String, options: ArrayList<String>, selectedIndex: Int) {
        // Hides the soft keyboard so it does not cover the picker while the description field has
        // focus.
        KeyboardUtils.hideSoftInput(this)

        optionsPicker?.setTitle(title)
        optionsPicker?.setPicker(options)
        optionsPicker?.setSelectOptions(selectedIndex)
        optionsPicker?.setOnOptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {

                // Chooses the branch by matching the title, so the titles passed from initData
                // must equal these literals exactly.
                when (title) {
                    "售后方式" -> {
                        // Reads from the options list captured for this opening, so the label
                        // matches the row that was shown.
                        mStvAfterSaleWay.setRightString(options[options1])
                        mStvAfterSaleWay.setRightTVColor(ContextCompat.getColor(this@ApplyAfterSaleActivity, R.color.color_000000))

                        // The reason is cleared only when the way actually changes. The label
                        // returns to the gray placeholder, which also disables submit through
                        // combineLatest.
                        if (wayIndex != options1) {
                            mStvAfterSaleReason.setRightString("请选择")
                            mStvAfterSaleReason.setRightTVColor(ContextCompat.getColor(this@ApplyAfterSaleActivity, R.color.color_cccccc))
                        }
                        wayIndex = options1
                        reasonIndex = 0
                    }
                    "售后原因" -> {
                        mStvAfterSaleReason.setRightString(options[options1])
                        mStvAfterSaleReason.setRightTVColor(ContextCompat.getColor(this@ApplyAfterSaleActivity, R.color.color_000000))
                        reasonIndex = options1
                    }
                }
            }

            override fun onOptionsCancel(options1: Int, option2: Int, options3: Int) {
            }
        })
        optionsPicker?.show()
    }

    private fun initPicSelector() {
        // Turns on video mode, a limit of four items and a camera entry. The helper shows the
        // chosen items in mRcvPics.
        PhotoPickerHelper.Builder(this)
                .setVideoMode(true)
                .setMaxSelectNum(4)
                .setRecyclerView(this.mRcvPics)
                .setShowCamera(true)
                .setOnMediaSelectedListener(object : PhotoPickerHelper.OnMediaSelectedListener {
                    override fun onMediaSelected(localMedia: List<LocalMedia>?) {
                        // Replaces the previous selection with the list reported by the helper.
                        selectedPics = localMedia as ArrayList<LocalMedia>
                    }
                })
                .setAddImageRes(R.drawable.icon_camera)
                .build()
    }
}
