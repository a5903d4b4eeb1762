/*
 * Builds a QR code bitmap with ZXing, strips the blank margin around it, and can draw a logo on a
 * white backing in the centre. createQrCode encodes the content at the highest error correction
 * and crops the matrix to the area of dark modules. It then turns each module into a black or
 * white pixel and passes the bitmap to overlayLogo. Any exception on this path makes createQrCode
 * return null instead of a bitmap.
 */
package com.cysalor.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * @param logo 二维码中间的图片
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code stay readable while a centre logo covers part of it, and UTF-8
            // lets non-ASCII content be encoded.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            // After cropping, the bitmap's size is the extent of the dark modules, so it can be
            // smaller than the requested width and height.
            BitMatrix cropMatrix = cropMatrix(matrix);
            int imageWidth = cropMatrix.getWidth();
            int imageHeight = cropMatrix.getHeight();


            // 3.把BitMatrix遍历转换成 int[]数组
            int[] pixels = new int[imageWidth * imageHeight];
            // Pixels are filled row by row, with row i, column j at index i*imageWidth+j; in a
            // 50-wide image, row 2, column 3 is index 103.
            for (int i = 0; i < imageHeight; i++) {
                for (int j = 0; j < imageWidth; j++) {
                    if (cropMatrix.get(j, i)) {
                        pixels[i * imageWidth + j] = 0xff000000;
                    } else {
                        pixels[i * imageWidth + j] = 0xffffffff;
                    }
                }
            }


            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

            return overlayLogo(bitmap, logo);
        } catch (Exception e) {
            return null;
        }
    }


    // 去掉二维码四周的空白边
    private static BitMatrix cropMatrix(BitMatrix matrix) {
        // getEnclosingRectangle returns left, top, width and height. The new matrix is that width
        // and height plus one, and the bit at (i, j) is copied from the same offset past the
        // rectangle's left and top.
        int[] ints = matrix.getEnclosingRectangle();
        int newWidth = ints[2] + 1;
        int newHeight = ints[3] + 1;
        BitMatrix newMatrix = new BitMatrix(newWidth, newHeight);
        newMatrix.clear();
        for (int i = 0; i < newWidth; i++) {
            for (int j = 0; j < newHeight; j++) {
                if (matrix.get(ints[0] + i, ints[1] + j)) newMatrix.set(i, j);
            }
        }
        return newMatrix;
    }


    private static Bitmap overlayLogo(Bitmap src, Bitmap watermark) {
        if (src == null) {
            return null;
        }
        if (watermark == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        int watermarkWidth = watermark.getWidth();
        int watermarkHeight = watermark.getHeight();

        // A zero-size code gives null, while a zero-size logo returns the code unchanged.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (watermarkWidth == 0 || watermarkHeight == 0) {
            return src;
        }

        // scale makes the logo one sixth of the code's width; for example, a 300px code and a
        // 100px logo give 0.5, so the logo is drawn 50px wide.
        float scale = srcWidth * 1.0f / 6 / watermarkWidth;

        Bitmap bm = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas cv = new Canvas(bm);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);

            cv.drawBitmap(src, 0, 0, null);
            // Scaling about the centre keeps centred shapes centred, so the backing and the logo
            // can be placed with unscaled centred coordinates after the code itself is drawn at
            // full size.
            cv.scale(scale, scale, srcWidth / 2, srcHeight / 2);
            // The white backing reaches 8 units past the logo on each side before scaling, which
            // is 4px at a scale of 0.5.
            cv.drawRect((srcWidth - watermarkWidth) / 2 - 8,
                    (srcHeight - watermarkHeight) / 2 - 8,
                    (srcWidth + watermarkWidth) / 2 + 8,
                    (srcHeight + watermarkHeight) / 2 + 8, paint);
            cv.drawBitmap(watermark, (srcWidth - watermarkWidth) / 2, (srcHeight - watermarkHeight) / 2, null);
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
        } catch (Exception e) {
            bm = null;
            e.getStackTrace();
        }
        return bm;
    }
}
