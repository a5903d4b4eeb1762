/*
 * Holds hot words as one string.
 */
package com.cysalor.app.data.entity.response

data class HotWordBean(var hotWords:String)
