/*
 * Retry loop in which the strategy turns each attempt's input and result into the next input, or
 * into null to stop.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

public final class RetryHelper {
  public static <TInput, TResult, TException extends Throwable> TResult retry(
      int retries,
      TInput input,
      Function<TInput, TResult, TException> work,
      RetryStrategy<TInput, TResult> predicate) throws TException {
    // A retries value below 1 still runs the work once.
    if (retries < 1) {
      return work.apply(input);
    }
    TResult result;
    do {
      result = work.apply(input);
      input = predicate.shouldRetry(input, result);
    } while (input != null && --retries >= 1);

    return result;
  }
}
