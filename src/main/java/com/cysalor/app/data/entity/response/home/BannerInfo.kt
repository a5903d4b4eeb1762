/*
 * Holds one banner's display, click and link data, and Serializable lets instances go through Java
 * serialization.
 */
package com.cysalor.app.data.entity.response.home

import java.io.Serializable

data class BannerInfo(
    var bannerId: Long,
    var bannerType: Int,
    var bannerName: String?,
    var viewType: Int,
    var bannerPic: String?,
    var isClickable: Int,
    var forwardUrl: String?,
    var bannerDesc: String?,
    var comments: String?,
    var intVal1: Int
) : Serializable
