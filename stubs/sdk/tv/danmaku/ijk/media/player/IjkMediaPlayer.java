/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), whose native player no
 * registry serves. A renderer that draws nothing: it keeps the data source, the prepared, playing
 * and paused state and the position (which runs on the uptime clock while playing), and fires the
 * listeners on the thread that made it, as the real player does. A local file that does not exist
 * fails to prepare with MEDIA_ERROR_IO; any other source prepares. It decodes nothing, so the
 * duration is unknown (0) and playback never completes.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The player's state lives in a Java enum instead of native code: setDataSource moves it from
 * IDLE, prepareAsync settles it to PREPARED or ERROR on a later handler turn, and reset cancels
 * any prepare still pending.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, ERROR, END }

    private final Handler handler;
    private State state = State.IDLE;
    private String dataSource;
    private boolean looping;
    private long position;
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = State.INITIALIZED;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // The context and headers are ignored in this stub, unlike ijkplayer, which sends the
        // headers with its network requests.
        setDataSource(uri.toString());
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        handler.post(() -> {
            if (state != State.PREPARING) {
                return;
            }
            if (isMissingFile(dataSource)) {
                state = State.ERROR;
                if (onErrorListener != null) {
                    onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                }
                return;
            }
            state = State.PREPARED;
            position = 0;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            if (onBufferingUpdateListener != null) {
                // Buffering jumps straight to 100 percent once prepared, whereas ijkplayer reports
                // it as data loads.
                onBufferingUpdateListener.onBufferingUpdate(this, 100);
            }
        });
    }

    private static boolean isMissingFile(String source) {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return !new File(source).exists();
        }
        return scheme.equals("file") && !new File(uri.getPath()).exists();
    }

    @Override
    public void start() {
        if (state == State.PREPARED || state == State.PAUSED) {
            state = State.STARTED;
            startedAt = SystemClock.uptimeMillis();
        } else if (state != State.STARTED) {
            throw new IllegalStateException("start in state " + state);
        }
    }

    @Override
    public void pause() {
        if (state == State.STARTED) {
            position = getCurrentPosition();
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() {
        position = getCurrentPosition();
        state = State.STOPPED;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        dataSource = null;
        position = 0;
    }

    @Override
    public void release() {
        reset();
        state = State.END;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onBufferingUpdateListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        return state == State.STARTED ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setLooping(boolean looping) {
        // This flag is only stored; nothing in this stub reads it, since playback never reaches an
        // end.
        this.looping = looping;
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    /** Draws nothing, so the display is only accepted. */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    /** Draws nothing, so the surface is only accepted. */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }
}
