package com.norderio.analytics.util;

import java.util.logging.Logger;

import javax.baja.hierarchy.BLevelElem;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.Combiner;

import com.norderio.analytics.hier.BHierNode;

/**
 * Helpers of the analytics module: its lexicon, log and icons, and node and trend helpers.
 */
public final class Utils
{
  private Utils() {}

  /**
   * Icons from the standard icon set.
   */
  public static final BIcon iconAlert = BIcon.std("alarm.png");
  public static final BIcon iconAlgorithm = BIcon.std("gears.png");
  public static final BIcon iconDefinition = BIcon.std("tag.png");
  public static final BIcon iconPoller = BIcon.std("clock.png");

  /** The module's text of a key (the key where the lexicon has none), the arguments filled in. */
  public static String lex(String key, Object... args) { return LEX.getText(key, args); }

  /**
   * The module's logger, named "analytics".
   */
  public static Logger log() { return LOG; }

  /** The component a node stands for: the target of a hierarchy node, else the node. */
  public static BINavNode getProxyTarget(BINavNode node)
  {
    BComponent target = null;
    if (node instanceof BHierNode) target = ((BHierNode)node).getTarget();
    else if (node instanceof BLevelElem) target = ((BLevelElem)node).getTargetComponent();
    // A hierarchy node without a target stands for itself.
    return target != null ? target : node;
  }

  /** The node an ord resolved to: the object if it is a node, else its component. */
  public static BINavNode resolveNode(OrdTarget target)
  {
    BObject o = target.get();
    if (o instanceof BINavNode) return (BINavNode)o;
    // An object that is not a node, such as a property value, gives the component holding it.
    return target.getComponent();
  }

  /** The ord that names a node. */
  public static BOrd getNodeOrd(BINavNode node)
  {
    BOrd ord = node.getNavOrd();
    // A component without a nav ord falls back to its absolute ord, and BOrd.NULL is returned when
    // neither exists.
    if ((ord == null || ord.isNull()) && node instanceof BComponent) ord = ((BComponent)node).getAbsoluteOrd();
    return ord == null ? BOrd.NULL : ord;
  }

  /** Whether the context's user may read the node. */
  public static boolean hasOperatorRead(BINavNode node, Context cx)
  {
    // Objects that are not components always count as readable here.
    return !(node instanceof BComponent) || ((BComponent)node).getPermissions(cx).hasOperatorRead();
  }

  /** The facets with the unit as their units (without units for none). */
  public static BFacets adjustUnits(AnalyticContext cx, BUnit unit, BFacets facets)
  {
    if (facets == null) facets = BFacets.NULL;
    // A null unit, or one that isNull, removes the units facet instead of setting it.
    if (unit == null || unit.isNull()) return BFacets.makeRemove(facets, BFacets.UNITS);
    return BFacets.make(facets, BFacets.UNITS, unit);
  }

  /**
   * Equal within 1e-9 absolute, and NaN counts as equal to NaN, unlike ==. For example, 0.1 + 0.2
   * and 0.3 are equal here.
   */
  public static boolean isEqualTo(double a, double b) { return a == b || Math.abs(a - b) < 1e-9 || (Double.isNaN(a) && Double.isNaN(b)); }

  /** Whether a time is at or after an end time (an end of 0 or less is none). */
  public static boolean isEnded(long time, long end) { return end > 0 && time >= end; }

  /** The trend rolled up by the rollup of its context; the trend is closed. */
  public static AnalyticValue rollup(AnalyticTrend trend)
  {
    try
    {
      // The combiner comes from the context's rollup, or from the policy's default.
      Combiner c = trend.getContext().getRollup(true).makeCombiner();
      trend.forEachRemaining(c);
      return c.getValue();
    }
    finally
    {
      // Closed even when the rollup throws.
      trend.close();
    }
  }

  /** The time a boolean trend is true: each true value lasts until the next value (the last until the end or now). */
  public static double runtimeMillis(AnalyticTrend trend)
  {
    // The last true value counts only up to now, not up to a range end in the future.
    long end = Math.min(trend.getContext().getEndTime(), System.currentTimeMillis());
    double total = 0;
    AnalyticValue last = null;
    while (trend.hasNext())
    {
      AnalyticValue v = trend.next();
      // A value counts for the time until the next value, and null values count as false. For
      // example, true at 0, false at 100, true at 300 and an end of 500 give 100 + 200 = 300.
      if (last != null && last.toBoolean() && !last.isNull()) total += v.getTimestamp() - last.getTimestamp();
      last = v.newCopy();
    }
    // Skipped when the last value lies at or after the end.
    if (last != null && last.toBoolean() && !last.isNull() && end > last.getTimestamp()) total += end - last.getTimestamp();
    return total;
  }

  /** The lines of a debug message on data that is not available, the parts that are known. */
  public static String prepareDebugMessage(String origin, String data, String node, String algorithm, String user)
  {
    // Only the known parts appear, each on its own line; all null gives "".
    StringBuilder sb = new StringBuilder();
    if (origin != null) sb.append("\n  origin: ").append(origin);
    if (data != null) sb.append("\n  data: ").append(data);
    if (node != null) sb.append("\n  node: ").append(node);
    if (algorithm != null) sb.append("\n  algorithm: ").append(algorithm);
    if (user != null) sb.append("\n  user: ").append(user);
    return sb.toString();
  }

  private static final Lexicon LEX = Lexicon.make("analytics");
  private static final Logger LOG = Logger.getLogger("analytics");
}
