/*
 * Reads and writes a per-id map of booking flags on a short-lived background thread. Each call
 * starts its own HandlerThread, posts one empty message, does the storage work in handleMessage,
 * then quits the thread. Both use the key "tv_broadcast_detail_reversed_" plus the id, so a load
 * for id 7 reads what a save for 7 wrote.
 */
package app.pelvelia;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.HashMap;

public class PelveLiaCache {

    /**
     * The loaded data comes back on the caller's handler as a message with what 101 and obj set to
     * the stored object.
     */
    public static void loadReversedCache(final Context context, final int id, final Handler handler) {
        final HandlerThread thread = new HandlerThread("read_reversed_cache");
        thread.start();
        final Handler loadHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String key = "tv_broadcast_detail_reversed_" + id;
                Message message = Message.obtain();
                message.what = 101;
                message.obj = AppUtil.loadDataFromLocate(context, key);
                handler.sendMessage(message);
                // Quitting after the single message ends the thread, so each call leaves no thread
                // behind once done.
                thread.quit();
            }
        };
        loadHandler.sendEmptyMessage(0);
    }

    /**
     * The map is saved as it stands when the background thread runs, not as it was when this
     * method was called.
     */
    public static void saveReversedCache(final Context context, final int id, final HashMap<Long, Boolean> reversedBookingMap) {

        final HandlerThread thread = new HandlerThread("save_reversed_cache_single");
        thread.start();
        final Handler saveHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String key = "tv_broadcast_detail_reversed_" + id;
                AppUtil.saveDataToLocate(context, key, reversedBookingMap);
                thread.quit();
            }
        };
        saveHandler.sendEmptyMessage(0);

    }

}
