package javax.bajax.analytics.time;

/**
 * A time range of a request: start included, end excluded, in milliseconds.
 */
public interface TimeRange
{
  /**
   * A range relative to now may give a new value at each call.
   */
  long getStart();

  long getEnd();
}
