/*
 * Lets the user take or pick a photo and passes its file path to ClipPhotoActivity. onClick
 * records the pending action and opens the camera directly. For the gallery it first checks for an
 * image-read permission, using PermissionRequester on Android 13+ and PermissionUtil before that.
 * In onActivityResult, request code 1000 resumes or drops the pending action after a permission
 * round-trip. Camera and gallery results are turned into a path, and once ClipPhotoActivity starts
 * the dialog is dismissed. cameraImageFile carries the camera's output file from openCamera to the
 * result.
 */
package com.fennebex.pxo.color.by.number.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.ui.activity.ClipPhotoActivity;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.FileProviderHelper;
import com.fennebex.paint.color.by.number.ui.view.PermissionConstants;
import com.fennebex.paint.color.by.number.ui.view.PermissionRequester;
import com.fennebex.paint.color.by.number.ui.view.PermissionResultListener;
import com.fennebex.paint.color.by.number.ui.view.PermissionUtil;

import java.io.File;
import java.util.List;

public class ChoosePicDialogFragment extends DialogFragment {
    /**
     * Output file handed to the camera app. It is read and cleared when the camera result arrives.
     */
    public File cameraImageFile;

    public final int cameraRequestCode = 10;
    public final int galleryRequestCode = 11;

    public Unbinder unbinder;
    /**
     * Action waiting on a permission: the camera or gallery request code, or -1 for none.
     * openCamera and openGallery reset it to -1 when they run.
     */
    public int pendingAction = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_pic, container, false);
        // The Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (null != dialog) {
            Window w = dialog.getWindow();

            if (w != null) {
                WindowManager.LayoutParams lp = w.getAttributes();
                // The width is about 76.7% of the screen. The window background is made
                // transparent so only the layout draws.
                lp.width = (int) (DpUtil.getScreenWidth(getContext()) * 0.76666665f);
                w.setAttributes(lp);
                w.setBackgroundDrawableResource(android.R.color.transparent);
            }

            // 通过资源名查找标题分割线并设置颜色
            int dividerDrawableId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerDrawableId);

            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @OnClick({R.id.layout_camera, R.id.layout_photo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_camera:
                // Set before openCamera, which clears it again at once, so the camera path leaves
                // no action pending.
                pendingAction = cameraRequestCode;
                openCamera();
                AnalyticsLogger.logEvent(getActivity(), "about_diy", "click_button_camera");
                break;
            case R.id.layout_photo:
                pendingAction = galleryRequestCode;

                // Android 13 (API 33+) 通过 PermissionRequester 申请 READ_MEDIA_IMAGES
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionRequester.isGranted(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)) {
                        openGallery();
                    } else {
                        PermissionRequester.with(this)
                                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                                .request(new PermissionResultListener() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                        if (allGranted) {
                                            openGallery();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions, boolean doNotAskAgain) {
                                        pendingAction = -1;
                                        PermissionRequester.openSettings(getActivity());
                                    }
                                });
                    }
                } else {
                    // Below API 33 the request goes through PermissionUtil with the storage
                    // permission set.
                    PermissionUtil.PermissionCallback callback = new PermissionUtil.PermissionCallback() {

                        @Override
                        public void onGranted() {
                            openGallery();
                        }

                        @Override
                        public void onDenied() {
                            pendingAction = -1;
                        }
                    };
                    String[] permissions;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissions = new String[] {Manifest.permission.READ_MEDIA_IMAGES};
                    } else {
                        permissions = PermissionConstants.STORAGE_PERMISSIONS;
                    }
                    PermissionUtil.request(this, R.string.open_gallery_ask_perm, callback, permissions);
                }
                // Logged on every tap, whether or not the gallery actually opens.
                AnalyticsLogger.logEvent(getActivity(), "about_diy", "click_button_photo");
                break;
        }
    }

    public final void openCamera() {
        pendingAction = -1;

        try {
            File tmpPath = new File(MyApp.tempDirPath);

            // If either directory is missing and can't be created, the method returns without
            // launching the camera.
            if (!(tmpPath.exists() || tmpPath.mkdirs())) {
                return;
            }

            File tmpDir = new File(MyApp.externalTempPath);

            if (!(tmpDir.exists() || tmpDir.mkdirs())) {
                return;
            }

            // Prefixed with the current time in milliseconds, so successive captures get distinct
            // file names.
            cameraImageFile = new File(tmpDir, System.currentTimeMillis() + "cam_ok.png");
            // The camera app writes the full image through this FileProvider URI, and the
            // write-grant flag gives it access.
            Uri imageUri = FileProviderHelper.getUri(requireContext(), cameraImageFile);

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(captureIntent, cameraRequestCode);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), R.string.no_camera, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException | SecurityException ignored) {
            ignored.printStackTrace();
        }
    }

    public final void openGallery() {
        pendingAction = -1;
        // ACTION_PICK on the external images collection returns the chosen image's content URI in
        // data.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, galleryRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 re-checks the permission for the pending action and resumes it, or
        // clears pendingAction. No photo result is handled on this path.
        if (requestCode == 1000) {
            // 权限申请回调
            if (pendingAction == cameraRequestCode
                    && PermissionRequester.isGranted(getContext(), Manifest.permission.CAMERA)) {
                openCamera();
            } else if (pendingAction == galleryRequestCode) {
                String[] permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[] {Manifest.permission.READ_MEDIA_IMAGES};
                } else {
                    permissions = PermissionConstants.STORAGE_PERMISSIONS;
                }
                if (PermissionRequester.isGranted(getContext(), permissions)) {
                    openGallery();
                } else {
                    pendingAction = -1;
                }
            } else {
                pendingAction = -1;
            }
            return;
        }
        // Any other result code, such as a cancel, leaves the dialog open with its state
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            if (requestCode == cameraRequestCode && cameraImageFile != null) {
                path = cameraImageFile.getAbsolutePath();
                // Cleared so a later result can't reuse this file.
                cameraImageFile = null;
            } else if (requestCode == galleryRequestCode && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The URI is resolved first and then mapped to a file path. If no path comes
                    // out, the dialog stays open.
                    Uri realUri = BitmapUtils.resolveMediaUri(getContext(), uri);
                    path = BitmapUtils.getRealPathFromUri(getContext(), realUri);
                }
            }

            if (path == null) {
                return;
            }

            Intent clipIntent = new Intent(getContext(), ClipPhotoActivity.class);
            clipIntent.putExtra("IMG_PATH", path);
            // The path travels in the IMG_PATH extra. The dialog closes only after a path was
            // found.
            startActivity(clipIntent);

            dismiss();
        }
    }
}
