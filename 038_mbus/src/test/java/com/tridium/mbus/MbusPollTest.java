package com.tridium.mbus;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import com.tridium.mbus.messages.MbusReqUd2Message;
import com.tridium.mbus.messages.MbusResponseMessage;

import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.BDouble;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The networks poll their meters into proxy points, and a point write is an SND_UD. */
class MbusPollTest
{
  @TempDir Path dir;

  static double value(MbusFixture f, String path)
  {
    return ((BNumericPoint)f.get(path)).getOut().getValue();
  }

  @Test
  void serialAndTcpNetworksPollTheirMeters() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      assertEquals("Feature not licensed: tridium:mbus", f.serial.getFaultCause());
      f.serial.startComm();
      f.tcp.startComm();
      BMbusDevice meter5 = f.get("/Drivers/Tcp/Meter5");
      MbusFixture.until(() -> meter5.getAllowMultipleRecords() && meter5.getMaxSpecialFunctionReads() == 2);
      MbusFixture.poll(f.serial);
      MbusFixture.poll(f.tcp);

      assertEquals(12.345, value(f, "/Drivers/Serial/Meter1/points/Volume"), 1e-9);
      assertEquals(55, value(f, "/Drivers/Serial/Meter1/points/FlowTemp"));
      assertEquals(12.345, value(f, "/Drivers/Serial/Meter2/points/Volume"), 1e-9);
      assertEquals(12.345, value(f, "/Drivers/Tcp/Meter5/points/Volume"), 1e-9);
      assertEquals(55, value(f, "/Drivers/Tcp/Meter5/points/FlowTemp"));
      assertEquals("No Application Error; ", ((BMbusDevice)f.get("/Drivers/Serial/Meter1")).getMbusMeterStatusDescription());
      assertEquals("[SELECT, SND_NKE, SELECT, REQ_UD2]", f.bus.get(2).getRequests().toString());
      // the flow temperature is in the second telegram: a further REQ_UD2 fetches it
      assertEquals("[SND_NKE, SND_NKE, REQ_UD2, REQ_UD2]", f.gateway.get(5).getRequests().toString());

      BNumericPoint pressure = f.get("/Drivers/Serial/Meter1/points/Pressure");
      assertTrue(pressure.getOut().getStatus().isNull());
      assertEquals("Record not in the meter's data", pressure.getProxyExt().get("faultCause").toString());

      BMbusDevice meter1 = f.get("/Drivers/Serial/Meter1");
      meter1.setPrimaryAddress(40);
      MbusFixture.poll(f.serial);
      assertTrue(meter1.getHealth().isDown());
      assertEquals("No response from meter", ((BNumericPoint)f.get("/Drivers/Serial/Meter1/points/Volume")).getProxyExt().get("faultCause").toString());
    }
  }

  @Test
  void aFurtherTelegramCanBeReadBeforeAnyOtherSend() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      BMbusDevice meter1 = f.get("/Drivers/Serial/Meter1");
      MbusReqUd2Message request = new MbusReqUd2Message(meter1, f.serial);
      request.setMessageBaudRate(meter1.getBaudRate());
      // the continuation read sends with the active timings, the network's until another send sets them
      assertTrue(((MbusResponseMessage)f.serial.sendMBusSyncActiveParams(request, 300)).getSuccessfulResponse());
      assertEquals("[REQ_UD2]", f.bus.get(1).getRequests().toString());
    }
  }

  @Test
  void aPointWriteIsAnSndUdThatThePollReadsBack() throws Exception
  {
    try (MbusFixture f = new MbusFixture(dir))
    {
      f.serial.startComm();
      BNumericWritable setVolume = f.get("/Drivers/Serial/Meter1/points/SetVolume");
      setVolume.set(BDouble.make(5000));
      MbusFixture.until(() -> f.bus.get(1).get(0x13, 0) == 5000);
      assertTrue(f.bus.get(1).getRequests().contains("SND_UD 51"));
      MbusFixture.poll(f.serial);
      assertEquals(5, value(f, "/Drivers/Serial/Meter1/points/Volume"), 1e-9);
    }
  }
}
