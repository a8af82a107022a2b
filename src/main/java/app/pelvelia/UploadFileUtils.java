package app.pelvelia;

import android.app.Activity;
import android.os.Handler;

import com.cmstopcloud.librarys.utils.MediaUtils;
import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares files for upload.
 */
public class UploadFileUtils {

    /**
     * Off the main thread, copies each file into the upload folder (MediaUtils.BAK_FLODER_PATH)
     * and points its entity at the copy, then sends what to the handler. A file that can't be
     * copied keeps its own path.
     */
    public static void prepare(Activity activity, List<UploadFileEntity> files, int what, Handler handler) {
        List<UploadFileEntity> batch = new ArrayList<>(files);
        new Thread(() -> {
            File folder = new File(MediaUtils.BAK_FLODER_PATH);
            folder.mkdirs();
            for (UploadFileEntity entity : batch) {
                File source = new File(entity.getPath());
                File copy = new File(folder, System.nanoTime() + "_" + source.getName());
                try {
                    Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    entity.setPath(copy.getPath());
                } catch (IOException e) {
                    // uploaded from where it is
                }
            }
            handler.sendEmptyMessage(what);
        }, "upload-prepare").start();
    }
}
