/*
 * Holds one keyed value of an event bus, built on MutableLiveData. Observers passed to observe or
 * observeForever are wrapped in bus wrappers that receive this instance, and a map from each
 * caller's observer to its wrapper lets removeObserver unregister the wrapper the base class
 * actually holds. observeSticky and observeStickForver register the caller's observer directly
 * instead. postValue delivers on the thread that built the instance, and once the last observer
 * goes inactive and none remain, the instance removes its key from the shared BusStore.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import com.calvofen.lock.livedata.BaseBusObserverWrapper;
import com.calvofen.lock.livedata.BusAlwaysActiveObserver;
import com.calvofen.lock.livedata.BusLifecycleObserver;
import kotlin.jvm.internal.Intrinsics;
import com.fennebex.paint.color.by.number.ui.view.BusStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BusLiveData<T> extends MutableLiveData<T> {
  private final String mKey;

  /**
   * Keyed by the caller's observer, so registering the same observer again reuses its existing
   * wrapper.
   */
  private final Map<Observer<? super T>, BaseBusObserverWrapper<T>> mObserversMap;

  private final Handler mMainHandler;

  public BusLiveData(String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    this.mKey = key;
    this.mObserversMap = (Map)(new HashMap());
    this.mMainHandler = new Handler(Looper.myLooper());
  }

  /**
   * Exposes the base class's package-private version counter to code outside androidx.lifecycle,
   * such as the wrappers.
   */
  public final int getVersionCode() {
    return this.getVersion();
  }

  @Override
  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    Intrinsics.checkNotNullParameter(owner, "owner");
    Intrinsics.checkNotNullParameter(observer, "observer");
    BaseBusObserverWrapper<T> wrapper = this.mObserversMap.get(observer);
    if (wrapper == null) {
      wrapper = new BusLifecycleObserver<>(owner, observer, this);
      this.mObserversMap.put(observer, wrapper);
    }

    // The base class sees only the wrapper, so removal must pass the wrapper rather than the
    // caller's observer.
    super.observe(owner, wrapper);
  }

  @Override
  public void observeForever(Observer<? super T> observer) {
    Intrinsics.checkNotNullParameter(observer, "observer");
    BaseBusObserverWrapper<T> wrapper = this.mObserversMap.get(observer);
    if (wrapper == null) {
      wrapper = new BusAlwaysActiveObserver<>(observer, this);
      this.mObserversMap.put(observer, wrapper);
    }

    super.observeForever(wrapper);
  }

  /**
   * No wrapper or map entry is made, so removeObserver finds nothing in the map and hands this
   * observer straight to the base class.
   */
  public final void observeStickForver(Observer<? super T> observer) {
    Intrinsics.checkNotNullParameter(observer, "observer");
    super.observeForever(observer);
  }

  public final void observeSticky(LifecycleOwner owner, Observer<? super T> observer) {
    Intrinsics.checkNotNullParameter(owner, "owner");
    Intrinsics.checkNotNullParameter(observer, "observer");
    super.observe(owner, observer);
  }

  @Override
  public void onInactive() {
    super.onInactive();
    // Only when no observers at all remain, active or not, is the key removed from the store.
    if (!this.hasObservers()) {
      BusStore.Companion.getInstance().getStore().remove(this.mKey);
    }

  }

  // Sets the value on the thread that created this instance.
  @Override
  public void postValue(final T value) {
    // Each call posts its own Runnable, so every value reaches setValue one by one in order,
    // rather than only the latest.
    this.mMainHandler.post((Runnable)(new Runnable() {
      public final void run() {
        BusLiveData.this.setValue(value);
      }
    }));
  }

  @Override
  public void removeObserver(Observer<? super T> observer) {
    Intrinsics.checkNotNullParameter(observer, "observer");
    Observer target = (Observer)this.mObserversMap.remove(observer);
    if (target == null) {
      target = observer;
      // removeObservers(owner) passes the wrapper itself, so drop the entry that holds it.
      this.mObserversMap.values().remove(observer);
    }

    super.removeObserver(target);
  }

  @Override
  public void removeObservers(LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
    Iterator<Map.Entry<Observer<? super T>, BaseBusObserverWrapper<T>>> iterator = this.mObserversMap.entrySet().iterator();

    while(iterator.hasNext()) {
      Map.Entry<Observer<? super T>, BaseBusObserverWrapper<T>> entry = iterator.next();
      BaseBusObserverWrapper<T> v = entry.getValue();
      boolean shouldRemove;
      // Entries for owner are cleared by removeObserver, which super.removeObservers calls with
      // each wrapper attached to owner.
      if (v == null) {
        shouldRemove = true;
      } else {
        shouldRemove = false;
      }

      if (shouldRemove) {
        iterator.remove();
      }
    }

    super.removeObservers(owner);
  }
}
