package com.tridium.migrator;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.history.log.BLogHistoryService;
import com.tridium.jetty.BJettyWebServer;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.io.ValueDocDecoder;
import javax.baja.security.crypto.BTlsCipherSuiteGroup;
import javax.baja.sys.BComponent;
import javax.baja.web.BWebService;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The migration tool over a station folder: px files, bog files and ldap keytabs. */
class MigrateTest
{
  @TempDir Path dir;

  /**
   * oldGauges is remapped by BOldGaugesConverter, gone is not installed, Dial is unknown, and
   * Boiler/Pressure is absent from BOG, so that station ord cannot resolve.
   */
  static final String PX =
    "<px version=\"1.0\"><import><module name=\"bajaui\"/><module name=\"oldGauges\"/><module name=\"gone\"/></import>\n" +
    "<content><FlowPane>\n" +
    "  <Label name=\"title\" text=\"Boiler\"><ValueBinding name=\"binding\" ord=\"slot:Temp\"/></Label>\n" +
    "  <RoundGauge name=\"gauge\"/>\n" +
    "  <Dial name=\"dial\"><Label name=\"inner\"/></Dial>\n" +
    "  <Label name=\"pressure\"><ValueBinding name=\"binding\" ord=\"station:|slot:/Boiler/Pressure\"/></Label>\n" +
    "</FlowPane></content></px>";

  /**
   * Three placeholders: the minimumSeverity value, the WebService's slots, and extra station-level
   * slots after Boiler.
   */
  static final String BOG =
    "<p t=\"baja:Station\" h=\"1\"><p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">\n" +
    "  <p n=\"HistoryService\" t=\"history:HistoryService\" h=\"3\"><p n=\"maxOpenTime\" v=\"5000\"/></p>\n" +
    "  <p n=\"LogHistoryService\" t=\"history:LogHistoryService\" h=\"4\"><p n=\"minimumSeverity\" v=\"%s\"/></p>\n" +
    "  <p n=\"WebService\" t=\"web:WebService\" h=\"5\">%s</p>\n" +
    "</p>\n" +
    "<p n=\"Boiler\" t=\"baja:Folder\" h=\"6\"><p n=\"Temp\" t=\"baja:Folder\" h=\"7\"/><p n=\"main\" t=\"baja:PxView\" h=\"8\"/></p>%s\n" +
    "</p>";

  List<String> migrate(String... args) throws Exception
  {
    // Source and target folders must come last, after any options.
    String[] all = Arrays.copyOf(args, args.length + 2);
    all[args.length] = dir.resolve("src").toString();
    all[args.length + 1] = dir.resolve("tgt").toString();
    return Migrate.run(all);
  }

  void write(String name, String text) throws Exception
  {
    Path p = dir.resolve("src").resolve(name);
    Files.createDirectories(p.getParent());
    Files.writeString(p, text);
  }

  String read(String name) throws Exception { return Files.readString(dir.resolve("tgt").resolve(name)); }

  BComponent station() throws Exception
  {
    return (BComponent)new ValueDocDecoder(dir.resolve("tgt/config.bog").toFile()).decodeDocument();
  }

  @Test
  void pxFilesGetTheirModulesAndTypesRemappedAndUnknownWidgetsRemovedAndReported() throws Exception
  {
    write("px/main.px", PX);
    List<String> report = migrate();

    String px = read("px/main.px");
    assertFalse(px.contains("oldGauges") || px.contains("gone") || px.contains("Dial") || px.contains("inner"), px);
    assertTrue(px.contains("<Label name=\"gauge\"/>"), px);
    assertTrue(px.contains("<Label name=\"title\" text=\"Boiler\">"), px);
    // Completion messages follow their file's "migrated" line in the report.
    assertEquals(List.of("migrated px/main.px (migrator:PxMigrator)",
      "main.px: module gone is not installed, removed from the imports",
      "main.px: type Dial is unknown, its widgets were removed"), report);
  }

  @Test
  void theOrdPassReportsTheOrdsOfPxFilesThatTheMigratedStationCannotResolve() throws Exception
  {
    write("px/main.px", PX);
    // A config.bog is needed; without it the ord pass is skipped.
    write("config.bog", String.format(BOG, "message", "", ""));
    List<String> logged = new ArrayList<>();
    Logger log = Logger.getLogger("migration.px");
    Handler h = new Handler()
    {
      public void publish(LogRecord r) { logged.add(r.getMessage()); }
      public void flush() {}
      public void close() {}
    };
    // The handler is removed in finally so it does not collect other tests' logging.
    log.addHandler(h);
    try
    {
      migrate();
    }
    finally
    {
      log.removeHandler(h);
    }
    List<String> unresolved = logged.stream().filter(m -> m.startsWith("Unable to resolve ord")).toList();
    // Only the station ord fails; "slot:Temp" resolves and stays in the file.
    assertEquals(List.of("Unable to resolve ord: station:|slot:/Boiler/Pressure in pressure/binding/ord; manual update may be required"), unresolved);
    assertTrue(read("px/main.px").contains("ord=\"slot:Temp\""));
  }

  @Test
  void theOrdPassKeepsThePxLayers() throws Exception
  {
    // The ord pass rewrites the px file, so the layers must survive it.
    write("px/main.px", PX.replace("<content>", "<layers><layer name=\"alarms\" status=\"hidden\"/></layers><content>"));
    write("config.bog", String.format(BOG, "message", "", ""));
    migrate();
    String px = read("px/main.px");
    assertTrue(px.contains("<layer name=\"alarms\" status=\"hidden\"/>"), px);
  }

  @Test
  void bogFilesGetTheirHistoryLogHistoryAndWebServicesConvertedAndStayZipped() throws Exception
  {
    String web = "<p n=\"httpPort\" v=\"8081\"/><p n=\"httpsPort\" v=\"8443\"/><p n=\"requireStrongCipherSuites\" v=\"false\"/>" +
      "<p n=\"logFileEnabled\" v=\"true\"/><p n=\"tunnelingEnabled\" v=\"true\"/>";
    Files.createDirectories(dir.resolve("src"));
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir.resolve("src/config.bog").toFile())))
    {
      zip.putNextEntry(new ZipEntry("file.xml"));
      zip.write(String.format(BOG, "error", web, "").getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(List.of("migrated config.bog (migrator:BogMigrator)"), migrate());

    // Zip files begin with "PK", so a 'P' first byte shows the migrated bog stayed zipped.
    assertEquals('P', Files.readAllBytes(dir.resolve("tgt/config.bog"))[0]);
    BComponent services = (BComponent)station().get("Services");
    assertNull(((BComponent)services.get("HistoryService")).get("maxOpenTime"));
    // The source severity "error" becomes "severe".
    assertEquals("severe", ((BComponent)services.get("LogHistoryService")).get(BLogHistoryService.minimumSeverity).toString());
    BWebService ws = (BWebService)services.get("WebService");
    assertEquals(8081, ws.getHttpPort().getPublicServerPort());
    assertEquals(8443, ws.getHttpsPort().getPublicServerPort());
    // requireStrongCipherSuites false maps to the supported cipher suite group.
    assertEquals(BTlsCipherSuiteGroup.supported, ws.getCipherSuiteGroup());
    assertTrue(((BJettyWebServer)ws.get("JettyWebServer")).getNCSALog().getEnabled());
  }

  @Test
  void aSecondRestrictedServiceIsRemovedAndUnknownSeveritiesBecomeInfo() throws Exception
  {
    String web = "<p n=\"httpPort\" t=\"baja:ServerPort\"><p n=\"publicServerPort\" v=\"81\"/></p>";
    // A second HistoryService at the station level.
    write("config.bog", String.format(BOG, "fatal", web,
      "<p n=\"HistoryService2\" t=\"history:HistoryService\" h=\"9\"/>"));
    migrate();

    BComponent station = station();
    BComponent services = (BComponent)station.get("Services");
    // Exactly one of the two history services remains, whichever the check keeps.
    assertTrue(station.get("HistoryService2") == null ^ services.get("HistoryService") == null);
    // The unknown severity "fatal" becomes "info".
    assertEquals("info", ((BComponent)services.get("LogHistoryService")).get(BLogHistoryService.minimumSeverity).toString());
    BWebService ws = (BWebService)services.get("WebService");
    assertEquals(81, ws.getHttpPort().getPublicServerPort());
    // Without an httpsPort slot the default 443 stays, and without requireStrongCipherSuites the
    // recommended group is kept.
    assertEquals(443, ws.getHttpsPort().getPublicServerPort());
    assertEquals(BTlsCipherSuiteGroup.recommended, ws.getCipherSuiteGroup());
    assertFalse(((BJettyWebServer)ws.get("JettyWebServer")).getNCSALog().getEnabled());
  }

  /**
   * Same key derivation as Migrate; the result is "[aes]", the hex IV, ':', the hex ciphertext.
   */
  static String encrypt(String passphrase, byte[] clear) throws Exception
  {
    byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8)), 16);
    byte[] iv = new byte[16];
    iv[3] = 7;
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    return "[aes]" + HexFormat.of().formatHex(iv) + ":" + HexFormat.of().formatHex(c.doFinal(clear));
  }

  @Test
  void ldapKeytabsAreDecryptedWithTheSourcePassphraseAndOtherFilesCopied() throws Exception
  {
    byte[] keytab = {5, 2, 0, 1, 'K', 'R', 'B'};
    write("ldap/krb.keytab", encrypt("old-pass", keytab));
    write("ldap/notes.txt", "plain");
    // The ldap folder is one migrator's, so notes.txt gets no report line of its own.
    assertEquals(List.of("migrated ldap (migrator:KeytabMigrator)"), migrate("-passphrase", "old-pass"));

    assertArrayEquals(keytab, Files.readAllBytes(dir.resolve("tgt/ldap/krb.keytab")));
    assertEquals("plain", read("ldap/notes.txt"));
  }

  @Test
  void keytabsThatCannotBeDecryptedAreCopiedAsTheyAre() throws Exception
  {
    String enc = encrypt("old-pass", new byte[]{1, 2, 3});
    write("ldap/krb.keytab", enc);
    // With the wrong passphrase the keytab is copied unchanged.
    migrate("-passphrase", "wrong");
    assertEquals(enc, read("ldap/krb.keytab"));

    // Deleted so the second run's copy is checked and not the first run's leftover.
    Files.delete(dir.resolve("tgt/ldap/krb.keytab"));
    // No passphrase here: this only copies if the earlier run's passphrase was cleared.
    migrate();
    assertEquals(enc, read("ldap/krb.keytab"));
  }
}
