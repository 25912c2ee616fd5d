/*
 * Glide transformation that redraws a bitmap as enlarged square cells on a white square canvas. If
 * a file path is set and no file exists there yet, it first saves a copy of the incoming bitmap on
 * a new thread. The cell size comes from the screen width. A padding border is added only when
 * BitmapUtils.isCornersBackground reports a background at the corners.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.fennebex.pxo.color.by.number.MyApp;

import java.io.File;
import java.security.MessageDigest;

public class PixelArtTransformation extends BitmapTransformation {
  public String filePath;
  /**
   * Only this fixed ID goes into the disk cache key, so filePath never changes the key.
   */
  public static final String TRANSFORMATION_ID = "com.fennebex.pxo.color.by.number.ui.view.wr1";
  public PixelArtTransformation(){}
  public PixelArtTransformation(String filePath){
    this.filePath = filePath;
  }

  @Override
  public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    // A null or empty path skips the save, and the transform still runs.
    if(!TextUtils.isEmpty(filePath)){
      saveBitmapAsync(filePath, toTransform);
    }

    return createPixelArt(pool, toTransform);
  }


  public final void saveBitmapAsync(String path, Bitmap bitmap){
    File localFile = new File(path);
    if(!localFile.exists()){
      // The copy is made on the calling thread, so the worker writes its own bitmap rather than
      // the one Glide passed in and may reuse after transform returns.
      final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
      new Thread(() -> {
        // Existence is checked again on the worker, so a file written by another transform in the
        // meantime is not saved a second time.
        if(!new File(path).exists()){
          BitmapUtils.saveBitmapFile(path, copy);
        }
      }).start();
    }

  }

  public final Bitmap createPixelArt(BitmapPool pool, Bitmap bitmap){
    if(bitmap == null){
      return null;
    }
    // The output is square and sized from the longer side, so every row and column of a non-square
    // source fits.
    int length = Math.max(bitmap.getWidth(), bitmap.getHeight());
    // For a 1080 px wide screen at density 3, 30 dp is 90 px, so shortEdge is (1080 - 90) / 2 =
    // 495.
    int shortEdge = (DpUtil.getScreenWidth(MyApp.getAppContext()) - DpUtil.dpToPx(MyApp.getAppContext(), 30.0F)) / 2;
    int[] colorArray = BitmapUtils.toGrayscalePixels(bitmap);
    int step;
    // Smaller sources get a wider border: 30% of shortEdge up to 30 px wide, 20% up to 60 px, and
    // 10% otherwise. Without a corner background the border is 0.
    if(BitmapUtils.isCornersBackground(colorArray, bitmap.getWidth(), bitmap.getHeight())){
      if (bitmap.getWidth() <= 30) {
        step = (int) ((float) shortEdge * 0.3f);
      } else if (bitmap.getWidth() <= 60) {
        step = (int) ((float) shortEdge * 0.2f);
      } else {
        step = (int) ((float) shortEdge * 0.1f);
      }

    }else{
      step = 0;
    }

    int scale = Math.max(1, shortEdge / bitmap.getWidth());
    // For a 40 px square source: step 99, cell size 495 / 40 = 12, side 40*12 + 2*99 = 678. A
    // source wider than 495 px gets cell size 1.
    int finalEdge = length * scale + step * 2;

    // The whole pooled bitmap is painted white first, so any area outside the drawn cells ends up
    // white whatever the pool returned.
    Bitmap resultBitmap = pool.get(finalEdge, finalEdge, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.FILL);

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Canvas canvas = new Canvas(resultBitmap);
    canvas.drawColor(Color.WHITE);

    // Pixels are read from a row-major array, one row after another, at k * width + i. White
    // pixels are skipped because the background is already white.
    for (int i = 0; i < width; i++) {
      for (int k = 0; k < height; k++) {
        int index = k * width + i;
        if (colorArray[index] != Color.WHITE) {
          paint.setColor(colorArray[index]);

          int x = i * scale;
          int y = k * scale;
          // Each source pixel becomes a scale by scale square, shifted right and down by the
          // border width step.
          canvas.drawRect(x + step, y + step, x + step + scale, y + step + scale, paint);
        }
      }
    }

    return resultBitmap;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(TRANSFORMATION_ID.getBytes(Key.CHARSET));
  }
}
