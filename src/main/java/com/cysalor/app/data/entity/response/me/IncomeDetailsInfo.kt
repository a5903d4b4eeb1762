package com.cysalor.app.data.entity.response.me

/**
 * Description: 用户收益详情
 */
data class IncomeDetailsInfo(
        var earnings: Double,                   //总收益
        var userBeanRecordList: List<BalanceInfo>   //获得寄米豆流水列表
) {
}
