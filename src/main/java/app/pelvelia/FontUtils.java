package app.pelvelia;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typeface for figures and headings, loaded once from the assets.
 */
public class FontUtils {

    private static final String FONT = "fonts/digits.ttf";
    private static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT);
        }
        return typeface;
    }
}
