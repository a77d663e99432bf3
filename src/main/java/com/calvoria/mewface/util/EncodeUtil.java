/*
 * Renders text as black-and-white Android bitmaps with ZXing: a QR code, optionally with a smaller
 * image pasted over its center, or a CODE_128 barcode. Both public encoders build a BitMatrix at
 * the requested pixel size. Each copies that matrix row by row into an int array of colors and
 * hands the array to a new ARGB bitmap. The QR path then passes the result through addLogo when a
 * logo is given. Null or empty text, and encoding errors, yield null instead of an exception.
 */
package com.calvoria.mewface.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static encoders with no fields, so calls need no setup and no particular order.
 */
public class EncodeUtil {
    /**
     * 生成二维码，logo不为空时嵌入中间
     */
    public static Bitmap createQRCode(String str, int w, int h, Bitmap logo) {
        try {
            // Null or empty content returns before ZXing is reached, so callers must check for a
            // null result.
            if (str == null || "".equals(str)) {
                return null;
            }
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // 设置内容编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the strongest QR error correction ZXing offers; that redundancy lets the
            // code still decode once addLogo covers its center.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The sizes go to the encoder so modules are laid out at final resolution; the loop
            // below reads only the first w by h cells of the matrix.
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, w, h, hints);
            int width = w;
            int height = h;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // A null logo returns the plain bitmap; otherwise the composited copy is returned, and
            // addLogo itself may return null.
            return logo != null ? addLogo(bitmap, logo) : bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught; it is logged and the method falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成一维码
     */
    public static Bitmap createBarCode(String content, int w, int h) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // 设置内容编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Same hint map as the QR path, error correction entry included.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // MultiFormatWriter dispatches on the format, here CODE_128.
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, w, h, hints);
            int width = w;
            int height = h;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws the code onto a new bitmap of the same size, then draws the logo centered and scaled
     * to one fifth of the code width. A zero-size code gives null, and a zero-size logo returns
     * the code unchanged.
     */
    private static Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }
        //bitmap是一个二维码图片，logo是内嵌图片
        //拿到宽和高
        int doubleX = bitmap.getWidth();
        int doubleY = bitmap.getHeight();
        int logoX = logo.getWidth();
        int logoY = logo.getHeight();
        if (doubleX == 0 || doubleY == 0) {//未拿到二维码宽高，直接返回
            return null;
        }
        if (logoX == 0 || logoY == 0) { // 未拿到logo图片宽高则直接返回
            return bitmap;
        }
        // logo缩放到二维码宽度的五分之一
        float newWidth = doubleX * 1f / 5;
        // One factor for both axes keeps the logo's aspect ratio; a 500-wide code with a 200-wide
        // logo gives newWidth 100 and factor 0.5.
        float scaleFactor = newWidth / logoX;
        //创建一个空的Bitmap(内存区域),宽度等于二维码图片的宽度，高度等于二维码图片的高度
        Bitmap outBitmap = Bitmap.createBitmap(doubleX, doubleY, Bitmap.Config.ARGB_8888);
        try {
            //将上面创建的空的Bitmap(内存区域)交给canvas
            Canvas canvas = new Canvas(outBitmap);
            //把二维码绘制到这个空的内存区域
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling pivots on the code's center, so a logo drawn centered in unscaled
            // coordinates stays centered: with the numbers above it spans x 150..350 before
            // scaling and 200..300 after.
            canvas.scale(scaleFactor, scaleFactor, doubleX / 2, doubleY / 2);
            // Must follow the scale call; drawn earlier, the logo would appear at full size.
            canvas.drawBitmap(logo, (doubleX - logoX) / 2, (doubleY - logoY) / 2, null);
            canvas.save();
            canvas.restore();
            return outBitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return null;
    }
}
