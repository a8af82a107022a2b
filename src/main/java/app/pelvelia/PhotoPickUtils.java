package app.pelvelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.activities.PicGalleryActivity;

import java.io.File;

/**
 * Takes or picks photos for a screen. The camera answers the screen's onActivityResult with
 * request code 103, its shot at FileUtlis.IMAGE_FLODER_PATH + cameraFileName; the app's photo
 * picker (PicGalleryActivity) answers with 104 and the picked files' paths in the extra
 * "selectPhotos".
 */
public class PhotoPickUtils {

    private static final int REQUEST_CAMERA = 103;
    private static final int REQUEST_GALLERY = 104;

    /** Picking is on; set by the screens that offer it. */
    public static boolean enabled;
    /** The file name of the last camera shot. */
    public static String cameraFileName;

    /**
     * Made ready for a screen. The picker has no options: the second and last arguments are taken
     * as null and the third as false.
     */
    public static void init(Context context, Object options, boolean crop, Object callback) {
        new File(FileUtlis.IMAGE_FLODER_PATH).mkdirs();
    }

    /** Opens the camera, or the app's photo picker for up to count photos. */
    public static void selectPhoto(Activity activity, int count, boolean camera) {
        if (!enabled) {
            return;
        }
        if (camera) {
            cameraFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
            File file = new File(FileUtlis.IMAGE_FLODER_PATH + cameraFileName);
            file.getParentFile().mkdirs();
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(activity, PicGalleryActivity.class);
            intent.putExtra("count", count);
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        }
    }
}
