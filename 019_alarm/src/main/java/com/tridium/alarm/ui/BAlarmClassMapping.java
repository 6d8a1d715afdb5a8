package com.tridium.alarm.ui;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAlarmClassMapping provides a set of BAlarmClassDef objects that 
 * are used to define properties to associate with alarm classes.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "alarmClassDefinitions",
    type = "BComponent",
    defaultValue = "new BComponent()",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "alarmClassDefMapping",
    type = "BComponent",
    defaultValue = "new BComponent()",
    flags = Flags.HIDDEN
  )
})
public class BAlarmClassMapping extends BComponent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "alarmClassDefinitions"

  /**
   * Slot for the <code>alarmClassDefinitions</code> property.
   * Component that has BAlarmClassDef objects.
   * @see #getAlarmClassDefinitions
   * @see #setAlarmClassDefinitions
   */
  @Generated
  public static final Property alarmClassDefinitions = newProperty(Flags.HIDDEN, new BComponent(), null);

  /**
   * Get the <code>alarmClassDefinitions</code> property.
   * Component that has BAlarmClassDef objects.
   * @see #alarmClassDefinitions
   */
  @Generated
  public BComponent getAlarmClassDefinitions() { return (BComponent)get(alarmClassDefinitions); }

  /**
   * Set the <code>alarmClassDefinitions</code> property.
   * Component that has BAlarmClassDef objects.
   * @see #alarmClassDefinitions
   */
  @Generated
  public void setAlarmClassDefinitions(BComponent v) { set(alarmClassDefinitions, v, null); }

  //endregion Property "alarmClassDefinitions"

  //region Property "alarmClassDefMapping"

  /**
   * Slot for the <code>alarmClassDefMapping</code> property.
   * Map of alarm class name to alarm class definition names
   * @see #getAlarmClassDefMapping
   * @see #setAlarmClassDefMapping
   */
  @Generated
  public static final Property alarmClassDefMapping = newProperty(Flags.HIDDEN, new BComponent(), null);

  /**
   * Get the <code>alarmClassDefMapping</code> property.
   * Map of alarm class name to alarm class definition names
   * @see #alarmClassDefMapping
   */
  @Generated
  public BComponent getAlarmClassDefMapping() { return (BComponent)get(alarmClassDefMapping); }

  /**
   * Set the <code>alarmClassDefMapping</code> property.
   * Map of alarm class name to alarm class definition names
   * @see #alarmClassDefMapping
   */
  @Generated
  public void setAlarmClassDefMapping(BComponent v) { set(alarmClassDefMapping, v, null); }

  //endregion Property "alarmClassDefMapping"

  //region Type

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmClassMapping.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  public BAlarmClassDef getAlarmClassDefFor(String alarmClassName)
  {
    BString defName = (BString)getAlarmClassDefMapping().get(alarmClassName);
    if (defName == null) // not mapped to any class definitions
    {
      return BAlarmClassDef.DEFAULT;
    }

    // lookup the class definition
    return (BAlarmClassDef)getAlarmClassDefinitions().get(SlotPath.escape(defName.toString()));
  }
}
