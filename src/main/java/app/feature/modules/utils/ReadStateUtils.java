package app.feature.modules.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;

/**
 * Read marks of list rows.
 */
public class ReadStateUtils {

    /** Remembers the row under key as read and greys its title (the view's R.id.title). */
    public static void setReadState(Context context, View row, String key) {
        XmlUtils.getInstance(context).saveKey(key, true);
        TextView title = row.findViewById(R.id.title);
        if (title != null) {
            title.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }
    }
}
