/*
 * Overrides orderState with 3 for BaseMyReserveFragment; newInstance takes no arguments and
 * onDestroyView adds nothing beyond the base call.
 */
package com.cysalor.app.feature.reserve

/**预定单 待收货订单 */
class WaitToReceiveReserveFragment:BaseMyReserveFragment() {

    override val orderState: Int
        get() = 3

    companion object {
        fun newInstance(): WaitToReceiveReserveFragment {
            return WaitToReceiveReserveFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
