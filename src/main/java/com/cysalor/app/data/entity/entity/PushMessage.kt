/*
 * Serializable push payload; order id defaults to 0, view type to -1, forward URL to empty.
 */
package com.cysalor.app.data.entity.entity

import java.io.Serializable

data class PushMessage(var pushType:Int,
                       var orderId:Long = 0,
                       var viewType:Int = -1,
                       var forwardUrl :String = ""): Serializable
