package javax.bajax.analytics.data;

/**
 * A way of combining several analytic values into one.
 */
public interface Combination
{
  /**
   * BCombination returns a new combiner with empty state on each call.
   */
  Combiner makeCombiner();
}
