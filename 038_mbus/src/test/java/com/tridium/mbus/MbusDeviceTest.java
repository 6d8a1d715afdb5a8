package com.tridium.mbus;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.mbus.enums.BMbusCommandTypes;
import com.tridium.mbus.types.BMbusCommand;

import java.nio.file.Path;
import java.util.List;

import javax.baja.sys.BAbsTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Device check (ping) and the device's commands, each run through its action. */
class MbusDeviceTest
{
  @TempDir Path dir;

  @Test
  void pingAndCommandsReachTheMeter() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      BMbusDevice meter1 = f.get("/Drivers/Serial/Meter1");
      BMbusDevice meter2 = f.get("/Drivers/Serial/Meter2");
      meter1.ping();
      meter2.ping();
      MbusFixture.until(() -> !((BAbsTime)meter2.getHealth().get("lastOkTime")).isNull());
      assertFalse(meter1.getHealth().isDown());
      assertEquals("No Application Error; ", meter1.getMbusMeterStatusDescription());
      // Meter2 is addressed by secondary address, so a SELECT comes before each request.
      assertEquals("[SELECT, SND_NKE, SELECT, REQ_UD2]", f.bus.get(2).getRequests().toString());

      meter1.resetDatalink();
      meter1.resetApplication();
      meter1.alarmProtocol();
      BMbusCommand command = meter1.getCommandHidden();
      command.setCommandType(BMbusCommandTypes.currentDateAndTime);
      command.execute();
      MbusFixture.until(() -> f.bus.get(1).getRequests().size() == 7);
      // After the ping's requests, each action adds one request, in the order the actions were
      // called.
      assertEquals(List.of("SND_NKE", "SND_NKE", "REQ_UD2", "SND_NKE", "APL_RESET 00", "REQ_UD1", "SND_UD 51"), f.bus.get(1).getRequests());
      // the command set the meter's clock to now (type F: to the minute)
      assertTrue(Math.abs(f.bus.get(1).getClockOffset()) <= 60000, "clock offset " + f.bus.get(1).getClockOffset());

      // No meter answers at 33, so this ping must time out and take the device down.
      meter1.setPrimaryAddress(33);
      meter1.ping();
      MbusFixture.until(() -> meter1.getHealth().isDown() && !meter1.getHealth().getLastFailCause().isEmpty());   // down is set before the cause
      assertEquals("timeout", meter1.getHealth().getLastFailCause());
    }
  }
}
