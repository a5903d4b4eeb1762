package com.cysalor.app.feature.ui.activity.backorder

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.pickerview.OptionsPickerView
import com.taldavio.utils.BusEvent
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.UploadFileResponse
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem
import com.cysalor.app.data.entity.response.backorder.BackAddressResponse
import com.cysalor.app.data.entity.response.backorder.BackOrderDetailResponse
import com.cysalor.app.data.entity.response.backorder.BackOrderIdResponse
import com.cysalor.app.data.entity.response.backorder.BackPriceResponse
import com.cysalor.app.data.entity.response.backorder.BackReasonResponse
import com.cysalor.app.data.entity.response.backorder.CustomerServiceListResponse
import com.cysalor.app.data.http.api.ApiService
import com.cysalor.app.data.http.json.GsonUtils
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.adapter.shoppingcart.BackOrderItemAdapter
import com.cysalor.app.util.PicSelectHelper
import com.cysalor.app.util.UserUtil
import com.yalantis.ucrop.entity.LocalMedia
import io.reactivex.a.a
import io.reactivex.a.e
import io.reactivex.a.f
import io.reactivex.a.g
import io.reactivex.disposables.b
import kotlinx.android.synthetic.main.activity_apply_after_sale.*
import org.greenrobot.eventbus.c
import org.jetbrains.anko.startActivity
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 申请售后
 */
class ApplyAfterSaleActivity : CysaLorActivity() {

    // 0:仅退款 1:退货退款 2:换货
    private var wayIndex = 0
    private var reasonIndex = 0

    private val wayOptions = arrayListOf("仅退款", "退货退款", "换货")

    private val refundOnlyReasons = ArrayList<String>()
    private val returnReasons = ArrayList<String>()
    private val exchangeReasons = ArrayList<String>()

    private var optionsPicker: OptionsPickerView<String>? = null
    private var orderInfo: CustomerServiceListResponse? = null
    private var selectedPics = ArrayList<LocalMedia>()


    private var backPrice = 0.0

    private var picMd5s = ""
    private var goodsIds = ""
    private var goodsSkuIds = ""
    private var goodsNums = ""
    private var orderItemIds = ""

    override fun getLayoutId(): Int = R.layout.activity_apply_after_sale

    override fun initContent(savedInstanceState: Bundle?) {
        // Requires the "order_info" extra, which is cast to CustomerServiceListResponse.
        orderInfo = intent.getParcelableExtra<Parcelable>("order_info") as CustomerServiceListResponse
    }

    override fun initData() {
        if (orderInfo == null) return
        initOptionsPicker()
        val orderItems = GsonUtils.fromJson<List<ApplyServiceOrderItem>>(orderInfo?.orderItemJson, object : com.google.gson.b.a<List<ApplyServiceOrderItem>>() {}.b())
        val orderItemAdapter = BackOrderItemAdapter(this, orderItems)
        // Vertical scrolling is disabled so the goods list lays out at full height.
        mRcvGoods.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        mRcvGoods.adapter = orderItemAdapter

        initPicSelector()

        // Reasons are sorted by type: 1 is refund only, 2 is return, 3 is exchange. Other types
        // are dropped. Errors are ignored, so the lists stay empty and the reason picker shows its
        // retry toast.
        ApiService.getBackReasonRx(orderInfo?.shopId ?: 0L)
                .b(e<b> { showProgress("") })
                .c(a { dismissProgress() })
                .a(f { response: BaseResponse<List<BackReasonResponse>> -> io.reactivex.e.a(response.returnValue) })
                .a(e<BackReasonResponse> { reasonItem ->  // onNext
                    when (reasonItem.type) {
                        1 -> refundOnlyReasons.add(reasonItem.reason)
                        2 -> returnReasons.add(reasonItem.reason)
                        3 -> exchangeReasons.add(reasonItem.reason)
                    }
                }, e<Throwable> {   // 不处理错误
                }, a { }, e<b> { addDisposable(it) })

        // 防重复点击
        com.jakewharton.rxbinding2.a.a.a(mTvSubmit).d(1L, TimeUnit.SECONDS)
                .c(e<Any> {
                    // These branches follow the order of wayOptions: 0 is refund only, 1 sends
                    // type 3 and 2 sends type 4. Reordering wayOptions changes what is submitted.
                    when (wayIndex) {
                        0 -> submitRefundOnly()
                        1 -> submitReturnGoods(3)
                        2 -> submitReturnGoods(4)
                    }
                })

        mStvAfterSaleWay.a(SuperTextView.k { showPicker("售后方式", wayOptions, wayIndex) })
        mStvAfterSaleReason.a(SuperTextView.k {

            // A reason can only be chosen after a way, because the reason list depends on
            // wayIndex. The check reads the shown text.
            if (mStvAfterSaleWay.rightString == "请选择") {
                ToastUtils.showShort("请选择售后方式")
                return@k
            }

            // The picker opens only when all three reason lists hold at least one entry, even
            // though only the list for the current way is shown. If the reason request failed or
            // returned nothing for any type, every way is blocked here.
            if (refundOnlyReasons.isEmpty() || returnReasons.isEmpty() || exchangeReasons.isEmpty()) {
                ToastUtils.showShort("售后原因获取失败，请稍后重试")
                return@k
            }
            when (wayIndex) {
                0 -> showPicker("售后原因", refundOnlyReasons, reasonIndex)
                1 -> showPicker("售后原因", returnReasons, reasonIndex)
                2 -> showPicker("售后原因", exchangeReasons, reasonIndex)
            }
        })

        // Submit is enabled only when the description is non-empty and neither picker still shows
        // "请选择". The button is enabled only after all three sources have emitted.
        io.reactivex.e.a(com.jakewharton.rxbinding2.b.a.a(mEditIssueDes),
                com.jakewharton.rxbinding2.b.a.a(mStvAfterSaleWay.rightTextView),
                com.jakewharton.rxbinding2.b.a.a(mStvAfterSaleReason.rightTextView),
                g<CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3 ->
                    t1.isNotEmpty()
                            && t2.toString() != "请选择"
                            && t3.toString() != "请选择"
                }).c(e<Boolean> { mTvSubmit.isEnabled = it })

        buildOrderItemParams()
    }

    private fun buildOrderItemParams() {
        val goodIds = StringBuilder()
        val goodSkuIds = StringBuilder()
        val goodsNums = StringBuilder()
        val orderItemIds = StringBuilder()
        // Builds four parallel comma-joined lists, one entry per order item in the same order. For
        // example, items with goodsId 5 and 8 give "5,8". With no items every list stays "".
        // initData returns earlier when orderInfo is null, so the !! here is reached only with a
        // value.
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


    private fun submitReturnGoods(type: Int) {
        // Clear hashes left from an earlier tap, because the upload step appends to this field.
        picMd5s = ""
        // With pictures, all uploads must finish before the price request. Without pictures, the
        // price is requested directly.
        io.reactivex.e.a<ArrayList<LocalMedia>>(selectedPics)
                .a(f { pics: ArrayList<LocalMedia> ->
                    if (pics.isNotEmpty()) {
                        // 上传图片并拼接图片MD5，再计算退款金额
                        val uploads = ArrayList<io.reactivex.e<BaseResponse<UploadFileResponse>>>()
                        for (selectedPic in selectedPics) {
                            uploads.add(ApiService.uploadFileRx(UserUtil.getUserId(), UserUtil.getToken(), File(selectedPic.compressPath)))
                        }
                        // Results are collected into one list so that every hash is joined before
                        // the price request.
                        io.reactivex.e.b(uploads).f()
                                .b(f { results: List<BaseResponse<UploadFileResponse>> ->
                                    for (result in results) {
                                        // Each hash is appended with a comma separator, for
                                        // example "a1" then "b2" gives "a1,b2". That is why
                                        // picMd5s must be empty before each submit.
                                        picMd5s = if (picMd5s.isEmpty()) {
                                            "$picMd5s${result.returnValue?.picMD5}"
                                        } else {
                                            "$picMd5s,${result.returnValue?.picMD5}"
                                        }
                                    }
                                    // The joined string is passed on but not read by the next
                                    // step. Submission reads the picMd5s field instead.
                                    picMd5s
                                })
                                .a(f { _: String ->
                                    ApiService.getBackPriceRx(orderInfo?.orderId ?: 0L,
                                            goodsIds,
                                            goodsSkuIds,
                                            goodsNums,
                                            orderItemIds)
                                })
                    } else {
                        ApiService.getBackPriceRx(orderInfo?.orderId ?: 0L,
                                goodsIds,
                                goodsSkuIds,
                                goodsNums,
                                orderItemIds)
                    }
                })
                .a(f { response: BaseResponse<BackPriceResponse> ->
                    backPrice = response.returnValue?.backPrice?.toDouble() ?: 0.0
                    ApiService.getBackAddressRx(orderInfo?.shopId ?: 0L, 1, 1)
                })
                .a(f { response: BaseResponse<List<BackAddressResponse>> ->
                    val addresses = response.returnValue
                    // Only the first address is used. With no addresses the chain switches to an
                    // empty source, so no detail screen opens and the activity stays on screen.
                    if (addresses != null && addresses.isNotEmpty()) {
                        ApiService.submitReturnGoodsRx(
                                orderInfo?.orderId ?: 0L,
                                mStvAfterSaleReason.rightString,
                                mEditIssueDes.text.toString(),
                                picMd5s,
                                backPrice,
                                type,
                                addresses[0]?.backAddressId ?: 0L)
                    } else {
                        ToastUtils.showShort("自寄地址获取失败，请稍后重试")
                        // An empty source completes without emitting, which ends the chain
                        // quietly.
                        io.reactivex.e.d<BaseResponse<BackOrderIdResponse>>()
                    }
                })
                .a(f { response: BaseResponse<BackOrderIdResponse> ->
                    ApiService.getBackOrderDetailRx(response.returnValue?.backOrderId ?: 0L)
                })
                .b(e<b> { showProgress("") })
                .c(a { dismissProgress() })
                .a(e<BaseResponse<BackOrderDetailResponse>> {
                    startActivity<CustomerServiceDetailActivity>(
                            "after_sale_details" to it.returnValue)
                    // Listeners for event 1461 are notified before this screen closes.
                    c.a().c(BusEvent<Any>(1461))
                    finish()
                }, e<Throwable> {
                    // A failed attempt leaves no partial hash list behind for the next tap.
                    picMd5s = ""
                }, a {
                }, e<b> { disposable -> addDisposable(disposable) })
    }

    private fun submitRefundOnly() {
        picMd5s = ""
        io.reactivex.e.a<ArrayList<LocalMedia>>(selectedPics)
                .a(f { pics: ArrayList<LocalMedia> ->
                    if (pics.isNotEmpty()) {
                        // 上传图片并拼接图片MD5，再计算退款金额
                        val uploads = ArrayList<io.reactivex.e<BaseResponse<UploadFileResponse>>>()
                        for (selectedPic in selectedPics) {
                            uploads.add(ApiService.uploadFileRx(UserUtil.getUserId(), UserUtil.getToken(), File(selectedPic.compressPath)))
                        }
                        io.reactivex.e.b(uploads).f()
                                .b(f { results: List<BaseResponse<UploadFileResponse>> ->
                                    for (result in results) {
                                        picMd5s = if (picMd5s.isEmpty()) {
                                            "$picMd5s${result.returnValue?.picMD5}"
                                        } else {
                                            "$picMd5s,${result.returnValue?.picMD5}"
                                        }
                                    }
                                    picMd5s
                                })
                                .a(f { _: String ->
                                    ApiService.getBackPriceRx(orderInfo?.orderId ?: 0L,
                                            goodsIds,
                                            goodsSkuIds,
                                            goodsNums,
                                            orderItemIds)
                                })
                    } else {
                        ApiService.getBackPriceRx(orderInfo?.orderId ?: 0L,
                                goodsIds,
                                goodsSkuIds,
                                goodsNums,
                                orderItemIds)
                    }
                })
                .a(f { response: BaseResponse<BackPriceResponse> ->
                    ApiService.submitRefundOnlyRx(
                            orderInfo?.orderId ?: 0L,
                            mStvAfterSaleReason.rightString,
                            mEditIssueDes.text.toString(),
                            picMd5s,
                            response.returnValue?.backPrice)
                })
                .a(f { response: BaseResponse<BackOrderIdResponse> ->
                    ApiService.getBackOrderDetailRx(response.returnValue?.backOrderId ?: 0L)
                })
                .b(e<b> { showProgress("") })
                .c(a { dismissProgress() })
                .a(e<BaseResponse<BackOrderDetailResponse>> {
                    startActivity<CustomerServiceDetailActivity>(
                            "after_sale_details" to it.returnValue)
                    c.a().c(BusEvent<Any>(1461))
                    finish()
                }, e<Throwable> {
                    picMd5s = ""
                }, a {
                }, e<b> { disposable -> addDisposable(disposable) })
    }

    private fun initOptionsPicker() {
        optionsPicker = OptionsPickerView(this)
        // The initial list is replaced by showPicker before each display.
        optionsPicker?.setPicker(wayOptions)

        optionsPicker?.apply {
            setCyclic(false)
            setCancelable(true)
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
        KeyboardUtils.hideSoftInput(this)

        optionsPicker?.setTitle(title)
        optionsPicker?.setPicker(options)
        optionsPicker?.setSelectOptions(selectedIndex)
        optionsPicker?.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int) {

                // The title literal decides which field is updated, so callers must pass exactly
                // "售后方式" or "售后原因". The single picker and its listener are replaced on every call.
                when (title) {
                    "售后方式" -> {
                        mStvAfterSaleWay.d(options[options1])
                        mStvAfterSaleWay.a(ContextCompat.getColor(this@ApplyAfterSaleActivity, R.color.color_000000))

                        // Changing the way clears the shown reason, because reasonIndex points
                        // into the previous way's list. reasonIndex is reset to 0 even when the
                        // same way is picked again.
                        if (wayIndex != options1) {
                            mStvAfterSaleReason.d("请选择")
                            mStvAfterSaleReason.a(ContextCompat.getColor(this@ApplyAfterSaleActivity, R.color.color_cccccc))
                        }
                        wayIndex = options1
                        // Reset here because the next reason list starts from its first entry.
                        reasonIndex = 0
                    }
                    "售后原因" -> {
                        mStvAfterSaleReason.d(options[options1])
                        mStvAfterSaleReason.a(ContextCompat.getColor(this@ApplyAfterSaleActivity, R.color.color_000000))
                        reasonIndex = options1
                    }
                }
            }

            override fun onOptionsChanged(options1: Int, option2: Int, options3: Int) {
            }
        })
        optionsPicker?.show()
    }

    private fun initPicSelector() {
        PicSelectHelper.Builder(this)
                .setVideoMode(true)
                .setMaxSelectNum(4)
                .setRecyclerView(this.mRcvPics)
                .setShowCamera(true)
                .setOnMediaSelectedListener(object : PicSelectHelper.OnMediaSelectedListener {
                    override fun onMediaSelected(localMedia: List<LocalMedia>?) {
                        // Replaces the whole selection, holding at most 4 items as set below.
                        selectedPics = localMedia as ArrayList<LocalMedia>
                    }
                })
                .setAddImageRes(R.drawable.icon_camera)
                .build()
    }
}
