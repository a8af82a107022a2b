package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;

/**
 * Shows an "icon" in a TextView: the icon is a string resource holding a plain Unicode glyph,
 * drawn in the default typeface.
 */
public class BgTool {

    /** Sets the glyph in the theme colour. */
    public static void setTextColorAndIcon(Context context, TextView view, int iconStrRes) {
        setTextColorAndIcon(context, view, iconStrRes, R.color.color_DF1819, true);
    }

    /**
     * Sets the glyph; useColor true draws it in the colour resource colorRes, false in the theme
     * colour (colorRes is then ignored).
     */
    public static void setTextColorAndIcon(Context context, TextView view, int iconStrRes,
            int colorRes, boolean useColor) {
        view.setText(iconStrRes);
        view.setTextColor(ContextCompat.getColor(context,
                useColor ? colorRes : R.color.color_DF1819));
    }
}
