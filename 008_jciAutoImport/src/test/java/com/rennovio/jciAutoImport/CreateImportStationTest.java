package com.rennovio.jciAutoImport;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipInputStream;

import javax.baja.io.ValueDocDecoder;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.ui.BDialog;
import javax.baja.user.BUser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The create-station dialog, and the station it builds from the standard files. */
class CreateImportStationTest
{
  @TempDir Path dir;

  @BeforeEach
  void homes() throws Exception
  {
    // Both homes point into the temp folder. The dialog then reads the standard files from it and
    // writes the station under user/stations.
    System.setProperty("niagara.home", dir.resolve("niagara").toString());
    System.setProperty("baja.userHome", dir.resolve("user").toString());
    Path std = Files.createDirectories(dir.resolve("niagara/jciStandards/Properties"));
    // The built station's pointExtensionDefaults must contain this NumericDefault.
    Files.writeString(std.resolve("PtExts.bog"), "<p t=\"baja:Folder\"><p n=\"NumericDefault\" t=\"control:NumericWritable\"/></p>");
    Files.createDirectories(dir.resolve("niagara/jciStandards/sysLib"));
    Files.writeString(dir.resolve("niagara/jciStandards/sysLib/Other.xml"), "<Objects/>");
    // One N2 network line. The build copies this file into the station's shared folder.
    Files.writeString(dir.resolve("niagara/importInfo.txt"), "Network,N2,N2Trunk1,COM1,9600,1,\n");
  }

  @AfterEach
  void clear()
  {
    // Clearing the properties and resetting the dialog answer stops setup from leaking into the
    // next test.
    System.clearProperty("niagara.home");
    System.clearProperty("baja.userHome");
    BDialog.setAnswer(0);
  }

  @Test
  void cancelledDialogBuildsNothing()
  {
    // stationName is static and must be set before the dialog is constructed.
    BCreateImportStation.stationName = "site1";
    // With the dialog answer at 0 the constructor builds no station.
    new BCreateImportStation();
    assertFalse(Files.exists(dir.resolve("user/stations/site1")));
  }

  @Test
  void buildWritesTheNewStation() throws Exception
  {
    // what the dialog does once its password checks pass
    BCreateImportStation.stationName = "site1";
    BCreateImportStation dialog = new BCreateImportStation();
    dialog.stationCredentials = new BUsernameAndPassword("admin", "Secret-123");
    // buildNewImportStation is private, so it is reached by reflection, which skips the dialog and
    // its password checks.
    Method build = BCreateImportStation.class.getDeclaredMethod("buildNewImportStation");
    build.setAccessible(true);
    build.invoke(dialog);

    Path home = dir.resolve("user/stations/site1");
    assertEquals("<Objects/>", Files.readString(home.resolve("shared/sysLib/Other.xml")));
    assertTrue(Files.exists(home.resolve("shared/importInfo.txt")));
    assertTrue(Files.isDirectory(home.resolve("shared/resourceFiles")));

    BStation station;
    try (InputStream in = Files.newInputStream(home.resolve("config.bog")); ZipInputStream zip = new ZipInputStream(in))
    {
      // config.bog is a zip, and the station document is read from its first entry.
      assertNotNull(zip.getNextEntry(), "config.bog is zipped");
      station = (BStation)new ValueDocDecoder(zip).decodeDocument();
    }
    assertEquals("site1", station.getStationName());
    BComponent fxApp = (BComponent)station.get("fxApp");
    assertTrue(fxApp.get("autoImport") instanceof BJciAutoImport);
    assertNotNull(((BComponent)fxApp.get("pointExtensionDefaults")).get("NumericDefault"));
    BComponent users = (BComponent)((BComponent)station.get("Services")).get("UserService");
    BUser admin = (BUser)users.get("admin");
    // admin gets the admin role, and the Maintenance user type gets maint.
    assertEquals("admin", admin.getRoles());
    assertEquals("maint", ((BUser)((BComponent)users.get("userTypes")).get("Maintenance")).getRoles());
  }
}
