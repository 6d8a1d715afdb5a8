package com.tridium.provisioningNiagara.software;

import com.tridium.install.BDependency;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.InstallableRegistry;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.provisioningNiagara.BNiagaraProvisioningChannel;

import javax.baja.sys.IterableCursor;

/**
 * The software that the provisioning station can install, asked for over its provisioning
 * channel.
 */
public class ProvisioningRegistry
  implements InstallableRegistry
{
  public ProvisioningRegistry(BNiagaraProvisioningChannel channel) { this.channel = channel; }

  @Override
  public BInstallable findInstallable(BDependency dependency, DaemonSessionTaskListener listener) throws Exception
  {
    // Dependencies are looked up over the channel, not in this process's registry.
    return channel.findInstallable(dependency);
  }

  @Override
  public IterableCursor<BInstallable> getInstallables(boolean newestOnly, DaemonSessionTaskListener listener, String include, String exclude)
    throws Exception
  {
    // The filters go to the channel, and the installables it returns are wrapped as a cursor.
    return LocalInstallableRegistry.cursor(channel.getInstallables(newestOnly, include, exclude));
  }

  private final BNiagaraProvisioningChannel channel;
}
