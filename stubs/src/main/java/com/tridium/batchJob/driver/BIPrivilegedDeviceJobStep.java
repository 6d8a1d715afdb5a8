// Stand-in for the host framework: marks a job step that changes how the station reaches its devices.
package com.tridium.batchJob.driver;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Their addresses, bootstrap state or names: only privileged users may add it.
 */
public interface BIPrivilegedDeviceJobStep
  extends BInterface
{
  Type TYPE = Sys.loadType(BIPrivilegedDeviceJobStep.class);
}
