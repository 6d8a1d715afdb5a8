package com.tridium.platcrypto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NX509Certificate;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.nre.security.SecurityInitializer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.baja.file.BAbstractFile;
import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.nre.security.IX509CertificateEntry;
import javax.baja.sys.BComponent;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A certificate of a key store made here is viewed and exported. */
class CertViewExportTest
{
  @TempDir
  static Path home;
  static IX509CertificateEntry entry;

  @BeforeAll
  static void keyStore() throws Exception
  {
    // Must be set before the crypto manager is fetched, so the key store lives in the temporary
    // home.
    System.setProperty("baja.userHome", home.toString());
    CoreCryptoManager m = CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider());
    // One day of validity, 86,400,000 ms.
    m.generateSelfSignedCert(new NCertificateParameters("station1", null, "CN=station1.example.com,O=Example", new Date(),
      new Date(System.currentTimeMillis() + 86400000L), 2048, KeyPurpose.SERVER_CERT, "station1.example.com", null, null, null, 0));
    // entry stays null if no alias "station1" is found, and both tests then fail.
    for (IX509CertificateEntry e : m.getKeyStore().getCertificateEntries()) if (e.getAlias().equals("station1")) entry = e;
  }

  @Test
  void viewAndExportCertificate() throws Exception
  {
    // The constructor isn't public, so it is reached by reflection.
    Constructor<BCertEntryViewDialog> c = BCertEntryViewDialog.class.getDeclaredConstructor(BWidget.class, IX509CertificateEntry.class);
    c.setAccessible(true);
    List<String> texts = texts(c.newInstance(null, entry), new ArrayList<>());
    assertTrue(texts.contains("station1"), texts.toString());
    assertTrue(texts.contains("CN=station1.example.com,O=Example"), texts.toString());
    assertTrue(texts.contains("station1.example.com"), texts.toString());

    BCertExportDialog export = new BCertExportDialog(null, entry.getCertificate(0), BCertExportDialog.KEY_MODE_DEFAULT_PK_PASSWORD);
    // In this mode, OK without ticking the private key box exports only the certificate.
    export.okButtonPressed(new BWidgetEvent());
    BExportResponse response = export.getResult();
    assertTrue(response.getExportCertificate());
    assertFalse(response.getExportPrivateKey());
    Path file = home.resolve("station1.pem");
    response.getCertificateFormatHandler().writeCertToFile(new NX509Certificate[] { entry.getCertificate(0) },
      (BAbstractFile)BFileSystem.INSTANCE.makeFile(new FilePath(file.toString())));
    try (InputStream in = new FileInputStream(file.toFile()))
    {
      // Reading the file back must give the same certificate, so the PEM round trip is checked.
      assertEquals(entry.getCertificate(0), CertificateFactory.getInstance("X.509").generateCertificate(in));
    }
  }

  /** Exporting the private key with a password of one's own: OK waits for a confirmed, strong one. */
  @Test
  void exportPasswordMustBeConfirmedAndStrong() throws Exception
  {
    BCertExportDialog export = new BCertExportDialog(null, entry.getCertificate(0), BCertExportDialog.KEY_MODE_DEFAULT_PK_PASSWORD);
    export.exportPkCheckBox.setSelected(true);
    // setModified is called so the dialog re-evaluates and enables the password fields for the
    // private key.
    export.setModified(new BWidgetEvent());
    assertTrue(export.exportedPassword.getEnabled());
    export.exportedPassword.setText("Secret-12345");
    // The two passwords differ by one character, so OK stays disabled with the not-confirmed
    // error.
    export.exportedConfirmPassword.setText("Secret-1234");
    assertFalse(export.okButton.getEnabled());
    assertEquals("cert.export.passwordNotConfirmed", export.errorMessageLabel.getText());
    // Matching but weak passwords still keep OK disabled.
    export.exportedPassword.setText("short");
    export.exportedConfirmPassword.setText("short");
    assertFalse(export.okButton.getEnabled());
    export.exportedPassword.setText("Secret-12345");
    export.exportedConfirmPassword.setText("Secret-12345");
    assertTrue(export.okButton.getEnabled());
    export.okButtonPressed(new BWidgetEvent());
    assertTrue(export.getResult().getExportPrivateKey());
    assertEquals("Secret-12345", export.getResult().getExportPassword().getValue());
  }

  /**
   * Collects label texts depth-first through all child widgets.
   */
  static List<String> texts(BWidget w, List<String> out)
  {
    if (w instanceof BLabel) out.add(((BLabel)w).getText());
    for (BComponent kid : w.getChildComponents()) if (kid instanceof BWidget) texts((BWidget)kid, out);
    return out;
  }
}
