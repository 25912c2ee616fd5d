/*
 * Forwards its start, stop, view-destroy and destroy callbacks to lifecycleListener after the base
 * Fragment has handled each one, logging start and destroy.
 */
package com.app.hubert.guide.lifecycle;

import androidx.fragment.app.Fragment;

import com.fennebex.paint.color.by.number.ui.view.FragmentLifecycleListener;
import com.fennebex.paint.color.by.number.ui.view.DebugLog;

public class V4ListenerFragment extends Fragment {

  /**
   * Must be assigned before the fragment starts, since each callback below calls it with no null
   * check.
   */
  public FragmentLifecycleListener lifecycleListener;

  @Override
  public void onDestroy() {
    super.onDestroy();
    DebugLog.log("onDestroy: ");
    lifecycleListener.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    lifecycleListener.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    DebugLog.log("onStart: ");
    lifecycleListener.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    lifecycleListener.onStop();
  }
}
