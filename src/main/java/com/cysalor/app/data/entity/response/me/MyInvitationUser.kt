package com.cysalor.app.data.entity.response.me

/**
 * Description: 我邀请的用户列表
 */
data class MyInvitationUser(
        var count: Int,
        var myInvitationUserList: MutableList<InviteUserInfo>?
) {
}
