/*
 * Downloads an applet zip over HTTP into the app's external files directory, unpacks it beside the
 * archive and reports the outcome through DownloadCallback. The constructor works out every path,
 * creates the folder and deletes any leftover zip, so a new instance is needed for each download.
 * setCallback must run before download() for results to arrive. The static helpers for unzipping,
 * deleting and existence checks do not depend on instance state.
 */
package com.drabetro.cloud.applets;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppletDownloader {

    /**
     * Folder name under the external files directory; being a public static field, a change here
     * moves the root of every instance.
     */
    public static String appletsDirName = "applets";
    private Activity activity;
    public String rootPath = "";
    private String fileName = "";
    private DownloadCallback callback;
    private String zipPath;
    private String url;

    /**
     * Worked example: fileName "news" and version "3" give rootPath ".../applets/news/", zip
     * ".../applets/news/news_3.zip" and unpack target ".../applets/news/news_3"; rootPath uses the
     * bare name, while the zip and the target use the versioned name.
     */
    public AppletDownloader(Activity activity, String url, String fileName, String version) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName + "_" + version;
        rootPath = activity.getExternalFilesDir(null).getPath() + "/" + appletsDirName + "/" + fileName + "/";
        createDirs();
    }

    /**
     * Empties f but leaves f itself in place; each child folder is emptied first, since a folder
     * must be empty before delete succeeds. For a plain file the recursive call finds no children
     * and returns. Failed deletes are ignored.
     */
    public static void deleteRecursively(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                    try {
                        child.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (child.exists()) {
                        deleteRecursively(child);
                        try {
                            child.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Any exception while checking counts as missing, so the method returns false and never
     * throws.
     */
    public static boolean fileExists(String path) {
        boolean flag = false;
        try {
            File f = new File(path);
            if (f.exists()) {
                flag = true;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }


    private void createDirs() {
        File dataDir = new File(rootPath);
        if (!(dataDir.exists() && dataDir.isDirectory())) {
            dataDir.mkdirs();
        }
        initZipFile();
    }

    /**
     * Removes a zip left by an earlier run so the download writes a fresh file; zipPath holds the
     * absolute path that download() depends on.
     */
    private void initZipFile() {
        File zipsFile = new File(rootPath + fileName + ".zip");
        if (zipsFile.exists()) {
            zipsFile.delete();
        }
        zipPath = zipsFile.getAbsolutePath();
    }

    /**
     * Directory entries are skipped, since folders are created from each file's parent path.
     * Existing files are overwritten, each entry is copied through a 1 MiB buffer, and the ZipFile
     * is closed in finally even when an entry fails.
     */
    public static void unzip(File samllZip, String rootPath) throws ZipException, IOException {
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        ZipFile zipFile = new ZipFile(samllZip);
        try {
        Enumeration<?> emu = zipFile.entries();
        while (emu.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) emu.nextElement();
            if (entry.isDirectory()) {
                continue;
            }
            InputStream bis = zipFile.getInputStream(entry);
            String path = rootPath + File.separator + entry.getName();
            path = new String(path.getBytes(), "utf-8");
            File file = new File(path);
            // skip entries that would be written outside the target directory
            if (!file.getCanonicalPath().startsWith(rootFile.getCanonicalPath() + File.separator)) {
                bis.close();
                continue;
            }
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            try {
            int byteCount = 1024 * 1024;
            byte[] buf = new byte[byteCount];
            int len = 0;
            while ((len = bis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            } finally {
            // close stream
            bis.close();
            fos.close();
            }
        }
        } finally {
            zipFile.close();
        }
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns without calling any callback when there is no network or zipPath is empty, so
     * callers get neither onFinish nor onError2 in those cases.
     */
    public void download() {
        if (!AppUtil.isNetworkAvailable(activity))
            return;
        if (StringUtils.isEmpty(zipPath)) {
            return;
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(zipPath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File file) {
                // 解压
                try {
                    // onFinish fires only after the whole archive is unpacked. An unzip failure is
                    // reported through onError2.
                    unzip(file, rootPath + fileName);
                    if (null != callback) {
                        callback.onFinish();
                    }
                } catch (Exception e) {
                    Log.d("TAG", "解压: " + e.getMessage());
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError2();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors and cancellation both show the same toast and call onError2, so a
                // caller cannot tell them apart from an unzip failure.
                ToastUtils.show(activity, activity.getString(R.string.download_fail));
                if (null != callback) {
                    callback.onError2();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ToastUtils.show(activity, activity.getString(R.string.download_fail));
                if (null != callback) {
                    callback.onError2();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * onFinish means the archive was downloaded and unpacked; onError2 covers download errors,
     * cancellation and unzip failures.
     */
    public static interface DownloadCallback {
        void onFinish();

        void onError2();
    }

}
