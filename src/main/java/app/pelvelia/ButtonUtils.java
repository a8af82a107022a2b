package app.pelvelia;

import android.content.Context;
import android.widget.Button;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;

/**
 * The state of the app's action buttons.
 */
public class ButtonUtils {

    /** Enables the button on a rounded background in the theme colour, or disables it on grey. */
    public static void setButtonState(Context context, Button button, boolean enabled) {
        button.setEnabled(enabled);
        int color = enabled ? ActivityUtils.getThemeColor(context) : context.getResources().getColor(R.color.color_c5c4c4);
        button.setBackground(ShapeUtils.createRectangleGradientDrawable(
                context.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP), color));
    }
}
