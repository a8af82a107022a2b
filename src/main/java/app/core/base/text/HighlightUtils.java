/*
 * Colours every match of each key red in a span over the text, then sets the result on the view.
 */
package app.core.base.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a text with each occurrence of its keys in red (a search hit).
 */
public class HighlightUtils {

    public static void setHighlightText(TextView view, String text, List<String> keys) {
        SpannableString spannable = new SpannableString(text);
        for (String key : keys) {
            // Each search resumes after the previous match, so overlaps are skipped: key "aa" in
            // "aaaa" colours 0–2 and 2–4 but not 1–3. An empty key is skipped because it would
            // match at the same index forever.
            for (int at = key.isEmpty() ? -1 : text.indexOf(key); at >= 0; at = text.indexOf(key, at + key.length())) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(spannable);
    }
}
