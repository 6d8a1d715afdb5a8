package com.tridium.alarm.ui;

import com.tridium.workbench.fieldeditors.BComponentNamePickerFE;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmClassFolder;
import javax.baja.alarm.BAlarmService;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAlarmClassFE is a field editor for picking an alarm class
 * of the alarm service.
 */
@NiagaraType
public class BAlarmClassFE extends BComponentNamePickerFE
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmClassFE.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Return the BComponent array for display.
   * Always return all classes in the alarm service.
   */
  public BComponent[] list()
    throws Exception
  {
    BComponent service = loadService(BAlarmService.TYPE);
    return loadFromFolder(service);
  }

  /**
   * Return all the alarm classes under a folder
   */
  private BComponent[] loadFromFolder(BComponent folder)
  {
    Array<BComponent> alarmClasses = new Array<>(BComponent.class);
    folder.lease();
    { // add all the direct children alarm classes to the array
      BComponent[] direct = folder.getChildren(BAlarmClass.class);
      for( BComponent aDirect : direct )
        alarmClasses.add(aDirect);
    }
    { // for each folder find all the alarmClasses underneath the folder
      BAlarmClassFolder[] folders = folder.getChildren(BAlarmClassFolder.class);
      for (int j = 0; j < folders.length; j++)
      {
        loadFromFolder(folders[j]);  // recursive
        BComponent[] indirect = loadFromFolder(folders[j]);
        for( BComponent anIndirect : indirect )
          alarmClasses.add(anIndirect);
      }
    }
    return (BComponent[])alarmClasses.trim();
  }

}
