/*
 * Subclasses FileProvider without changes, so it behaves exactly as FileProvider under its own
 * class name.
 */
package com.cysalor.app.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
