/*
 * Shows a satisfaction ranking in a RecyclerView, with a highlighted layout for the first item and
 * a numbered badge for each of the others. getItemType gives each position a view type.
 * onCreateItemViewHolder uses that type to pick the layout, and onBindItemViewHolder reuses it as
 * the rank number for rows after the first. setLabel replaces the default label, which the
 * first-row holder reads on each bind.
 */
package app.poa.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POARankItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

public class SatisfactionRankAdapter extends RefreshAdapter<POARankItem> {

    /**
     * Prefix for the first row's rate; it starts as the satisfaction string resource.
     */
    private String label;

    public SatisfactionRankAdapter(Context context) {
        super(context);
        label = context.getResources().getString(R.string.satisfaction);
    }

    /**
     * Only the first row reads the label, and only when it is next bound, so a first row already
     * on screen keeps the old text until it is rebound.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // The casts here rely on getItemType: position 0 maps to 111, which
        // onCreateItemViewHolder turns into a FirstRankHolder.
        if (position == 0) {
            FirstRankHolder rankHolder = (FirstRankHolder) holder;
            rankHolder.bind(mList.get(position));
        } else {
            OtherRankHolder otherHolder = (OtherRankHolder) holder;
            otherHolder.bind(mList.get(position), getItemType(position));
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than 111 gets the compact layout; getItemType returns 111 only for
        // position 0.
        if (viewType != 111) {
            view = LayoutInflater.from(mContext).inflate(R.layout.poa_consult_rank_others_item_view, parent, false);
            return new OtherRankHolder(parent.getContext(), view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.poa_consult_rank_first_item_view, parent, false);
            return new FirstRankHolder(parent.getContext(), view);
        }

    }

    @Override
    public int getItemType(int position) {
        if (position == 0) {
            return 111;
        } else if (position == 1) {
            return 2;
        } else if (position == 2) {
            return 3;
        } else {
            return position + 1;
        }
    }

    class OtherRankHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView rankView;
        private TextView nameView;
        private TextView fractionView;
        /**
         * Kept from the constructor to resolve colors and dimensions in bind.
         */
        private Context context;

        public OtherRankHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            rankView = (TextView) itemView.findViewById(R.id.first_icon);
            nameView = (TextView) itemView.findViewById(R.id.group_name);
            fractionView = (TextView) itemView.findViewById(R.id.fraction);
        }

        /**
         * The position argument is the rank from getItemType, not the adapter position. For
         * example, rank 2 shows white text on a red circle, rank 3 white text on an orange circle,
         * and any other rank dark text with no background.
         */
        public void bind(POARankItem itemEntity, int position) {
            nameView.setText(itemEntity.getName());
            // A rate of 87 shows as "87%".
            fractionView.setText(itemEntity.getRate() + "%");
            rankView.setText(position + "");
            // The circle's size in pixels, used for both its width and its height.
            int width = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
            switch (position) {
                case 2:
                    int redColor = context.getResources().getColor(R.color.color_f15d1c);
                    rankView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    rankView.setBackground(ShapeUtils.createCircleGradientDrawable(width, width, new int[]{redColor, redColor}, GradientDrawable.Orientation.LEFT_RIGHT));
                    break;
                case 3:
                    int orangeColor = context.getResources().getColor(R.color.color_fdaa57);
                    rankView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    rankView.setBackground(ShapeUtils.createCircleGradientDrawable(width, width, new int[]{orangeColor, orangeColor}, GradientDrawable.Orientation.LEFT_RIGHT));
                    break;
                default:
                    rankView.setTextColor(context.getResources().getColor(R.color.color_333333));
                    // The background is cleared so a reused holder that showed rank 2 or 3 doesn't
                    // keep its circle.
                    rankView.setBackground(null);
            }

        }
    }

    class FirstRankHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView rankView;
        private TextView nameView;
        private TextView fractionView;
        private RelativeLayout backgroundLayout;

        public FirstRankHolder(Context context, View itemView) {
            super(itemView);
            backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.rl_background);
            rankView = (TextView) itemView.findViewById(R.id.first_icon);
            nameView = (TextView) itemView.findViewById(R.id.group_name);
            fractionView = (TextView) itemView.findViewById(R.id.fraction);
            // The theme text color and the background drawable, built from the 10dp dimension and
            // the theme color, don't vary by item, so they are applied once per holder.
            rankView.setTextColor(ActivityUtils.getThemeColor(context));
            backgroundLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_10DP), ActivityUtils.getThemeColor(context)));
        }

        public void bind(POARankItem itemEntity) {
            nameView.setText(itemEntity.getName());
            // With a rate of 87 the text reads as the label, a full-width colon, then "87%".
            fractionView.setText(label + "：" + itemEntity.getRate() + "%");
        }
    }
}
