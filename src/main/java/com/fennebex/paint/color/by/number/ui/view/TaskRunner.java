/*
 * Request policy that posts every callback to the UI thread. requestAsync stores the callback, and
 * on the UI thread it reports the start, prepares the raw call, delivers any cached entry, and
 * then starts the network request. Success and error are each followed by onFinish in the same
 * posted block.
 */
package com.fennebex.paint.color.by.number.ui.view;

public class TaskRunner<T> extends CachePolicyBase<T> {
  public TaskRunner(BaseRequest<T, ? extends BaseRequest> rawCall) {
    super(rawCall);
  }

  @Override
  public void onError(HttpResult<T> response) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        callback.onError(response);
        callback.onFinish();
      }
    });
  }

  @Override
  public void onSuccess(HttpResult<T> response) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(response);
        callback.onFinish();
      }
    });
  }

  @Override
  public void requestAsync(final CacheEntity<T> response, HttpCallback<T> callBack) {
    // The callback is stored before posting, so the onSuccess and onError overrides, which read
    // this field, report to this caller.
    callback = callBack;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        //noinspection unchecked
        callback.onStart(request);
        try {
          prepareRawCall();
        } catch (Throwable throwable) {
          HttpResult<T> error = HttpResult.error(false, call, null, throwable);
          callback.onError(error); //失败回调
          return;
        }

        // Cached data is delivered before the network request starts, so a caller can receive
        // onCacheSuccess and then onSuccess or onError.
        if (response != null) {
          HttpResult success = HttpResult.success(true, response.getData(), call, null);
          callback.onCacheSuccess(success); //缓存成功回调
        }
        requestNetworkAsync();
      }
    });
  }
}
