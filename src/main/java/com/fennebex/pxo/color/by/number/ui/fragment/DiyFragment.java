/*
 * Runs the DIY screen: two tabs over a ViewPager that holds the in-progress and completed lists,
 * plus camera and gallery buttons that import a photo. A button click sets pendingAction to 10
 * (camera) or 11 (gallery) and checks permissions where needed. openCamera or openGallery then
 * launches an outside activity with that same request code, and onActivityResult turns the
 * returned image into a file path for ClipPhotoActivity. The fragment registers on EventBus in
 * onInit and unregisters in onDestroyView, and it hides the empty view when a child list posts
 * "hasData".
 */
package com.fennebex.pxo.color.by.number.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.utils_v4.v4.FragmentPagerItemAdapter;
import com.fennebex.pxo.color.by.number.MyApp;
import com.fennebex.pxo.color.by.number.R;
import com.fennebex.pxo.color.by.number.ui.activity.ClipPhotoActivity;
import com.fennebex.pxo.color.by.number.ui.activity.PixelActivity;
import com.fennebex.paint.color.by.number.ui.view.StrokeTextView;
import com.fennebex.paint.color.by.number.ui.view.BitmapUtils;
import com.fennebex.paint.color.by.number.ui.view.FileProviderHelper;
import com.fennebex.paint.color.by.number.ui.view.AnalyticsLogger;
import com.fennebex.paint.color.by.number.ui.view.PermissionRequester;
import com.fennebex.paint.color.by.number.ui.view.PermissionResultListener;
import com.fennebex.paint.color.by.number.ui.view.PermissionConstants;
import com.fennebex.paint.color.by.number.ui.view.DpUtil;
import com.fennebex.paint.color.by.number.ui.view.PermissionUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiyFragment extends BaseFragment {

    /**
     * -1 means nothing is pending; 10 and 11 match the camera and gallery request codes. It goes
     * back to -1 once a picker is launched or permission is refused.
     */
    public int pendingAction = -1;

    /**
     * The array order (in progress, then complete) must match the pager's page order, because each
     * tab's index becomes its page number.
     */
    @BindViews({R.id.diy_tab_in_progress, R.id.diy_tab_complete})
    public StrokeTextView mTabs[];
    @BindView(R.id.vp_main)
    public ViewPager mVpMain;
    @BindView(R.id.empty_container)
    public View emptyContainer;

    /**
     * Read once in onInit, and used by selectTab to size the tabs as fractions of the screen
     * width.
     */
    public float screenWidth;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_diy_layout;
    }

    /**
     * The file the camera app writes into. It is set before the camera launches and cleared after
     * onActivityResult reads it, so a stale path is not reused.
     */
    public File cameraFile;


    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        // Must stay paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        // This must be set before setupTabs runs, because setupTabs calls selectTab, which needs
        // the width.
        screenWidth = DpUtil.getScreenWidth();

        for (int i = 0; i < mTabs.length; i++) {
            // The tag holds the tab's index; selectTab casts it back to int to pick the pager
            // page.
            mTabs[i].setTag(i);
        }
        setupTabs();
    }

    /**
     * The pages are added in the same order as mTabs, so tab index i shows page i.
     */
    public final void setupTabs() {
        FragmentPagerItemAdapter itemAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add(R.string.tab_inprogress, DiyInProgressFragment.class)
                .add(R.string.tab_completed, DiyCompleteFragment.class)
                .create());

        mVpMain.setAdapter(itemAdapter);

        // Sets the first tab's style and shows page 0, so the screen starts on the in-progress
        // list.
        selectTab(mTabs[0]);
    }

    /**
     * Both temp directories must exist or be creatable; if either mkdirs fails, the method returns
     * without launching anything or showing a message.
     */
    public final void openCamera() {
        pendingAction = -1;
        // Records in PixelActivity that the image came from the camera, using the same value as
        // the request code.
        PixelActivity.imageSource = 10;

        try {
            File tempFile = new File(MyApp.tempDirPath);
            if (!tempFile.exists()) {
                if (!tempFile.mkdirs()) {
                    return;
                }
            }

            tempFile = new File(MyApp.externalTempPath);
            if (!tempFile.exists()) {
                if (!tempFile.mkdirs()) {
                    return;
                }
            }

            // The millisecond timestamp prefix gives each capture its own file name.
            cameraFile = new File(tempFile, System.currentTimeMillis() + "cam_ok.png");

            Intent intentCapture = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera app gets a content Uri plus the write-grant flag, which lets it write
            // into this app's file.
            Uri uri = FileProviderHelper.getUri(requireContext(), cameraFile);
            intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intentCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Request code 10 is matched in onActivityResult to read cameraFile.
            startActivityForResult(intentCapture, 10);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
            Toast.makeText(getContext(), R.string.no_camera, Toast.LENGTH_SHORT).show();
        }
        catch (NullPointerException | SecurityException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * This method does no permission check of its own; onClick and onActivityResult check before
     * calling it.
     */
    public final void openGallery() {
        pendingAction = -1;
        PixelActivity.imageSource = 11;

        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openGalleryIntent, 11);
    }

    /**
     * tab must be one of mTabs, carrying the Integer tag set in onInit. For example, with
     * screenWidth 1080, the selected tab becomes 374 wide and 116 high (374 × 0.312 = 116.7, cut
     * to 116), and the others become 338 × 98.
     */
    public final void selectTab(View tab) {
        for (StrokeTextView mTab : mTabs) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTab.getLayoutParams();
            if (mTab == tab) {
                mTab.setSelected(true);
                mTab.setTextSize(16);
                mTab.setTextColor(Color.parseColor("#FFFFFF"));

                mTab.setStrokeColor(Color.parseColor("#0058B2"));
                mTab.setStrokeWidth(3);
                params.width = (int) (screenWidth * 0.3472222f);
                params.height = (int) (params.width * 0.312f);
            } else {
                mTab.setSelected(false);
                mTab.setTextSize(14);
                int primary = Color.parseColor("#0096FF");
                mTab.setStrokeColor(primary);
                mTab.setStrokeWidth(0);
                mTab.setTextColor(primary);
                params.width = (int) (screenWidth * 0.31388888f);
                params.height = (int) (params.width * 0.2920354f);
            }
            // The changed params are set again so the new size is laid out.
            mTab.setLayoutParams(params);
        }
        int i = (int) tab.getTag();
        mVpMain.setCurrentItem(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-check the permission for the pending camera or gallery action
        if (requestCode == 1000) {
            // Request code 1000 re-runs the action only if it is still pending and its permission
            // is now granted. On API 33 and up, gallery checks READ_MEDIA_IMAGES; below that it
            // checks the storage permissions.
            if (pendingAction == 10 &&
                    PermissionRequester.isGranted(getContext(), Manifest.permission.CAMERA)) {
                openCamera();
            } else if (pendingAction == 11 && PermissionRequester.isGranted(getContext(),
                    (Build.VERSION.SDK_INT >= 33) ?
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                            PermissionConstants.STORAGE_PERMISSIONS)) {
                openGallery();
            } else {
                // If neither permission is granted, the pending action is dropped so a later
                // return does not trigger it.
                pendingAction = -1;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // If neither branch fills result (no camera file, or a gallery result without data),
            // ClipPhotoActivity is still started with a null IMG_PATH.
            String result = null;
            if (requestCode == 10 && cameraFile != null) {
                result = cameraFile.getAbsolutePath();
                cameraFile = null;
            } else if (requestCode == 11 && data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // The picked Uri is first resolved through BitmapUtils, then converted to a
                    // file system path.
                    Uri tempUri = BitmapUtils.resolveMediaUri(getContext(), selectedImage);
                    result = BitmapUtils.getRealPathFromUri(getContext(), tempUri);
                }
            }
            Intent intent = new Intent(getContext(), ClipPhotoActivity.class);
            intent.putExtra("IMG_PATH", result);
            startActivity(intent);
        }
    }

    @OnClick({R.id.diy_camera, R.id.diy_gallery, R.id.empty_camera, R.id.empty_gallery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_camera:
            case R.id.diy_camera:
                // openCamera sets this back to -1 right away. The camera branch requests no
                // permission here before launching.
                pendingAction = 10;
                openCamera();
                AnalyticsLogger.logEvent("diy_camera");
                AnalyticsLogger.logEvent(getActivity(), "about_diy", "click_button_camera");
                break;
            case R.id.empty_gallery:
            case R.id.diy_gallery:
                pendingAction = 11;
                AnalyticsLogger.logEvent("diy_gallery");
                // On API 33 and up, READ_MEDIA_IMAGES is requested through PermissionRequester.
                // Older versions use PermissionUtil, which shows the rationale string and requests
                // the storage permissions.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!PermissionRequester.isGranted(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)) {
                    PermissionRequester.with(this)
                            .permission(Manifest.permission.READ_MEDIA_IMAGES)
                            .request(new PermissionResultListener() {
                                @Override
                                public void onDenied(List<String> deniedPermissions, boolean doNotAskAgain) {
                                    pendingAction = -1;
                                    Toast.makeText(getActivity(), R.string.open_gallery_ask_perm, Toast.LENGTH_LONG).show();
                                    PermissionRequester.openSettings(getActivity());
                                }

                                @Override
                                public void onGranted(List<String> grantedPermissions, boolean manual) {
                                    // Only a grant flagged as manual launches the gallery from
                                    // here; other grants leave the gallery closed.
                                    if (manual) {
                                        launchGallery(DiyFragment.this);
                                    }
                                }
                            });
                    }
                    else
                    {
                        openGallery();
                    }
                } else {
                    // This branch runs only below API 33, so the permission argument always picks
                    // PermissionConstants.STORAGE_PERMISSIONS.
                    PermissionUtil.request(this, R.string.diy_premission_msg, new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            launchGallery(DiyFragment.this);
                        }

                        @Override
                        public void onDenied() {
                            pendingAction = -1;
                        }
                    }, (Build.VERSION.SDK_INT >= 33) ?
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                            PermissionConstants.STORAGE_PERMISSIONS);
                }
                AnalyticsLogger.logEvent(getActivity(), "about_diy", "click_button_photo");
                break;
        }
    }

    /**
     * A static helper the anonymous permission callbacks use to reach openGallery on the outer
     * fragment.
     */
    public static void launchGallery(DiyFragment fragment) {
        fragment.openGallery();
    }

    /**
     * Sets pendingAction and returns the value it set.
     */
    public static int setPendingAction(DiyFragment fragment, int action) {
        return (fragment.pendingAction = action);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onInit. Without it, the bus would keep
        // calling onMsg on a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.diy_tab_in_progress, R.id.diy_tab_complete})
    public void onTabSelect(View view) {
        selectTab(view);
    }

    /**
     * Every String posted on the default bus reaches this method, but only "hasData" has an
     * effect. Nothing here shows the empty container again.
     */
    @Subscribe
    public void onMsg(String msg) {
        if (msg.equals("hasData")) {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
