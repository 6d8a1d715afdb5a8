package javax.bajax.analytics;

/**
 * Names and numbers shared by the analytics module: the keys of a request's query
 * ("key=value;key=value") and time spans in milliseconds.
 */
public interface AnalyticConstants
{
  /**
   * Query keys read by AnalyticContext.apply. Any other key becomes a facet.
   */
  String NODE = "node";
  String DATA = "data";
  String TIME_RANGE = "timeRange";
  String INTERVAL = "interval";
  String AGGREGATION = "aggregation";
  String ROLLUP = "rollup";
  String UNIT = "unit";
  String DATA_FILTER = "dataFilter";
  String TOTALIZE = "totalize";
  String HISTORY = "history";
  String USE_CACHE = "useCache";
  String MISSING_DATA = "missingData";

  /**
   * For example, MILLIS_DAY = 24 × 60 × 60 × 1000 = 86,400,000.
   */
  long MILLIS_SECOND = 1000L;
  long MILLIS_MINUTE = 60_000L;
  long MILLIS_HOUR = 3_600_000L;
  long MILLIS_DAY = 86_400_000L;
}
