package com.drabetro.cloud.changjiangahao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.TemplateManager;

/**
 * Pictures that follow the app's look.
 */
public class BitmapUtils {

    /** The app is drawn dark (the grey theme of a day of mourning). */
    public static boolean isBlackMode() {
        return TemplateManager.isGreyTheme(CmsCloudApplication.getAppContext());
    }

    /** A loaded picture as the app's look shows it: a grey copy in the grey theme, else itself. */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        if (!isBlackMode()) {
            return bitmap;
        }
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
        return grey;
    }
}
