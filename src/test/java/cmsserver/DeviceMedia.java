/*
 * Stands in for the device's MediaStore so a test can give the app photos and videos to list. add
 * writes a real file under the app's files directory and puts its path at the front of a shared
 * list, so the newest file comes first. The first call registers a DeviceMedia instance for the
 * MediaStore authority, and later calls reuse it. query answers from that list and sorts image
 * files from video files. The insert, update and delete methods change nothing.
 */
package cmsserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's photos and videos (*.mp4) as MediaStore lists them, newest first: files the test
 * writes.
 */
public class DeviceMedia extends ContentProvider {

    /**
     * Paths with the newest at index 0; add writes to the registered instance's list, and query
     * reads the same list.
     */
    private final List<String> paths = new ArrayList<>();

    /** Writes folder/name with this content and lists it as the newest; answers its path. */
    public static String add(String folder, String name, String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // Reusing the provider that is already registered keeps earlier files in the list; a new
        // one replaces any other provider under MediaStore.AUTHORITY, the authority of the Images
        // URI.
        ContentProvider media = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (!(media instanceof DeviceMedia)) {
            media = new DeviceMedia();
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        }
        ((DeviceMedia) media).paths.add(0, file.getPath());
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each row holds one value, the path, so the caller's projection must have exactly one
        // column, or MatrixCursor.addRow throws.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : paths) {
            // Compares two booleans: a path such as "Camera/a.mp4" is listed for a URI path
            // containing "/video/" (true == true) and left out of an images URI (true != false).
            if (path.endsWith(".mp4") == uri.getPath().contains("/video/")) {
                cursor.addRow(new Object[]{path});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
