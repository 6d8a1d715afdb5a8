package com.tridium.mbus.mspec;

import com.tridium.mbus.BMbusDevice;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDef is the container for manufacturer specification elements.
 *
 */
@NiagaraType
public class BManuSpecDef 
  extends BComponent
{
////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BManuSpecDef.class);

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/
  
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BManuSpecDataNetworkExt || parent instanceof BMbusDevice;
  }

}
