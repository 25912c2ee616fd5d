package com.fennebex.paint.color.by.number.ui.view;

import java.io.File;

/**
 * Names of the app's folders.
 */
public class FileConstants {
    /** Folder of saved pictures and videos, under external storage or DCIM. */
    public static final String DIR_NAME = "/PixelColor";
    /** Folder of the encoded videos, under external storage. */
    public static final String OUTPUT_DIR = "PixelColor/video";

    /** Where the coloured picture of an artwork is kept; the artwork's code is its source path. */
    public static String getArtworkPath(String code) {
        File dir = new File(LaunchTracker.context().getFilesDir(), ".artwork");
        dir.mkdirs();
        return new File(dir, code.replace('/', '_')).getPath();
    }
}
