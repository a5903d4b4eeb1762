/*
 * Carries one discovery entry: author details, text and media strings, plus numeric ids,
 * timestamps, counters and type flags.
 */
package com.cysalor.app.data.entity.response.discovery

import java.io.Serializable

/**
 * Every text field accepts null, but the numeric fields do not, so each needs a value.
 */
data class DiscoveryInfo(
    var nickName: String?,
    var realName: String?,
    var userPic: String?,
    var title: String?,
    var discoverDesc: String?,
    var discoverVideo: String?,
    var discoverPic: String?,
    var content: String?,
    var comments: String?,
    var discoverId: Long,
    var createdDtm: Long,
    var userId: Long,
    var visitNumber: Int,
    var isTop: Int,
    var isHot: Int,
    var discoverType: Int
) : Serializable
