/*
 * Renders text as a QR code with ZXing and saves it as a JPEG. The encoder's module matrix is
 * painted pixel by pixel in black and white into a bitmap, an optional logo is drawn over the
 * centre, the parent folder is made if needed and the bitmap is compressed to the file. Bad input,
 * encoding errors, folder failures and IO errors all end in false rather than an exception.
 */
package com.drabetro.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes with ZXing.
 */
public class QrCodeUtils {

    /**
     * Writes the QR code of content, width by height, as a JPEG at filePath (its folder is made
     * when missing), with logo (when given) in the middle fifth. False when nothing was written.
     */
    public static boolean createQrCodeImage(String content, int width, int height, Bitmap logo, String filePath) {
        // Empty content or a non-positive size is rejected before any encoding work is done.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The quiet zone around the code is one module wide.
            hints.put(EncodeHintType.MARGIN, 1);
            // ZXing scales the modules up to fill the requested width and height, so the matrix
            // has exactly width by height cells.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row; with width 200, the cell at x 3, y 2 goes to
                    // index 403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo square is a fifth of the shorter side; for 500 by 400 that is 80, drawn
                // from (210, 160) to (290, 240).
                int size = Math.min(width, height) / 5;
                Rect target = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
                new Canvas(bitmap).drawBitmap(logo, null, target, null);
            }
            File file = new File(filePath);
            File folder = file.getParentFile();
            // A folder that is missing and cannot be created ends the call with false, and no file
            // is written.
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The result of compress is returned, so a failed encode is reported as false as
                // well.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            // Encoding and IO failures are logged and reported as false.
            LogUtils.log("QrCodeUtils", "createQrCodeImage: " + e.getMessage());
            return false;
        }
    }
}
