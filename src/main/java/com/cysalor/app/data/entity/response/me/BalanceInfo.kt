/*
 * Serializable record of one balance entry tying a user to an order and a related user, with the
 * amount held as nullable text.
 */
package com.cysalor.app.data.entity.response.me

import java.io.Serializable

data class BalanceInfo(
    var recordId: Long,
    var userId: Long,
    var recordType: Int,
    var orderId: Long,
    var relationUserId: Long,
    var recordVal: String?,
    var comments: String?,
    var createdDtm: Long
) : Serializable
