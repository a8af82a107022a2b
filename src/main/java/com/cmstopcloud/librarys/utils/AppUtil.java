package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import com.drabetro.cloud.entities.NewItem;

/**
 * App-wide helpers: the local cache of shown lists, kept as serialised files in the app's files.
 */
public class AppUtil {

    /** The object cached under this name, or null when there is none or it can't be read. */
    public static Object loadDataFromLocate(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Caches a Serializable object under this name; a failed write leaves no usable cache. */
    public static void saveDataToLocate(Context context, String name, Object data) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            out.writeObject(data);
        } catch (Exception e) {
            Log.w("AppUtil", "cache " + name + " not written", e);
        }
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Marks the items that the local read history holds as read (isReaded 1) and hands the list
     * back; the history is the read marks kept in XmlUtils under each news' contentid.
     */
    public static List<NewItem> setReadedProperty(Context context, List<NewItem> list) {
        if (list != null) {
            XmlUtils history = XmlUtils.getInstance(context);
            for (NewItem item : list) {
                if (item.getContentid() != null && history.getKeyBooleanValue(item.getContentid(), false)) {
                    item.setIsReaded(1);
                }
            }
        }
        return list;
    }
}
