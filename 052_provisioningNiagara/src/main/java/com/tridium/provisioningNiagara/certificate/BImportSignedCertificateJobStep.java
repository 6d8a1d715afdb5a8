package com.tridium.provisioningNiagara.certificate;

import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.nd.BNiagaraStation;
import com.tridium.provisioningNiagara.ProvisioningConnectionUtil;
import com.tridium.provisioningNiagara.ui.certificate.BFileNameFormat;

import java.io.InputStream;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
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
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BCertificateAliasAndPassword;
import javax.baja.security.BPassword;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Imports the signed certificate of each station's host from this station's certificates folder
 * (the file named after the file naming, with the extension .pem, .crt or .cer) into the host's
 * key store, in place of the certificate of the alias (or of the file's name) whose key it
 * certifies. The key is unlocked with the password (when it is encrypted) and locked afterwards
 * with the alias's password.
 */
@NiagaraType
@NiagaraProperty(name = "fileNaming", type = "BFileNameFormat", defaultValue = "BFileNameFormat.DEFAULT")
@NiagaraProperty(name = "useFilenameForAlias", type = "boolean", defaultValue = "false")
@NiagaraProperty(name = "certAliasAndPassword", type = "BCertificateAliasAndPassword", defaultValue = "new BCertificateAliasAndPassword()")
@NiagaraProperty(name = "password", type = "BPassword", defaultValue = "BPassword.DEFAULT")
public class BImportSignedCertificateJobStep
  extends BDeviceJobStep
{
  public static final Property fileNaming = newProperty(0, BFileNameFormat.DEFAULT, null);
  public static final Property useFilenameForAlias = newProperty(0, false, null);
  public static final Property certAliasAndPassword = newProperty(0, new BCertificateAliasAndPassword(), null);
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  public BFileNameFormat getFileNaming() { return (BFileNameFormat)get(fileNaming); }
  public void setFileNaming(BFileNameFormat v) { set(fileNaming, v, null); }
  public boolean getUseFilenameForAlias() { return getBoolean(useFilenameForAlias); }
  public void setUseFilenameForAlias(boolean v) { setBoolean(useFilenameForAlias, v, null); }
  public BCertificateAliasAndPassword getCertAliasAndPassword() { return (BCertificateAliasAndPassword)get(certAliasAndPassword); }
  public BPassword getPassword() { return (BPassword)get(password); }
  public void setPassword(BPassword v) { set(password, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImportSignedCertificateJobStep.class);

  public BImportSignedCertificateJobStep() {}

  public BImportSignedCertificateJobStep(BFileNameFormat fileNaming, boolean useFilenameForAlias, String alias, BPassword password, BPassword certPassword)
  {
    setFileNaming(fileNaming);
    setUseFilenameForAlias(useFilenameForAlias);
    getCertAliasAndPassword().setAlias(alias);
    if (certPassword != null) getCertAliasAndPassword().setPassword(certPassword);
    if (password != null) setPassword(password);
  }

  @Override
  protected void doRun(BBatchJobService svc, BDeviceStepDetails details, BDevice device, DeviceNetworkJobOp op) throws Exception
  {
    try (ProvisioningConnectionUtil util = new ProvisioningConnectionUtil(device, details))
    {
      // The name comes from the same helper the CSR export uses, so a signed file is found under
      // the name its request was exported with.
      String name = BExportCsrJobStep.fileName(getFileNaming(), (BNiagaraStation)device, util);
      BIFile file = null;
      // The extensions are tried in this order, and the first file found is used.
      for (String ext : new String[] { ".pem", ".crt", ".cer" })
        if (file == null) file = BFileSystem.INSTANCE.findFile(new FilePath(BExportCsrJobStep.CERTIFICATES_DIR + "/" + name + ext));
      if (file == null)
      {
        details.failed("provisioningNiagara", "ImportSignedCertificateJobStep.noFile", name, device.getDisplayName(null));
        details.complete(BJobState.failed);
        return;
      }
      X509Certificate[] chain;
      try (InputStream in = file.getInputStream())
      {
        // Every certificate in the file is read, so a whole chain can come in one file; the first
        // one is taken to be the host's own certificate.
        Collection<? extends Certificate> certs = CertificateFactory.getInstance("X.509").generateCertificates(in);
        chain = certs.toArray(new X509Certificate[0]);
      }
      // With the file name as alias, the name loses its extension at the last dot, e.g.
      // "host1.pem" gives "host1". A dot is always there, since the file was found by its
      // extension.
      String alias = getUseFilenameForAlias() ? file.getFileName().substring(0, file.getFileName().lastIndexOf('.')) : getCertAliasAndPassword().getAlias();
      ICoreKeyStore keyStore = BExportCsrJobStep.cryptoManager(util).getKeyStore();
      X509Certificate current = keyStore.getCertificate(alias);
      // The key is only read when the alias has a certificate; the step's password unlocks it.
      PrivateKey key = current == null ? null : keyStore.getPrivateKey(alias, BExportCsrJobStep.password(getPassword()));
      // Fails when the alias has no certificate or key, when the file holds no certificate, or
      // when the first certificate's public key is not the key of the current one. The null key is
      // checked first, so current is never null when it is read.
      if (key == null || chain.length == 0 || !chain[0].getPublicKey().equals(current.getPublicKey()))
      {
        details.failed("provisioningNiagara", "ImportSignedCertificateJobStep.keyMismatch", alias, device.getDisplayName(null));
        details.complete(BJobState.failed);
        return;
      }
      // The alias's entry is replaced with the same key and the new chain. The key is now locked
      // with the alias's password, not the step's password.
      keyStore.setKeyEntry(alias, key, BExportCsrJobStep.password(getCertAliasAndPassword().getPassword()), chain);
      // Without the save the new chain is not kept in the key store.
      keyStore.save();
      details.message("provisioningNiagara", "ImportSignedCertificateJobStep.imported", alias, chain[0].getSubjectX500Principal().getName());
    }
  }

  @Override
  public Set<BDevice> getParallelExecutionConflicts(BBatchJobService svc, BDevice device, Set<BDevice> running, DeviceNetworkJobOp op)
  {
    // Only this device is reported as a conflict.
    return Collections.singleton(device);
  }

  @Override
  public String toString(Context cx)
  {
    return getLexicon().getText("ImportSignedCertificateJobStep.display", new Object[] { getCertAliasAndPassword().getAlias(), getFileNaming().getTag() });
  }
}
