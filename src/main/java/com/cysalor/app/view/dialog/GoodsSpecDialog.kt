/*
 * Shows a bottom sheet where the user picks a goods specification and quantity, then reports the
 * chosen SKU id and count to an OnSpecOperationListener. create2 packs the goods, a style number
 * and a reserve flag into arguments, onCreate reads them back, and onCreateDialog builds the
 * window and calls bindViews. bindViews picks the action buttons by style and adds one spec row
 * per skuMap group; taps on those rows go through SpecItemClickListener into selectedItems.
 * selectMatchingSku turns a full set of choices into selectedSkuId and refreshes the prices.
 * checkSpecSelected must pass before either action dismisses the dialog and notifies the listener.
 */
package com.cysalor.app.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.category.GoodsDetails
import com.cysalor.app.data.entity.response.category.SkuMapEntity
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.widgets.CounterView
import com.cysalor.app.view.widgets.GoodsSpecLayout

import kotlinx.android.synthetic.main.view_pop_goods_spec_layout.view.*
import kotlinx.android.synthetic.main.view_pop_goods_spec_new.view.*

class GoodsSpecDialog : DialogFragment() {
    private lateinit var goodsDetails: GoodsDetails
    private var specStyle = 0
    private var isReserve = false
    private var listener: OnSpecOperationListener? = null
    // Maps a spec group's position in goodsDetails.skuMap to the itemId chosen in that group, so
    // it holds at most one entry per group.
    private val selectedItems = SparseArray<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // goodsDetails is only assigned when arguments exist, so the dialog has to be built
        // through create2 before onCreateDialog reads it.
        if (arguments != null) {
            goodsDetails = arguments?.getParcelable("goods") as GoodsDetails
            specStyle = arguments?.getInt("specStyle") ?: 0
            isReserve = arguments?.getBoolean("isReserve") ?: false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.Dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.view_pop_goods_spec_new, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge of the screen.
        val dialogWindow = dialog.window!!
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.windowAnimations = R.style.DialogAnimation
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
        bindViews(view)
        return dialog
    }

    private fun bindViews(view: View) {
        GlideImageLoader.loadGoodsImageCropped(goodsDetails.goodsPic, view.mIvGoodsPic)
        // The counter starts from the stored quantity, and its listener writes every change back
        // into goodsDetails.selectNum, which the notify methods send on.
        view.mCounterView.count = goodsDetails.selectNum
        view.mCounterView.setOnCountChangeListener(object : CounterView.OnCountChangeListener {
            override fun onCountChanged(count: Int) {
                goodsDetails.selectNum = count
            }
        })
        view.mIvClose.setOnClickListener { dismiss() }
        // Style 0 hides the quantity row and shows one confirm button, style 1 shows the quantity
        // row with buy-now and add-to-cart, and style 2 shows the confirm button without changing
        // the quantity row; any other value inflates no buttons.
        when (specStyle) {
            0 -> {
                view.mLlNum.visibility = View.GONE
                val stub = view.findViewById<View>(R.id.mViewStubSure) as ViewStub
                stub.inflate()
                view.findViewById<TextView>(R.id.mTvSure).setOnClickListener {
                    if (checkSpecSelected()) {
                        notifyBuyNow(it)
                    }
                }
            }
            1 -> {
                view.mLlNum.visibility = View.VISIBLE
                val stub = view.findViewById<View>(R.id.mViewStubAddBuy) as ViewStub
                stub.inflate()
                val mTvBuyNow = view.findViewById<TextView>(R.id.mTvBuyNow)
                val mTvAddToCart = view.findViewById<TextView>(R.id.mTvAddToCart)
                mTvBuyNow.setOnClickListener {
                    if (checkSpecSelected()) {
                        notifyBuyNow(it)
                    }
                }
                mTvAddToCart.setOnClickListener {
                    if (checkSpecSelected()) {
                        notifyAddToCart(it)
                    }
                }
            }
            2 -> {
                val stub = view.findViewById<View>(R.id.mViewStubSure) as ViewStub
                stub.inflate()
                view.findViewById<TextView>(R.id.mTvSure).setOnClickListener {
                    if (checkSpecSelected()) {
                        notifyBuyNow(it)
                    }
                }
            }
            else -> {
            }
        }
        view.mSvSpec.visibility = if (StringUtils.isEmpty(goodsDetails.sku)) View.GONE else View.VISIBLE
        // Goods without SKUs need no choice, so the goods-level SKU id is selected at once and
        // goods-level prices are shown.
        if (StringUtils.isEmpty(goodsDetails.sku)) {
            goodsDetails.selectedSkuId = goodsDetails.goodsSkuId
            updateGoodsName(view, false)
        } else {
            updateGoodsName(view, true)
            // currentIndex gives each group its key in selectedItems, matching the index that
            // updateGoodsName uses when it restores a selection.
            var currentIndex = 0
            for (skuMapListBean in goodsDetails.skuMap) {
                val itemList = skuMapListBean.goodsSkuMapItemResponse
                val specView = View.inflate(context, R.layout.view_pop_goods_spec_layout, null)
                val mTvSpecName = specView.mTvSpecName
                mTvSpecName.text = skuMapListBean.skuName
                val specLayout = specView.mGslSpecLayout
                specLayout.setItemData(itemList)
                view.mLlGoodsSpec.addView(specView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                specView.mGslSpecLayout.setOnSpecItemClickListener(SpecItemClickListener(itemList, currentIndex, this@GoodsSpecDialog, view))
                currentIndex += 1
            }
        }
    }

    private fun updatePrices(priceTextView: TextView, nameTextView: TextView, goodsSpecName: String,
                             costPrice: Double, originalPrice: Double, vipPrice: Double, reserveprice: Double) {
        nameTextView.text = goodsSpecName
        // Style 0 shows one price, cost price for user level 0 and VIP price otherwise; styles 1
        // and 2 show cost price followed by either the member price for level 2 or the
        // struck-through original price.
        when (specStyle) {
            0 -> {
                val priceText = SpanUtils()
                        .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(if (CysaLorHelper.getUserLevel() == 0) costPrice else vipPrice))
                        .setForegroundColor(ContextCompat.getColor(context!!, R.color.color_000000))
                        .setFontSize(12, true)
                        .create()
                priceTextView.text = priceText
            }
            1, 2 -> {
                if (CysaLorHelper.getUserLevel() == 2) {
                    val priceText = SpanUtils()
                            .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(costPrice))
                            .setForegroundColor(ContextCompat.getColor(context!!, R.color.color_000000))
                            .setFontSize(12, true)
                            .appendSpace(SizeUtils.dp2px(5f))
                            .append("会员价¥" + CysaLorHelper.formatPriceNoTrailingZero(vipPrice))
                            .setForegroundColor(ContextCompat.getColor(context!!, R.color.color_title_view_bg))
                            .setFontSize(12, true)
                            .create()
                    priceTextView.text = priceText
                } else {
                    val priceText = SpanUtils()
                            .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(costPrice))
                            .setForegroundColor(ContextCompat.getColor(context!!, R.color.color_000000))
                            .setFontSize(12, true)
                            .appendSpace(SizeUtils.dp2px(5f))
                            .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(originalPrice))
                            .setFontSize(12, true)
                            .setForegroundColor(ContextCompat.getColor(context!!, R.color.color_b3b3b3))
                            .setStrikethrough()
                            .create()
                    priceTextView.text = priceText
                }
            }
            else -> {
            }
        }
        // For reserve goods the prepaid reserve price replaces whatever the style branch set
        // above.
        if (isReserve) {
            val priceText = SpanUtils()
                    .append("预付" + "¥" + CysaLorHelper.formatPriceNoTrailingZero(reserveprice))
                    .setForegroundColor(ContextCompat.getColor(context!!, R.color.color_000000))
                    .setFontSize(12, true)
                    .create()
            priceTextView.text = priceText
        }
    }

    private fun updateGoodsName(view: View, isSpecUpdate: Boolean) {
        // Stays as the selected SKU id in text form unless a matching SKU supplies its
        // dash-separated item ids below.
        var currentSkuId: String = goodsDetails.selectedSkuId.toString()
        if (!isSpecUpdate) {
            updatePrices(view.mTvGoodsPrice, view.mTvGoodsName, goodsDetails.goodsName,
                    goodsDetails.price, goodsDetails.getmPrice(), goodsDetails.vipPrice, goodsDetails.reservePrice)
        } else {
            // The labeled run lets the loop leave on the first SKU whose id equals selectedSkuId;
            // if none matches, the prices are not updated here.
            run breaking@{
                if (goodsDetails.selectedSkuId != 0L) {
                    for (specBean in goodsDetails.sku) {
                        val activiSkuId = goodsDetails.selectedSkuId
                        if (specBean.goodsSkuId == activiSkuId) {
                            currentSkuId = specBean.itemIds
                            updatePrices(view.mTvGoodsPrice, view.mTvGoodsName, specBean!!.goodsSkuFullName,
                                    specBean.price, specBean.mPrice, specBean.vipPrice, goodsDetails.reservePrice)
                            return@breaking
                        }
                    }
                } else {
                    updatePrices(view.mTvGoodsPrice, view.mTvGoodsName, goodsDetails.goodsName,
                            goodsDetails.price, goodsDetails.getmPrice(), goodsDetails.vipPrice, goodsDetails.reservePrice)
                }
            }
            // Restores the selection from the ids: for itemIds "12-34", item 12 in group 0 and
            // item 34 in group 1 are marked selected, giving selectedItems {0: 12, 1: 34}.
            // Splitting on "-" compares whole ids, so item 1 does not match "12".
            val currentSelectedItemIds = currentSkuId.split("-")
            var index = 0
            for (skuMapListBean in goodsDetails.skuMap) {
                for (itemBean in skuMapListBean.goodsSkuMapItemResponse) {
                    if (currentSelectedItemIds.contains(itemBean.itemId.toString())) {
                        itemBean.isSelected = true
                        selectedItems.put(index, itemBean.itemId)
                    }
                }
                index += 1
            }
        }
    }

    // One listener per spec group; specIndex is the group's key in selectedItems and rootView is
    // the dialog content that holds the price and counter views.
    private class SpecItemClickListener constructor(private val items: MutableList<SkuMapEntity.GoodsSkuMapItemEntity>,
                                                    private val specIndex: Int,
                                                    private val dialog: GoodsSpecDialog,
                                                    private val rootView: View) : GoodsSpecLayout.OnSpecItemClickListener {

        override fun onSpecItemClick(view: View, currentPosition: Int) {
            val itemId = items[currentPosition].itemId
            // Until selectMatchingSku finds a full match and overwrites it, selectedSkuId holds
            // 0 rather than a SKU id.
            dialog.goodsDetails.selectedSkuId = 0L
            dialog.selectedItems.put(specIndex, itemId)
            val mCounterView = rootView.mCounterView
            // Any new spec choice resets the quantity to 1.
            mCounterView.count = 1
            dialog.selectMatchingSku(rootView)
        }
    }

    private fun selectMatchingSku(view: View) {
        // Matching waits until every group has a choice; with 3 groups and 2 choices made it
        // returns and selectedSkuId stays 0.
        if (selectedItems.size() != goodsDetails.skuMap.size) {
            return
        }
        // A SKU matches when each chosen item id appears among its dash-separated itemIds; the
        // first such SKU in goodsDetails.sku wins. If none matches, selectedSkuId stays 0 and
        // checkSpecSelected will refuse the action.
        for (specBean in goodsDetails.sku) {
            var matched = true
            val itemIds = specBean.itemIds.split("-")
            for (j in 0 until selectedItems.size()) {
                matched = matched and itemIds.contains(selectedItems[selectedItems.keyAt(j)].toString())
            }
            if (matched) {
                goodsDetails.selectedSkuId = specBean.goodsSkuId
                goodsDetails.selectSkuEntity = specBean
                updatePrices(view.mTvGoodsPrice, view.mTvGoodsName, specBean.goodsSkuFullName,
                        specBean.price, specBean.mPrice, specBean.vipPrice, goodsDetails.reservePrice)
                break
            }
        }
    }

    private fun checkSpecSelected(): Boolean {
        // Goods without SKUs always pass; otherwise every group must have a choice and a SKU must
        // have matched, or a toast asks the user to pick a spec.
        if (!StringUtils.isEmpty(goodsDetails.sku)) {
            if (selectedItems.size() != goodsDetails.skuMap.size || goodsDetails.selectedSkuId == 0L) {
                ToastUtils.showShort(R.string.msg_select_goods_spec)
                return false
            }
        }
        return true
    }

    private fun notifyAddToCart(view: View) {
        // The dialog is dismissed before the callback; with no listener set, the tap only closes
        // the dialog.
        dismiss()
        listener?.onAddToCart(view, goodsDetails.selectedSkuId, goodsDetails.selectNum)
    }

    private fun notifyBuyNow(view: View) {
        dismiss()
        listener?.onBuyNow(view, goodsDetails.selectedSkuId, goodsDetails.selectNum)
    }

    // Must be called by the host for the buy and cart actions to reach it.
    fun setOnSpecOperationListener(onSpecOperationListener: OnSpecOperationListener) {
        this.listener = onSpecOperationListener
    }

    interface OnSpecOperationListener {
        /**
         * skuId is goodsDetails.selectedSkuId and num is goodsDetails.selectNum at the time of the
         * tap.
         */
        fun onAddToCart(view: View, skuId: Long, num: Int)
        fun onBuyNow(view: View, skuId: Long, num: Int)
    }

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads; isReserve defaults to false, so
         * callers for ordinary goods can omit it.
         */
        fun create2(goodsDetails: GoodsDetails, specStyle: Int, isReserve: Boolean = false): GoodsSpecDialog {
            val dialog = GoodsSpecDialog()
            val bundle = Bundle()
            bundle.putParcelable("goods", goodsDetails)
            bundle.putInt("specStyle", specStyle)
            bundle.putBoolean("isReserve", isReserve)
            dialog.arguments = bundle
            return dialog
        }
    }
}
