package javax.bajax.analytics.data;

/**
 * An analytic value that holds a boolean.
 */
public interface AnalyticBoolean
  extends AnalyticValue
{
}
