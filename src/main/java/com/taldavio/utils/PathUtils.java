/*
 * Splits a path at the last platform separator into file name, parent directory and extension,
 * creates a path's parent directories, and formats byte counts. Empty input is returned as is.
 */
package com.taldavio.utils;

import java.io.File;

public class PathUtils {

	public static String getFileName(String path) {

		if (StringUtils.isEmpty(path))
			return path;

		int pos = path.lastIndexOf(File.separator);

		if (pos != -1)
            path = path.substring(pos + 1);

		return path;
	}

	public static String getParentDir(String path) {

		if (StringUtils.isEmpty(path))
			return path;

		int pos = path.lastIndexOf(File.separator);

		if (pos == -1)
			return "";

        return path.substring(0, pos);
	}

	public static String getFileExtension(String path) {

		if (StringUtils.isEmpty(path))
			return path;

        int extPos = path.lastIndexOf(".");
        int pos = path.lastIndexOf(File.separator);
		if (extPos == -1)
			return "";

		// The dot must come after the last separator. With "/", "dir.v2/file" gives "" while
		// "a/b.tar.gz" gives "gz".
		if (pos >= extPos) {
            return "";
        }

        return path.substring(extPos + 1);
	}

	public static boolean createParentDirs(String path) {

		String folder = getParentDir(path);
		// A bare file name has no separator and so no parent, which makes the result false.
		if (StringUtils.isEmpty(folder))
			return false;

		File file = new File(folder);
		return (file.exists() && file.isDirectory()) || file.mkdirs();
	}

	public static boolean createParentDirs(File file) {
		return createParentDirs(file.getAbsolutePath());
	}


	/**
	 * Units step by 1024. For example, 1536 gives "1.5KB" and 5242880 gives "5.00MB".
	 */
	public static String formatFileSize(long size) {
        String fileSize;

        if (size < 1024)
            fileSize = size + "B";
        else if (size < (1024 * 1024))
            fileSize = String.format("%.1f", size / 1024.0) + "KB";
        else if (size < (1024 * 1024 * 1024))
            fileSize = String.format("%.2f", size / (1024.0 * 1024.0)) + "MB";
        else
            fileSize = String.format("%.1f", size / (1024.0 * 1024.0 * 1024.0)) + "GB";

        return fileSize;
    }

}
