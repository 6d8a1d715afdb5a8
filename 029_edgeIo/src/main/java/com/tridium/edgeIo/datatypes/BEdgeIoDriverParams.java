package com.tridium.edgeIo.datatypes;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Polling and set of timing/communication parameters.
 *
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(name = "pollDelay", type = "int", defaultValue = "200",
                   facets = @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"millisecond\")")),
  @NiagaraProperty(name = "enableCommLossDefaults", type = "boolean", defaultValue = "true",
                   facets = @Facet("BFacets.makeBoolean(\"enabled\", \"disabled\")")),
  @NiagaraProperty(name = "commLossTimeout", type = "int", defaultValue = "8",
                   facets = @Facet("BFacets.makeInt(BUnit.getUnit("+"\"second\"), 8, 3600)")),
  @NiagaraProperty(name = "debugLevel", type = "int", defaultValue = "0")
})
public class BEdgeIoDriverParams
  extends BStruct
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "pollDelay"

  /**
   * Slot for the {@code pollDelay} property.
   * @see #getPollDelay
   * @see #setPollDelay
   */
  @Generated
  public final static Property pollDelay = newProperty(0, 200, BFacets.make("units", BUnit.getUnit("millisecond")));

  /**
   * Get the {@code pollDelay} property.
   * @see #pollDelay
   */
  @Generated
  public int getPollDelay() { return getInt(pollDelay); }

  /**
   * Set the {@code pollDelay} property.
   * @see #pollDelay
   */
  @Generated
  public void setPollDelay(int v) { setInt(pollDelay, v, null); }

  //endregion Property "pollDelay"

  //region Property "enableCommLossDefaults"

  /**
   * Slot for the {@code enableCommLossDefaults} property.
   * @see #getEnableCommLossDefaults
   * @see #setEnableCommLossDefaults
   */
  @Generated
  public final static Property enableCommLossDefaults = newProperty(0, true, BFacets.makeBoolean("enabled", "disabled"));

  /**
   * Get the {@code enableCommLossDefaults} property.
   * @see #enableCommLossDefaults
   */
  @Generated
  public boolean getEnableCommLossDefaults() { return getBoolean(enableCommLossDefaults); }

  /**
   * Set the {@code enableCommLossDefaults} property.
   * @see #enableCommLossDefaults
   */
  @Generated
  public void setEnableCommLossDefaults(boolean v) { setBoolean(enableCommLossDefaults, v, null); }

  //endregion Property "enableCommLossDefaults"

  //region Property "commLossTimeout"

  /**
   * Slot for the {@code commLossTimeout} property.
   * @see #getCommLossTimeout
   * @see #setCommLossTimeout
   */
  @Generated
  public final static Property commLossTimeout = newProperty(0, 8, BFacets.makeInt(BUnit.getUnit("second"), 8, 3600));

  /**
   * Get the {@code commLossTimeout} property.
   * @see #commLossTimeout
   */
  @Generated
  public int getCommLossTimeout() { return getInt(commLossTimeout); }

  /**
   * Set the {@code commLossTimeout} property.
   * @see #commLossTimeout
   */
  @Generated
  public void setCommLossTimeout(int v) { setInt(commLossTimeout, v, null); }

  //endregion Property "commLossTimeout"

  //region Property "debugLevel"

  /**
   * Slot for the {@code debugLevel} property.
   * @see #getDebugLevel
   * @see #setDebugLevel
   */
  @Generated
  public final static Property debugLevel = newProperty(0, 0, null);

  /**
   * Get the {@code debugLevel} property.
   * @see #debugLevel
   */
  @Generated
  public int getDebugLevel() { return getInt(debugLevel); }

  /**
   * Set the {@code debugLevel} property.
   * @see #debugLevel
   */
  @Generated
  public void setDebugLevel(int v) { setInt(debugLevel, v, null); }

  //endregion Property "debugLevel"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoDriverParams.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
