package com.tridium.platIEEE8021X.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BTabbedPane;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.platIEEE8021X.BIEEE8021XAdapterSettings;
import com.tridium.platIEEE8021X.BIEEE8021XHostSettings;
import com.tridium.platIEEE8021X.BIEEE8021XPlatformService;
import com.tridium.platIEEE8021X.IEEE8021XUtil;
import com.tridium.platIEEE8021X.hx.BHxIEEE8021XHostSettingsEditor;
import com.tridium.platIEEE8021X.hx.BHxIEEE8021XPlatformServiceEditor;
import com.tridium.platcrypto.daemon.BPlatCryptoManager;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.sys.launcher.Launcher;

/** The workbench editors and hx views of the 802.1X settings, on the daemon stand-in. */
class IEEE8021XEditorsTest
{
  @TempDir static Path home;

  @BeforeAll
  static void homes()
  {
    System.setProperty("baja.userHome", home.resolve("user").toString());
    System.setProperty("baja.daemonHome", home.resolve("daemons").toString());
  }

  /** A CA in the host's user trust store and a client certificate in its key store. */
  static void certificates(BDaemonSession session) throws Exception
  {
    ICoreCryptoManager crypto = new BPlatCryptoManager(session);
    crypto.generateSelfSignedCert(params("radiusca", KeyPurpose.CA_CERT));
    crypto.generateSelfSignedCert(params("client1", KeyPurpose.CLIENT_CERT));
    crypto.getUserTrustStore().setCertificateEntry("radiusca", crypto.getKeyStore().getCertificate("radiusca"));
    crypto.getUserTrustStore().save();
  }

  static NCertificateParameters params(String alias, KeyPurpose purpose)
  {
    return new NCertificateParameters(alias, null, "CN=" + alias, new Date(), new Date(System.currentTimeMillis() + 86400000L),
      2048, purpose, null, null, null, null, 0);
  }

  /** A host whose daemon names the adapters en0 and en1. */
  static BDaemonSession host(String name, boolean secure, String hostProperties) throws Exception
  {
    Path dir = Files.createDirectories(home.resolve("daemons/" + name));
    Files.writeString(dir.resolve("host.properties"), hostProperties);
    BDaemonSession session = BDaemonSession.make(name, 5011, secure, null);
    BTcpIpHostSettings tcpip = new BTcpIpHostSettings();
    for (String id : new String[] { "en0", "en1" })
    {
      BTcpIpAdapterSettings a = new BTcpIpAdapterSettings();
      a.setAdapterId(id);
      tcpip.getAdapters().add(id, a);
    }
    BComponent c = new BComponent();
    c.add("settings", tcpip);
    session.putSettings("tcpip", c);
    return session;
  }

  /** The plugin as the registry offers it on a daemon session, loaded. */
  static BIEEE8021XDaemonSessionPlugin plugin(BDaemonSession session) throws Exception
  {
    for (AgentInfo a : session.getType().getTypeInfo().getAgents())
    {
      if (a.getAgentType().toString().equals("platIEEE8021X:IEEE8021XDaemonSessionPlugin"))
      {
        BIEEE8021XDaemonSessionPlugin view = (BIEEE8021XDaemonSessionPlugin)a.getInstance();
        view.loadValue(session);
        return view;
      }
    }
    throw new AssertionError("not registered on platform:DaemonSession");
  }

  static <T> List<T> all(BObject w, Class<T> c)
  {
    List<T> list = new ArrayList<>();
    if (c.isInstance(w)) list.add(c.cast(w));
    if (w instanceof BComponent) for (BComponent child : ((BComponent)w).getChildComponents()) list.addAll(all(child, c));
    return list;
  }

  /** The widget beside the label of the setting. */
  static BWidget field(BIEEE8021XAdapterSettingsEditor editor, String label)
  {
    BWidget[] cells = ((BWidget)editor.getContent()).getChildWidgets();
    for (int i = 0; i < cells.length - 1; i++)
      if (cells[i] instanceof BLabel && label.equals(((BLabel)cells[i]).getText())) return cells[i + 1];
    throw new AssertionError(label);
  }

  static void pick(BListDropDown list, String item)
  {
    for (int i = 0; i < list.getList().getItemCount(); i++)
      if (list.getList().getItemText(i).equals(item)) list.getList().setSelectedIndex(i);
    assertEquals(item, list.getText());
  }

  @Test
  void daemonSessionPluginLoadsTheAdaptersAndSavesAChoiceOfCertificates() throws Exception
  {
    BDaemonSession session = host("h1", true, "");
    certificates(session);
    BIEEE8021XDaemonSessionPlugin view = plugin(session);

    BTabbedPane tabs = all(view, BTabbedPane.class).get(0);
    assertEquals(2, tabs.getPaneCount());
    assertTrue(tabs.getTabText(0).endsWith(" en0"), tabs.getTabText(0));
    BIEEE8021XAdapterSettingsEditor en0 = all(view, BIEEE8021XAdapterSettingsEditor.class).stream()
      .filter(e -> e.getAdapterSettings().getName().equals("en0")).findFirst().get();
    BListDropDown ca = (BListDropDown)field(en0, "Ca Certificate");
    BListDropDown client = (BListDropDown)field(en0, "Client Certificate");
    assertEquals(List.of(IEEE8021XUtil.NO_CERTIFICATE, "radiusca"), items(ca));
    assertEquals(List.of(IEEE8021XUtil.NO_CERTIFICATE, "client1"), items(client));

    ((BCheckBox)all(field(en0, "Ieee8021 XEnabled"), BCheckBox.class).get(0)).setSelected(true);
    all(field(en0, "Identity"), BTextField.class).get(0).setText("host1");
    pick(ca, "radiusca");
    pick(client, "client1");
    assertTrue(view.isModified());
    view.saveValue();

    BComponent kept = session.getSettings(IEEE8021XUtil.SERVLET);
    BIEEE8021XHostSettings saved = (BIEEE8021XHostSettings)kept.get("settings");
    BIEEE8021XAdapterSettings a = (BIEEE8021XAdapterSettings)saved.getAdapterSettings().get("en0");
    assertTrue(a.getIeee8021XEnabled());
    assertEquals("host1", a.getIdentity());
    assertEquals("radiusca", a.getCaCertificate());
    assertEquals("client1", a.getClientCertificate());
    BComponent pem = (BComponent)((BComponent)kept.get("certificates")).get("en0");
    assertTrue(pem.get("caCertificate").toString().startsWith("-----BEGIN CERTIFICATE-----"));
    assertTrue(pem.get("clientCertificateKey").toString().startsWith("-----BEGIN PRIVATE KEY-----"));

    // opened again, the editor shows what the daemon keeps
    BIEEE8021XAdapterSettingsEditor again = all(plugin(session), BIEEE8021XAdapterSettingsEditor.class).get(0);
    assertEquals("radiusca", ((BListDropDown)field(again, "Ca Certificate")).getText());
  }

  static List<String> items(BListDropDown d)
  {
    List<String> list = new ArrayList<>();
    for (int i = 0; i < d.getList().getItemCount(); i++) list.add(d.getList().getItemText(i));
    return list;
  }

  @Test
  void readonlyAccessDisablesTheEditorsAndSavesNothing() throws Exception
  {
    BDaemonSession session = host("h2", true, "accessLevel=readonly\n");
    BIEEE8021XDaemonSessionPlugin view = plugin(session);
    BIEEE8021XAdapterSettingsEditor en0 = all(view, BIEEE8021XAdapterSettingsEditor.class).get(0);
    assertFalse(field(en0, "Ca Certificate").isEnabled());
    assertFalse(all(field(en0, "Identity"), BTextField.class).get(0).isEditable());
    view.setModified();
    view.saveValue();
    assertNull(session.getSettings(IEEE8021XUtil.SERVLET));
  }

  @Test
  void anUnsecuredSessionIsRefusedWhenTheWarningIsDeclined() throws Exception
  {
    BDaemonSession session = host("h3", false, "");
    assertThrows(Exception.class, () -> plugin(session));
    BDaemonSession noServlet = host("h4", true, "servlets=platform,tcpip\n");
    assertThrows(UnsupportedOperationException.class, () -> plugin(noServlet));
  }

  @Test
  void hxViewsWriteTheServicesAdaptersReadonlyAndTheHostSettingsForEditing() throws Exception
  {
    Path f = home.resolve("station.xml");
    Files.writeString(f, "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/><p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
      + "<p n=\"Platform\" t=\"platform:PlatformServiceContainer\"><p n=\"IEEE8021X\" t=\"platIEEE8021X:IEEE8021XPlatformService\"/></p></p></p>");
    BStation station = Launcher.start(f.toFile());
    try
    {
      BIEEE8021XPlatformService service = (BIEEE8021XPlatformService)BOrd.make("service:platIEEE8021X:IEEE8021XPlatformService").get(station);
      BIEEE8021XHostSettings settings = service.getSettings();
      IEEE8021XUtil.loadFromSession(settings, host("h5", true, ""));
      ((BIEEE8021XAdapterSettings)settings.getAdapterSettings().get("en0")).setIdentity("host5");
      ((BIEEE8021XAdapterSettings)settings.getAdapterSettings().get("en0")).setPassphrase(BPassword.make("Eap-Secret-9"));

      String page = write(op -> BHxIEEE8021XPlatformServiceEditor.INSTANCE.write(op), service);
      assertTrue(page.contains("<b>en0</b>") && page.contains("<b>en1</b>"), page);
      assertTrue(page.contains("name='settings.en0.identity' type='text' value='host5' disabled='disabled'"), page);
      assertFalse(page.contains("Eap-Secret-9"));

      String editable = write(op -> BHxIEEE8021XHostSettingsEditor.INSTANCE.write(op), settings);
      assertTrue(editable.contains("name='en0.identity' type='text' value='host5'/>"), editable);
      assertTrue(write(op -> BHxIEEE8021XHostSettingsEditor.INSTANCE.write(op), new BIEEE8021XHostSettings())
        .contains("IEEE8021XAdapterSettingsEditor.ieee8021XEditor.noAdapters"));
    }
    finally
    {
      station.stop();
    }
  }

  interface Writer { void write(HxOp op) throws Exception; }

  static String write(Writer view, BObject target) throws Exception
  {
    StringWriter out = new StringWriter();
    HtmlWriter html = new HtmlWriter(out);
    view.write(new HxOp(null, new OrdTarget(null, target), html));
    html.flush();
    return out.toString();
  }
}
