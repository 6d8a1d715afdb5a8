package javax.bajax.analytics.time;

/**
 * The interval that the rows of a trend are spaced by.
 */
public interface Interval
{
  /**
   * For BInterval, the ordinal of its range, from none 0 to year 9.
   */
  int getOrdinal();

  /** The start of the interval that holds the time. */
  long align(long time);

  /** The start of the interval after the one that starts at the time. */
  long next(long time);

  /** The number of intervals from start to end. */
  int count(long start, long end);
}
