package com.tridium.provisioningNiagara.program;

import com.tridium.crypto.core.cert.CertUtils;
import com.tridium.crypto.core.io.ICoreTrustStore;
import com.tridium.nd.BNiagaraStation;
import com.tridium.platcrypto.core.BCertManagerService;
import com.tridium.platcrypto.fox.ChannelCryptoManager;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.provisioningNiagara.BPlatformConnection;
import com.tridium.provisioningNiagara.BProvisioningNiagaraNetworkExt;
import com.tridium.util.TimeFormat;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Set;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.data.BIDataValue;
import javax.baja.driver.BDevice;
import javax.baja.fox.BFoxProxySession;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BInstallCertificateJobStep manages the Certificate install for each job.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "alias",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "installPolicy",
    type = "BInstallCertificatePolicyEnum",
    defaultValue = "BInstallCertificatePolicyEnum.make(BInstallCertificatePolicyEnum.INSTALL_UNIQUE)"
  )
})
public class BInstallCertificateJobStep
  extends BDeviceJobStep
{
/*+ ----------------------------------------------------------------
  | BEGIN BDeviceNetworkStep GENERATED CODE FOR USER PROPERTIES
  |~  <editor-fold defaultstate="collapsed" desc="Generated Code">
  ------------------------------------------------------------------ */

  /**
   * Slot for the {@code alias} property.
   * @see #getAlias
   * @see #setAlias
   */
  @Generated
  public static final Property alias = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code alias} property.
   * @see #alias
   */
  @Generated
  public String getAlias() { return getString(alias); }

  /**
   * Set the {@code alias} property.
   * @see #alias
   */
  @Generated
  public void setAlias(String v) { setString(alias, v, null); }

  /**
   * Slot for the {@code installPolicy} property.
   * @see #getInstallPolicy
   * @see #setInstallPolicy
   */
  @Generated
  public static final Property installPolicy = newProperty(0, BInstallCertificatePolicyEnum.make(0), null);

  /**
   * Get the {@code installPolicy} property.
   * @see #installPolicy
   */
  @Generated
  public BInstallCertificatePolicyEnum getInstallPolicy() { return (BInstallCertificatePolicyEnum)get(installPolicy); }

  /**
   * Set the {@code installPolicy} property.
   * @see #installPolicy
   */
  @Generated
  public void setInstallPolicy(BInstallCertificatePolicyEnum v) { set(installPolicy, v, null); }

//</editor-fold>
/*+ ------------------------------------------------------------
  |  END BDeviceNetworkStep GENERATED CODE
  +============================================================ */

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BInstallCertificateJobStep.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
/**
 * Default constructor.
 */
  public BInstallCertificateJobStep() {} 
  
/**
 * Convenience constructor.
 * @param alias initial certificate alias
 * @param policy initial policy
 */
  public BInstallCertificateJobStep(String alias, BInstallCertificatePolicyEnum policy)
  {
    setAlias(alias);
    setInstallPolicy(policy);
  }
////////////////////////////////////////////////////////////////
// BJobStep
////////////////////////////////////////////////////////////////

  protected void doRun(BBatchJobService svc, BDeviceStepDetails details, BDevice device, DeviceNetworkJobOp op)
    throws Exception
  {
    BPlatformConnection platformConn = (BPlatformConnection) device.getMixIn(BPlatformConnection.TYPE);
    BDaemonSession daemonSession = platformConn.getDaemonSession();
    if(!daemonSession.getHostProperties().isNiagara4())
    {
      details.failed("provisioningNiagara", "InstallCertificateJobStep.axStation",
        new String[] {device.getDisplayName(null)}
      );
      details.complete(BJobState.failed);
      return;
    }

    BCertManagerService certService =
      (BCertManagerService)Sys.getService(BCertManagerService.TYPE);

    X509Certificate cert = certService.getUserTrustStore().getCertificate(getAlias());

    BNiagaraStation station = (BNiagaraStation)device;
    BFoxProxySession session = BProvisioningNiagaraNetworkExt.getFoxProxySession(station);

    // engage the session for the duration of the install
    String interestName = "installCertStep" + TimeFormat.format(details.getStartTime(), TIMESTAMP_FORMAT);
    session.engageNoRetry(interestName);
    try
    {    
      BCertManagerService remoteCertService =
        (BCertManagerService)BOrd.make("service:platCrypto:CertManagerService").get(session);
      ChannelCryptoManager ccm = new ChannelCryptoManager(remoteCertService);
      ICoreTrustStore trustStore = ccm.getUserTrustStore();
      
      String alias = getAlias();
      String existingAlias = trustStore.getCertificateAlias(cert);
      if(existingAlias != null)
      {
        alias = existingAlias;
      }
      else if(trustStore.getCertificate(alias) != null)
      {
        //policy check
        BInstallCertificatePolicyEnum policy = getInstallPolicy();
        switch(policy.getOrdinal())
        {
          case BInstallCertificatePolicyEnum.REPLACE:
            // replace existing
            break;

          case BInstallCertificatePolicyEnum.DONT_INSTALL:
            alias = null;
            break;

          case BInstallCertificatePolicyEnum.INSTALL_UNIQUE:
          default:
            alias = CertUtils.getUniqueAlias(getAlias(), trustStore);
            break;
        }
      }

      if(alias != null)
      {
        trustStore.setCertificateEntry(alias, cert);
        trustStore.save();
      }
    }
    finally
    {
      session.disengage(interestName);
    }
  }

  @Override
  public String toString(Context cx)
  {
    return lex.getText(
      "InstallCertificateJobStep.display",
      new Object[] { getAlias(), getInstallPolicy().getDisplayTag(cx) }
    );
  }

  @Override
  public BIcon getIcon()
  {
    return icon;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public static final BFacets TIMESTAMP_FORMAT =
    BFacets.make(
      new String[] { "timeFormat", "showDate", "showTime", "showSeconds", "showMilliseconds" },
      new BIDataValue[] { BString.make("YYYYMMDD_HHmmss"), BBoolean.TRUE, BBoolean.TRUE, BBoolean.TRUE, BBoolean.TRUE });    

  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService svc, BDevice device, Set<BDevice> allDevices,
                                                    DeviceNetworkJobOp op)
  {
    return Collections.singleton(device);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private static final Lexicon lex = Lexicon.make("provisioningNiagara");
  private static final BIcon icon = BIcon.make(lex.getText("InstallCertificateStepFactory.displayIcon"));
}
