package com.rennovio.jcin2;

import static com.rennovio.jcin2.N2Fixture.until;
import static org.junit.jupiter.api.Assertions.*;

import com.rennovio.jcin2.job.BDeviceDiscoveryConfig;
import com.rennovio.jcin2.point.BJciN2BBooleanProxyExt;
import com.rennovio.jcin2.point.BJciN2OBooleanProxyExt;
import com.rennovio.jcin2.point.BJciS91BooleanProxyExt;
import com.rennovio.jcin2.ui.device.BJciN2DeviceManager;
import com.rennovio.jcin2.ui.point.BJciN2PointManager;

import java.nio.file.Path;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.sys.BString;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The device and point managers and the controller type field editor. */
class JciN2ManagersTest
{
  @TempDir Path dir;

  @AfterEach
  void answers() { BDialog.setAnswer(0); }

  /** Discover with its range dialog cancelled: the test submits the job with the range it needs. */
  static void discover(BJciN2DeviceManager mgr) throws Exception
  {
    // Cancelling the range dialog stops the manager from submitting its own job.
    BDialog.setAnswer(BDialog.CANCEL);
    mgr.getController().discover.invoke();
    BDialog.setAnswer(0);
  }

  /** A device manager on the started network whose discovery learned the controller at address 3. */
  static BJciN2DeviceManager managerThatLearnedAddress3(N2Fixture f) throws Exception
  {
    f.network.startComm();
    BJciN2DeviceManager mgr = new BJciN2DeviceManager();
    mgr.loadValue(f.network);
    discover(mgr);
    BDeviceDiscoveryConfig range = new BDeviceDiscoveryConfig();
    range.setStartAddress(3);
    range.setStopAddress(3);
    mgr.getLearn().setJob(f.network.submitDeviceDiscoveryJob(range));
    // Waits until the learn table shows the one controller found.
    until(() -> mgr.getLearn().getRoots().length == 1);
    return mgr;
  }

  @Test
  void deviceManagerAddsLearnedControllersWithFreeAddressesAndNames() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      BJciN2DeviceManager mgr = managerThatLearnedAddress3(f);

      // Adds the controller learned at address 3 twice.
      for (int i = 0; i < 2; i++)
      {
        discover(mgr);                            // Add follows a discovery
        mgr.getLearn().getTable().getSelection().select(0);
        mgr.getController().add.invoke();
      }
      BDevice[] devices = f.network.getDevices();
      // The three fixture devices plus the two added.
      assertEquals(5, devices.length);
      BJciDx9100Device first = (BJciDx9100Device)devices[3];
      assertEquals(4, first.getAddress());          // 3 is Dx3's
      assertEquals("DX-9100 Digital Controller", first.getControllerType());
      assertEquals(5, ((BJciN2Device)devices[4]).getAddress());
      // The second add reuses the learned name with 1 appended.
      assertEquals(first.getName() + "1", devices[4].getName());
    }
  }

  @Test
  void deviceManagerAddsALearnedControllerAgainWithoutANewDiscovery() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      BJciN2DeviceManager mgr = managerThatLearnedAddress3(f);

      for (int i = 0; i < 2; i++)                 // the second add follows the first commit
      {
        mgr.getLearn().getTable().getSelection().select(0);
        mgr.getController().add.invoke();
      }
      BDevice[] devices = f.network.getDevices();
      // Adding twice from the same learned entry still gives two devices, at the free addresses 4
      // and 5.
      assertEquals(5, devices.length);
      assertEquals(4, ((BJciN2Device)devices[3]).getAddress());
      assertEquals(5, ((BJciN2Device)devices[4]).getAddress());
      assertEquals(devices[3].getName() + "1", devices[4].getName());
    }
  }

  @Test
  void pointManagerGivesNewPointsTheProxyOfTheDeviceFamily() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      Type[] proxies = { BJciN2OBooleanProxyExt.TYPE, BJciN2BBooleanProxyExt.TYPE, BJciS91BooleanProxyExt.TYPE };
      String[] devices = { "Ahu1", "Vav2", "Dx3" };
      for (int i = 0; i < 3; i++)
      {
        BJciN2Device device = f.get("/Drivers/N2/" + devices[i]);
        BJciN2PointManager mgr = new BJciN2PointManager();
        mgr.loadValue(device.getPoints());
        // OK accepts the new-point dialog with its defaults.
        BDialog.setAnswer(BDialog.OK);
        mgr.getController().newCommand.invoke();
        BControlPoint[] points = device.getPoints().getPoints();
        // The newest point is last, and its proxy type follows the device's family.
        assertEquals(proxies[i], points[points.length - 1].getProxyExt().getType());
      }
    }
  }

  @Test
  void controllerTypeEditorOffersTheControllerTypes() throws Exception
  {
    try (N2Fixture f = new N2Fixture(dir))
    {
      BJciN2Device ahu = f.get("/Drivers/N2/Ahu1");
      ahu.setControllerType("mgrTypeInfo.dx");      // no lexicon: the types are the keys
      BWbFieldEditor fe = BWbFieldEditor.makeFor(ahu.get(BJciN2Device.controllerType), ahu.getSlotFacets(BJciN2Device.controllerType));
      BListDropDown list = (BListDropDown)fe.getContent();
      assertEquals(10, list.getList().getItemCount());
      assertEquals(8, list.getSelectedIndex());
      list.setSelectedIndex(9);
      // The editor saves the chosen type's key as a plain string.
      assertEquals(BString.make("mgrTypeInfo.tc"), fe.saveValue());
    }
  }
}
