package com.cysalor.app.data.entity.response.me

/**
 * Description: 用户收益
 */
data class UserSettlement(
        var userId: Long,
        var totalEarnings: Double,
        var todayEarnings: Double,
        var weekEarnings: Double,
        var expectedEarnings: Double,
        var totalUser: Int,
        var weekNewUser: Int
){

}
