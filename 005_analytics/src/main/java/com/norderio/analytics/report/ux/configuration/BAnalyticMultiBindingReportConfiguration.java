package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.data.BCombination;

@NiagaraType
@NiagaraProperty(name = "rollupDataTagMap", type = "BAnalyticConfigurationItem", defaultValue = "BAnalyticConfigurationItem.make(new BAnalyticRollupDataTagMap(), true)")
@NiagaraProperty(name = "chartValue", type = "BAnalyticConfigurationItem", defaultValue = "BAnalyticConfigurationItem.make(BString.make(BCombination.avg.getTag()), true)")
public class BAnalyticMultiBindingReportConfiguration
        extends BAnalyticReportConfiguration
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "rollupDataTagMap"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code rollupDataTagMap} property.
   * @see #getRollupDataTagMap
   * @see #setRollupDataTagMap
   */
  @Generated
  public static final Property rollupDataTagMap = newProperty(0, BAnalyticConfigurationItem.make(new BAnalyticRollupDataTagMap(), true), null);
  
  /**
   * Get the {@code rollupDataTagMap} property.
   * @see #rollupDataTagMap
   */
  @Generated
  public BAnalyticConfigurationItem getRollupDataTagMap() { return (BAnalyticConfigurationItem)get(rollupDataTagMap); }
  
  /**
   * Set the {@code rollupDataTagMap} property.
   * @see #rollupDataTagMap
   */
  @Generated
  public void setRollupDataTagMap(BAnalyticConfigurationItem v) { set(rollupDataTagMap, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "chartValue"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code chartValue} property.
   * @see #getChartValue
   * @see #setChartValue
   */
  @Generated
  public static final Property chartValue = newProperty(0, BAnalyticConfigurationItem.make(BString.make(BCombination.avg.getTag()), true), null);
  
  /**
   * Get the {@code chartValue} property.
   * @see #chartValue
   */
  @Generated
  public BAnalyticConfigurationItem getChartValue() { return (BAnalyticConfigurationItem)get(chartValue); }
  
  /**
   * Set the {@code chartValue} property.
   * @see #chartValue
   */
  @Generated
  public void setChartValue(BAnalyticConfigurationItem v) { set(chartValue, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticMultiBindingReportConfiguration.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
