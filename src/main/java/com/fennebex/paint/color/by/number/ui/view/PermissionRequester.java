/*
 * Checks and requests runtime permissions. A static with call builds a requester bound to a
 * context and a fragment manager, and permission stores the list to ask for. request either
 * answers at once or adds a RequestFragment with no view. That fragment launches the system
 * request when it is created, splits the answer into granted and denied lists for the listener,
 * and then removes itself.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Android runtime permissions: isGranted, and with(activity or fragment).permission(...)
 * .request(listener), which asks the system through a small fragment without a view and reports
 * to the listener.
 */
public class PermissionRequester {
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Empty until permission is called. With no permissions set, isGranted returns true, so
     * request calls onGranted at once with an empty list and true.
     */
    private String[] permissions = new String[0];

    private PermissionRequester(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The activity must be a FragmentActivity. */
    public static PermissionRequester with(Activity activity) {
        // Throws ClassCastException when the activity is not a FragmentActivity.
        return new PermissionRequester(activity, ((FragmentActivity) activity).getSupportFragmentManager());
    }

    public static PermissionRequester with(Fragment fragment) {
        return new PermissionRequester(fragment.requireContext(), fragment.getChildFragmentManager());
    }

    public PermissionRequester permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Answers at once when all are granted already, else after the system dialog. */
    public void request(PermissionResultListener listener) {
        if (isGranted(context, permissions)) {
            listener.onGranted(Arrays.asList(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        // commitAllowingStateLoss keeps the add from throwing when the host's state has already
        // been saved.
        fragmentManager.beginTransaction().add(fragment, "PermissionRequester").commitAllowingStateLoss();
    }

    /** The system page of this app's settings, where denied permissions can be granted. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks the system once, reports, and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionResultListener listener;
        /**
         * Registered in a field initializer so that it exists before the fragment is created,
         * because registerForActivityResult must be called before the fragment is started.
         */
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // recreated by the system after the request's owner is gone
                remove();
            } else {
                launcher.launch(permissions);
            }
        }

        private void onResult(Map<String, Boolean> result) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (Boolean.TRUE.equals(result.get(permission))) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // system will not ask again. One such permission sets never for the whole
                    // denied list.
                    never |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            // Both callbacks can fire. For example, with three permissions of which two are
            // granted, onGranted gets those two and false, then onDenied gets the third.
            if (!granted.isEmpty()) {
                listener.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                listener.onDenied(denied, never);
            }
            // Removes itself after reporting, so the fragment does not stay attached to the host.
            remove();
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
