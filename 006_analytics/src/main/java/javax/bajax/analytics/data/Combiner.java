package javax.bajax.analytics.data;

import java.util.function.Consumer;

/**
 * Combines the values it is given into one; a consumer of values.
 */
public interface Combiner
  extends Consumer<AnalyticValue>
{
  void update(AnalyticValue value);

  /** The combination of the values given since the last reset. */
  AnalyticValue getValue();

  /**
   * After reset, getValue gives the combination of no values.
   */
  void reset();

  /**
   * Lets a combiner be passed where a Consumer is taken, such as forEach; it only calls update.
   */
  default void accept(AnalyticValue value) { update(value); }
}
