package com.cysalor.app.data.entity.response.me

import java.io.Serializable

/**
 * Description: 该实体类为注册请求的响应结果
 */
data class RegisterInfo(
        var userMobile: String?,
        var isJimiUser: Int,
        var nickName: String?,
        var realName: String?,
        var userPic: String?,
        var amount: Double
) : Serializable {
}
