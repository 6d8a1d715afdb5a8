package com.tridium.platIEEE8021X;

import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.naming.SlotPath;
import javax.baja.nre.security.IX509CertificateEntry;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;

/**
 * IEEE8021XUtil moves the IEEE 802.1X settings of a host between a BIEEE8021XHostSettings and the
 * host's platform daemon, which keeps them under "ieee8021x". Loading gives one
 * BIEEE8021XAdapterSettings per network adapter of the host (its TCP/IP adapters), named by the
 * adapter's OS name. Saving hands the daemon the settings with, for each enabled adapter, the
 * certificates they name in PEM: CA certificates from the user trust store, client certificate
 * chains from the key store with their private keys, opened with the private key passphrase.
 */
public final class IEEE8021XUtil
{
  /** The value of a setting left empty (no identity, no certificate). */
  public static final String BLANK = "";

  /** The text of the blank choice of the certificate lists. */
  public static final String NO_CERTIFICATE = "(none)";

  /** The daemon's service for IEEE 802.1X, and the name it keeps the settings under. */
  public static final String SERVLET = "ieee8021x";

  /** True when the host's daemon offers IEEE 802.1X. */
  public static boolean supportsIEEE8021x(BDaemonSession session)
  {
    return session.getHostProperties().supportsServlet(SERVLET);
  }

  /**
   * The adapter id shown for an adapter's OS name: on a Tridium QNX platform the port number,
   * counted from 1 where the OS name counts from 0 ("en0" is 1); elsewhere the OS name itself.
   */
  public static String getAdapterIdFromOsName(String osName, boolean isTridiumQNX)
  {
    Matcher m = TRAILING_NUMBER.matcher(osName);
    return isTridiumQNX && m.find() ? String.valueOf(Integer.parseInt(m.group(1)) + 1) : osName;
  }

  /**
   * Fills the host settings from the daemon: an adapter for each network adapter of the host, with
   * the settings the daemon keeps for it (defaults where it keeps none); adapters the host no longer
   * has are removed. The settings are read-only when the session lacks full access.
   */
  public static void loadFromSession(BIEEE8021XHostSettings settings, BDaemonSession session)
    throws Exception
  {
    BComponent kept = session.getSettings(SERVLET);
    BValue saved = kept == null ? null : kept.get(SETTINGS);
    BVector adapters = settings.getAdapterSettings();
    List<String> names = new ArrayList<>();
    for (String osName : adapterOsNames(session))
    {
      String name = SlotPath.escape(osName);
      names.add(name);
      BValue from = saved instanceof BIEEE8021XHostSettings ? ((BIEEE8021XHostSettings)saved).getAdapterSettings().get(name) : null;
      BIEEE8021XAdapterSettings source = from instanceof BIEEE8021XAdapterSettings ? (BIEEE8021XAdapterSettings)from : new BIEEE8021XAdapterSettings();
      BValue to = adapters.get(name);
      if (to instanceof BIEEE8021XAdapterSettings)
      {
        for (Property p : source.getFrozenPropertiesArray()) ((BIEEE8021XAdapterSettings)to).set(p, source.get(p).newCopy());
      }
      else
      {
        if (to != null) adapters.remove(name);
        adapters.add(name, source.newCopy());
      }
    }
    for (Property p : adapters.getDynamicPropertiesArray())
    {
      if (!names.contains(p.getName())) adapters.remove(p);
    }
    settings.setIeee8021XReadonly(!session.getHostProperties().hasFullAccess());
  }

  /**
   * Hands the settings to the daemon with the certificates (and client keys) of each enabled
   * adapter, taken from the crypto manager's stores. Throws if a named certificate is missing or a
   * private key does not open with its passphrase; the daemon then keeps what it had.
   */
  public static void saveToSession(BIEEE8021XHostSettings settings, BDaemonSession session, ICoreCryptoManager coreCryptoManager)
    throws Exception
  {
    BComponent certificates = new BComponent();
    for (BIEEE8021XAdapterSettings adapter : settings.getAdapterSettings().getChildren(BIEEE8021XAdapterSettings.class))
    {
      if (!adapter.getIeee8021XEnabled())
      {
        continue;
      }
      BComponent pem = new BComponent();
      addCaCertificate(pem, BIEEE8021XAdapterSettings.caCertificate, adapter.getCaCertificate(), coreCryptoManager);
      addCaCertificate(pem, BIEEE8021XAdapterSettings.caCertificate2, adapter.getCaCertificate2(), coreCryptoManager);
      addClientCertificate(pem, BIEEE8021XAdapterSettings.clientCertificate, adapter.getClientCertificate(), adapter.getPrivateKeyPassphrase(), coreCryptoManager);
      addClientCertificate(pem, BIEEE8021XAdapterSettings.clientCertificate2, adapter.getClientCertificate2(), adapter.getPrivateKey2Passphrase(), coreCryptoManager);
      certificates.add(adapter.getName(), pem);
    }
    BComponent kept = new BComponent();
    kept.add(SETTINGS, settings.newCopy());
    kept.add(CERTIFICATES, certificates);
    session.putSettings(SERVLET, kept);
  }

  /** The CA certificate of the alias in the user trust store, as PEM under the property's name. */
  private static void addCaCertificate(BComponent pem, Property property, String alias, ICoreCryptoManager crypto)
    throws Exception
  {
    if (alias.equals(BLANK))
    {
      return;
    }
    X509Certificate cert = crypto.getUserTrustStore().getCertificate(alias);
    if (cert == null)
    {
      throw new IllegalArgumentException("No CA certificate '" + alias + "' in the trust store");
    }
    pem.add(property.getName(), BString.make(pem("CERTIFICATE", cert.getEncoded())));
  }

  /**
   * The chain of the alias in the key store as PEM under the property's name, and its private key
   * (PKCS#8) under the name plus "Key"; a blank passphrase opens the key with the store's password.
   */
  private static void addClientCertificate(BComponent pem, Property property, String alias, BPassword passphrase, ICoreCryptoManager crypto)
    throws Exception
  {
    if (alias.equals(BLANK))
    {
      return;
    }
    ICoreKeyStore keyStore = crypto.getKeyStore();
    StringBuilder chain = new StringBuilder();
    for (IX509CertificateEntry entry : keyStore.getCertificateEntries())
    {
      if (!entry.getAlias().equals(alias))
      {
        continue;
      }
      for (X509Certificate cert : entry.getCertificates())
      {
        chain.append(pem("CERTIFICATE", cert.getEncoded()));
      }
    }
    if (chain.length() == 0)
    {
      throw new IllegalArgumentException("No client certificate '" + alias + "' in the key store");
    }
    PrivateKey key = keyStore.getPrivateKey(alias, passphrase.isDefault() ? null : passphrase.getValue().toCharArray());
    if (key == null)
    {
      throw new IllegalArgumentException("No private key for client certificate '" + alias + "'");
    }
    pem.add(property.getName(), BString.make(chain.toString()));
    pem.add(property.getName() + "Key", BString.make(pem("PRIVATE KEY", key.getEncoded())));
  }

  private static String pem(String label, byte[] der)
  {
    return "-----BEGIN " + label + "-----\n" + Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der) + "\n-----END " + label + "-----\n";
  }

  /** The OS names of the host's network adapters, from the TCP/IP settings its daemon keeps. */
  private static List<String> adapterOsNames(BDaemonSession session)
  {
    BTcpIpHostSettings.ensure(session);
    BTcpIpHostSettings tcpip = (BTcpIpHostSettings)session.getSettings("tcpip").get("settings");
    List<String> names = new ArrayList<>();
    for (BTcpIpAdapterSettings adapter : tcpip.getAdapters().getChildren(BTcpIpAdapterSettings.class))
    {
      names.add(adapter.getAdapterId());
    }
    return names;
  }

  /** Under the daemon's "ieee8021x": the host settings last saved, and the certificates by adapter. */
  static final String SETTINGS = "settings";
  static final String CERTIFICATES = "certificates";

  private static final Pattern TRAILING_NUMBER = Pattern.compile("(\\d+)$");

  private IEEE8021XUtil()
  {
  }
}
