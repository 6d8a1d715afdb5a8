package javax.bajax.analytics;

import java.util.HashMap;
import java.util.Map;

import javax.baja.naming.OrdTarget;
import javax.baja.tag.Id;
import javax.baja.units.BUnit;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combination;
import javax.bajax.analytics.time.BInterval;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.data.UnitConverter;
import com.norderio.analytics.trend.FunctionTrend;

/**
 * A degree day request: the outside air temperature against a base temperature "baseTemp" (65
 * in fahrenheit, else 18), in the unit "baseTempUnit" (which makes the unit of the degree days);
 * "degreeDayType" heating (the default: degrees below the base) or cooling (degrees above it).
 * The degree days of the intervals asked for add up (rollup sum unless one is given).
 */
public class DegreeDayAnalyticContext
  extends AnalyticContext
{
  public static final String BASE_TEMP_UNIT = "baseTempUnit";
  public static final String BASE_TEMP = "baseTemp";
  public static final String DEGREE_DAY_TYPE = "degreeDayType";

  public static DegreeDayAnalyticContext make(Map<String, String> params, OrdTarget base)
  {
    // The map is copied, so the caller's parameters keep the degree day keys. Only the rest reach
    // the plain context.
    Map<String, String> rest = new HashMap<>(params);
    String unit = rest.remove(BASE_TEMP_UNIT);
    String temp = rest.remove(BASE_TEMP);
    String type = rest.remove(DEGREE_DAY_TYPE);
    DegreeDayAnalyticContext cx = new DegreeDayAnalyticContext(AnalyticContext.make(rest, base));
    if (unit != null) cx.baseTempUnit = BUnit.getUnit(unit.trim());
    // Double.valueOf throws NumberFormatException on text that is not a number. Without a value,
    // the base is picked per unit in degreeDays.
    if (temp != null) cx.baseTemp = Double.valueOf(temp.trim());
    // Only the exact word "cooling", after trim, selects cooling. Any other value, or none, means
    // heating.
    cx.cooling = type != null && type.trim().equals("cooling");
    return cx;
  }

  protected DegreeDayAnalyticContext(AnalyticContext from) { super(from); }

  /** The unit of the base temperature, or null. */
  public BUnit getBaseTempUnit() { return baseTempUnit; }

  public Combination getRollup(boolean create)
  {
    // Passing false keeps the parent from making a default. Sum then applies only where no rollup
    // was given, since the degree days of the days add up.
    Combination ret = super.getRollup(false);
    return ret == null && create ? BCombination.sum : ret;
  }

  /** The degree days of a day of the mean temperature, in the unit of the base temperature. */
  public double degreeDays(double temp, BUnit unit)
  {
    // For example, a base of 65 fahrenheit and a mean of 50 gives 15 heating degree days and 0
    // cooling. The max keeps the degree days from going below zero.
    double base = baseTemp != null ? baseTemp : unit != null && unit.getUnitName().equals("fahrenheit") ? 65 : 18;
    return Math.max(0, cooling ? temp - base : base - temp);
  }

  private BUnit baseTempUnit;
  private Double baseTemp;
  private boolean cooling;

  /**
   * The context a degree day request is answered with: daily values of the outside air
   * temperature (the service's oatTag unless the request names data); the inner context keeps
   * the interval asked for.
   */
  public static class DegreeDayAnalyticContextWrapper
    extends AnalyticContextWrapper
  {
    public static DegreeDayAnalyticContextWrapper make(Map<String, String> params, OrdTarget base)
    {
      DegreeDayAnalyticContextWrapper cx = new DegreeDayAnalyticContextWrapper(DegreeDayAnalyticContext.make(params, base));
      BAnalyticService svc = BAnalyticService.getInstance();
      // Data is filled only when the request named none and a service exists. Otherwise it stays
      // as given.
      if (cx.getData() == null && svc != null) cx.setData(Id.newId(svc.getOatTag()));
      // The wrapper always reads daily means; the inner context keeps the interval asked for.
      cx.setInterval(BInterval.day);
      cx.setRollup(BCombination.avg);
      return cx;
    }

    public DegreeDayAnalyticContextWrapper(DegreeDayAnalyticContext inner) { super(inner); }

    /** The degree days of each day of a trend of daily mean temperatures. */
    public AnalyticTrend degreeDays(AnalyticTrend temps)
    {
      DegreeDayAnalyticContext dd = (DegreeDayAnalyticContext)getInner();
      BUnit from = temps.getContext().getUnit(true);
      UnitConverter toBase = UnitConverter.make(from, dd.getBaseTempUnit());
      // Without a base unit the degree days take the trend's own unit, which also picks the
      // default base.
      BUnit unit = dd.getBaseTempUnit() != null ? dd.getBaseTempUnit() : from;
      return new FunctionTrend(v ->
      {
        // Converting first puts the temperature in the base's unit. Where toBase is null the value
        // keeps its own unit.
        if (toBase != null) toBase.apply(v);
        return v.setValue(dd.degreeDays(v.toNumeric(), unit));
      }, temps);
    }
  }
}
