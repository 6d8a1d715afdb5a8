package com.tridium.provisioningNiagara.certificate;

import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;
import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.nd.BNiagaraStation;
import com.tridium.platcrypto.core.BCertManagerService;
import com.tridium.platcrypto.daemon.BPlatCryptoManager;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;
import com.tridium.provisioningNiagara.ui.certificate.BFileNameFormat;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Set;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BCertificateAliasAndPassword;
import javax.baja.security.BPassword;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Exports a certificate signing request for the certificate of an alias of each station's host:
 * made with the host's key pair of that alias and the certificate's subject, written as PEM to
 * this station's certificates folder, ^certificates/&lt;name&gt;.csr, the name after the file naming
 * (the host's name or id, or the station's name).
 */
@NiagaraType
@NiagaraProperty(name = "fileNaming", type = "BFileNameFormat", defaultValue = "BFileNameFormat.DEFAULT")
@NiagaraProperty(name = "certAliasAndPassword", type = "BCertificateAliasAndPassword", defaultValue = "new BCertificateAliasAndPassword()")
public class BExportCsrJobStep
  extends BDeviceJobStep
{
  public static final Property fileNaming = newProperty(0, BFileNameFormat.DEFAULT, null);
  public static final Property certAliasAndPassword = newProperty(0, new BCertificateAliasAndPassword(), null);

  public BFileNameFormat getFileNaming() { return (BFileNameFormat)get(fileNaming); }
  public void setFileNaming(BFileNameFormat v) { set(fileNaming, v, null); }
  public BCertificateAliasAndPassword getCertAliasAndPassword() { return (BCertificateAliasAndPassword)get(certAliasAndPassword); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExportCsrJobStep.class);

  /** The folder of this station that the requests go to and the signed certificates come from. */
  public static final String CERTIFICATES_DIR = "^certificates";

  /**
   * Used when the type system makes the step.
   */
  public BExportCsrJobStep() {}

  public BExportCsrJobStep(BFileNameFormat fileNaming, String alias, BPassword password)
  {
    setFileNaming(fileNaming);
    getCertAliasAndPassword().setAlias(alias);
    // A null password keeps the default one.
    if (password != null) getCertAliasAndPassword().setPassword(password);
  }

  @Override
  protected void doRun(BBatchJobService svc, BDeviceStepDetails details, BDevice device, DeviceNetworkJobOp op) throws Exception
  {
    // Try-with-resources closes the util's connections when the step ends, on failure too.
    try (ProvisioningConnectionUtil util = new ProvisioningConnectionUtil(device, details))
    {
      ICoreKeyStore keyStore = cryptoManager(util).getKeyStore();
      String alias = getCertAliasAndPassword().getAlias();
      X509Certificate cert = keyStore.getCertificate(alias);
      // The key is read only when the alias has a certificate; with either missing the step fails
      // below.
      PrivateKey key = cert == null ? null : keyStore.getPrivateKey(alias, password(getCertAliasAndPassword().getPassword()));
      if (key == null)
      {
        details.failed("provisioningNiagara", "ExportCsrJobStep.noKey", alias, device.getDisplayName(null));
        // The step is failed and returns with no file written.
        details.complete(BJobState.failed);
        return;
      }
      // The request takes the subject and public key of the existing certificate with the alias's
      // private key.
      NPKCS10CertificationRequest csr = NPKCS10CertificationRequest.make(cert.getSubjectX500Principal().getName(),
        new KeyPair(cert.getPublicKey(), key), null);
      // The file name follows the naming format, for example &lt;hostname&gt;.csr under
      // ^certificates with the default.
      BIFile file = BFileSystem.INSTANCE.makeFile(new FilePath(CERTIFICATES_DIR + "/" + fileName(getFileNaming(), (BNiagaraStation)device, util) + ".csr"));
      try (OutputStream out = file.getOutputStream())
      {
        // The PEM text is ASCII only, so US_ASCII bytes are exact.
        out.write(csr.encodeToString().getBytes(StandardCharsets.US_ASCII));
      }
      details.message("provisioningNiagara", "ExportCsrJobStep.exported", alias, file.getFilePath().toString());
    }
  }

  /**
   * The certificate manager of the station's host: through the station's certificate service
   * while a station runs there, else through the platform daemon.
   */
  static ICoreCryptoManager cryptoManager(ProvisioningConnectionUtil util) throws Exception
  {
    // A running station is reached over its fox session, otherwise the daemon session is used.
    if (util.hasRunningStation())
      return ((BCertManagerService)BOrd.make("service:platCrypto:CertManagerService").get(util.getEngagedFoxSession())).getCoreCryptoManager();
    return new BPlatCryptoManager(util.getDaemonSession());
  }

  /** The name of a station's file, without extension, after the naming format. */
  static String fileName(BFileNameFormat naming, BNiagaraStation station, ProvisioningConnectionUtil util) throws Exception
  {
    switch (naming.getOrdinal())
    {
      // Each name is escaped so it makes a valid file name part.
      case BFileNameFormat.HOST_ID: return SlotPath.escape(util.getDaemonSession().getHostProperties().getHostId());
      case BFileNameFormat.STATION_NAME: return SlotPath.escape(station.getStationName());
      default: return SlotPath.escape(station.getRemoteHost().getHostname());
    }
  }

  /** The characters of a password; null (the store's own) for the default one. */
  static char[] password(BPassword password)
  {
    // A default password gives null so the key store uses its own.
    return password == null || password.isDefault() ? null : password.getValue().toCharArray();
  }

  @Override
  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService svc, BDevice device, Set<BDevice> running, DeviceNetworkJobOp op)
  {
    // Only the station itself is named as a conflict.
    return Collections.singleton(device);
  }

  @Override
  public String toString(Context cx)
  {
    // The display text shows the alias and the naming format's tag.
    return getLexicon().getText("ExportCsrJobStep.display", new Object[] { getCertAliasAndPassword().getAlias(), getFileNaming().getTag() });
  }
}
