package com.norderio.analytics;

import javax.bajax.analytics.AnalyticContext;

/**
 * A context that starts as a copy of another (its inner context) and overrides what its setters
 * change; the inner context stays as it was, so a caller can tell what was changed.
 */
public class AnalyticContextWrapper
  extends AnalyticContext
{
  public AnalyticContextWrapper(AnalyticContext inner)
  {
    // The super call copies the inner context's settings; inner is kept unchanged for comparison.
    super(inner);
    this.inner = inner;
  }

  /** A copy of a wrapper with the same inner context. */
  private AnalyticContextWrapper(AnalyticContextWrapper from, AnalyticContext inner)
  {
    // Copies this wrapper's own overrides but keeps the original inner, so a copy still compares
    // against the first context, not against this wrapper.
    super(from);
    this.inner = inner;
  }

  public AnalyticContext getInner() { return inner; }

  public AnalyticContext newCopy() { return new AnalyticContextWrapper(this, inner); }

  private final AnalyticContext inner;
}
