package com.tridium.provisioningNiagara.bootstrap;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.platform.tcpip.dhcpd.DhcpdLeaseSettings;
import com.tridium.platform.tcpip.dhcpd.DhcpdUtil;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BNetworkStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.job.BJobState;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType 
public class BDhcpDiscoveryStep extends BAbstractDiscoveryStep
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BDhcpDiscoveryStep.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  protected void doRun(BBatchJobService batchJobService, BNetworkStepDetails networkStepDetails,
                       BDeviceNetwork deviceNetwork, BDevice[] devices, DeviceNetworkJobOp deviceNetworkJobOp) throws Exception
  {
    if(networkStepDetails == null||networkStepDetails.log()==null)
    {
      IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Provided NetworkStepDetails is null or NetworkStepDetails log is null");
      LOGGER.log(Level.SEVERE, lexValue("unexpectedError"), illegalArgumentException);
      throw illegalArgumentException;
    }

    BDaemonSession session = getLocalSession();
    if (session == null)
    {
      logResult(networkStepDetails::vaFailed, LOGGER::severe, "DhcpDiscoveryStep.unableToConnectToLocalPlatform");
      networkStepDetails.complete(BJobState.failed);
      return;
    }
    if (!DhcpdUtil.supportsDhcpd(session))
    {
      logResult(networkStepDetails::vaFailed, LOGGER::severe, "DhcpDiscoveryStep.dhcpdUnsupported");
      networkStepDetails.complete(BJobState.failed);
      return;
    }
    try
    {
      List<DhcpdLeaseSettings> leases = DhcpdUtil.getDhcpdLeases(session, true, true);
      updateConnectionInfo(networkStepDetails, devices, leases, DhcpdLeaseSettingsDeviceInfo::new);
    }
    catch (Exception exception)
    {
      LOGGER.log(Level.SEVERE, lexValue("unexpectedError"), exception);
      throw exception;
    }
    
  }
  public BDaemonSession getLocalSession()
  {
    // The local session is looked up inside a privileged block.
    return AccessController.doPrivileged((PrivilegedAction<BDaemonSession>) LocalSessionUtil::getLocalSession);
  }


  private static final Logger LOGGER = Logger.getLogger(BDhcpDiscoveryStep.class.getName());
}
