/*
 * Delivers messages posted on the main looper to a callback that is held only weakly, so pending
 * messages do not keep that callback in memory. When the callback is a FragmentActivity, the
 * handler observes its lifecycle and, on ON_DESTROY, unregisters and drops the reference so that
 * later messages are ignored.
 */
package com.fennebex.pxo.color.by.number.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class StaticHandler<T extends StaticHandler.MessageCallback> extends Handler implements LifecycleObserver {

    // Weak so the handler never keeps its callback (often an activity) alive
    public WeakReference<T> reference;

    public StaticHandler(T t) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(t);
        if (t instanceof FragmentActivity) {
            ((FragmentActivity) t).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // This is null after onClear, so messages that arrive after destruction are dropped here.
        if (reference == null) {
            return;
        }
        T t = reference.get();
        // The callback may already have been collected before onClear runs.
        if ( t != null) {
            t.onMessage(msg);
        }
    }

    public interface MessageCallback {
        void onMessage(Message message);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onClear(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        reference.clear();
        reference = null;
    }

}
