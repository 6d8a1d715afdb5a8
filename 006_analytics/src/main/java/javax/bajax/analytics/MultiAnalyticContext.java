package javax.bajax.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.naming.OrdTarget;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combination;

import com.norderio.analytics.util.Strings;

/**
 * A request over several requests: "multiOrd" holds their queries, each in braces
 * ({node=...;data=...},{...}); what one leaves out comes from this context. With "aggMode"
 * true the results are aggregated by "agg", else they stay side by side.
 */
public class MultiAnalyticContext
  extends AnalyticContext
{
  public static final String MULTI_ORD = "multiOrd";
  public static final String AGG_MODE = "aggMode";
  public static final String AGG = "agg";

  public static MultiAnalyticContext make(Map<String, String> params, OrdTarget base)
  {
    Map<String, String> rest = new HashMap<>(params);
    String multi = rest.remove(MULTI_ORD);
    String aggMode = rest.remove(AGG_MODE);
    String agg = rest.remove(AGG);
    MultiAnalyticContext cx = new MultiAnalyticContext(AnalyticContext.make(rest, base));
    if (multi != null)
    {
      // depth counts open braces, so only an outermost pair marks a query. For example,
      // "{a=1},{b={c}}" gives "a=1" and "b={c}". Text between the pairs is skipped.
      int depth = 0, start = -1;
      for (int i = 0; i < multi.length(); i++)
      {
        char c = multi.charAt(i);
        if (c == '{' && depth++ == 0) start = i + 1;
        else if (c == '}' && --depth == 0) cx.multiParams.add(Strings.decodeQueryString(multi.substring(start, i)));
      }
    }
    // Boolean.parseBoolean ignores case, so "TRUE" turns aggregation on. Any other text turns it
    // off.
    cx.aggMode = aggMode != null && Boolean.parseBoolean(aggMode.trim());
    if (agg != null) cx.agg = BCombination.make(agg.trim());
    return cx;
  }

  private MultiAnalyticContext(AnalyticContext from) { super(from); }

  /** The query parameters of each request. */
  public List<Map<String, String>> getMultiParams() { return multiParams; }

  public boolean getAggMode() { return aggMode; }

  /** How the results combine in aggregation mode; if none was given and create is true, the aggregation. */
  public Combination getAgg(boolean create)
  {
    // The context's aggregation is used only when no agg was given and create is true. Otherwise
    // the result may be null.
    if (agg == null && create) return getAggregation(true);
    return agg;
  }

  private final List<Map<String, String>> multiParams = new ArrayList<>();
  private boolean aggMode;
  private Combination agg;
}
