/*
 * Holds three nullable strings: key, cinfo and digest.
 */
package com.cysalor.app.data.entity.response.backorder

data class AliCloudService(var key:String?,var cinfo:String?,var digest:String?)
