package com.tridium.mbus.mspec;

import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.BMbusNetwork;

import javax.baja.driver.BNetworkExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDataNetworkExt is a ManuSpecData Network Extension, which represents
 * a manufacturer file container.
 *
 */
@NiagaraType
public class BManuSpecDataNetworkExt 
  extends BNetworkExt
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
  public static final Type TYPE = Sys.loadType(BManuSpecDataNetworkExt.class);

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/
  
  @Override
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BMbusNetwork || parent instanceof BMbusDevice;
  }

}
