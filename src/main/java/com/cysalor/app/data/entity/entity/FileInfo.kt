/*
 * Pairs a possibly null file with whether saving it succeeded.
 */
package com.cysalor.app.data.entity.entity

import java.io.File

data class FileInfo(var file: File?,var saveSuccess: Boolean)
