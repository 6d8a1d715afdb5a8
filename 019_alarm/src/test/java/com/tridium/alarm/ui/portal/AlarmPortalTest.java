package com.tridium.alarm.ui.portal;

import static com.tridium.alarm.ui.AlarmStations.await;
import static com.tridium.alarm.ui.AlarmStations.route;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Set;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BStation;
import javax.baja.ui.BApplication;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.alarm.ui.AlarmStations;
import com.tridium.alarm.ui.BTrayIcon;
import com.tridium.workbench.auth.AuthUtil;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The alarm portal watching two stations of this process through fox; the tray icon's main. */
class AlarmPortalTest
{
  @TempDir static Path dir;
  static BStation north, south;
  static BAlarmPortalTool tool;
  static BAlarmPortal view;
  static final BNiagaraWbShell shell = new BNiagaraWbShell();

  static int freePort() throws Exception
  {
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  static BConsoleRecord console(int port)
  {
    AuthUtil.saveCredentials("[alarmPortal]127.0.0.1:" + port, new BUsernameAndPassword("op", "Secret-123"));
    return new BConsoleRecord(BOrd.make("ip:127.0.0.1"), port, false, BOrd.make("slot:/Services/AlarmService/Console"));
  }

  @BeforeAll
  static void start() throws Exception
  {
    System.setProperty("baja.userHome", dir.toString());
    int n = freePort(), s = freePort();
    north = AlarmStations.start(dir, "north", n);
    south = AlarmStations.start(dir, "south", s);
    route(north, "Zone1", "Smoke", 10);
    BAlarmPortalOptions.getDefault().setConsoleList(BConsoleRecordList.make(new BConsoleRecord[] { console(n), console(s) }));
    BApplication workbench = new BApplication();
    workbench.addShell(shell);
    BWidget.setApplication(workbench);
    tool = new BAlarmPortalTool();
  }

  @AfterAll
  static void stop() throws Exception
  {
    tool.serviceStopped();
    BWidget.setApplication(null);
    north.stop();
    south.stop();
  }

  /** The portal's view, loaded (its loading threads joined); the monitor shows each console connected, and the console loads its alarms. */
  static synchronized BAlarmPortal view() throws Exception
  {
    if (view != null) return view;
    view = new BAlarmPortal();
    shell.setContent(view);
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    view.loadValue(tool);
    for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t) && !t.isDaemon()) t.join(10000);
    await(() -> tool.activeViewCount == 1 && view.acMonitor.getCellText(0, 5).equals("portal.connected")
                && view.acMonitor.getCellText(1, 5).equals("portal.connected"));
    BConsoleRecordList consoles = BAlarmPortalOptions.getDefault().getConsoleList();
    await(() -> consoles.get(0).isInitialLoadComplete() && consoles.get(1).isInitialLoadComplete());
    return view;
  }

  /** The source of an alarm of south as the portal has it: with south's console ord at its end. */
  static BOrdList portalSource(BAlarmRecord r)
  {
    return BOrdList.add(r.getSource(), BAlarmPortalTool.computeOrdFromRecord(BAlarmPortalOptions.getDefault().getConsoleList().get(1)));
  }

  static String dialogCounts() { return ((BLabel)((BGridPane)BAlarmPortalTool.alarmDialog.getContent()).get("counts")).getText(); }

  @Test
  void portalWatchesTheConsolesOfSeveralStations() throws Exception
  {
    assertTrue(tool.fullyConnected());
    BAlarmPortal view = view();
    int unacked = tool.unacked;
    assertTrue(unacked >= 1 && view.console.getUnackedAlarmCount() == unacked, "north's alarm came before the portal");

    route(south, "Pump", "Dry run", 20);
    await(() -> tool.unacked == unacked + 1 && view.console.getUnackedAlarmCount() == unacked + 1);
    await(() -> dialogCounts().equals("0 trayIcon.acked / " + (unacked + 1) + " trayIcon.unackedAlarms"));
    assertTrue(BAlarmPortalTool.alarmDialog.isAlwaysOnTop(), "the option's default keeps the popup on top");
    view.alarmPopupAlwaysOnTop.setSelected(false);
    view.alarmPopupAlwaysOnTop.invoke();
    assertFalse(BAlarmPortalTool.alarmDialog.isAlwaysOnTop());
    view.alarmPopupAlwaysOnTop.setSelected(true);
    view.alarmPopupAlwaysOnTop.invoke();
  }

  @Test
  void aSourceCountsAsInAlarmUntilEverySourceIsNormal() throws Exception
  {
    view();
    BAlarmRecord fan = route(south, "Fan", "Trip", 30);
    await(() -> tool.sourceStates.containsKey(portalSource(fan)));
    BAlarmRecord normal = (BAlarmRecord)fan.newCopy();
    normal.setSourceState(BSourceState.normal);
    route(south, normal);
    await(() -> tool.sourceStates.get(portalSource(fan)) == BSourceState.normal);
    assertTrue(tool.sourcesInAlarm, "another source is still in alarm");
  }

  @Test
  void trayIconMainRunsWithoutItsNativeLibrary()
  {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try { BTrayIcon.main(new String[0]); }
    finally { System.setOut(old); }
    assertTrue(out.toString().contains("total: "), out.toString());
    assertFalse(new BTrayIcon().isShowing());
  }
}
