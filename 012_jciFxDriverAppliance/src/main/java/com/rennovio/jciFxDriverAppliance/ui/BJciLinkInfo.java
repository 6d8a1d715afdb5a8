package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciLinkInfo describes a single link between a source slot and a target slot.
 */
@NiagaraType
@NiagaraProperties
(
  {
    // The ords default to BOrd.NULL and the strings to empty, so a link built with the no-arg
    // constructor refers to nothing until it is filled in.
    @NiagaraProperty(name = "sourceOrd",
                     type = "BOrd",
                     defaultValue = "BOrd.NULL"),
    @NiagaraProperty(name = "targetOrd",
                     type = "BOrd",
                     defaultValue = "BOrd.NULL"),
    @NiagaraProperty(name = "sourceName",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "targetName",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "sourceSlotName",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "targetSlotName",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "sourceType",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "targetType",
                     type = "String",
                     defaultValue = ""),
    @NiagaraProperty(name = "enabled",
                     type = "boolean",
                     defaultValue = "true")
  }
)
public class BJciLinkInfo
  extends BStruct

{
// +------------------------------------------------------------------------
// | Property "sourceOrd"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>sourceOrd</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getSourceOrd
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setSourceOrd
   */
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
 
  /**
   * Get the <code>sourceOrd</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#sourceOrd
   */
  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
 
  /**
   * Set the <code>sourceOrd</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#sourceOrd
   */
  public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); }
 
// +------------------------------------------------------------------------
// | Property "targetOrd"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>targetOrd</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getTargetOrd
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setTargetOrd
   */
  public static final Property targetOrd = newProperty(0, BOrd.NULL, null);
 
  /**
   * Get the <code>targetOrd</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#targetOrd
   */
  public BOrd getTargetOrd() { return (BOrd)get(targetOrd); }
 
  /**
   * Set the <code>targetOrd</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#targetOrd
   */
  public void setTargetOrd(BOrd v) { set(targetOrd, v, null); }
 
// +------------------------------------------------------------------------
// | Property "sourceName"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>sourceName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getSourceName
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setSourceName
   */
  public static final Property sourceName = newProperty(0, "", null);
 
  /**
   * Get the <code>sourceName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#sourceName
   */
  public String getSourceName() { return getString(sourceName); }
 
  /**
   * Set the <code>sourceName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#sourceName
   */
  public void setSourceName(String v) { setString(sourceName, v, null); }
 
// +------------------------------------------------------------------------
// | Property "targetName"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>targetName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getTargetName
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setTargetName
   */
  public static final Property targetName = newProperty(0, "", null);
 
  /**
   * Get the <code>targetName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#targetName
   */
  public String getTargetName() { return getString(targetName); }
 
  /**
   * Set the <code>targetName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#targetName
   */
  public void setTargetName(String v) { setString(targetName, v, null); }
 
// +------------------------------------------------------------------------
// | Property "sourceSlotName"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>sourceSlotName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getSourceSlotName
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setSourceSlotName
   */
  public static final Property sourceSlotName = newProperty(0, "", null);
 
  /**
   * Get the <code>sourceSlotName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#sourceSlotName
   */
  public String getSourceSlotName() { return getString(sourceSlotName); }
 
  /**
   * Set the <code>sourceSlotName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#sourceSlotName
   */
  public void setSourceSlotName(String v) { setString(sourceSlotName, v, null); }
 
// +------------------------------------------------------------------------
// | Property "targetSlotName"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>targetSlotName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getTargetSlotName
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setTargetSlotName
   */
  public static final Property targetSlotName = newProperty(0, "", null);
 
  /**
   * Get the <code>targetSlotName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#targetSlotName
   */
  public String getTargetSlotName() { return getString(targetSlotName); }
 
  /**
   * Set the <code>targetSlotName</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#targetSlotName
   */
  public void setTargetSlotName(String v) { setString(targetSlotName, v, null); }
 
// +------------------------------------------------------------------------
// | Property "sourceType"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>sourceType</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getSourceType
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setSourceType
   */
  public static final Property sourceType = newProperty(0, "", null);
 
  /**
   * Get the <code>sourceType</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#sourceType
   */
  public String getSourceType() { return getString(sourceType); }
 
  /**
   * Set the <code>sourceType</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#sourceType
   */
  public void setSourceType(String v) { setString(sourceType, v, null); }
 
// +------------------------------------------------------------------------
// | Property "targetType"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>targetType</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getTargetType
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setTargetType
   */
  public static final Property targetType = newProperty(0, "", null);
 
  /**
   * Get the <code>targetType</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#targetType
   */
  public String getTargetType() { return getString(targetType); }
 
  /**
   * Set the <code>targetType</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#targetType
   */
  public void setTargetType(String v) { setString(targetType, v, null); }
 
// +------------------------------------------------------------------------
// | Property "enabled"
// +------------------------------------------------------------------------
 
  /**
   * Slot for the <code>enabled</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#getEnabled
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#setEnabled
   */
  public static final Property enabled = newProperty(0, true, null);
 
  /**
   * Get the <code>enabled</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }
 
  /**
   * Set the <code>enabled</code> property.
   * @see com.rennovio.jciFxDriverAppliance.ui.BJciLinkInfo#enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
 
// +------------------------------------------------------------------------
// | Type
// +------------------------------------------------------------------------
 
  public Type getType() { return TYPE; }
  // Loaded once per class; getType() returns it so the Niagara type system recognises this struct.
  public static final Type TYPE = Sys.loadType(BJciLinkInfo.class);
 
  /**
   * Constructor.
   */
  public BJciLinkInfo(){}

  /**
   * Constructor using data.
   */
  public BJciLinkInfo(BOrd ord1, String slot1, BOrd ord2, String slot2, boolean en)
  {
     // Only the ords, slot names and enabled flag are set here. The name and type strings keep
     // their empty defaults until set separately.
     this.setSourceOrd(ord1);
     this.setTargetOrd(ord2);
     // slot1 belongs to ord1 (the source) and slot2 to ord2 (the target), although the parameters
     // are interleaved ord, slot, ord, slot.
     this.setSourceSlotName(slot1);
     this.setTargetSlotName(slot2);
     this.setEnabled(en);
  }
  
}
