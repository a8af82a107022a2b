/*
 * Supplies the views for a tag cloud of NewItem planets: getCount reports the list size, and
 * getView inflates a fresh view with a name and a dot for each position. Text width and dot size
 * scale with the screen width. The dot takes its color from the item's hand data, and a tap on the
 * view forwards the item to the OnPlanetClickListener when one is set. onScroll does nothing.
 */
package app.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.callera.views.tagcloud.TagCloudAdapter;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.RoundedBackgroundDrawable;

import java.util.List;

public class PlanetTagAdapter extends TagCloudAdapter {

    private List<NewItem> items;
    private OnPlanetClickListener listener;

    public PlanetTagAdapter(Context context, List<NewItem> items) {
        // Keeps the caller's list reference. The context argument is not stored, because getView
        // receives its own.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_public_planet, null);
        final NewItem item = items.get(position);
        TextView nameText = (TextView) view.findViewById(R.id.tv_planet_name);
        ImageView dotImage = (ImageView) view.findViewById(R.id.iv_planet_dot);

        int width = ScreenUtils.getScreenWidth(context);

        ViewGroup.LayoutParams textParams = nameText.getLayoutParams();
        // The name is 9% of the screen wide and the dot is a 1/50 square. On a 1080px screen that
        // gives 9720 / 100 = 97px of text and a 21px dot, with integer arithmetic truncating.
        textParams.width = width * 9 / 100;
        textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams) dotImage.getLayoutParams();
        dotParams.width = dotParams.height = width / 50;
        // Pushes the dot 6dp down from the top of its row.
        dotParams.setMargins(0, context.getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_6DP), 0, 0);

        nameText.setText(item.getHanddata().getTitle());

        // Fall back to white when no color is given
        String color = item.getHanddata().getColor();
        // Null and whitespace-only colors are treated alike and replaced just below. A non-empty
        // value that Color.parseColor cannot read throws IllegalArgumentException.
        color = color == null ? "" : color.trim();
        if (TextUtils.isEmpty(color)) {
            color = "#ffffff";
        }
        dotImage.setBackground(new RoundedBackgroundDrawable(0, 0, 0, 0, Color.parseColor(color), 90, null));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set after the views were built
                // still receives clicks.
                if (listener != null) {
                    listener.onPlanetClick(item);
                }
            }
        });

        return view;
    }

    @Override
    public void onScroll(View view, int i, float v) {

    }

    /**
     * Passing null stops click forwarding.
     */
    public void setOnPlanetClickListener(OnPlanetClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the NewItem behind a tapped tag view.
     */
    public interface OnPlanetClickListener {
        void onPlanetClick(NewItem item);
    }
}
