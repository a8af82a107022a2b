package com.drabetro.cloud.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;

import java.io.IOException;

/**
 * An audio of a consult question: "audio N" and its length; a tap plays it through the player it
 * is given, a second tap pauses it. An audio that is not ready (playable false) says so and does
 * not play.
 */
public class ConsultAudioView extends LinearLayout {

    private final boolean playable;
    private final TextView stateView;
    private MediaPlayer player;
    private String url;
    private boolean prepared;

    public ConsultAudioView(Context context, boolean playable, int index, int playtimeSec) {
        super(context);
        this.playable = playable;
        inflate(context, R.layout.consult_audio_view, this);
        stateView = findViewById(R.id.consult_audio_state);
        ((TextView) findViewById(R.id.consult_audio_name)).setText(context.getString(R.string.consult_audio_name, index + 1));
        ((TextView) findViewById(R.id.consult_audio_time)).setText(playable ? playtimeSec + "″" : context.getString(R.string.consult_media_processing));
        stateView.setText(R.string.consult_audio_play);
        setOnClickListener(v -> toggle());
    }

    public void setPlayer(MediaPlayer player, String url) {
        this.player = player;
        this.url = url;
    }

    private void toggle() {
        if (!playable || player == null) {
            return;
        }
        if (player.isPlaying()) {
            pause();
            return;
        }
        try {
            if (!prepared) {
                player.setDataSource(url);
                player.prepare();
                prepared = true;
            }
            player.start();
            stateView.setText(R.string.consult_audio_pause);
        } catch (IOException | RuntimeException e) {
            stateView.setText(R.string.consult_audio_failed);
        }
    }

    /** Pauses the audio if it plays, and shows it paused. */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        stateView.setText(R.string.consult_audio_play);
    }
}
