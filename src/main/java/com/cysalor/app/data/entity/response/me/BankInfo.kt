/*
 * Serializable value record of one user's bank card together with its bank details.
 */
package com.cysalor.app.data.entity.response.me

import java.io.Serializable

/**
 * Besides bankCardId, userId and createdDtm, every field is a nullable String, even cardlength and
 * isLuhn, so readers must null-check and convert them.
 */
data class BankInfo(
    var bankCardId: Long,
    var userId: Long,
    var bankCardNo: String?,
    var bankname: String?,
    var banknum: String?,
    var cardprefixnum: String?,
    var cardname: String?,
    var cardtype: String?,
    var cardprefixlength: String?,
    var cardlength: String?,
    var isLuhn: String?,
    var bankurl: String?,
    var enbankname: String?,
    var abbreviation: String?,
    var bankimage: String?,
    var servicephone: String?,
    var province: String?,
    var city: String?,
    var comments: String?,
    var createdDtm: Long
) : Serializable
