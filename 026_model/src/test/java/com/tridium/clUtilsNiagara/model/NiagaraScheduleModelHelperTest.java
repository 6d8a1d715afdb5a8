package com.tridium.clUtilsNiagara.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.clUtils.model.BModelExporter;
import com.tridium.nd.BNiagaraStation;
import com.tridium.sys.launcher.Launcher;

/**
 * The model export of a station (sup) whose Niagara network holds schedule import and export
 * exts for a second station (sub) of this process, reached over its fox service.
 */
class NiagaraScheduleModelHelperTest
{
  @TempDir static Path dir;
  static BStation remote, local;

  @BeforeAll
  static void start() throws Exception
  {
    // Set before either station starts, so their user files land in the temp directory.
    System.setProperty("baja.userHome", dir.resolve("home").toString());
    int port;
    // Port 0 lets the OS pick a free port; the socket is closed so the remote station can bind it.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    // Remote starts first, so its fox service is up when the local station's network reaches for
    // it.
    remote = Launcher.start(file("remote.xml", port));
    local = Launcher.start(file("local.xml", port));
  }

  @AfterAll
  static void stop()
  {
    local.stop();
    remote.stop();
  }

  static File file(String name, int port) throws Exception
  {
    // Each station gets its own directory, named after its file.
    Path f = Files.createDirectories(dir.resolve(name.replace(".xml", ""))).resolve(name);
    // "SUBPORT" is replaced in both files, so the remote listens on the port the local station
    // dials.
    Files.writeString(f, new String(NiagaraScheduleModelHelperTest.class.getResourceAsStream("/" + name).readAllBytes()).replace("SUBPORT", "" + port));
    return f.toFile();
  }

  static String model(String ord)
  {
    BModelExporter exporter = (BModelExporter)BOrd.make("slot:/Services/ModelExporter").get(local);
    return exporter.exportModel(BOrd.make(ord)).getString();
  }

  /**
   * Shared prefix of every target entry; the attributes after it differ per case.
   */
  static final String LINK = "<p linkType=\"remoteNiagaraScheduleTarget\" ";

  @Test
  void scheduleTargetsOfTheRemoteStationJoinTheModel()
  {
    // import: the targets of the remote schedule the ext imports; Fan1 is proxied here with a cloud id
    assertEquals("<model>\n<p n=\"importExt\" t=\"niagaraDriver:NiagaraScheduleImportExt\">\n"
      + LINK + "cloudId=\"fan-1\" remoteScheduleSourceSlot=\"out\" remoteScheduleTargetId=\"slot:/Hvac/Fan1\" remoteScheduleTargetSlot=\"in16\"/>\n"
      + LINK + "remoteScheduleSourceSlot=\"out\" remoteScheduleTargetId=\"slot:/Hvac/Fan2\" remoteScheduleTargetSlot=\"in10\"/>\n"
      + "</p>\n</model>\n", model("slot:/Drivers/NiagaraNetwork/sub/schedules/Office/importExt"));
    // export: the targets of the remote schedule whose import ext (under the remote's entry for this station) has its id
    assertEquals("<model>\n<p n=\"LobbyExport\" t=\"niagaraDriver:NiagaraScheduleExport\">\n"
      + LINK + "remoteScheduleSourceSlot=\"out\" remoteScheduleTargetId=\"slot:/Hvac/Lights\" remoteScheduleTargetSlot=\"in16\"/>\n"
      + "</p>\n</model>\n", model("slot:/Drivers/NiagaraNetwork/sub/schedules/LobbyExport"));
  }

  @Test
  void noTargetsWithoutARemoteCounterpartOrFromADisabledStation()
  {
    // no remote import ext has the export's id; the import's schedule is not in the remote station
    assertFalse(model("slot:/Drivers/NiagaraNetwork/sub/schedules/HallExport").contains("linkType"));
    // Garage imports a schedule absent from the remote station, so it gets no targets.
    assertFalse(model("slot:/Drivers/NiagaraNetwork/sub/schedules/Garage").contains("linkType"));
    // Both tests share the stations, so the station entry is enabled again in finally.
    BNiagaraStation sub = (BNiagaraStation)BOrd.make("slot:/Drivers/NiagaraNetwork/sub").get(local);
    sub.setEnabled(false);
    try
    {
      assertFalse(model("slot:/Drivers/NiagaraNetwork/sub/schedules").contains("linkType"));
    }
    finally
    {
      sub.setEnabled(true);
    }
  }
}
