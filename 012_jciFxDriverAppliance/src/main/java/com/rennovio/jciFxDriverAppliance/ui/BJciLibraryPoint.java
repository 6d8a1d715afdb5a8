package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A struct that describes one library point: a profile name, a standard name, a description, and a
 * set of feature flags and settings. Only importEnabled defaults to true, so a new point is marked
 * for import and has every other feature switched off. trendInterval, trendTolerance, pointOrder
 * and tags are held as free strings with an empty default, so nothing here checks their format or
 * range.
 */
@NiagaraType
@NiagaraProperties
({  
  // The standardName default is written as an escaped quoted literal in this annotation. The slot
  // default itself is the plain string OA-T, without quote characters, so code that compares
  // against the default should use OA-T. The profileName and description defaults are sample
  // values, and a caller that leaves them in place will keep them.
  @NiagaraProperty(name = "profileName", type = "String", defaultValue = "nviSomething"),
  @NiagaraProperty(name = "standardName", type = "String", defaultValue = "\"OA-T\""),
  @NiagaraProperty(name = "description", type = "String", defaultValue = "Outdoor Air Temp"),
  @NiagaraProperty(name = "importEnabled", type = "boolean", defaultValue = "true"),
  @NiagaraProperty(name = "globalEnabled", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "alarmEnabled" , type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "totalizationEnabled", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "intervalTrendEnabled", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "trendInterval", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "covTrendEnabled", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "trendTolerance", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "scheduleEnabled", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "pointOrder", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "tags", type = "String", defaultValue = "")
})

public class BJciLibraryPoint
    extends BStruct
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /**
   * Slot for the {@code profileName} property.
   * @see #getProfileName
   * @see #setProfileName
   */
  public static final Property profileName = newProperty(0, "nviSomething", null);
  
  /**
   * Get the {@code profileName} property.
   * @see #profileName
   */
  public String getProfileName() { return getString(profileName); }
  
  /**
   * Set the {@code profileName} property.
   * @see #profileName
   */
  public void setProfileName(String v) { setString(profileName, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code standardName} property.
   * @see #getStandardName
   * @see #setStandardName
   */
  public static final Property standardName = newProperty(0, "OA-T", null);
  
  /**
   * Get the {@code standardName} property.
   * @see #standardName
   */
  public String getStandardName() { return getString(standardName); }
  
  /**
   * Set the {@code standardName} property.
   * @see #standardName
   */
  public void setStandardName(String v) { setString(standardName, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code description} property.
   * @see #getDescription
   * @see #setDescription
   */
  public static final Property description = newProperty(0, "Outdoor Air Temp", null);
  
  /**
   * Get the {@code description} property.
   * @see #description
   */
  public String getDescription() { return getString(description); }
  
  /**
   * Set the {@code description} property.
   * @see #description
   */
  public void setDescription(String v) { setString(description, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code importEnabled} property.
   * @see #getImportEnabled
   * @see #setImportEnabled
   */
  public static final Property importEnabled = newProperty(0, true, null);
  
  /**
   * Get the {@code importEnabled} property.
   * @see #importEnabled
   */
  public boolean getImportEnabled() { return getBoolean(importEnabled); }
  
  /**
   * Set the {@code importEnabled} property.
   * @see #importEnabled
   */
  public void setImportEnabled(boolean v) { setBoolean(importEnabled, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code globalEnabled} property.
   * @see #getGlobalEnabled
   * @see #setGlobalEnabled
   */
  public static final Property globalEnabled = newProperty(0, false, null);
  
  /**
   * Get the {@code globalEnabled} property.
   * @see #globalEnabled
   */
  public boolean getGlobalEnabled() { return getBoolean(globalEnabled); }
  
  /**
   * Set the {@code globalEnabled} property.
   * @see #globalEnabled
   */
  public void setGlobalEnabled(boolean v) { setBoolean(globalEnabled, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code alarmEnabled} property.
   * @see #getAlarmEnabled
   * @see #setAlarmEnabled
   */
  public static final Property alarmEnabled = newProperty(0, false, null);
  
  /**
   * Get the {@code alarmEnabled} property.
   * @see #alarmEnabled
   */
  public boolean getAlarmEnabled() { return getBoolean(alarmEnabled); }
  
  /**
   * Set the {@code alarmEnabled} property.
   * @see #alarmEnabled
   */
  public void setAlarmEnabled(boolean v) { setBoolean(alarmEnabled, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code totalizationEnabled} property.
   * @see #getTotalizationEnabled
   * @see #setTotalizationEnabled
   */
  public static final Property totalizationEnabled = newProperty(0, false, null);
  
  /**
   * Get the {@code totalizationEnabled} property.
   * @see #totalizationEnabled
   */
  public boolean getTotalizationEnabled() { return getBoolean(totalizationEnabled); }
  
  /**
   * Set the {@code totalizationEnabled} property.
   * @see #totalizationEnabled
   */
  public void setTotalizationEnabled(boolean v) { setBoolean(totalizationEnabled, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code intervalTrendEnabled} property.
   * @see #getIntervalTrendEnabled
   * @see #setIntervalTrendEnabled
   */
  public static final Property intervalTrendEnabled = newProperty(0, false, null);
  
  /**
   * Get the {@code intervalTrendEnabled} property.
   * @see #intervalTrendEnabled
   */
  public boolean getIntervalTrendEnabled() { return getBoolean(intervalTrendEnabled); }
  
  /**
   * Set the {@code intervalTrendEnabled} property.
   * @see #intervalTrendEnabled
   */
  public void setIntervalTrendEnabled(boolean v) { setBoolean(intervalTrendEnabled, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code trendInterval} property.
   * @see #getTrendInterval
   * @see #setTrendInterval
   */
  public static final Property trendInterval = newProperty(0, "", null);
  
  /**
   * Get the {@code trendInterval} property.
   * @see #trendInterval
   */
  public String getTrendInterval() { return getString(trendInterval); }
  
  /**
   * Set the {@code trendInterval} property.
   * @see #trendInterval
   */
  public void setTrendInterval(String v) { setString(trendInterval, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code covTrendEnabled} property.
   * @see #getCovTrendEnabled
   * @see #setCovTrendEnabled
   */
  public static final Property covTrendEnabled = newProperty(0, false, null);
  
  /**
   * Get the {@code covTrendEnabled} property.
   * @see #covTrendEnabled
   */
  public boolean getCovTrendEnabled() { return getBoolean(covTrendEnabled); }
  
  /**
   * Set the {@code covTrendEnabled} property.
   * @see #covTrendEnabled
   */
  public void setCovTrendEnabled(boolean v) { setBoolean(covTrendEnabled, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code trendTolerance} property.
   * @see #getTrendTolerance
   * @see #setTrendTolerance
   */
  public static final Property trendTolerance = newProperty(0, "", null);
  
  /**
   * Get the {@code trendTolerance} property.
   * @see #trendTolerance
   */
  public String getTrendTolerance() { return getString(trendTolerance); }
  
  /**
   * Set the {@code trendTolerance} property.
   * @see #trendTolerance
   */
  public void setTrendTolerance(String v) { setString(trendTolerance, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code scheduleEnabled} property.
   * @see #getScheduleEnabled
   * @see #setScheduleEnabled
   */
  public static final Property scheduleEnabled = newProperty(0, false, null);
  
  /**
   * Get the {@code scheduleEnabled} property.
   * @see #scheduleEnabled
   */
  public boolean getScheduleEnabled() { return getBoolean(scheduleEnabled); }
  
  /**
   * Set the {@code scheduleEnabled} property.
   * @see #scheduleEnabled
   */
  public void setScheduleEnabled(boolean v) { setBoolean(scheduleEnabled, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code pointOrder} property.
   * @see #getPointOrder
   * @see #setPointOrder
   */
  public static final Property pointOrder = newProperty(0, "", null);
  
  /**
   * Get the {@code pointOrder} property.
   * @see #pointOrder
   */
  public String getPointOrder() { return getString(pointOrder); }
  
  /**
   * Set the {@code pointOrder} property.
   * @see #pointOrder
   */
  public void setPointOrder(String v) { setString(pointOrder, v, null); }
  
  //-------------------------------------------------------------------------
  
  /**
   * Slot for the {@code tags} property.
   * @see #getTags
   * @see #setTags
   */
  public static final Property tags = newProperty(0, "", null);
  
  /**
   * Get the {@code tags} property.
   * @see #tags
   */
  public String getTags() { return getString(tags); }
  
  /**
   * Set the {@code tags} property.
   * @see #tags
   */
  public void setTags(String v) { setString(tags, v, null); }
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  // ------------------------------------------------------------------------
  // Type
  // ------------------------------------------------------------------------
  
  @Override
  public Type getType() { return TYPE; }
  // The type is loaded once, when the class is initialised, and getType returns that shared
  // instance. This is the same pattern as the other struct in this package.
  public static final Type TYPE = Sys.loadType(BJciLibraryPoint.class);
  
  // ------------------------------------------------------------------------
  //  Constructor
  // ------------------------------------------------------------------------
  
  public BJciLibraryPoint() {}
  
  // Sets only the four identifying fields. Every trend, alarm, totalization, schedule, order and
  // tag setting keeps its default: false or an empty string. Passing imp as false creates a point
  // that is marked as not imported, even though the no-argument form defaults to true.
  public BJciLibraryPoint(String pName, String sName, String desc , boolean imp)
  {
    // The four setters run in declaration order, and each one writes its slot through the struct's
    // own set method.
    this.setProfileName(pName);
    this.setStandardName(sName);
    this.setDescription(desc);
    this.setImportEnabled(imp);
  }
  
  

  
  
  
}
