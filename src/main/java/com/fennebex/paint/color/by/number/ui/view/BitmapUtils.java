/*
 * Static helpers for decoding bitmaps from files, resources and content URIs, for pixel analysis,
 * for writing PNG files, for inserting images into the MediaStore, and for loading an artwork
 * preview into an ImageView with Glide. The pixel helpers share one path: getPixels copies a
 * bitmap into a row-major int array, and toGrayscalePixels and getColorHistogram walk that array.
 * Both treat transparent and near-white pixels (every channel at least 250) as background.
 * resolveMediaUri hands some picker URIs to loadBitmapFromUri, which decodes them and re-inserts
 * them through insertBitmapIntoMediaStore to get a media URI. The class has no fields, so no state
 * is kept between calls.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fennebex.pxo.color.by.number.bean.ImageBean;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class BitmapUtils {
    /**
     * The channel weights 77, 150 and 29 sum to 256, so shifting right by 8 divides by 256, and
     * the added 128 rounds to the nearest value; alpha is ignored. Example: pure red gives (255*77
     * + 128) >> 8 = 19763 >> 8 = 77, and white gives 255.
     */
    public static int luminance(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // bt601 YUV format
        return (red * 77 + green * 150 + blue * 29 + 128) >> 8;
    }

    /**
     * Maps one ARGB pixel to an opaque gray; transparent pixels, near-white pixels and almost
     * fully transparent pixels (alpha below 20) all become plain white, so they read as
     * background.
     */
    public static int toGrayscale(int color) {
        if (color == Color.TRANSPARENT || (Color.red(color) >= 250 && Color.green(color) >= 250 && Color.blue(color) >= 250)) {
            return Color.WHITE;
        }

        if (Color.alpha(color) < 20) {
            return Color.WHITE;
        }

        int grey = luminance(color);

        // Alpha is forced to 255, so any partial transparency at or above 20 is dropped.
        return Color.argb(255, grey, grey, grey);
    }

    /**
     * Decodes at full resolution as ARGB_8888; returns null when the file does not exist, when
     * reading throws an IOException, or when BitmapFactory cannot decode the data.
     */
    @Nullable
    public static Bitmap loadBitmapFromPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = 1;

        File file = new File(path);
        if (!file.exists()) return null;

        try (InputStream inputStream = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Two-pass decode: the first pass only fills outWidth, and the second subsamples by outWidth /
     * dstWidth using integer division. Example: a 1000-pixel-wide resource with dstWidth 300 gives
     * 3. A dstWidth wider than the resource gives 0, which BitmapFactory treats as 1, and a
     * dstWidth of 0 throws ArithmeticException.
     */
    public static Bitmap decodeSampledResource(Context context, int id, int dstWidth) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);

        options.inSampleSize = options.outWidth / dstWidth;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    /**
     * getIdentifier returns 0 for an unknown name, so this method returns null rather than
     * attempting a decode.
     */
    @Nullable
    public static Bitmap decodeResourceByName(Context context, String resourceName) {
        int id = getDrawableResourceId(context, resourceName);
        if (id == 0) {
            return null;
        }

        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    // Maps gallery/picker uris to a content://media/external/images/media/<id> uri
    public static Uri resolveMediaUri(Context context, Uri uri) {
        // URIs that embed an encoded media URI or a media key are decoded and copied into the
        // MediaStore, so the result is a new media URI, or null if decoding or insertion fails.
        if (uri.toString().contains("content%3A%2F%2Fmedia%2Fexternal%2Fimages%2Fmedia")) {
            return loadBitmapFromUri(context, uri);
        } else if (uri.toString().contains("mediakey%3A%2F")) {
            return loadBitmapFromUri(context, uri);
        } else if (uri.toString().startsWith("content://com.miui.gallery.open")) {
            // URIs with this provider prefix are passed through unchanged.
            return uri;
        } else {
            String uriString = uri.toString();
            // The image id is the text after the last encoded slash, up to the next plain slash or
            // the end of the string; the + 3 skips the three-character escape. Example: a URI
            // ending in image%2F42 yields 42, and the media images URI for 42 is returned.
            if (uriString.contains("%2F")) {
                int lastIndexOfSeparator = uriString.lastIndexOf("%2F");
                int nextSlash = uriString.indexOf("/", lastIndexOfSeparator);
                String number;
                if (nextSlash == -1) {
                    number = uriString.substring(lastIndexOfSeparator + 3);
                } else {
                    number = uriString.substring(lastIndexOfSeparator + 3, nextSlash);
                }

                return Uri.parse("content://media/external/images/media/" + number);
            } else if (uriString.contains("%3A")) {
                // Same extraction keyed on the last encoded colon, used only when no encoded slash
                // is present; a URI ending in image%3A17 yields 17.
                int lastIndexOfSeparator = uriString.lastIndexOf("%3A");
                int nextSlash = uriString.indexOf("/", lastIndexOfSeparator);
                String number;
                if (nextSlash == -1) {
                    number = uriString.substring(lastIndexOfSeparator + 3);
                } else {
                    number = uriString.substring(lastIndexOfSeparator + 3, nextSlash);
                }

                return Uri.parse("content://media/external/images/media/" + number);
            } else {
                // With neither escape present, the URI is returned as given.
                return uri;
            }
        }
    }

    /**
     * Copies every pixel into a new array with stride equal to the width, so pixel (x, y) sits at
     * index y * width + x.
     */
    public static int[] getPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[height * width];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    public static int[] toGrayscalePixels(Bitmap bitmap) {
        int[] pixels = getPixels(bitmap);

        // Rewrites the copied array in place; the bitmap itself is left unchanged.
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            pixels[i] = toGrayscale(color);
        }

        return pixels;
    }

    /**
     * Counts pixels per exact ARGB value and skips background pixels, so two colors that differ in
     * one channel or in alpha get separate entries.
     */
    public static SparseIntArray getColorHistogram(Bitmap bitmap) {
        SparseIntArray histogram = new SparseIntArray();

        int[] pixels = getPixels(bitmap);

        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            if (color == Color.TRANSPARENT || color == Color.WHITE || (Color.red(color) >= 250 && Color.green(color) >= 250 && Color.blue(color) >= 250)) {
                continue;
            }

            // SparseIntArray.get returns 0 for a missing key, so the first occurrence of a color
            // stores 1.
            int count = histogram.get(color) + 1;
            histogram.put(color, count);
        }

        return histogram;
    }

    /**
     * Returns a null URI as null. With no scheme or the file scheme it returns the URI path, and
     * for content URIs the DATA column of the first row the resolver returns. Any other scheme
     * gives null.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        String path = null;

        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            try (Cursor cursor = contentResolver.query(uri, projection, null, null, null)) {
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(projection[0]);
                        path = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Any exception from the query or the column read is logged and leaves path null.
                e.printStackTrace();
            }
        }

        return path;
    }


    /**
     * Only URIs with an authority are handled. It returns the new media URI, or null when the
     * stream cannot be opened or decoding yields no bitmap.
     */
    public static Uri loadBitmapFromUri(Context context, Uri sourceUri) {
        if (sourceUri.getAuthority() != null) {
            InputStream inputStream = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                inputStream = resolver.openInputStream(sourceUri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null) {
                    return null;
                }
                return insertBitmapIntoMediaStore(context, bitmap);
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
            } finally {
                // The stream is closed on every exit, including the early null return.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Gives the same result as getPixels: a row-major copy indexed by y * width + x.
     */
    public static int[] getPixelArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }


    /**
     * Looks the name up among drawables in this app's package; 0 means there is no such drawable.
     */
    public static int getDrawableResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    // True as soon as one corner pixel is white or transparent
    public static boolean isCornersBackground(int[] pixels, int width, int height) {
        // Corners are checked top-left, top-right, bottom-left, then bottom-right, and 0 is
        // Color.TRANSPARENT. The array must hold at least width * height pixels. Example: width 4
        // and height 3 check indices 0, 3, 8 and 11.
        if (pixels[0] != Color.WHITE && pixels[0] != 0) {
            int i = width - 1;
            if (pixels[i] != Color.WHITE && pixels[i] != 0) {
                i = (height - 1) * width;
                if (pixels[i] != Color.WHITE && pixels[i] != 0) {
                    i = width * height - 1;
                    if (pixels[i] != Color.WHITE && pixels[i] != 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Deletes any existing file first, then writes the bitmap as PNG; quality 100 has no effect
     * because PNG is lossless. Errors are printed and not rethrown, so callers get no signal of
     * failure.
     */
    public static void replaceBitmapFile(String path, Bitmap bitmap) {
        File file = new File(path);
        file.delete();
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(path);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * A null bitmap does nothing. The path must contain a slash, because the parent directory is
     * the text before the last slash and is created if it is absent.
     */
    public static void saveBitmapFile(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        String file_path = path.substring(0, path.lastIndexOf("/"));
        File dir = new File(file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * First tries insertImage with no title. If that throws or returns null, it retries with a
     * title made of IMG plus the current time, and it returns null when no attempt yields a URL.
     */
    public static Uri insertBitmapIntoMediaStore(Context mContext, Bitmap b) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String url = null;
        try {
            url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), b, null, null);
        } catch (Exception e) {
            url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), b, "IMG" + Calendar.getInstance().getTime(), null);
        }
        if (url == null) {
            url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), b, "IMG" + Calendar.getInstance().getTime(), null);
        }
        if (url == null) {
            return null;
        }
        return Uri.parse(url);
    }

    /**
     * Shows loadingView if there is one, then picks one of three Glide sources. It uses the saved
     * artwork file from ArtWorkRepository when that file exists on disk, otherwise the local file
     * at the bean's path, otherwise the bean's download path. Returns the repository item, which
     * may be null and is returned even when its saved file is missing.
     */
    public static ArtWorkItem loadBeanImage(ImageBean bean, ImageView imageView, @Nullable ImageView loadingView) {
        final Context context = imageView.getContext();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        RequestListener<Drawable> imageLoadListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load leaves loadingView visible; returning false lets Glide handle the
                // error as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable result, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                // Returning false lets Glide still deliver the drawable to imageView.
                return false;
            }
        };

        String path = bean.getFilePath();
        ArtWorkItem artWorkItem = ArtWorkRepository.findByPath(path);
        if (artWorkItem != null && new File(artWorkItem.getSaveFilePath()).exists()) {
            // Integer.MIN_VALUE is Glide's original-size value. Skipping the memory cache means
            // each load reads the file's current contents, which are shown without downsampling.
            Glide.with(context).load(artWorkItem.getSaveFilePath())
                    .override(Integer.MIN_VALUE)
                    .skipMemoryCache(true)
                    .downsample(DownsampleStrategy.NONE)
                    .listener(imageLoadListener)
                    .into(imageView);
        } else if (new File(path).exists()) {
            // The local original goes through PixelArtTransformation before display.
            Glide.with(context).load(path)
                    .override(Integer.MIN_VALUE)
                    .transform(new PixelArtTransformation())
                    .listener(imageLoadListener)
                    .into(imageView);
        } else {
            String downloadPath = bean.getDownloadPath();
            // For the remote image, PixelArtTransformation is given the local path.
            Glide.with(context).load(downloadPath)
                    .override(Integer.MIN_VALUE)
                    .transform(new PixelArtTransformation(path))
                    .listener(imageLoadListener)
                    .into(imageView);
        }

        return artWorkItem;
    }
}
