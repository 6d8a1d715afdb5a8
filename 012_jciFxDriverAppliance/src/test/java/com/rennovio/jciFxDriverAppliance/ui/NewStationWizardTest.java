package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.io.ValueDocDecoder;
import javax.baja.security.BPassword;
import javax.baja.sys.BComplex;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.wizard.BWizard;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.tridium.workbench.shell.BNiagaraWbShell;

/** The new-station wizard, opened as the appliance profile's Tools menu opens it. */
class NewStationWizardTest
{
  @TempDir Path dir;
  Path home;
  BWizard wizard;
  JciNewStationWizard model;

  @BeforeEach
  void userHome()
  {
    home = dir.resolve("home");
    // This is set before the wizard opens, so stations/plant1 is written under the temp folder.
    System.setProperty("baja.userHome", home.toString());
  }

  @AfterEach
  void answers() { BDialog.setAnswer(0); }

  void open(String station, String password)
  {
    JciNewStationWizard.kickIt(new BNiagaraWbShell());
    wizard = (BWizard)BWidgetShell.getLastOpened();
    model = (JciNewStationWizard)wizard.getModel();
    model.stationNameText.setText(station);
    // Step 0 takes the station name. The admin password is on step 1, which is why it is loaded
    // after this doNext.
    wizard.doNext();
    model.adminPass0.loadValue(BPassword.make(password));
  }

  BStation finish() throws Exception
  {
    // Three more steps reach the last page. closeWizard has to be ticked before doFinish.
    wizard.doNext();
    wizard.doNext();
    wizard.doNext();
    model.closeWizard.setSelected(true);
    wizard.doFinish();
    // The result is checked from the written config.bog, not from the wizard's widgets.
    try (InputStream in = new FileInputStream(home.resolve("stations/plant1/config.bog").toFile()))
    {
      return (BStation)new ValueDocDecoder(in).decodeDocument();
    }
  }

  static Object at(BComplex c, String path)
  {
    Object o = c;
    // Each step casts to BComplex, so a path through a simple value throws.
    for (String n : path.split("/")) o = ((BComplex)o).get(n);
    return o;
  }

  @Test
  void buildsTheStationWithTheChosenDriversAndWritesItsConfigBog() throws Exception
  {
    open("plant1", "Secret#Pass123");
    model.foxsPort.setText("4912");
    // foxsPort sits on the password page and is read when the wizard leaves it.
    wizard.doNext();
    model.oneN2DriverCmd.setSelected(true);
    model.oneBACnetNetworkCmd.setSelected(true);
    model.BACnetLocalDeviceId.setText("1234");
    BStation s = finish();

    assertEquals("plant1", s.getStationName());
    assertEquals("4912", at(s, "Services/FoxService/foxsPort/publicServerPort").toString());
    assertNotNull(at(s, "Services/WeatherService/WeatherReport"));
    assertEquals("COM1", at(s, "Drivers/JciN2Network/serialPortConfig/portName").toString());
    assertEquals(250, ((BRelTime)at(s, "Drivers/JciN2Network/responseTimeout")).getMillis());
    assertEquals("device:1234", at(s, "Drivers/BacnetNetwork/localDevice/objectId").toString());
    assertEquals("1001", at(s, "Drivers/BacnetNetwork/bacnetComm/network/ipPort/networkNumber").toString());
    // Modbus was not picked, so no network is made for it.
    assertNull(((BComplex)at(s, "Drivers")).get("ModbusAsyncNetwork"));
    assertTrue(s.get("fxApp") instanceof BJciApplianceApp);
    assertEquals("oper", at(s, "Services/UserService/userTypes/Operator/roles").toString());
  }

  @Test
  void keepsTheStepOnAWeakPasswordAndReplacesAStationOnlyWhenConfirmed() throws Exception
  {
    open("plant1", "abc");
    wizard.doNext();
    assertEquals(1, model.currentStep, "a weak password keeps step 1");

    Path old = Files.createDirectories(home.resolve("stations/plant1"));
    Files.writeString(old.resolve("config.bog"), "old");
    JciNewStationWizard.kickIt(new BNiagaraWbShell());
    wizard = (BWizard)BWidgetShell.getLastOpened();
    model = (JciNewStationWizard)wizard.getModel();
    model.stationNameText.setText("plant1");
    // The answer is not YES, so the existing plant1 is kept and the wizard stays on step 0.
    wizard.doNext();
    assertEquals(0, model.currentStep, "the user did not agree to replace plant1");

    BDialog.setAnswer(BDialog.YES);
    wizard.doNext();
    model.adminPass0.loadValue(BPassword.make("Secret#Pass123"));
    wizard.doNext();
    assertEquals("plant1", finish().getStationName());
    // Replacing plant1 leaves no plant1_temp folder behind.
    assertFalse(Files.exists(home.resolve("stations/plant1_temp")));
  }
}
