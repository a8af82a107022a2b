/*
 * Records a microphone clip into an .m4a file in the app's external files directory and returns
 * its path and length as the activity result. A single button drives everything. onClick stops
 * when a recorder exists; otherwise it either asks for RECORD_AUDIO or starts recording, and a
 * granted permission result also starts recording. The recorder field doubles as the recording
 * state, so each way out releases it and sets it to null.
 */
package com.drabetro.cloud.broken.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

import java.io.File;
import java.io.IOException;

/**
 * Records audio from the microphone: the button starts recording, then stops it, and the screen
 * answers the recording's "path" and its "duration" in seconds.
 */
public class BrokeAudioRecordActivity extends BaseActivity {

    /**
     * Non-null exactly while recording; onClick reads it to choose between stopping and starting.
     */
    private MediaRecorder recorder;
    private String path;
    /**
     * Taken from elapsedRealtime, which wall-clock changes don't move, and shared by the
     * chronometer base and the duration sum.
     */
    private long startedAt;
    private TextView recordButton;
    private Chronometer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broke_audio_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(R.string.audio_record_title);
        timer = findView(R.id.record_timer);
        recordButton = findView(R.id.record_button);
        recordButton.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (recorder != null) {
            stopRecording();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            startRecording();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    private void startRecording() {
        path = new File(getExternalFilesDir(null), "record_" + System.currentTimeMillis() + ".m4a").getPath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        try {
            // The setters above must run in this order before prepare. On failure the recorder is
            // released and nulled, so the next tap starts afresh.
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            ToastUtils.show(this, R.string.audio_record_failed);
            return;
        }
        recorder.start();
        startedAt = SystemClock.elapsedRealtime();
        timer.setBase(startedAt);
        timer.start();
        recordButton.setText(R.string.audio_record_stop);
    }

    private void stopRecording() {
        // Taken before teardown, with integer division truncating, so 2,900 ms gives 2 seconds.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
        timer.stop();
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured, such
            // as a stop right after start. In that case the partial file is deleted and the screen
            // closes without setting a result.
            recorder.stop();
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            new File(path).delete();
            ToastUtils.show(this, R.string.audio_record_failed);
            finish();
            return;
        }
        recorder.release();
        recorder = null;
        // The caller reads "path" as a String and "duration" as an int of whole seconds.
        setResult(RESULT_OK, new Intent().putExtra("path", path).putExtra("duration", seconds));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving mid-recording: the recorder is freed, the file written so far stays and
        // no result is set.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
