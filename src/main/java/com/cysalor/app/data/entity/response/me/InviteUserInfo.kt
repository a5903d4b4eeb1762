package com.cysalor.app.data.entity.response.me

/**
 * Description: 邀请好友的列表信息
 */
data class InviteUserInfo(
        var userId: Long,
        var userAlias: String?,
        var userMobile: String?,
        var realName: String?,
        var userPic: String?,
        var userEmail: String?,
        var nickName: String?,
        var userLevel: Int,
        var createdDtm: Long
){

}
