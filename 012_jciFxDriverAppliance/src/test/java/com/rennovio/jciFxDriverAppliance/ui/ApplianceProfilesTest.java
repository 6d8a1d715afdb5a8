package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.file.BIFile;
import javax.baja.registry.TypeInfo;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuBar;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;

import org.junit.jupiter.api.Test;

import com.rennovio.jciFxDriverAppliance.JciApplianceUtils;
import com.tridium.modbusTcp.BModbusTcpDevice;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The two appliance profiles, built on a workbench window as the host builds them. */
class ApplianceProfilesTest
{
  /**
   * JUnit makes a new instance for each test method, so each test gets its own shell.
   */
  final BNiagaraWbShell shell = new BNiagaraWbShell();

  @Test
  void applianceProfileReshapesMenusToolBarAndViews() throws Exception
  {
    BJciApplianceProfile p = new BJciApplianceProfile(shell);
    BMenuBar bar = (BMenuBar)p.makeMenuBar();
    assertEquals(List.of("file", "edit", "bookmarks", "tools", "sidebars", "help"), names(bar));
    List<String> file = names(bar.getMenu("file"));
    // Only the first four file items are fixed in order. Items after them are not checked.
    assertEquals(List.of("openSite", "openRemoteSite", "londiagnostic", "installSite"), file.subList(0, 4));
    assertFalse(file.contains("open") || file.contains("saveBog"));
    List<String> tools = names(bar.getMenu("tools"));
    assertTrue(tools.containsAll(List.of("bogFileRestore", "newSite", "rebootSite", "migrateStation", "installHwScan")));
    // Both parts must hold, so this test fails where the lonworks module is not loaded.
    assertTrue(JciApplianceUtils.isModuleLoaded("lonworks") && tools.contains("londiagnostic"));
    // libraryEditor is in tools exactly when jciCoreParser is loaded.
    assertEquals(JciApplianceUtils.isModuleLoaded("jciCoreParser"), tools.contains("libraryEditor"));
    assertEquals(List.of("help"), names(bar.getMenu("help")));

    List<String> toolBar = names((BToolBar)p.makeToolBar());
    assertTrue(toolBar.contains("back"));
    assertFalse(toolBar.contains("recentOrds") || toolBar.contains("saveBog") || toolBar.contains("open"));

    BComponent c = new BComponent();
    // The license manager is kept, while the category sheet and station summary are dropped.
    assertTrue(p.hasView(c, agent("platDaemon:LicenseManager")));
    assertFalse(p.hasView(c, agent("wbutil:CategorySheet")));
    assertFalse(p.hasView(c, agent("workbench:StationSummary")));
    // NavContainerView is refused on a daemon session but offered on a plain component.
    assertFalse(p.hasView(new BDaemonSession(), agent("workbench:NavContainerView")));
    assertTrue(p.hasView(c, agent("workbench:NavContainerView")));
    // PxEditor is offered on a Modbus TCP device and not on a plain component.
    assertFalse(p.hasView(c, agent("pxEditor:PxEditor")));
    assertTrue(p.hasView(new BModbusTcpDevice(), agent("pxEditor:PxEditor")));

    assertEquals("about.html", ((BIFile)p.getHomeOrd().get()).getFileName());
  }

  @Test
  void fullProfileToolsMenuOpensTheTools()
  {
    BJciFullApplianceProfile p = new BJciFullApplianceProfile(shell);
    BMenuBar bar = (BMenuBar)p.makeMenuBar();
    BMenu tools = (BMenu)bar.getMenu("tools");
    assertTrue(names(tools).containsAll(List.of("libraryEditor", "newSite", "migrateStation", "autoTagging")));
    // The message names the property setting that shows these two items.
    assertTrue(names(tools).containsAll(List.of("testPxFile", "pxConversion")), "tools.showTestPXFile=show");
    assertEquals(List.of("helpAbout"), names(bar.getMenu("help")));

    ((BAbstractButton)tools.get("libraryEditor")).getCommand().invoke();
    // The command opens the editor as a dialog, and getLastOpened returns it.
    BJciLibraryEditor editor = (BJciLibraryEditor)BWidgetShell.getLastOpened();
    assertSame(shell, editor.getOwner());
    assertTrue(editor.isOpen());
  }

  static List<String> names(Object widget)
  {
    List<String> names = new ArrayList<>();
    // Separators are skipped, so list positions in the assertions count named items only.
    for (BWidget w : ((BWidget)widget).getChildWidgets()) if (!w.getName().startsWith("Separator")) names.add(w.getName());
    return names;
  }

  /** An agent of a view type that the host offers (none of these views is in the stand-in). */
  static AgentInfo agent(String spec) throws Exception
  {
    // setAccessible lets the test build a TypeInfo through this constructor. The spec is the type
    // name and the second argument is empty.
    Constructor<TypeInfo> c = TypeInfo.class.getDeclaredConstructor(String.class, String.class);
    c.setAccessible(true);
    TypeInfo type = c.newInstance(spec, "");
    return new AgentInfo()
    {
      public String getAgentId() { return spec; }
      public TypeInfo getAgentType() { return type; }
      public String getAppName() { return null; }
      public BPermissions getRequiredPermissions() { return BPermissions.operatorRead; }
      public BObject getInstance() { return null; }
    };
  }
}
