/*
 * Inflates poa_question_view into this vertical LinearLayout and holds its five child views.
 * setDisplayOptions toggles the asker's avatar and a grey background. bindData fills the nickname,
 * question and date from a POAItemEntity, loads the avatar only while it is shown, and shows the
 * picture hint only when the question has pictures. Call setDisplayOptions first, since bindData
 * skips the avatar load while the avatar is hidden.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;

/**
 * A question to a government account: the asker's avatar and nickname, the question, the date and
 * a hint when pictures are attached.
 */
public class POAQuestionView extends LinearLayout {

    private final ImageView avatarView;
    private final TextView nicknameView;
    private final TextView questionView;
    private final TextView dateView;
    private final TextView hintView;
    /**
     * True by default, so without a call to setDisplayOptions the asker's avatar is loaded and
     * shown.
     */
    private boolean showAvatar = true;

    public POAQuestionView(Context context) {
        // Passes null attributes to the two-argument constructor, so code and XML creation share
        // one setup.
        this(context, null);
    }

    public POAQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poa_question_view, this);
        avatarView = findViewById(R.id.platform_ask_img);
        nicknameView = findViewById(R.id.platform_ask_name);
        questionView = findViewById(R.id.platform_question);
        dateView = findViewById(R.id.platform_ask_date);
        // These ids must match poa_question_view exactly as spelled there, because each child view
        // is looked up by them.
        hintView = findViewById(R.id.paltform_question_img_hint);
    }

    /** showAvatar: the asker's avatar is shown; boxed: the question sits on a grey box. */
    public void setDisplayOptions(boolean showAvatar, boolean boxed) {
        this.showAvatar = showAvatar;
        avatarView.setVisibility(showAvatar ? VISIBLE : GONE);
        // Resource 0 removes the background, so an unboxed question draws no grey box.
        setBackgroundResource(boxed ? R.color.color_f5f5f5 : 0);
    }

    public void bindData(POAItemEntity entity) {
        // The avatar load is skipped while the avatar is GONE, so a hidden avatar costs no image
        // request.
        if (showAvatar) {
            ImageLoaderUtils.displayImage(entity.getMemberAvatar(), avatarView, ImageOptionsUtils.getListOptions(16));
        }
        nicknameView.setText(entity.getNickname());
        questionView.setText(entity.getQuestion());
        dateView.setText(entity.getCreatedStr());
        // GONE rather than INVISIBLE, so a question without pictures leaves no empty space where
        // the hint would be.
        hintView.setVisibility(entity.isHasQuestionThumbs() ? View.VISIBLE : View.GONE);
    }
}
