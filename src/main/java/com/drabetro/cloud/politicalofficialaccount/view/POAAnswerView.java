/*
 * Inflates poa_answer_view into this vertical LinearLayout and keeps its four child views in final
 * fields. setDisplayOptions decides whether the avatar is visible and whether a grey background is
 * drawn. bindData copies a POAAnswerEntity into the views, loading the avatar image only while the
 * avatar is shown. Call setDisplayOptions before bindData, because turning the avatar on
 * afterwards leaves it empty until the next bind.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAnswerEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;

/**
 * An answer of a government account: the account's avatar and name, the answer and its time.
 */
public class POAAnswerView extends LinearLayout {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView answerView;
    private final TextView timeView;
    /**
     * True by default, so a view never given display options loads and shows the avatar.
     */
    private boolean showAvatar = true;

    public POAAnswerView(Context context) {
        // Passes null attributes to the two-argument constructor, so views built in code and in
        // XML share one setup.
        this(context, null);
    }

    public POAAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poa_answer_view, this);
        avatarView = findViewById(R.id.platform_img);
        nameView = findViewById(R.id.platform_name);
        answerView = findViewById(R.id.ploatform_answer);
        // These ids must match poa_answer_view exactly as spelled there, because the views are
        // looked up by them.
        timeView = findViewById(R.id.paltform_answer_time);
    }

    /** showAvatar: the account's avatar is shown; boxed: the answer sits on a grey box. */
    public void setDisplayOptions(boolean showAvatar, boolean boxed) {
        this.showAvatar = showAvatar;
        avatarView.setVisibility(showAvatar ? VISIBLE : GONE);
        // Resource 0 clears the background, so an unboxed answer draws no grey box.
        setBackgroundResource(boxed ? R.color.color_f5f5f5 : 0);
    }

    public void bindData(POAAnswerEntity entity) {
        // While the avatar is GONE, its image load is skipped, and the ImageView keeps whatever it
        // held before.
        if (showAvatar) {
            ImageLoaderUtils.displayImage(entity.getAvatar(), avatarView, ImageOptionsUtils.getListOptions(16));
        }
        nameView.setText(entity.getAccountName());
        answerView.setText(entity.getAnswer());
        timeView.setText(entity.getAnswertimeStr());
    }
}
