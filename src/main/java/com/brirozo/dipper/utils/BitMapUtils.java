package com.brirozo.dipper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brirozo.dipper.DipperLiveApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The splash ad image cache: one file in the app's files dir (folder "adv"), named after the last
 * path segment of the ad URL, so a new name from the server means a new image.
 */
public class BitMapUtils {
    private static final String ADV_DIR = "adv";

    private static File getAdvDir() {
        return new File(DipperLiveApplication.getInstance().getFilesDir(), ADV_DIR);
    }

    private static File getAdvFile() {
        File[] files = getAdvDir().listFiles();
        return files != null && files.length > 0 ? files[0] : null;
    }

    public static boolean haveLoadAdv() {
        return getAdvFile() != null;
    }

    /**
     * The cached ad image, or null when there is none or it cannot be decoded.
     */
    public static Bitmap getLocalAdv() {
        File file = getAdvFile();
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * The file name of the cached ad image, "" when there is none.
     */
    public static String getLocalAdvs() {
        File file = getAdvFile();
        return file == null ? "" : file.getName();
    }

    /**
     * Downloads the image (call it off the main thread) and keeps it as the only cached ad under
     * fileName. A failed download leaves the old image in place.
     */
    public static void getAndWriteAdv2Local(URL url, String fileName) {
        File dir = getAdvDir();
        dir.mkdirs();
        File tmp = new File(DipperLiveApplication.getInstance().getFilesDir(), fileName + ".tmp");
        try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            tmp.delete();
            LogUtil.e("BitMapUtils", "广告图下载失败：" + e);
            return;
        }
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        tmp.renameTo(new File(dir, fileName));
    }
}
