package cmsserver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds what a screen shows, as a user reads it.
 */
public class Screens {

    /** The shown TextView with exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    public static void tapRow(RecyclerView list, String text) {
        TextView shown = findText(list, text);
        if (shown == null) {
            throw new AssertionError("no row shows " + text);
        }
        list.findContainingItemView(shown).performClick();
    }

    /** Taps the item of a ListView or GridView that shows this text. */
    public static void tapItem(android.widget.AbsListView list, String text) {
        TextView shown = findText(list, text);
        if (shown == null) {
            throw new AssertionError("no item shows " + text);
        }
        int position = list.getPositionForView(shown);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }
}
