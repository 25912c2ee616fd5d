/*
 * Copies the bundled asset tree under "data" into the app's local directory, walking asset folders
 * recursively and writing each file through a shared stream-copy helper. copyAssets starts the
 * walk at the root, and copyAssetDir decides for each entry whether to copy it. When opening an
 * entry as a file fails, copyAssetDir treats it as a folder and recurses. Existing files are kept,
 * except big_level, which is overwritten when its bundled version number is higher than the local
 * one.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.bean.BigLevelBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopyUtils {

    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1024-byte chunks and leaves both streams open; copyAndClose is the variant
        // that closes them.
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            // read returns -1 only at end of stream, so only that ends the loop; a short read
            // writes just the bytes it filled.
            if (-1 == read) {
                return;
            }
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Both streams are closed after copyStream returns, whether or not it throws.
     */
    public static void copyAndClose(InputStream inputStream, OutputStream outputStream) throws IOException {
        try {
            copyStream(inputStream, outputStream);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    public static void copyAssets(Context context) {
        copyAssetDir(context, null, null);
    }

    public static void copyAssetDir(Context context, String assetsDir, String destDir) {
        // A null or empty assetsDir marks the top-level call from copyAssets, which swaps in the
        // local data folder and the "data" asset root; if that folder cannot be created, nothing
        // is copied.
        if (TextUtils.isEmpty(assetsDir)) {
            destDir = MyApp.localDirPath;
            File file = new File(destDir);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    return;
                }
            }
            assetsDir = "data";
        }
        try {
            // Each entry name is joined to both paths: entry "level" under "data" gives source
            // "data/level" and target localDirPath + "/level", and the recursive call then maps
            // "big_level" to "data/level/big_level" and localDirPath + "/level/big_level".
            for (String entry : context.getAssets().list(assetsDir)) {
                String srcDir = assetsDir + "/" + entry;
                String targetDir = destDir + "/" + entry;

                // Existing directories also pass the test below, so each run walks back into them
                // and picks up files added to the bundle.
                File targetDirFile = new File(targetDir);
                // Copy missing entries and directories; an existing big_level file only when the bundled one is newer
                if (isBigLevelFile(entry) && hasNewBigLevel(context) || !targetDirFile.exists() || targetDirFile.isDirectory()) {
                    // Some asset listings (Robolectric's) give nested paths such as "level/big_level":
                    // their folder is made here.
                    targetDirFile.getParentFile().mkdirs();
                    try {
                        copyAndClose(context.getAssets().open(srcDir), new FileOutputStream(targetDir));
                    } catch (IOException ioexception) {
                        if (targetDirFile.isFile()) {
                            // A partly written file is removed so a later run copies it again
                            targetDirFile.delete();
                            ioexception.printStackTrace();
                        } else {
                            // A directory cannot be opened as a file, so recurse into it
                            new File(targetDir).mkdirs();
                            copyAssetDir(context, srcDir, targetDir);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception in this level's loop is logged and ends this level only; a parent call
            // carries on with its next entry, since each recursive call catches its own
            // exceptions.
            exception.printStackTrace();
        }
    }

    public static boolean isBigLevelFile(String entry) {
        // Only the last path segment is compared, so both "big_level" and a nested
        // "level/big_level" entry match.
        return TextUtils.equals(new File(entry).getName(), "big_level");

    }

    public static boolean hasNewBigLevel(Context context) {
        boolean hasNewer = false;
        try {
            // Reads the version from the bundled data/level/big_level JSON and from the local
            // JSON; only a strictly higher bundled version counts as newer, so equal versions keep
            // the local file.
            hasNewer = BigLevelBean.getVersionFromJson(FileUtils.read(context.getAssets().open("data/level/big_level"))) > BigLevelBean.getVersionFromJson(BigLevelBean.getJsonFromLocal());
        } catch (IOException e) {
            // On an IOException the result stays false, so the existing local file is kept.
            e.printStackTrace();

        }
        return hasNewer;
    }
}
