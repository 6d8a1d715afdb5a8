package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidgetShell;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciAutoTagging.ui.BJciTaggingDialog;
import com.rennovio.jciFxDriver.ui.BJciInvokeMigrateTool;
import com.rennovio.jciFxDriver.ui.BJciInvokePCT;
import com.rennovio.jciFxDriver.ui.BJciInvokeProjectFile;
import com.rennovio.jciFxDriver.ui.BJciSaveToRestoreFromBog;
import com.rennovio.jciFxDriverAppliance.JciApplianceUtils;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** Each launcher of JciApplianceUtils opens its dialog on the workbench shell. */
class LaunchersTest
{
  @TempDir Path home;
  final BNiagaraWbShell shell = new BNiagaraWbShell();
  /**
   * The utilities are bound to the shell, so every dialog they open is owned by it.
   */
  final JciApplianceUtils utils = new JciApplianceUtils(shell);
  BStation station;
  BFoxSession session;

  @AfterEach
  void stop()
  {
    // The fox session is closed before its station stops.
    if (session != null) session.disconnect();
    if (station != null) station.stop();
  }

  /**
   * Lets each launcher lambda throw checked exceptions, which Runnable does not allow.
   */
  interface Launch { void run() throws Exception; }

  /** The dialog the launcher opened, owned by the shell (the conversion keeps it beside the owner) and titled as given. */
  <T extends BDialog> T opens(Launch launch, Class<T> type, String title) throws Exception
  {
    launch.run();
    BDialog d = (BDialog)BWidgetShell.getLastOpened();
    assertEquals(type, d.getClass());
    // The conversion dialog keeps the shell in wbShell, not as its owner.
    assertSame(shell, d instanceof BJciPxBindingConversion ? ((BJciPxBindingConversion)d).wbShell : d.getOwner(), "the shell owns it");
    assertEquals(title, d.getTitle());
    assertTrue(d.isOpen());
    return type.cast(d);
  }

  static int mode(BJciSaveToRestoreFromBog d) throws Exception
  {
    // Both BOG dialogs share one class, so the private mode field read by reflection is what tells
    // save from restore.
    Field f = BJciSaveToRestoreFromBog.class.getDeclaredField("mode");
    f.setAccessible(true);
    return f.getInt(d);
  }

  @Test
  void eachLauncherOpensItsDialogOnAStation() throws Exception
  {
    station = ToolsStation.start(home);
    session = ToolsStation.connect();
    // The view is opened over a fox session, so the launchers find an open station with a driver
    // container.
    shell.hyperlink(BOrd.make("local:|foxs:|station:|slot:/fxApp/pointExtensionDefaults"));

    assertEquals(JciApplianceUtils.TOBOG, mode(opens(() -> utils.invokeBogSave(null), BJciSaveToRestoreFromBog.class, "bogSave.label")));
    assertEquals(JciApplianceUtils.FROMBOG, mode(opens(() -> utils.invokeBogRestore(null), BJciSaveToRestoreFromBog.class, "bogRestore.label")));
    opens(() -> utils.invokePCT(null), BJciInvokePCT.class, "tools.invokePCT");
    opens(() -> utils.invokeProjectFile(null), BJciInvokeProjectFile.class, "tools.invokeProjectFile");
    opens(() -> utils.invokeMigrationTool(null), BJciInvokeMigrateTool.class, "tools.invokeMigrationTool");
    opens(() -> utils.invokeAutoTagging(null), BJciTaggingDialog.class, "tools.invokeAutoTagging");
    opens(() -> utils.invokePxFileBindingConversion(null), BJciPxBindingConversion.class, "tools.invokePXBindingConversion");
    opens(() -> utils.invokeTestPXFile(null), BJciPXFileTester.class, "PX Test Points");
    opens(() -> utils.invokeLibraryEditor(null), BJciLibraryEditor.class, "libraryEditor.label");
  }

  @Test
  void pctOpensOnlyWhereTheDriverContainerResolves() throws Exception
  {
    // The project file dialog opens first, so a last-opened PCT can only come from the call that
    // follows.
    opens(() -> utils.invokeProjectFile(null), BJciInvokeProjectFile.class, "tools.invokeProjectFile");
    // With no station open, the driver container does not resolve and no PCT dialog opens.
    utils.invokePCT(null);
    assertFalse(BWidgetShell.getLastOpened() instanceof BJciInvokePCT, "no station open: no PCT dialog");
  }
}
