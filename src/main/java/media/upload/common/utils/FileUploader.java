package media.upload.common.utils;

import android.app.Activity;

import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

/**
 * Uploads a local file to the CMS server and answers the stored file (its url, and the vid of an
 * audio or video), noting on it the local path and the caller's identifier.
 */
public class FileUploader {

    /** The upload's progress and result, on the main thread. */
    public interface UploadCallback {
        /** Bytes sent of the file's size; rightNow is the caller's flag, url is null until stored. */
        void onProgress(long totalSize, long currentSize, boolean rightNow, String url);

        void onFailure();

        void onSuccess(FileEntity fileEntity);
    }

    /** type is "image", "audio" or "video"; homeModuleType is the template API version. */
    public static void upload(Activity activity, String type, final String path, final String identifier,
                              final boolean rightNow, final UploadCallback callback, int homeModuleType) {
        CTMediaCloudRequest.getInstance().uploadFile(type, path, homeModuleType, FileEntity.class,
                new UploadSubscriber<FileEntity>() {
                    @Override
                    public void onSuccess(FileEntity fileEntity) {
                        fileEntity.setPath(path);
                        fileEntity.setFile_identifier(identifier);
                        callback.onSuccess(fileEntity);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.onFailure();
                    }

                    @Override
                    public void onLoading(long current, long total) {
                        callback.onProgress(total, current, rightNow, null);
                    }
                });
    }
}
