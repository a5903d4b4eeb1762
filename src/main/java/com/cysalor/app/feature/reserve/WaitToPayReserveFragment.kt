/*
 * Overrides orderState with 6 for BaseMyReserveFragment; newInstance takes no arguments and
 * onDestroyView only calls the base.
 */
package com.cysalor.app.feature.reserve

/**
 * 预定单 待支付订单
 */
class WaitToPayReserveFragment:BaseMyReserveFragment() {

    override val orderState: Int
        get() = 6

    companion object {
        fun newInstance(): WaitToPayReserveFragment {
            return WaitToPayReserveFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
