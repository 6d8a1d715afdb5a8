package javax.bajax.analytics;

import java.util.HashMap;
import java.util.Map;

import javax.baja.naming.OrdTarget;
import javax.baja.tag.Id;
import javax.baja.units.BUnit;
import javax.bajax.analytics.time.BInterval;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.BAnalyticService;

/**
 * A degree day request: the outside air temperature against a base temperature, in the unit
 * "baseTempUnit" (which makes the unit of the degree days).
 */
public class DegreeDayAnalyticContext
  extends AnalyticContext
{
  public static final String BASE_TEMP_UNIT = "baseTempUnit";

  public static DegreeDayAnalyticContext make(Map<String, String> params, OrdTarget base)
  {
    Map<String, String> rest = new HashMap<>(params);
    String unit = rest.remove(BASE_TEMP_UNIT);
    DegreeDayAnalyticContext cx = new DegreeDayAnalyticContext(AnalyticContext.make(rest, base));
    if (unit != null) cx.baseTempUnit = BUnit.getUnit(unit.trim());
    return cx;
  }

  protected DegreeDayAnalyticContext(AnalyticContext from) { super(from); }

  /** The unit of the base temperature, or null. */
  public BUnit getBaseTempUnit() { return baseTempUnit; }

  private BUnit baseTempUnit;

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
      if (cx.getData() == null && svc != null) cx.setData(Id.newId(svc.getOatTag()));
      cx.setInterval(BInterval.day);
      return cx;
    }

    public DegreeDayAnalyticContextWrapper(DegreeDayAnalyticContext inner) { super(inner); }
  }
}
