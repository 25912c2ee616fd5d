package com.fennebex.paint.color.by.number.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * Bridge between the ad unit and the JavaScript running in its WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AdUnitJsBridge implements JsEventReceiver {
    public static Object appHandler;

    public boolean paused = false;
    public boolean flushOnEnable = true;

    public String lastEventName = null;
    public boolean destroyed = false;
    public boolean bridgeEnabled;
    public boolean closeRequested = false;

    public String lastCallbackId = null;

    public final WebViewHolder webViewHolder;
    public AdUnitController adUnit;

    public final JsBridgeHelper bridgeHelper = new JsBridgeHelper(this);
    public final ConcurrentLinkedQueue pendingMessages = new ConcurrentLinkedQueue();

    public JsInterface jsInterface;

    @SuppressLint("AddJavascriptInterface")
    public AdUnitJsBridge(WebViewHolder webViewHolder) {
        this.webViewHolder = webViewHolder;

        SdkLog.info("TJAdUnitJSBridge", "creating AdUnit/JS Bridge");

        WebView wv = this.webViewHolder.getWebView();
        if (wv == null) {
            SdkLog.error("TJAdUnitJSBridge",
                    new SDKError(SDKError.Type.SDK_ERROR, "Cannot create AdUnitJSBridge -- webview is NULL"));
            return;
        }
        this.jsInterface = new JsInterface(wv, this);
        wv.addJavascriptInterface(this.jsInterface, "AndroidJavascriptInterface");

        setBridgeEnabled(true);

        /*
         * Look for an optional JS message handler class
         */
        try {
            Context context = this.webViewHolder.getContext();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.containsKey("appJSMessageHandler")) {

                // Try to load the class if we haven't already
                if (appHandler == null) {
                    Class<?> clazz = Class.forName(metaData.getString("appJSMessageHandler"));
                    appHandler = clazz.newInstance();
                }

                // Now set up the handler
                Method method = AppMessageHandler.class.getDeclaredMethods()[0];
                String methodName = method.getName();
                method = appHandler.getClass().getDeclaredMethod("setHandler", Object.class, String.class);
                method.invoke(appHandler, new AppMessageHandler(this), methodName);
            }
        } catch (ClassNotFoundException e) {
            SdkLog.debug("TJAdUnitJSBridge", "No app-provided support for JS handler");
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | InstantiationException | PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public void onHidden() {
        try {
            invokeJs("onVisibilityStateChange", "hidden");
        } catch (Exception e) {
            String msg = "Exception: " + e.toString();
            SdkLog.warn("TJAdUnitJSBridge", msg);
        }
    }

    public void onVisible() {
        try {
            invokeJs("onVisibilityStateChange", "visible");
        } catch (Exception e) {
            String msg = "Exception: " + e.toString();
            SdkLog.warn("TJAdUnitJSBridge", msg);
        }
    }

    /**
     * Receives a JSON event from the WebView
     *
     * @param eventName    the name of the event
     * @param parameters the JSON object containing the params for the callback
     */
    @Override
    public void onEvent(String eventName, JSONObject parameters) {
        if (bridgeEnabled) {
            String cbId = null;
            try {
                cbId = parameters.optString("callbackId", null);
                JSONObject data = parameters.getJSONObject("data");

                // Use reflection to call the ad unit method
                Method method = AdUnitJsBridge.class.getMethod(eventName, JSONObject.class, String.class);

                SdkLog.debug("TJAdUnitJSBridge", "Dispatching method: " + method + " with data" + "=" + data + "; callbackID=" + cbId);
                if (jsInterface == null) {
                    return;
                }
                method.invoke(this, data, cbId);
            } catch (Exception e) {
                e.printStackTrace();
                invokeCallback(cbId, false);
            }
        } else {
            // Queue the message
            SdkLog.debug("TJAdUnitJSBridge", "Bridge currently disabled. Adding " + eventName + " to message queue");
            pendingMessages.add(new Pair(eventName, parameters));
        }
    }

    /**
     * Posts a dispatch task for the given callback ID.
     *
     * @param data       the JSON object containing the params for the callback
     * @param callbackId the callbackId for this method invocation
     */
    public void dispatchOnMainThread(JSONObject data, String callbackId) {
        SdkUtil.post(new DispatchTask(this, callbackId));
    }

    /**
     * Destroys the WebView and drops the JavaScript interface.
     */
    public void destroy() {
        JsInterface jsi = jsInterface;
        if (jsi != null) {
            ViewGroup webView = jsi.webView;
            if (webView != null) {
                webView.removeAllViews();
                this.jsInterface.webView.destroy();
                this.jsInterface.webView = null;
            }
            this.jsInterface = null;
        }
    }

    /**
     * Enables or disables the bridge. If enabled, JS messages are dispatched as normal. If disabled, JS
     * messages are queued up and wait for the bridge to be re-enabled.
     *
     * @param set
     */
    public void setBridgeEnabled(boolean set) {
        this.bridgeEnabled = set;
        if (set) {
            flushQueue();
        }
    }

    /**
     * Retrieves, dispatches, and removes all messages currently in the queue.
     */
    public void flushQueue() {
        Pair<String, JSONObject> pair;
        while ((pair = (Pair<String, JSONObject>) pendingMessages.poll()) != null) {
            String eventName = pair.first;
            JSONObject parameters = pair.second;
            onEvent(eventName, parameters);
        }
    }

    /**
     * Refreshes the adUnit
     */
    public void refresh() {
        JsInterface jsi = jsInterface;
        if (jsi == null) {
            return;
        }
        jsi.refresh();
    }

    /**
     * Sends an event to the webview.
     *
     * @param eventName the name of the event to call
     * @param params    to send with the event
     */
    public void sendEvent(String eventName, Map<String, Object> params) {
        JsInterface jsi = jsInterface;
        if (jsi != null) {
            jsi.sendEvent(params, eventName, null);
        }
    }

    /**
     * Invokes a JS method with the provided parameters.
     *
     * @param methodName the name of the method to invoke
     * @param args       the parameters to send to the method
     */
    public void invokeJs(String methodName, Object... args) {
        ArrayList<Object> params = new ArrayList<>(Arrays.asList(args));
        String eventName = methodName;
        String callbackId = null;

        JsInterface jsi = jsInterface;
        if (jsi == null) {
            return;
        }
        jsi.invokeMethod(params, eventName, callbackId);
    }

    /**
     * Invokes a JS callback with the specified callback ID.
     *
     * @param callbackId the ID of the callback to invoke
     * @param args       parameters to send to the callback
     */
    public void invokeCallback(String callbackId, Object... args) {
        if (TextUtils.isEmpty(callbackId)) {
            SdkLog.debug("TJAdUnitJSBridge", "invokeJSCallback -- no callbackID provided");
            return;
        }
        String eventName = "";

        ArrayList<Object> params = new ArrayList<>(Arrays.asList(args));

        JsInterface jsi = jsInterface;
        if (jsi == null) {
            return;
        }
        jsi.invokeMethod(params, eventName, callbackId);
    }

    /**
     * Notifies the WebView that the orientation has changed and passes the new values.
     *
     * @param orientation
     */
    public void notifyOrientationChanged(String orientation, int width, int height) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orientation", orientation);
        params.put("width", width);
        params.put("height", height);

        sendEvent("orientationChanged", params);
    }

    /**
     * Notifies the WebView that the volume setting has changed.
     */
    public void notifyVolumeChanged() {
        Map<String, Object> params = this.webViewHolder.getExtras();
        sendEvent("volumeChanged", params);
    }

    public void dispose() {

    }

    public void notifyVideoReady(int duration, int width, int height) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("videoEventName", "videoReady");
        params.put("videoDuration", duration);
        params.put("videoWidth", width);
        params.put("videoHeight", height);
        sendEvent("videoEvent", params);
    }

    public void notifyVideoStart(int startTime) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("videoEventName", "videoStart");
        params.put("currentTime", startTime);
        sendEvent("videoEvent", params);
    }

    public void notifyVideoProgress(int startTime) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("videoEventName", "videoProgress");
        params.put("currentTime", startTime);
        sendEvent("videoEvent", params);
    }

    public void notifyVideoComplete() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("videoEventName", "videoComplete");
        sendEvent("videoEvent", params);
    }

    public void notifyVideoError(String errorMessage) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("videoEventName", "videoError");
        params.put("error", errorMessage);
        sendEvent("videoEvent", params);
    }

    public void notifyVideoPause(int pauseMillis) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("videoEventName", "videoPause");
        params.put("currentTime", pauseMillis);
        sendEvent("videoEvent", params);
    }

    public void notifyVideoInfo(String info) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("videoEventName", "videoInfo");
        params.put("info", info);
        sendEvent("videoEvent", params);
    }


    public void display() {
        invokeJs("display");
    }

    public void requestClose(Boolean forceClose){
        AdUnitController adUnit = this.adUnit;
        if (adUnit != null) {
            if (!adUnit.isCloseHandled()) {
                this.adUnit.closeHandler.handle(null, null);
            }
        } else {
            // no ad unit yet: remember the request and forward it to the WebView
            this.closeRequested = true;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("forceClose", forceClose);
            sendEvent("closeRequested", params);
        }
    }

}
