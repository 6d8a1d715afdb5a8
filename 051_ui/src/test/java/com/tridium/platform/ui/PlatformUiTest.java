package com.tridium.platform.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.tree.TreeModel;
import javax.baja.ui.tree.TreeNode;
import javax.baja.ui.treetable.TreeTableController;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.ui.treetable.TreeTableSelection;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbView;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.platform.license.IFileInfo;
import com.tridium.platform.ntp.BNtpPlatformService;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;
import com.tridium.platform.tcpip.link.BBridgePriority;
import com.tridium.platform.ui.license.UiUtil;
import com.tridium.platform.ui.ntp.BNtpPlatformServiceEditorLinux;
import com.tridium.platform.ui.tcpip.BBridgePriorityFE;
import com.tridium.platform.ui.tcpip.BIpHostFE;
import com.tridium.platform.ui.tcpip.BTcpIpAdapterEditor;
import com.tridium.platform.ui.util.BCommandBoundTable;
import com.tridium.platform.ui.util.BCommandBoundTreeTable;
import com.tridium.platform.ui.util.BCommandDialog;
import com.tridium.platform.ui.util.BCommandEnablePolicy;
import com.tridium.platform.ui.util.CommandBindings;
import com.tridium.platform.ui.util.DialogCommand;
import com.tridium.sys.launcher.Launcher;

/** The platform editors on a station whose platform services talk to the daemon stand-in. */
class PlatformUiTest
{
  static final String STATION = "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
    + "<p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\"><p n=\"Platform\" t=\"platform:PlatformServiceContainer\" h=\"3\">"
    + "<p n=\"NtpPlatformService\" t=\"platform:NtpPlatformServiceLinux\" h=\"4\"/></p></p></p>";

  @TempDir static Path home;
  BStation station;
  BDaemonSession daemon = LocalSessionUtil.getLocalSession();

  @BeforeAll
  static void homes()
  {
    System.setProperty("baja.userHome", home.resolve("user").toString());
    System.setProperty("baja.daemonHome", home.resolve("daemons").toString());
  }

  @AfterEach
  void stop()
  {
    if (station != null) station.stop();
  }

  void start() throws Exception
  {
    File f = home.resolve("station.xml").toFile();
    Files.writeString(f.toPath(), STATION);
    station = Launcher.start(f);
  }

  @Test
  void ntpEditorLoadsTheDaemonsServersAndSavesAChangeBack() throws Exception
  {
    daemon.setNtp(true, new String[] { "ntp1.example.org" });
    start();
    BNtpPlatformService ntp = (BNtpPlatformService)BOrd.make("slot:/Services/Platform/NtpPlatformService").get(station);
    BWbView view = BWbView.makeView(ntp);
    assertTrue(view instanceof BNtpPlatformServiceEditorLinux);
    view.loadValue(ntp);

    List<BTextField> servers = all(view, BTextField.class);
    assertEquals("ntp1.example.org", servers.get(0).getText());
    servers.get(1).setText("10.1.2.3");
    ((BCheckBox)after(view, "NtpPlatformServicePosix.localBackup.label").getChildWidgets()[0]).setSelected(true);
    view.saveValue();

    BComponent saved = daemon.getSettings("ntp");
    assertEquals("ntp1.example.org,10.1.2.3", names((BComponent)saved.get("timeServers")));
    assertEquals("true", saved.get("localBackup").toString());

    // a bad name is refused and nothing reaches the daemon; turning NTP off disables the Posix settings
    servers.get(0).setText("bad host!");
    assertThrows(CannotSaveException.class, view::saveValue);
    assertEquals("ntp1.example.org,10.1.2.3", names((BComponent)daemon.getSettings("ntp").get("timeServers")));
    ((BCheckBox)after(view, "NtpPlatformService.enabled.label").getChildWidgets()[0]).setSelected(false);
    ((BNtpPlatformServiceEditorLinux)view).onEnabledChanged();
    assertFalse(after(view, "NtpPlatformServicePosix.ntp.label").isEnabled());
  }

  @Test
  void tcpIpEditorLoadsTheAdapterAndSavesAChangeBack() throws Exception
  {
    BTcpIpHostSettings host = new BTcpIpHostSettings();
    BTcpIpAdapterSettings a = new BTcpIpAdapterSettings();
    a.setAdapterId("eth7");
    a.setIpAddress("10.0.0.5");
    a.setSubnetMask("255.255.255.0");
    a.getDnsHosts().add("host0", BString.make("10.0.0.1"));
    host.getAdapters().add("adapter0", a);
    BComponent given = new BComponent();
    given.add("settings", host);
    daemon.putSettings("tcpip", given);
    start();

    BTcpIpPlatformService tcp = (BTcpIpPlatformService)BOrd.make("service:platform:TcpIpPlatformService").get(station);
    BTcpIpAdapterSettings adapter = (BTcpIpAdapterSettings)tcp.getSettings().getAdapters().get("adapter0");
    BWbView view = BWbView.makeView(adapter);
    assertTrue(view instanceof BTcpIpAdapterEditor);
    view.loadValue(adapter);

    BTextField ip = text(after(view, "TcpIpAdapterEditor.ipAddress"));
    assertEquals("10.0.0.5", ip.getText());
    ip.setText("10.0.0.007");
    List<BTextField> dns = all(after(view, "TcpIpAdapterEditor.dnsHost"), BTextField.class);
    assertEquals("10.0.0.1", dns.get(0).getText());
    dns.get(1).setText("10.0.0.2");
    view.setModified();
    view.saveValue();
    tcp.savePlatformServiceProperties();

    BComponent saved = (BComponent)((BComponent)((BComponent)daemon.getSettings("tcpip").get("settings")).get("adapters")).get("adapter0");
    assertEquals("10.0.0.7", saved.get("ipAddress").toString());
    assertEquals("10.0.0.1,10.0.0.2", names((BComponent)saved.get("dnsHosts")));

    // a static adapter needs an address
    ip.setText("");
    view.setModified();
    CannotSaveException e = assertThrows(CannotSaveException.class, view::saveValue);
    assertTrue(e.getMessage().contains("TcpIpAdapterEditor.nullIpAddress"), e.getMessage());
  }

  @Test
  void ipHostEditorNormalizesAndRejectsAddresses() throws Exception
  {
    assertEquals("10.0.0.1", save(new BIpHostFE(), "010.000.0.1"));
    assertEquals("fd00:0::1", save(new BIpHostFE(true), "FD00:0000::0001"));
    assertEquals("", save(new BIpHostFE(), "  "));
    for (String bad : new String[] { "1.2.3", "1.2.3.", "1..2.3", "1.2.3.256", "1.2.3.4.5", "1.2.a.4" })
      assertThrows(CannotSaveException.class, () -> save(new BIpHostFE(), bad), bad);
    for (String bad : new String[] { "1::2::3", "1:2:3", "1:2:3:4:5:6:7:8:9", "12345::1", "g::1", "1:2:3:4:5:6:7:" })
      assertThrows(CannotSaveException.class, () -> save(new BIpHostFE(true), bad), bad);
  }

  @Test
  void bridgePriorityEditorComesFromTheRegistry() throws Exception
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BBridgePriority.make(8192));
    assertTrue(fe instanceof BBridgePriorityFE);
    BListDropDown combo = (BListDropDown)fe.getContent();
    assertEquals(16, combo.getList().getItemCount());
    assertEquals("priority8192", combo.getText());
    combo.setSelectedIndex(1);
    assertSame(BBridgePriority.make(4096), fe.saveValue());
  }

  @Test
  void licenceUtilShowsTheHostsLicences() throws Exception
  {
    // this machine's daemon has none: only the header
    BWidget none = UiUtil.buildUpdateDescription("Licences", new ArrayList<IFileInfo>(daemon.fetchLicenses()), null, null);
    assertEquals(List.of("Licences"), texts(none));

    Path dir = Files.createDirectories(home.resolve("daemons/h1/niagara/security/licenses"));
    Files.writeString(dir.resolve("acme.license"), "<license vendor=\"Acme\" version=\"4.2\" hostId=\"Host-h1\"/>");
    BDaemonSession h1 = BDaemonSession.make("h1", 3011, false, null);
    BWidget w = UiUtil.buildUpdateDescription("Licences", "end", new ArrayList<IFileInfo>(h1.fetchLicenses()), Collections.emptyList(), null);
    assertEquals(List.of("Licences", "end", "UiUtil.added", "Acme 4.2 (acme.license)"), texts(w));

    // no licence server answers, and the portal is not there: no update, no request
    assertTrue(UiUtil.getCertificateUpdate(new ArrayList<>(), List.of("Acme")).isEmpty());
    assertThrows(UnsupportedOperationException.class, () -> UiUtil.requestLicense(null, "Host-h1"));
  }

  @Test
  void commandBindingsAndDialogCommands() throws Exception
  {
    DefaultTableModel model = new DefaultTableModel(new String[] { "x" });
    for (String r : new String[] { "a", "b", "c" }) model.addRow(null, new Object[] { r });
    BCommandBoundTable table = new BCommandBoundTable(model);
    Command one = new Command(table, "one"), many = new Command(table, "many"), none = new Command(table, "none");
    table.addCommand(one, BCommandEnablePolicy.singleSelection);
    table.addCommand(many, BCommandEnablePolicy.multiSelection);
    table.addCommand(none, BCommandEnablePolicy.empty);
    table.getSelection().select(0);
    assertEquals("true false false", one.isEnabled() + " " + many.isEnabled() + " " + none.isEnabled());
    table.getSelection().select(1, true);
    assertEquals("false true false", one.isEnabled() + " " + many.isEnabled() + " " + none.isEnabled());
    table.setCommandSupport((c, state) -> c.setEnabled(state && c != many));
    table.getSelection().selectAll();
    assertFalse(many.isEnabled());

    BCommandBoundTreeTable tree = new BCommandBoundTreeTable(new TreeTableModel()
    {
      public TreeModel getTreeModel() { return new TreeModel() { public int getRootCount() { return 0; } public TreeNode getRoot(int i) { return null; } }; }
      public Object getValueAt(TreeNode node, int col) { return null; }
      public int getColumnCount() { return 1; }
      public String getColumnName(int col) { return "x"; }
    });
    Command cmd = new Command(tree, "cmd");
    tree.addCommand(cmd, BCommandEnablePolicy.singleSelection);
    ((BTable)tree).setSelection(new TreeTableSelection());
    ((BTable)tree).setController(new TreeTableController());
    tree.setCommandEnabledStates();
    assertFalse(cmd.isEnabled());
    assertInstanceOf(CommandBindings.TreeTableController.class, tree.getController());

    BCommandDialog dlg = BCommandDialog.make(null, "t", true, "body", DialogCommand.make(null, 1 | 2), null);
    assertEquals(-1, dlg.getResult());
    dlg.getButtonCommand(2).invoke();
    assertEquals(2, dlg.getResult());
  }

////////////////////////////////////////////////////////////////
// Widgets
////////////////////////////////////////////////////////////////

  static String save(BIpHostFE fe, String text) throws Exception
  {
    fe.loadValue(BString.make(text));
    return fe.saveValue().toString();
  }

  static String names(BComponent vector)
  {
    List<String> s = new ArrayList<>();
    for (BString v : vector.getChildren(BString.class)) s.add(v.getString());
    return String.join(",", s);
  }

  static <T> List<T> all(BWidget root, Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    for (BWidget w : flat(root, new ArrayList<>())) if (cls.isInstance(w)) list.add(cls.cast(w));
    return list;
  }

  static List<BWidget> flat(BWidget w, List<BWidget> list)
  {
    list.add(w);
    for (BWidget k : w.getChildWidgets()) flat(k, list);
    return list;
  }

  /** The widget that follows the label of a text (LabelUtil's label and widget pairs). */
  static BWidget after(BWidget root, String label)
  {
    List<BWidget> list = flat(root, new ArrayList<>());
    for (int i = 0; i < list.size() - 1; i++)
      if (list.get(i) instanceof BLabel && label.equals(((BLabel)list.get(i)).getText())) return list.get(i + 1);
    throw new AssertionError("no " + label);
  }

  static BTextField text(BWidget w) { return all(w, BTextField.class).get(0); }

  static List<String> texts(BWidget w)
  {
    List<String> s = new ArrayList<>();
    for (BLabel l : all(w, BLabel.class)) if (!l.getText().isEmpty()) s.add(l.getText());
    return s;
  }
}
