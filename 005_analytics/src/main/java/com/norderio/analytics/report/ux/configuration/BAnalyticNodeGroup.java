package com.norderio.analytics.report.ux.configuration;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentList;
import javax.baja.gx.BColor;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperty(name = "seriesColor", type = "BColor", defaultValue = "BColor.DEFAULT")
@NiagaraProperty(name = "guid", type = "long", defaultValue = "0")

public class BAnalyticNodeGroup
        extends BFolder
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "seriesColor"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code seriesColor} property.
   * @see #getSeriesColor
   * @see #setSeriesColor
   */
  @Generated
  public static final Property seriesColor = newProperty(0, BColor.DEFAULT, null);
  
  /**
   * Get the {@code seriesColor} property.
   * @see #seriesColor
   */
  @Generated
  public BColor getSeriesColor() { return (BColor)get(seriesColor); }
  
  /**
   * Set the {@code seriesColor} property.
   * @see #seriesColor
   */
  @Generated
  public void setSeriesColor(BColor v) { set(seriesColor, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "guid"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code guid} property.
   * @see #getGuid
   * @see #setGuid
   */
  @Generated
  public static final Property guid = newProperty(0, 0L, null);
  
  /**
   * Get the {@code guid} property.
   * @see #guid
   */
  @Generated
  public long getGuid() { return getLong(guid); }
  
  /**
   * Set the {@code guid} property.
   * @see #guid
   */
  @Generated
  public void setGuid(long v) { setLong(guid, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticNodeGroup.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public AgentList getAgents(Context cx)
    {
        AgentList al = super.getAgents(cx);
        al.toTop(AgentFilter.is(BAnalyticGroupMenuAgent.TYPE));
        return al;
    }

}
