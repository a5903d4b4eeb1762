/*
 * Serializable value record of one user's ID details, where idCardReImg is the only non-null
 * string and auditStatus defaults to 0 when omitted.
 */
package com.cysalor.app.data.entity.response.me

import java.io.Serializable

data class AuthInfo(
    var userId: Long,
    var realName: String?,
    var userIdCard: String?,
    var idCardImg: String?,
    var idCardReImg: String,
    var auditStatus: Int = 0,
    var comments: String?
) : Serializable
