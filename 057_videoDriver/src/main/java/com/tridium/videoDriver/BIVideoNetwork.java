/*
 * Marker interface for video networks: it declares no methods, only TYPE, so code can test whether
 * a component is one.
 */
package com.tridium.videoDriver;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

public interface BIVideoNetwork
  extends BInterface
{
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIVideoNetwork.class);
}
