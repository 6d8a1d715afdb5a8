// Stand-in for the host framework: the moon's phase and the percentage of it illuminated.
package javax.baja.weather;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMoonPosition
  extends BComponent
{
  static final BEnumRange PHASES = BEnumRange.make(new String[] { "new", "waxingCrescent", "firstQuarter",
    "waxingGibbous", "full", "waningGibbous", "lastQuarter", "waningCrescent" });

  public static final Property phase = newProperty(0, new BStatusEnum(BDynamicEnum.make(0, PHASES)), BFacets.makeEnum(PHASES));
  public static final Property illumination = newProperty(0, 0, null);

  public BStatusEnum getPhase() { return (BStatusEnum)get(phase); }
  public int getIllumination() { return getInt(illumination); }
  public void setIllumination(int v) { setInt(illumination, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMoonPosition.class);
}
