package com.norderio.analytics.report.ux.configuration;

import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(name = "colorRange", type = "BAnalyticConfigurationItem", defaultValue = "BAnalyticConfigurationItem.make(BColorRange.DEFAULT, false)")
@NiagaraProperty(name = "normalizationConfig", type = "BAnalyticConfigurationItem", defaultValue = "BAnalyticConfigurationItem.make(new BNormalizationConfig(), false)")
@NiagaraProperty(name = "missingDataStrategy", type = "BAnalyticConfigurationItem", defaultValue = "BAnalyticConfigurationItem.make(new BMissingDataStrategy(), true)")
public class BAnalyticReportConfiguration
        extends BAnalyticCompositeConfiguration {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "colorRange"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code colorRange} property.
   * @see #getColorRange
   * @see #setColorRange
   */
  @Generated
  public static final Property colorRange = newProperty(0, BAnalyticConfigurationItem.make(BColorRange.DEFAULT, false), null);
  
  /**
   * Get the {@code colorRange} property.
   * @see #colorRange
   */
  @Generated
  public BAnalyticConfigurationItem getColorRange() { return (BAnalyticConfigurationItem)get(colorRange); }
  
  /**
   * Set the {@code colorRange} property.
   * @see #colorRange
   */
  @Generated
  public void setColorRange(BAnalyticConfigurationItem v) { set(colorRange, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "normalizationConfig"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code normalizationConfig} property.
   * @see #getNormalizationConfig
   * @see #setNormalizationConfig
   */
  @Generated
  public static final Property normalizationConfig = newProperty(0, BAnalyticConfigurationItem.make(new BNormalizationConfig(), false), null);
  
  /**
   * Get the {@code normalizationConfig} property.
   * @see #normalizationConfig
   */
  @Generated
  public BAnalyticConfigurationItem getNormalizationConfig() { return (BAnalyticConfigurationItem)get(normalizationConfig); }
  
  /**
   * Set the {@code normalizationConfig} property.
   * @see #normalizationConfig
   */
  @Generated
  public void setNormalizationConfig(BAnalyticConfigurationItem v) { set(normalizationConfig, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "missingDataStrategy"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code missingDataStrategy} property.
   * @see #getMissingDataStrategy
   * @see #setMissingDataStrategy
   */
  @Generated
  public static final Property missingDataStrategy = newProperty(0, BAnalyticConfigurationItem.make(new BMissingDataStrategy(), true), null);
  
  /**
   * Get the {@code missingDataStrategy} property.
   * @see #missingDataStrategy
   */
  @Generated
  public BAnalyticConfigurationItem getMissingDataStrategy() { return (BAnalyticConfigurationItem)get(missingDataStrategy); }
  
  /**
   * Set the {@code missingDataStrategy} property.
   * @see #missingDataStrategy
   */
  @Generated
  public void setMissingDataStrategy(BAnalyticConfigurationItem v) { set(missingDataStrategy, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticReportConfiguration.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
