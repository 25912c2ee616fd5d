/*
 * Lets the user crop, mirror and rotate a picture before sending it to PixelActivity. The path
 * comes from the IMG_PATH extra or the saved state, and Glide loads it into the crop view; an
 * empty path closes the screen. Clip starts an async crop with this activity as listener.
 * saveClippedBitmap applies the view's mirroring, then saves the result to img_clip.png in the
 * temp folder with this activity as callback. onImageClipped opens PixelActivity with that file's
 * path. finish is blocked while a crop or save is running.
 */
package com.fennebex.pxo.color.by.number.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.paint.color.by.number.ui.view.BitmapCallback;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.fennebex.paint.color.by.number.ui.view.ButtonAnimator;
import com.fennebex.paint.color.by.number.ui.view.CropListener;
import com.fennebex.paint.color.by.number.ui.view.SoundManager;

import java.io.File;

public class ClipPhotoActivity extends BaseActivity implements CropListener, BitmapCallback {

    @BindView(R.id.iv_crop)
    public CropImageView mIvCrop;
    public String imagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_photo;
    }

    @OnClick(R.id.iv_back)
    public void clickBackButton() {
        SoundManager.getInstance().playClick();
        finish();
    }

    @OnClick(R.id.iv_clip)
    public void clipAndSaveImage() {
        // Prevents a second crop or save from starting while one is still running.
        if (mIvCrop.isCropping() || mIvCrop.isSaving()) return;

        SoundManager.getInstance().playClick();
        mIvCrop.cropAsync(this);
    }

    @OnClick({R.id.iv_mirror, R.id.tv_mirror})
    public void mirrorImage() {
        // Flips the sign of the horizontal scale, 1 to -1 and back; saveClippedBitmap reads this
        // scale, so the mirroring carries into the output.
        mIvCrop.setScaleX(-mIvCrop.getScaleX());
    }

    @OnClick({R.id.iv_rotate, R.id.tv_rotate})
    public void rotateImage() {
        mIvCrop.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On recreation the saved path is used, so the image survives the activity being rebuilt.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            imagePath = intent.getStringExtra("IMG_PATH");
        } else {
            imagePath = savedInstanceState.getString("IMG_PATH");
        }

        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        setupButtonEffects();
        loadImage();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("IMG_PATH", imagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            loadImage();
        }
    }

    @Override
    public void saveClippedBitmap(Bitmap bitmap) {
        File tempDir = new File(MyApp.externalTempPath);
        File imgFile = new File(tempDir, "img_clip.png");
        // If the folder cannot be created, the error toast is shown and the crop bitmap is
        // recycled below.
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            onError(new Throwable());
        } else {
            // Apply the mirroring shown on the view to the cropped bitmap
            Matrix matrix = new Matrix();
            // With scale (-1, 1) the copy is flipped horizontally; with (1, 1) the matrix is
            // identity.
            matrix.postScale(mIvCrop.getScaleX(), mIvCrop.getScaleY());
            Bitmap transformBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
            mIvCrop.save(transformBitmap).execute(Uri.fromFile(imgFile), this);
            // The copy may be the crop itself; the save still needs it, so it is kept.
            if (transformBitmap == bitmap) return;
        }
        // Reached after a separate transformed copy was made, or after the folder failed; the
        // original crop is no longer needed in either case.
        bitmap.recycle();
    }

    @Override
    public void onImageClipped(Uri uri) {
        Intent intent = new Intent(this, PixelActivity.class);
        // The saved file's Uri is turned back into a path, because PixelActivity reads IMG_PATH as
        // a string.
        intent.putExtra("IMG_PATH", BitmapUtils.getRealPathFromUri(this, uri));
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(this, R.string.clip_failed, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void finish() {
        // During an active crop or save, back taps and error paths leave the screen open.
        if (!(mIvCrop.isCropping() || mIvCrop.isSaving())) {
            super.finish();
        }
    }

    public final void loadImage() {
        Glide.with(this)
                .load(imagePath)
                .into(mIvCrop);
    }

    public final void setupButtonEffects() {
        ButtonAnimator.applyPressEffect(findViewById(R.id.iv_back), findViewById(R.id.iv_clip));
    }
}
