package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in shared by the ad SDK stand-ins of stubs/ (Google Mobile Ads, Unity Ads): no ad
 * network can be reached here. An ad "loads" when the device has a network, and a full-screen ad
 * "shows" as this plain placeholder screen that the user closes. It counts as watched to its end
 * once it has been up for LENGTH_MS.
 */
public final class PlaceholderAd {
    public static final long LENGTH_MS = 5000L;
    public static final String CLOSE = "Close";

    public interface Listener {
        void onShown();

        void onClosed(boolean watchedToEnd);
    }

    private PlaceholderAd() {
    }

    /** Runs r on the main thread later, as an SDK answers a request. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** An ad request can only be served with a network connection. */
    public static boolean canLoad(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Fills a banner view with the placeholder: its label on a dark box, heightPx high. */
    public static void fillBanner(FrameLayout banner, String label, int heightPx) {
        TextView text = new TextView(banner.getContext());
        text.setText("Ad: " + label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.removeAllViews();
        banner.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
    }

    public static Dialog show(Activity activity, String label, final Listener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.DKGRAY);
        final TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText("Ad: " + label);
        Button close = new Button(activity);
        close.setText(CLOSE);
        box.addView(text);
        box.addView(close);
        dialog.setContentView(box);
        final boolean[] ended = {false};
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = () -> {
            ended[0] = true;
            text.setText("Ad: " + label + " (finished)");
        };
        handler.postDelayed(end, LENGTH_MS);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            listener.onClosed(ended[0]);
        });
        dialog.show();
        listener.onShown();
        return dialog;
    }
}
