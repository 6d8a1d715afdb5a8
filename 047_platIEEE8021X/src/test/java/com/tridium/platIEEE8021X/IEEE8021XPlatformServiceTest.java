package com.tridium.platIEEE8021X;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.baja.naming.BOrd;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.nre.security.SecurityInitializer;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.sys.launcher.Launcher;

/** The 802.1X platform service of a station and the settings it hands to the daemon stand-in. */
class IEEE8021XPlatformServiceTest
{
  static final String STATION = "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
    + "<p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
    + "<p n=\"CertManagerService\" t=\"platCrypto:CertManagerService\"/>"
    + "<p n=\"Platform\" t=\"platform:PlatformServiceContainer\">"
    + "<p n=\"IEEE8021XPlatformService\" t=\"platIEEE8021X:IEEE8021XPlatformService\"/></p></p></p>";

  @TempDir static Path home;
  static ICoreCryptoManager crypto;
  BDaemonSession daemon = LocalSessionUtil.getLocalSession();
  BStation station;

  /** A CA (also in the user trust store), a client certificate with its own key password, a server certificate. */
  @BeforeAll
  static void stores() throws Exception
  {
    System.setProperty("baja.userHome", home.resolve("user").toString());
    System.setProperty("baja.daemonHome", home.resolve("daemons").toString());
    crypto = CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider());
    generate("radiusca", KeyPurpose.CA_CERT, null);
    generate("client1", KeyPurpose.CLIENT_CERT, "Key-Secret-1");
    generate("server1", KeyPurpose.SERVER_CERT, null);
    crypto.getUserTrustStore().setCertificateEntry("radiusca", crypto.getKeyStore().getCertificate("radiusca"));
    crypto.getUserTrustStore().setCertificateEntry("server1", crypto.getKeyStore().getCertificate("server1"));
    crypto.getUserTrustStore().save();
  }

  static void generate(String alias, KeyPurpose purpose, String password) throws Exception
  {
    crypto.generateSelfSignedCert(new NCertificateParameters(alias, null, "CN=" + alias, new Date(),
      new Date(System.currentTimeMillis() + 86400000L), 2048, purpose, null, null, null, password, 0));
  }

  /** The host's adapters, as its daemon's TCP/IP settings name them. */
  void adapters(String... osNames)
  {
    BTcpIpHostSettings host = new BTcpIpHostSettings();
    for (int i = 0; i < osNames.length; i++)
    {
      BTcpIpAdapterSettings a = new BTcpIpAdapterSettings();
      a.setAdapterId(osNames[i]);
      host.getAdapters().add("adapter" + i, a);
    }
    BComponent c = new BComponent();
    c.add("settings", host);
    daemon.putSettings("tcpip", c);
  }

  @AfterEach
  void stop()
  {
    if (station != null) station.stop();
  }

  static String pemBody(BValue pem, int index)
  {
    String[] parts = pem.toString().split("-----(BEGIN|END) [A-Z ]+-----");
    return parts[1 + 2 * index].replaceAll("\\s", "");
  }

  @Test
  void serviceIsRefusedItsLicenceAndSavesTheSettingsAndCertificatesToTheDaemon() throws Exception
  {
    adapters("en0", "en1");
    Path f = home.resolve("station.xml");
    Files.writeString(f, STATION);
    station = Launcher.start(f.toFile());
    BIEEE8021XPlatformService service = (BIEEE8021XPlatformService)BOrd.make("service:platIEEE8021X:IEEE8021XPlatformService").get(station);

    // the "ieee8021x" licence is refused: the service faults and loads nothing
    assertTrue(service.getStatus().isFault());
    assertTrue(service.getFaultCause().contains("ieee8021x"), service.getFaultCause());
    assertEquals(0, service.getSettings().getAdapterSettings().getPropertiesArray().length);

    // behind the check: the host's adapters, then a TLS setup for en0 saved through the service
    IEEE8021XUtil.loadFromSession(service.getSettings(), daemon);
    BIEEE8021XAdapterSettings en0 = (BIEEE8021XAdapterSettings)service.getSettings().getAdapterSettings().get("en0");
    assertNotNull(service.getSettings().getAdapterSettings().get("en1"));
    en0.setIeee8021XEnabled(true);
    en0.setIdentity("host1");
    en0.setCaCertificate("radiusca");
    en0.setClientCertificate("client1");
    en0.setPrivateKeyPassphrase(BPassword.make("Key-Secret-1"));
    service.doSavePlatformServiceProperties();

    BComponent kept = daemon.getSettings(IEEE8021XUtil.SERVLET);
    BComponent certs = (BComponent)((BComponent)kept.get(IEEE8021XUtil.CERTIFICATES)).get("en0");
    assertNull(((BComponent)kept.get(IEEE8021XUtil.CERTIFICATES)).get("en1"), "a disabled adapter carries no certificates");
    X509Certificate ca = crypto.getUserTrustStore().getCertificate("radiusca");
    assertArrayEquals(ca.getEncoded(), Base64.getDecoder().decode(pemBody(certs.get("caCertificate"), 0)));
    X509Certificate client = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(
      new ByteArrayInputStream(certs.get("clientCertificate").toString().getBytes(StandardCharsets.US_ASCII)));
    assertEquals(crypto.getKeyStore().getCertificate("client1"), client);
    byte[] key = Base64.getDecoder().decode(pemBody(certs.get("clientCertificateKey"), 0));
    assertNotNull(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));

    // loading into fresh settings gives the saved values back
    BIEEE8021XHostSettings again = new BIEEE8021XHostSettings();
    IEEE8021XUtil.loadFromSession(again, daemon);
    BIEEE8021XAdapterSettings back = (BIEEE8021XAdapterSettings)again.getAdapterSettings().get("en0");
    assertTrue(back.getIeee8021XEnabled());
    assertEquals("host1", back.getIdentity());
    assertEquals("client1", back.getClientCertificate());
    assertFalse(((BIEEE8021XAdapterSettings)again.getAdapterSettings().get("en1")).getIeee8021XEnabled());
  }

  @Test
  void loadFollowsTheHostsAdaptersAndItsAccessLevel() throws Exception
  {
    adapters("en0", "en1");
    BIEEE8021XHostSettings settings = new BIEEE8021XHostSettings();
    IEEE8021XUtil.loadFromSession(settings, daemon);
    BValue en0 = settings.getAdapterSettings().get("en0");
    ((BIEEE8021XAdapterSettings)en0).setIdentity("unsaved");

    // en1 is gone, en2 is new; en0 stays the same component, its values the daemon's again
    adapters("en0", "en2");
    IEEE8021XUtil.loadFromSession(settings, daemon);
    assertSame(en0, settings.getAdapterSettings().get("en0"));
    assertNotEquals("unsaved", ((BIEEE8021XAdapterSettings)en0).getIdentity());
    assertNull(settings.getAdapterSettings().get("en1"));
    assertNotNull(settings.getAdapterSettings().get("en2"));
    assertFalse(settings.getIeee8021XReadonly());

    // a daemon that grants read-only access gives read-only settings
    Path h = Files.createDirectories(home.resolve("daemons/ro-host"));
    Files.writeString(h.resolve("host.properties"), "accessLevel=readonly\n");
    IEEE8021XUtil.loadFromSession(settings, BDaemonSession.make("ro-host", 5011, true, null));
    assertTrue(settings.getIeee8021XReadonly());
  }

  @Test
  void saveRefusesMissingCertificatesAndWrongKeyPasswords() throws Exception
  {
    adapters("en0");
    BIEEE8021XHostSettings settings = new BIEEE8021XHostSettings();
    IEEE8021XUtil.loadFromSession(settings, daemon);
    BIEEE8021XAdapterSettings en0 = (BIEEE8021XAdapterSettings)settings.getAdapterSettings().get("en0");
    en0.setIeee8021XEnabled(true);
    en0.setIdentity("before");
    IEEE8021XUtil.saveToSession(settings, daemon, crypto);

    en0.setIdentity("after");
    en0.setCaCertificate("nosuchca");
    assertThrows(IllegalArgumentException.class, () -> IEEE8021XUtil.saveToSession(settings, daemon, crypto));
    en0.setCaCertificate(IEEE8021XUtil.BLANK);
    en0.setClientCertificate("client1");
    en0.setPrivateKeyPassphrase(BPassword.make("wrong"));
    assertThrows(Exception.class, () -> IEEE8021XUtil.saveToSession(settings, daemon, crypto));
    BIEEE8021XHostSettings kept = (BIEEE8021XHostSettings)daemon.getSettings(IEEE8021XUtil.SERVLET).get(IEEE8021XUtil.SETTINGS);
    assertEquals("before", ((BIEEE8021XAdapterSettings)kept.getAdapterSettings().get("en0")).getIdentity());
  }

  @Test
  void certificateListsOfferCaAndClientAuthenticationCertificatesOnly() throws Exception
  {
    assertEquals(Arrays.asList("radiusca"), aliases(TrustStoreCertInfo.list(crypto.getUserTrustStore())));
    assertEquals(Arrays.asList("client1"), aliases(KeyStoreCertInfo.list(crypto.getKeyStore())));
    assertEquals(IEEE8021XUtil.NO_CERTIFICATE, KeyStoreCertInfo.BLANK_KEY_CERTIFICATE.toString());
  }

  static java.util.List<String> aliases(Object[] infos)
  {
    java.util.List<String> list = new java.util.ArrayList<>();
    for (Object i : infos) list.add(i.toString());
    return list;
  }
}
