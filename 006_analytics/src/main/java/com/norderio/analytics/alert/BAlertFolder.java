/*
 * A plain component for grouping alerts, shown with a folder icon carrying a warning badge.
 */
package com.norderio.analytics.alert;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * General purpose folder for alerts.
 * 
 */
@NiagaraType
public class BAlertFolder extends BComponent
{

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  @Override 
  public Type getType() { return TYPE; }
  
  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BAlertFolder.class);
  
  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  

  /**
   * Built once when the class loads and shared by every instance, since getIcon only returns this
   * field.
   */
  private static BIcon icon = BIcon.make(BIcon.std("folder.png"), BIcon.std("badges/warning.png"));


}
