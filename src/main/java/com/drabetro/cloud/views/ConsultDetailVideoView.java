package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.ImageLoaderUtils;

/**
 * A video of a consult question: its thumbnail with a play mark; a tap plays it full screen. A
 * video that is not ready (playable false, still transcoding) says so and does not play.
 */
public class ConsultDetailVideoView extends FrameLayout {

    private final ImageView thumbView;

    public ConsultDetailVideoView(final Activity activity, boolean fullScreen, int width, int height,
                                  final boolean playable, final String url) {
        super(activity);
        inflate(activity, R.layout.consult_detail_video_view, this);
        thumbView = findViewById(R.id.consult_video_thumb);
        ((TextView) findViewById(R.id.consult_video_state)).setText(playable ? R.string.consult_video_play : R.string.consult_media_processing);
        setOnClickListener(v -> {
            if (playable) {
                activity.startActivity(new Intent(activity, LiveVideoPalyActivity.class).putExtra("url", url));
            }
        });
    }

    /** Shows the thumbnail of the index-th video. */
    public void setThumbnail(String url, int index) {
        ImageLoaderUtils.displayImage(url, thumbView, ImageOptionsUtils.getListOptions(1));
    }
}
