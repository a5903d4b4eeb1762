/*
 * Generic response: success flag, nullable error message and code, and a payload of type T.
 */
package com.cysalor.app.data.entity.response

data class BaseResponse<T>(
        @JvmField var success: Boolean,
        @JvmField var errorMsg: String?,
        @JvmField var errorCode: String?,
        @JvmField var returnValue: T

)
