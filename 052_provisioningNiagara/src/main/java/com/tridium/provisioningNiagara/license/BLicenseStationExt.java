package com.tridium.provisioningNiagara.license;

import com.tridium.install.BRemoteDaemonPlatform;
import com.tridium.platform.BHostIdStatus;
import com.tridium.platform.SystemFilePaths;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.license.BCertificateSummary;
import com.tridium.platform.license.BEnvLicenseSummary;
import com.tridium.platform.license.LicenseInfo;
import com.tridium.platform.license.PortalLicenseUtil;
import com.tridium.provisioningNiagara.BPlatformConnection;
import com.tridium.provisioningNiagara.BProvisioningStationExt;
import com.tridium.sys.license.dom.CertificateDatabase;
import com.tridium.sys.license.dom.LicenseDatabase;
import com.tridium.sys.license.dom.VendorCertificate;
import com.tridium.sys.license.dom.VendorLicense;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIcon;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType(agent = {@AgentOn(types = {"niagaraDriver:NiagaraStation"})})
@NiagaraProperties({
  @NiagaraProperty(name = "lastUpdate", type = "BAbsTime", defaultValue = "BAbsTime.NULL", flags = 1),
  @NiagaraProperty(name = "licenseStatus", type = "BLicenseStatus", defaultValue = "BLicenseStatus.unknown",
                   flags = 1),
  @NiagaraProperty(name = "licenseSummary", type = "BEnvLicenseSummary", defaultValue = "new BEnvLicenseSummary()",
                   flags = 1),
  @NiagaraProperty(name = "certificateSummaries", type = "BVector", defaultValue = "new BVector()",
                   flags = 1)
})
@NiagaraAction(name = "poll", flags = 16)
/**
 * Holds the licensing state for a BNiagaraStation
 *
 */
public class BLicenseStationExt
  extends BProvisioningStationExt
{

//region Property "lastUpdate"

  /**
   * Slot for the <code>lastUpdate</code> property.
   * Last time poll executed
   */
  @Generated
  public static final Property lastUpdate = newProperty(1, BAbsTime.NULL, null);

  /**
   * Get the <code>lastUpdate</code> property.
   * Last time poll executed
   */
  @Generated
  public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }

  /**
   * Set the <code>lastUpdate</code> property.
   * Last time poll executed
   */
  @Generated
  public void setLastUpdate(BAbsTime v) { set(lastUpdate, v, null); }

//endregion

//region Property "licenseStatus"

  /**
   * Slot for the <code>licenseStatus</code> property.
   * Whether the station's licenses and certificates are up to date
   */
  @Generated
  public static final Property licenseStatus = newProperty(1, BLicenseStatus.unknown, null);

  /**
   * Get the <code>licenseStatus</code> property.
   * Whether the station's licenses and certificates are up to date
   */
  @Generated
  public BLicenseStatus getLicenseStatus() { return (BLicenseStatus)get(licenseStatus); }

  /**
   * Set the <code>licenseStatus</code> property.
   * Whether the station's licenses and certificates are up to date
   */
  @Generated
  public void setLicenseStatus(BLicenseStatus v) { set(licenseStatus, v, null); }

//endregion

//region Property "licenseSummary"

  /**
   * Slot for the <code>licenseSummary</code> property.
   * Summary of the station's licenses
   */
  @Generated
  public static final Property licenseSummary = newProperty(1, new BEnvLicenseSummary(), null);

  /**
   * Get the <code>licenseSummary</code> property.
   * Summary of the station's licenses
   */
  @Generated
  public BEnvLicenseSummary getLicenseSummary() { return (BEnvLicenseSummary)get(licenseSummary); }

  /**
   * Set the <code>licenseSummary</code> property.
   * Summary of the station's licenses
   */
  @Generated
  public void setLicenseSummary(BEnvLicenseSummary v) { set(licenseSummary, v, null); }

//endregion

//region Property "certificateSummaries"

  /**
   * Slot for the <code>certificateSummaries</code> property.
   * BCertificateSummary objects
   */
  @Generated
  public static final Property certificateSummaries = newProperty(1, new BVector(), null);

  /**
   * Get the <code>certificateSummaries</code> property.
   * BCertificateSummary objects
   */
  @Generated
  public BVector getCertificateSummaries() { return (BVector)get(certificateSummaries); }

  /**
   * Set the <code>certificateSummaries</code> property.
   * BCertificateSummary objects
   */
  @Generated
  public void setCertificateSummaries(BVector v) { set(certificateSummaries, v, null); }

//endregion

//region Action "poll"

  /**
   * Slot for the <code>poll</code> action.
   * @see com.tridium.provisioningNiagara.license.BLicenseStationExt#poll()
   */
  @Generated
  public static final Action poll = newAction(16, null);

  /**
   * Invoke the <code>poll</code> action.
   * @see com.tridium.provisioningNiagara.license.BLicenseStationExt#poll()
   */
  @Generated
  public void poll() { invoke(poll, null, null); }

//endregion

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BLicenseStationExt.class);

//endregion

  public String getDisplayNameInParent(Context cx)
  {
    return Lexicon.make(TYPE.getModule(), cx).getText("LicenseStationExt");
  }

  /**
   * Check the portal for updates to this station's vendor licenses and certificates
   * and update the license status accordingly.
   */
  public void doPoll()
    throws Exception
  {
    if (isUnoperational())
    {
      return;
    }
    try
    {
      AccessController.doPrivileged((PrivilegedExceptionAction<Void>)() -> {
        // check with portal for updates to vendor licenses
        VendorLicense[] lics = PortalLicenseUtil.getUpdatedLicenses(new BEnvLicenseSummary[] { makeLicenseSummary() },
                                                                    LicenseDatabase.LOCAL_INSTANCE);

        // check with portal for updates to certificates
        VendorCertificate[] certs = PortalLicenseUtil.getUpdatedCertificates(makeCertificateSummaries(),
                                                                             CertificateDatabase.LOCAL_INSTANCE);

        if (lics.length != 0 || certs.length != 0)
        {
          setLicenseStatus(BLicenseStatus.outOfDate);
        }
        else
        {
          setLicenseStatus(BLicenseStatus.upToDate);
        }
        return null;
      });
    }
    catch (Exception e)
    {
      setLicenseStatus(BLicenseStatus.unknown);
      processException(e);
    }
    finally
    {
      // update last timestamp
      setLastUpdate(BAbsTime.now());
    }
  }

  /**
   * Get the current licenses installed on the managed station
   */
  public List<LicenseInfo> getExistingLicenses()
    throws Exception
  {
    if (isUnoperational())
    {
      throw new BajaRuntimeException(
        "License ext for " + getNiagaraStation().getDisplayName(null) + " status is " + getStatus());
    }
    BPlatformConnection platformConn = (BPlatformConnection)getNiagaraStation().getMixIn(BPlatformConnection.TYPE);
    if (platformConn.isUnoperational())
    {
      throw new BajaRuntimeException(
        "Platform connection for " + getNiagaraStation().getDisplayName(null) + " status is " + platformConn.getStatus());
    }
    BDaemonSession daemonSession = platformConn.getDaemonSession();
    if (daemonSession == null)
    {
      throw new BajaRuntimeException(
        "Platform connection for " + getNiagaraStation().getDisplayName(null) + " is unavailable");
    }
    BRemoteDaemonPlatform platform = BRemoteDaemonPlatform.make(daemonSession, null, false);
    platform.checkSession(null);

    // determine the host id type used by the app instance this client connects to
    BHostIdStatus hostIdStatus = daemonSession.getHostProperties().getHostIdSettings().getHostIdStatus();
    boolean isNiagaraHomeReadonly = daemonSession.getHostProperties().getIsNiagaraHomeReadonly();

    BDirectory dir = (BDirectory)daemonSession.getFileSpace().findFile(
      SystemFilePaths.getLicensesDirPath(daemonSession.getFileSpace(), hostIdStatus.isPerpetual(), isNiagaraHomeReadonly));
    if (dir != null)
    {
      return AccessController.doPrivileged((PrivilegedExceptionAction<List<LicenseInfo>>)() -> {
        // process all the licenses files found in the directory
        List<LicenseInfo> licenses = new ArrayList<>();
        for (BIFile file : dir.listFiles())
        {
          if ("license".equals(file.getExtension()))
          {
            licenses.add(new LicenseInfo(file));
          }
        }
        return licenses;
      });
    }
    return new ArrayList<>();
  }

  public BEnvLicenseSummary makeLicenseSummary()
    throws Exception
  {
    if (isUnoperational())
    {
      throw new BajaRuntimeException(
        "License ext for " + getNiagaraStation().getDisplayName(null) + " status is " + getStatus());
    }
    BPlatformConnection platformConn = (BPlatformConnection)getNiagaraStation().getMixIn(BPlatformConnection.TYPE);
    if (platformConn.isUnoperational())
    {
      throw new BajaRuntimeException(
        "Platform connection for " + getNiagaraStation().getDisplayName(null) + " status is " + platformConn.getStatus());
    }
    BDaemonSession daemonSession = platformConn.getDaemonSession();
    if (daemonSession == null)
    {
      throw new BajaRuntimeException(
        "Platform connection for " + getNiagaraStation().getDisplayName(null) + " is unavailable");
    }
    BRemoteDaemonPlatform platform = BRemoteDaemonPlatform.make(daemonSession, null, false);
    platform.checkSession(null);

    String brandName = platform.getBrandPart().isNull() ? null : platform.getBrandPart().getPartName();
    BEnvLicenseSummary summary = new BEnvLicenseSummary(platform.getHostId(), brandName);

    // determine the host id type used by the app instance this client connects to
    BHostIdStatus hostIdStatus = daemonSession.getHostProperties().getHostIdSettings().getHostIdStatus();
    boolean isNiagaraHomeReadonly = daemonSession.getHostProperties().getIsNiagaraHomeReadonly();

    BDirectory dir = (BDirectory)daemonSession.getFileSpace().findFile(
      SystemFilePaths.getLicensesDirPath(daemonSession.getFileSpace(), hostIdStatus.isPerpetual(), isNiagaraHomeReadonly));
    if (dir != null)
    {
      AccessController.doPrivileged((PrivilegedExceptionAction<Void>)() -> {
        // filter list of file objects for licenses (will skip .licx files, for example)
        for (BIFile file : dir.listFiles())
        {
          if (!"license".equals(file.getExtension()))
          {
            continue;
          }

          try
          {
            // process all the licensing files
            VendorLicense license = VendorLicense.make(file);

            // add the licenses to the local db
            LicenseDatabase.LOCAL_INSTANCE.add(license);

            // adding licenses collects vendor information in the summary
            summary.updateVendorInfo(license);
          }
          catch (Exception e)
          {
            LOGGER.severe("Invalid license file - " + file +
                            " for station " + getNiagaraStation().getDisplayName(null));
          }
        }
        return null;
      });
    }

    // set the license summary property
    setLicenseSummary(summary);
    return summary;
  }

  /**
   * Return summaries of certificates for a PlatformConnection
   *
   * @return an array summaries of all the local certificates
   * @throws Exception if host id can't be obtained or if there is an error finding the directory
   */
  public BCertificateSummary[] makeCertificateSummaries()
    throws Exception
  {
    if (isUnoperational())
    {
      throw new BajaRuntimeException(
        "License ext for " + getNiagaraStation().getDisplayName(null) + " status is " + getStatus());
    }
    BPlatformConnection platformConn = (BPlatformConnection)getNiagaraStation().getMixIn(BPlatformConnection.TYPE);
    if (platformConn.isUnoperational())
    {
      throw new BajaRuntimeException(
        "Platform connection for " + getNiagaraStation().getDisplayName(null) + " status is " + platformConn.getStatus());
    }
    BDaemonSession daemonSession = platformConn.getDaemonSession();
    if (daemonSession == null)
    {
      throw new BajaRuntimeException(
        "Platform connection for " + getNiagaraStation().getDisplayName(null) + " is unavailable");
    }

    // determine the host id type
    BHostIdStatus hostIdStatus = daemonSession.getHostProperties().getHostIdSettings().getHostIdStatus();
    boolean isNiagaraHomeReadonly = daemonSession.getHostProperties().getIsNiagaraHomeReadonly();

    // browse the remote certificate directory
    BDirectory dir = (BDirectory)daemonSession.getFileSpace()
      .findFile(SystemFilePaths.getCertificatesDirPath(daemonSession.getFileSpace(), hostIdStatus.isPerpetual(), isNiagaraHomeReadonly));

    List<BCertificateSummary> certSummaries = new ArrayList<>();
    getCertificateSummaries().removeAll();
    if (dir != null)
    {
      // filter list of file objects for certificate (will skip .crtx files, for example)
      for (BIFile file : dir.listFiles())
      {
        if ("certificate".equals(file.getExtension()))
        {
          // process all the certificate files
          try
          {
            BCertificateSummary certSummary = BCertificateSummary.make(file);
            certSummaries.add(certSummary);

            // add to dynamic props
            getCertificateSummaries().add(SlotPath.escape(certSummary.getVendor()), certSummary);
          }
          catch (Exception e)
          {
            LOGGER.severe("Invalid certificate file - " + file +
                            " for station " + getNiagaraStation().getDisplayName(null));
          }
        }
      }
    }

    // create "empty" summaries for vendors that have licenses but no certificates
    BEnvLicenseSummary licenseSummary = getLicenseSummary();
    for (String vendor : licenseSummary.getVendors())
    {
      String propName = SlotPath.escape(vendor);
      Property p = getCertificateSummaries().getProperty(propName);
      if (p == null)
      {
        BCertificateSummary certSummary = BCertificateSummary.makeEmpty(vendor);
        certSummaries.add(certSummary);

        // add to dynamic props
        getCertificateSummaries().add(propName, certSummary);
      }
    }

    return certSummaries.toArray(new BCertificateSummary[0]);
  }

  public void setCertificateSummaries(BCertificateSummary[] summaries)
  {
    BVector certificateSummaries = getCertificateSummaries();
    certificateSummaries.removeAll();
    for (BCertificateSummary summary : summaries)
    {
      certificateSummaries.add(SlotPath.escape(summary.getVendor()), summary.newCopy());
    }
  }


  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon = BIcon.std("doc.png");
  private static final Logger LOGGER = Logger.getLogger("provisioningNiagara");

}
