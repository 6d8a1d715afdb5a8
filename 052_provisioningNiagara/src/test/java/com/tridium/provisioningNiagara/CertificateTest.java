package com.tridium.provisioningNiagara;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.crypto.core.cert.CertUtils;
import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;
import com.tridium.crypto.core.cert.NSigningParameters;
import com.tridium.crypto.core.cert.NX509CertificateEntry;
import com.tridium.crypto.core.io.CoreCertStore;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.nre.security.SecurityInitializer;
import com.tridium.platcrypto.daemon.BPlatCryptoManager;
import com.tridium.provisioningNiagara.certificate.BExportCsrJobStep;
import com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep;
import com.tridium.provisioningNiagara.certificate.BImportSignedCertificateJobStep;
import com.tridium.provisioningNiagara.program.BInstallCertificateJobStep;
import com.tridium.provisioningNiagara.program.BInstallCertificatePolicyEnum;
import com.tridium.provisioningNiagara.ui.certificate.BFileNameFormat;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.baja.job.BJobState;
import javax.baja.security.BPassword;
import javax.baja.sys.BAbsTime;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A certificate made on the host, its signing request exported, the request signed by a
 * CA of this station and imported back; the CA's certificate installed in the remote station.
 */
class CertificateTest
{
  static Stations s;

  @BeforeAll
  static void start() throws Exception
  {
    s = new Stations("cert1").behindLicenceCheck();
    // The remote station's security folder is made up front, so the trust store that
    // installCertificate opens on it has a directory to use.
    new File(s.sub.getHome(), "security").mkdirs();
  }

  @AfterAll
  static void stop() { s.close(); }

  @Test
  void generateExportSignImport() throws Exception
  {
    BAbsTime now = BAbsTime.now();
    // Valid for a year: 86400000L × 365 = 31,536,000,000 ms. The key is 2048 bits, the purpose is
    // a server certificate, and the alternative name is "cert1.example".
    BGenerateCertJobStep generate = new BGenerateCertJobStep("server", "cert1", "Ops", "Acme", "Town", "State", "US", now,
      BAbsTime.make(now.getMillis() + 86400000L * 365), 2048, KeyPurpose.SERVER_CERT.getValue(), "cert1.example", "", "", null, 0);
    // The hostname format names the request after the host, so it is read back as
    // certificates/cert1.csr in the provisioning station.
    BExportCsrJobStep export = new BExportCsrJobStep(BFileNameFormat.hostname, "server", null);
    // On failure, the message is both steps' logs.
    assertEquals(BJobState.success, s.run(generate, export).getJobState(), s.log(generate) + s.log(export));
    ICoreKeyStore hostKeys = new BPlatCryptoManager(s.daemon()).getKeyStore();
    X509Certificate selfSigned = hostKeys.getCertificate("server");
    // The subject is built from the generate step's fields in the order CN, OU, O, L, ST, C.
    assertEquals("CN=cert1,OU=Ops,O=Acme,L=Town,ST=State,C=US", selfSigned.getSubjectX500Principal().getName());

    // the CA of this station signs the exported request
    NPKCS10CertificationRequest csr = NPKCS10CertificationRequest.make(Files.readAllBytes(s.supFile("certificates/cert1.csr").toPath()));
    assertEquals("cert1", csr.getSubject());
    // This process's own crypto manager acts as the CA side that signs the request.
    CoreCryptoManager mine = CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider());
    // The CA certificate is valid for one day, long enough for the test.
    mine.generateSelfSignedCert(new NCertificateParameters("ca", "CN=Test CA", "CN=Test CA", new Date(), new Date(System.currentTimeMillis() + 86400000L),
      2048, KeyPurpose.CA_CERT, null, null, null, null, 0));
    CoreCertStore keys = mine.getKeyStore();
    X509Certificate ca = keys.getCertificate("ca");
    X509Certificate signed = CertUtils.signCertificate(csr, NX509CertificateEntry.make("ca", new X509Certificate[] { ca }, keys.getPrivateKey("ca", null)),
      NSigningParameters.make(new Date(), new Date(System.currentTimeMillis() + 86400000L))).getX509Certificate();
    // One PEM file holds the signed certificate followed by the CA's certificate. It is named
    // after the host so the import step below finds it.
    Files.writeString(s.supFile("certificates/cert1.pem").toPath(), CertUtils.toPem("CERTIFICATE", signed.getEncoded()) + CertUtils.toPem("CERTIFICATE", ca.getEncoded()));

    // Imports under the same alias "server" that generate used.
    BImportSignedCertificateJobStep importStep = new BImportSignedCertificateJobStep(BFileNameFormat.hostname, false, "server", null, null);
    assertEquals(BJobState.success, s.run(importStep).getJobState(), s.log(importStep));
    X509Certificate imported = new BPlatCryptoManager(s.daemon()).getKeyStore().getCertificate("server");
    assertEquals("CN=Test CA", imported.getIssuerX500Principal().getName());
    // The public key is unchanged: the imported certificate replaced the self-signed one for the
    // same key.
    assertEquals(selfSigned.getPublicKey(), imported.getPublicKey());

    // a certificate for another key is refused
    Files.writeString(s.supFile("certificates/cert1.pem").toPath(), CertUtils.toPem("CERTIFICATE", ca.getEncoded()));
    // A fresh step object, so log() reads only this run's details.
    importStep = new BImportSignedCertificateJobStep(BFileNameFormat.hostname, false, "server", null, null);
    assertEquals(BJobState.failed, s.run(importStep).getJobState());
    // The refusal is logged under keyMismatch.
    assertTrue(s.log(importStep).contains("keyMismatch"), s.log(importStep));
  }

  /** The remote station's trust store gets this station's certificate; under a taken alias, a unique one or none. */
  @Test
  void installCertificate() throws Exception
  {
    CoreCryptoManager mine = CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider());
    // Two CA certificates. "other" is used only to occupy the alias "trusted" in the remote trust
    // store.
    for (String alias : new String[] { "trusted", "other" })
      mine.generateSelfSignedCert(new NCertificateParameters(alias, "CN=" + alias, "CN=" + alias, new Date(), new Date(System.currentTimeMillis() + 86400000L),
        2048, KeyPurpose.CA_CERT, null, null, null, null, 0));
    X509Certificate cert = mine.getKeyStore().getCertificate("trusted");
    // "trusted" goes into this side's user trust store, saved, where the install step takes it
    // from by alias.
    mine.getUserTrustStore().setCertificateEntry("trusted", cert);
    mine.getUserTrustStore().save();
    // Opens the remote station's trust store straight from its security folder with the same key
    // store password, so the test can seed and read it directly.
    CoreCertStore remote = CoreCryptoManager.get(new com.tridium.nre.security.ISecurityInfoProvider()
    {
      public File getSecurityDirectory() { return new File(s.sub.getHome(), "security"); }
      public char[] getKeyStorePassword() { return SecurityInitializer.getInstance().getSecurityInfoProvider().getKeyStorePassword(); }
    }).getUserTrustStore();
    // The remote alias "trusted" now holds a different certificate, so installing under "trusted"
    // clashes.
    remote.setCertificateEntry("trusted", mine.getKeyStore().getCertificate("other"));

    BInstallCertificateJobStep dont = new BInstallCertificateJobStep("trusted", BInstallCertificatePolicyEnum.dontInstall);
    BInstallCertificateJobStep unique = new BInstallCertificateJobStep("trusted", BInstallCertificatePolicyEnum.installUnique);
    assertEquals(BJobState.success, s.run(dont).getJobState(), s.log(dont));
    // dontInstall leaves the clash as it is: the certificate is under no remote alias, yet the job
    // still succeeds.
    assertNull(remote.getCertificateAlias(cert));
    assertEquals(BJobState.success, s.run(unique).getJobState(), s.log(unique));
    // installUnique stores it under the taken alias with "-1" appended.
    assertEquals("trusted-1", remote.getCertificateAlias(cert));
  }
}
