package javax.bajax.analytics.data;

/**
 * An analytic value that holds a number.
 */
public interface AnalyticNumeric
  extends AnalyticValue
{
}
