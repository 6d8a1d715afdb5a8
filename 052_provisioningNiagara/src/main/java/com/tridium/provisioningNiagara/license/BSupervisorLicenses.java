package com.tridium.provisioningNiagara.license;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The folder of the licences the provisioning station keeps for its stations.
 */
@NiagaraType
public class BSupervisorLicenses
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSupervisorLicenses.class);
}
