package com.tridium.bacnetEde.wb;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.jobs.BEdeDiscoveryDevice;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The EDE device manager learns the devices of an EDE file and adds them. */
class EdeDeviceManagerTest
{
  /** An EDE file with ';' as delimiter: header rows, two devices and their objects. */
  static final String EDE =
      "PROJECT_NAME;Hall B;;;;\n"
    + "VERSION_OF_REFERENCEFILE;1;;;;\n"
    + "VERSION_OF_LAYOUT;2.1;;;;\n"
    + "#keyname;device obj.-instance;object-name;object-type;object-instance;description;present-value-default;"
    + "min-present-value;max-present-value;settable;supports COV;hi-limit;low-limit;state-text-reference;unit-code;"
    + "vendor-specific-address;notification-class\n"
    + "AHU-1;1001;AHU1 Controller;8;1001;Air handler;;;;N;N;;;;;;\n"
    + "AHU-1 Supply;1001;SupplyTemp;0;1;\"Supply; after coil\";;0;50;N;Y;40;5;;62;;3\n"
    + "AHU-1 Mode;1001;Mode;19;2;Mode;1;;;Y;N;;;7;;;\n"
    + "AHU-1 Log;1001;SupplyLog;20;3;Trend;;;;N;N;;;;;;\n"
    + "\n"
    + "FCU-2;1002;FCU2;8;1002;Fan coil;;;;N;N;;;;;;\n"
    + "FCU-2 Fan;1002;Fan;4;1;Fan;;;;Y;Y;;;;;;\n";

  static final String STATES = "#ref;text 1;text 2;text 3\n7;Off;Heat;Cool\n";

  @TempDir Path dir;

  /**
   * Resets the dialog answer so the OK set by a test doesn't carry into the next.
   */
  @AfterEach
  void answers() { BDialog.setAnswer(0); }

  /** A configuration of the EDE service for the EDE file at the path. */
  static BEdeConfig config(Path dir, Path ede) throws Exception
  {
    Path states = dir.resolve("states.csv");
    Files.writeString(states, STATES);
    BEdeConfig c = new BEdeConfig();
    c.setEdePath(BOrd.make("file:" + ede.toAbsolutePath()));
    c.setStateTextsPath(BOrd.make("file:" + states.toAbsolutePath()));
    c.setDelimiter(";");
    return c;
  }

  @Test
  void discoverEnablesCancelWhileTheJobRunsThenAddsTheDevices() throws Exception
  {
    // The EDE file is a pipe: the discovery job waits on it until the test writes the file.
    Path ede = dir.resolve("hall.csv");
    // mkfifo must exit 0. Reading the pipe blocks until the test writes it, which keeps the job
    // running while the commands are checked.
    assertEquals(0, new ProcessBuilder("mkfifo", ede.toString()).start().waitFor());
    BWbEdeService service = BWbEdeService.getService();
    // Configs from earlier runs are removed, so hall is the selector's first and only choice.
    for (BEdeConfig old : service.getChildren(BEdeConfig.class)) service.remove(old.getPropertyInParent());
    service.add("hall", config(dir, ede));

    BEdeBacnetDeviceManager manager = new BEdeBacnetDeviceManager();
    manager.started();
    BBacnetNetwork network = new BBacnetNetwork();
    manager.loadValue(network);
    // OK accepts the Discover dialog with the configuration chosen first, hall.
    BDialog.setAnswer(BDialog.OK);
    manager.getController().discover.invoke();

    BJob job = manager.job;
    assertNotNull(job);
    assertSame(job, manager.getLearn().getJob());
    manager.getController().updateCommands();
    assertTrue(manager.getController().cancel.isEnabled());
    assertFalse(manager.getController().discover.isEnabled());

    // Writing the pipe releases the job. The reader gets the whole file, then end of file once the
    // write closes the pipe.
    Files.write(ede, EDE.getBytes(StandardCharsets.UTF_8));
    assertTrue(job.join(5000));
    // Roots may appear after the job has ended, so they are polled for up to 5 s.
    for (int i = 0; i < 50 && manager.getLearn().getRoots().length == 0; i++) Thread.sleep(100);
    Object[] roots = manager.getLearn().getRoots();
    // Only the two type 8 rows become roots. AHU-1's points and trend log do not.
    assertEquals(2, roots.length);
    BEdeDiscoveryDevice ahu = (BEdeDiscoveryDevice)roots[0];
    assertEquals("AHU1 Controller", ahu.getDeviceName());
    assertEquals(1001, ahu.getObjectId().getInstanceNumber());
    assertEquals("AHU-1", ahu.getEdeRecord().getKeyName());
    manager.getController().updateCommands();
    assertFalse(manager.getController().cancel.isEnabled());

    manager.getLearn().getTable().getSelection().select(1);
    manager.getController().add.invoke();
    BBacnetDevice fcu = (BBacnetDevice)network.get("FCU2");
    assertEquals(1002, fcu.getObjectId().getInstanceNumber());
    // The slot is named from the object name FCU2, while the display name is expected to be the
    // key name FCU-2.
    assertEquals("FCU-2", network.getDisplayName(fcu.getPropertyInParent(), null));
  }
}
