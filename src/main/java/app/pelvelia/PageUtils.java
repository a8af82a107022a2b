package app.pelvelia;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar theming of a screen. In every method a colour of 0 means the theme's default status
 * bar colour, and darkIcons true asks for dark status bar icons (for a light bar).
 */
public class PageUtils {

    public static void setStatusBar(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color == 0 ? defaultStatusBarColor(activity) : color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * As above; fitsWindow false also lays the content out under the status bar (the
     * screen then makes room for the bar itself), true keeps it below the bar.
     */
    public static void setStatusBar(Activity activity, int color, boolean darkIcons,
            boolean fitsWindow) {
        setStatusBar(activity, color, darkIcons);
        View decor = activity.getWindow().getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(fitsWindow ? flags & ~layoutFlags : flags | layoutFlags);
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    // The theme's android:statusBarColor (colorPrimaryDark in the app theme).
    private static int defaultStatusBarColor(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.statusBarColor});
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        return color;
    }
}
