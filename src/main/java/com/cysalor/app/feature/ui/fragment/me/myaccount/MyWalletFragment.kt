/*
 * Shows the wallet balance and points, a tabbed ledger of balance or points records, and buttons
 * into the recharge, withdraw, transfer, bank card, sale card and card voucher screens. The page
 * field is the one piece of shared state: it comes from the "page" argument, selects the tab and
 * is sent as the ledger type on every records request. loadWallet refreshes both the totals and
 * the records, while switching tabs reloads only the records.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.taldavio.tablayout.listener.CustomTabEntity
import com.taldavio.tablayout.listener.OnTabSelectListener
import com.taldavio.utils.EventMessage
import com.cysalor.app.R
import com.cysalor.app.data.entity.entity.TabEntity
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.BalanceInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.activity.me.moneyaccount.BalanceTransferActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.BalanceWithdrawActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.BindBankCardActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CardVoucherActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.RechargeSaleCardActivity
import com.cysalor.app.feature.ui.adapter.me.BalancePaymentDetailsAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_my_wallet.view.*
import org.jetbrains.anko.startActivity

/**
 * 我的钱包：余额与积分，余额/积分明细 (page 0 / 1)，以及充值、提现、转账、银行卡、充值卡、卡券的入口。
 * A withdrawal (1458), a transfer (1467) or a bound card (1449) reloads it.
 */
class MyWalletFragment : CysaLorFragment() {

    companion object Factory {
        fun newInstance(page: Int): MyWalletFragment {
            val fragment = MyWalletFragment()
            // Stored under "page" and read back in initContent; 0 opens the balance ledger and 1
            // the points ledger.
            fragment.arguments = Bundle().apply { putInt("page", page) }
            return fragment
        }
    }

    private val records = ArrayList<BalanceInfo>()
    private lateinit var adapter: BalancePaymentDetailsAdapter
    /**
     * Also the ledger type sent to the server, so the tab position and the request type stay
     * equal.
     */
    private var page = 0

    override fun getLayoutId(): Int = R.layout.fragment_my_wallet

    override fun initContent(savedInstanceState: Bundle?) {
        // Missing arguments and a missing key both fall back to 0, the balance ledger.
        page = arguments?.getInt("page", 0) ?: 0
    }

    override fun initViews() {
        val root = view!!
        mTitleView?.setOnLeftIconClickListener { _mActivity.onBackPressed() }
        adapter = BalancePaymentDetailsAdapter(_mActivity, records)
        root.mRcvRecords.layoutManager = LinearLayoutManager(_mActivity)
        root.mRcvRecords.adapter = adapter
        root.mTabRecords.setTabData(arrayListOf<CustomTabEntity>(
                TabEntity(getString(R.string.wallet_balance_records), 0, 0),
                TabEntity(getString(R.string.wallet_score_records), 0, 0)))
        // Puts the indicator on the page from the arguments; the records for that page are loaded
        // by initData through loadWallet.
        root.mTabRecords.currentTab = page
    }

    override fun initListeners() {
        val root = view!!
        root.mTabRecords.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int, oldPosition: Int) {
                // page is updated before loading so that loadRecords asks for the newly selected
                // ledger.
                page = position
                loadRecords()
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Recharge is opened inside this fragment stack with start, while the other entries open
        // activities.
        root.mTvRecharge.setOnClickListener { start(BalanceFragment()) }
        root.mTvWithdraw.setOnClickListener { _mActivity.startActivity<BalanceWithdrawActivity>() }
        root.mTvTransfer.setOnClickListener { _mActivity.startActivity<BalanceTransferActivity>() }
        root.mTvBankCard.setOnClickListener { _mActivity.startActivity<BindBankCardActivity>() }
        root.mTvSaleCard.setOnClickListener { _mActivity.startActivity<RechargeSaleCardActivity>() }
        root.mTvCardVoucher.setOnClickListener { _mActivity.startActivity<CardVoucherActivity>() }
    }

    override fun initData() {
        loadWallet()
    }

    override fun handleResultCode(message: EventMessage<*>?) {
        when (message?.code) {
            1458, 1467, 1449 -> loadWallet()
        }
    }

    private fun loadWallet() {
        ApiRequests.getMyRedDotValueRx().subscribe(Consumer {
            // view?. skips the update when the response arrives after the view is gone. A null
            // payload shows a balance of 0 and 0 points.
            view?.mTvBalance?.text = CysaLorHelper.formatPriceNoTrailingZero(it.returnValue?.availableBalance ?: 0.0)
            view?.mTvScore?.text = (it.returnValue?.score ?: 0).toString()
        }, Consumer { }, io.reactivex.functions.Action { }, Consumer { addDisposable(it) })
        // The records reload together with the totals, both on first load and on every
        // event-driven refresh.
        loadRecords()
    }

    /**
     * The ledger of the current page: type 0 balance, 1 points.
     */
    private fun loadRecords() {
        // Always page 1 with 20 records, and the list is replaced rather than appended.
        ApiRequests.getMyIncomeOfFine(this, page, 1, 20, object : StateLayoutCallback<BaseResponse<List<BalanceInfo>>>(view, false) {
            override fun onRetry(view: View?) {
                loadRecords()
            }

            override fun onData(data: BaseResponse<List<BalanceInfo>>?, callback: StateLayoutCallback<*>?) {
                records.clear()
                records.addAll(data?.returnValue ?: emptyList())
                adapter.notifyDataSetChanged()
                if (records.isEmpty()) {
                    callback?.showEmpty()
                }
            }
        })
    }
}
