package com.tridium.provisioningNiagara.software;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One part of the software this station can install: the spec of each version of it.
 */
@NiagaraType
public class BInstallableSummary
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInstallableSummary.class);
}
