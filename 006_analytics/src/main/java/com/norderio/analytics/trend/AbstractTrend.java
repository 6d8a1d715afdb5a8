package com.norderio.analytics.trend;

import java.util.NoSuchElementException;

import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * A trend that makes its values one by one (getNext); it ends when getNext gives null, when a
 * value reaches the end time of its context, or when it is closed.
 */
public abstract class AbstractTrend
  implements AnalyticTrend
{
  protected AbstractTrend(AnalyticContext cx) { this.cx = cx; }

  /** The next value, or null at the end. */
  protected abstract AnalyticValue getNext();

  public boolean hasNext()
  {
    // Once the trend is closed, hasNext stays false even if getNext could give more.
    if (closed) return false;
    if (pending == null)
    {
      pending = getNext();
      // A value at or past the end time is dropped, and the trend closes itself.
      if (pending == null || isEnded(pending.getTimestamp()))
      {
        pending = null;
        close();
        return false;
      }
    }
    return true;
  }

  public AnalyticValue next()
  {
    if (!hasNext()) throw new NoSuchElementException();
    // Clearing pending makes the next hasNext fetch a new value.
    AnalyticValue ret = pending;
    pending = null;
    return ret;
  }

  /** Whether a time is at or after the end of the context's time range. */
  protected boolean isEnded(long time)
  {
    // Without a context the trend ends only when getNext gives null or the trend is closed.
    return cx != null && time >= cx.getEndTime();
  }

  public AnalyticContext getContext() { return cx; }

  public void setContext(AnalyticContext cx) { this.cx = cx; }

  public void close()
  {
    // A repeated close is ignored, so onClose runs only once.
    if (closed) return;
    closed = true;
    onClose();
  }

  /** Releases what the trend holds; called once. */
  protected void onClose() {}

  protected AnalyticContext cx;
  private AnalyticValue pending;
  private boolean closed;
}
