package com.tridium.platcrypto.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;
import com.tridium.crypto.core.cert.NX509Extension;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.nre.security.SecurityInitializer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.security.IX509Extension;
import javax.baja.sys.BString;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The signer tool signs the requests of a directory with a CA of the user's key store. */
class CertificateSignerTest
{
  @TempDir
  static Path home;

  @BeforeAll
  static void ca() throws Exception
  {
    // Must be set before the key store is first used, so it is created in the temporary home.
    System.setProperty("baja.userHome", home.toString());
    // The only CA in the store. Its private key is protected by "Ca-Secret-1", which the tests
    // enter to sign.
    CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider()).generateSelfSignedCert(
      new NCertificateParameters("myca", null, "CN=Test CA", new Date(), new Date(System.currentTimeMillis() + 86400000L),
        2048, KeyPurpose.CA_CERT, null, null, null, "Ca-Secret-1", 0));
  }

  @AfterEach
  void answers()
  {
    // Stored answers are reset so one test's dialog answers don't carry into the next.
    BDialog.setAnswer(0);
    BFileChooser.setAnswer(null);
  }

  /** A directory with requests for host1 (with a subject alt name and basic constraints) and host2. */
  static BCertificateSignerMultipleSelection signer(String name) throws Exception
  {
    Path dir = Files.createDirectories(home.resolve(name));
    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
    g.initialize(2048);
    // The subject alt name is not critical. The basic constraints extension below is critical and
    // not a CA.
    IX509Extension san = new NX509Extension(new Extension(Extension.subjectAlternativeName, false,
      new GeneralNames(new GeneralName(GeneralName.dNSName, "host1.example.com")).getEncoded()));
    IX509Extension bc = new NX509Extension(new Extension(Extension.basicConstraints, true, new BasicConstraints(false).getEncoded()));
    Files.writeString(dir.resolve("host1.csr"), NPKCS10CertificationRequest.make("CN=host1.example.com", g.generateKeyPair(),
      new IX509Extension[] { san, bc }).encodeToString());
    // host2 carries no extensions. notes.txt is not a request and must not become a row, so two
    // rows are expected.
    Files.writeString(dir.resolve("host2.csr"), NPKCS10CertificationRequest.make("CN=host2.example.com", g.generateKeyPair(), null).encodeToString());
    Files.writeString(dir.resolve("notes.txt"), "not a request");
    BCertificateSignerMultipleSelection view = new BCertificateSignerMultipleSelection();
    view.loadValue(BOrd.make("file:" + dir).get());
    return view;
  }

  static BCertificateSigningRequestManager manager(BCertificateSignerMultipleSelection view)
  {
    return (BCertificateSigningRequestManager)((BEdgePane)view.getContent()).getCenter();
  }

  /** Runs Generate, saving to the directory "out", confirmed. */
  static Path generate(BCertificateSignerMultipleSelection view, String password) throws Exception
  {
    // nanoTime makes every Generate write to a fresh directory within the shared home.
    Path out = Files.createDirectories(home.resolve("out" + System.nanoTime()));
    view.caPassword.setText(password);
    // Preset answers let the file chooser and the confirm dialog return without waiting for a
    // user.
    BFileChooser.setAnswer(BOrd.make("file:" + out));
    BDialog.setAnswer(BDialog.OK);
    MgrController.IMgrCommand[] commands = manager(view).getController().getCommands();
    // Generate is the last command of the manager.
    commands[commands.length - 1].invoke();
    return out;
  }

  static List<X509Certificate> read(Path file) throws Exception
  {
    try (InputStream in = new FileInputStream(file.toFile()))
    {
      List<X509Certificate> list = new ArrayList<>();
      for (Object c : CertificateFactory.getInstance("X.509").generateCertificates(in)) list.add((X509Certificate)c);
      return list;
    }
  }

  @Test
  void signsRequestsWithChosenCa() throws Exception
  {
    BCertificateSignerMultipleSelection view = signer("csrs");
    assertEquals("myca", view.getCaText());
    assertEquals(2, manager(view).getModel().getTable().getModel().getRowCount());
    Path out = generate(view, "Ca-Secret-1");

    X509Certificate ca = view.getKeyStore().getCertificate("myca");
    List<X509Certificate> chain = read(out.resolve("host1.pem"));
    // Each file holds the signed certificate followed by the CA certificate.
    assertEquals(2, chain.size());
    assertEquals(ca, chain.get(1));
    X509Certificate host1 = chain.get(0);
    assertEquals("CN=host1.example.com", host1.getSubjectX500Principal().getName());
    assertEquals(ca.getSubjectX500Principal(), host1.getIssuerX500Principal());
    // verify throws unless the certificate was signed with the CA's key.
    host1.verify(ca.getPublicKey());
    assertEquals("host1.example.com", host1.getSubjectAlternativeNames().iterator().next().get(1));
    assertEquals("CN=host2.example.com", read(out.resolve("host2.pem")).get(0).getSubjectX500Principal().getName());
  }

  /** Only the included extensions are signed; the include of a read-only listed one cannot be changed. */
  @Test
  void excludedExtensionIsLeftOut() throws Exception
  {
    BCertificateSignerMultipleSelection view = signer("exclude");
    BCertificateSigningRequest host1 = (BCertificateSigningRequest)manager(view).getModel().getTable().getComponentAt(0);
    BCertificateExtensionFolderFE fe = (BCertificateExtensionFolderFE)BCertificateExtensionFolderFE.makeFor(host1.getExtensions(),
      host1.getSlotFacets(BCertificateSigningRequest.extensions));
    BCheckBox sanBox = (BCheckBox)fe.getContent().getChildWidgets()[0];
    BCheckBox bcBox = (BCheckBox)fe.getContent().getChildWidgets()[1];
    assertTrue(sanBox.getEnabled());
    // basicConstraints is listed read-only, so its box is disabled and unchecking it has no
    // effect.
    assertFalse(bcBox.getEnabled());
    sanBox.setSelected(false);
    bcBox.setSelected(false);
    fe.saveValue();
    // Only the read-only extension stays included.
    assertEquals("basicConstraints", host1.getExtensions().toString(null));

    X509Certificate cert = read(generate(view, "Ca-Secret-1").resolve("host1.pem")).get(0);
    assertNull(cert.getSubjectAlternativeNames());
    assertNotNull(cert.getExtensionValue(Extension.basicConstraints.getId()));
  }

  @Test
  void wrongCaPasswordSignsNothing() throws Exception
  {
    Path out = generate(signer("badPassword"), "wrong");
    // A wrong CA password must leave the output directory empty.
    try (var files = Files.list(out)) { assertEquals(0, files.count()); }
  }

  /** Requests saved to the same file are flagged and block Generate until an edit renames one. */
  @Test
  void duplicateFilenamesBlockGenerate() throws Exception
  {
    BCertificateSignerMultipleSelection view = signer("duplicates");
    BCertificateSigningRequestManager manager = manager(view);
    BCertificateSigningRequest[] rows = manager.getModel().getTarget().getChildren(BCertificateSigningRequest.class);
    // Both rows now save to the same file, and setDuplicateFilenames flags them.
    rows[1].setFilename(rows[0].getFilename());
    view.setDuplicateFilenames(rows);
    // Reloaded so the model and the Generate command see the flagged rows.
    manager.getModel().reload();
    MgrController.IMgrCommand[] commands = manager.getController().getCommands();
    assertTrue(view.hasWarnings());
    assertFalse(commands[commands.length - 1].isEnabled());

    MgrEdit edit = manager.getController().makeEdit("Edit");
    // Column 0 is the filename. A distinct name clears the duplicate when the edit commits.
    edit.addRow(rows[1], null).setCell(0, BString.make("other.pem"));
    edit.commit();
    assertFalse(view.hasWarnings());
    assertTrue(commands[commands.length - 1].isEnabled());
  }
}
