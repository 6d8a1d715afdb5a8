// Stand-in for the host framework: runs an operation again after failures, waiting longer each time.
package com.tridium.util;

import java.util.concurrent.Callable;
import java.util.function.Function;

public final class RetryUtil
{
  /** Decides on a failure: throws to stop the retries, returns to go on. */
  @FunctionalInterface
  public interface ErrorHandler
  {
    Object handle(Throwable error) throws Exception;
  }

  /**
   * A callable that runs the operation until it succeeds, the error handler throws, or the next
   * wait (delay(retry number) ms, from 1) would pass the time limit in ms; then the last error is
   * thrown.
   */
  public static <T> Callable<T> make(Callable<T> op, ErrorHandler onError, Function<Integer, Integer> delay, int timeLimitMs)
  {
    return () -> {
      long start = System.currentTimeMillis();
      for (int retry = 1; ; retry++)
      {
        try
        {
          return op.call();
        }
        catch (Exception e)
        {
          onError.handle(e);
          long wait = delay.apply(retry);
          if (System.currentTimeMillis() - start + wait > timeLimitMs) throw e;
          Thread.sleep(wait);
        }
      }
    };
  }

  private RetryUtil() {}
}
