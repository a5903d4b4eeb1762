/*
 * Holds one operation entry's name, icon, link and type, and it does not implement Serializable.
 */
package com.cysalor.app.data.entity.response.home

data class OperateSetInfo(
    var operateId: Long,
    var operateType: Int,
    var operateName: String?,
    var operateIcon: String?,
    var forwardUrl: String?,
    var comments: String?,
    var intVal1: Int
)
