package com.tridium.provisioningNiagara.software;

import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.BInstallableSpec;
import com.tridium.install.installable.LocalInstallableRegistry;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The software this station can install on the hosts of its stations: a summary a part, holding
 * the spec of each version there is.
 */
@NiagaraType
public class BSoftwareContainer
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSoftwareContainer.class);

  /** Lists the software anew from this station's installables. */
  public void serviceStarted() throws Exception
  {
    // All old summaries go first, so software no longer installable drops out of the list.
    for (BInstallableSummary old : getChildren(BInstallableSummary.class)) remove(old.getName());
    for (BInstallable installable : LocalInstallableRegistry.getInstance().getInstallables(false, null, null, null))
    {
      // Installable names are escaped to be valid slot names.
      String name = SlotPath.escape(installable.getInstallableName());
      BInstallableSummary summary = (BInstallableSummary)get(name);
      if (summary == null) add(name, summary = new BInstallableSummary());
      // The "v" makes the slot name start with a letter, e.g. version 4.10 gives "v4.10" before
      // escaping.
      String version = SlotPath.escape("v" + installable.getVersion());
      // A version listed twice keeps the spec of the first one.
      if (summary.get(version) == null) summary.add(version, BInstallableSpec.make(installable));
    }
  }
}
