package com.tridium.bacnetOws;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.tridium.bacnet.enums.BAcknowledgmentFilter;
import com.tridium.bacnet.enums.BEventStateFilter;
import com.tridium.bacnet.stack.link.ip.BBacnetIpLinkLayer;
import com.tridium.bacnetOws.datatypes.BGetESummConfig;
import com.tridium.bacnetOws.datatypes.BGetEventInfoConfig;
import com.tridium.bacnetOws.job.BGetEnrollmentSummaryJob;
import com.tridium.bacnetOws.job.BGetEventInformationJob;
import com.tridium.sys.launcher.Launcher;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLogItem;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import standin.BacnetEventDevice;

/**
 * The OWS network's jobs against the BACnet device stand-in on loopback. The host's licence
 * manager refuses "bacnetOws", so the jobs are made and submitted as doSubmitDeviceManagerJob
 * does after its licence check, on a network that is not started (a started one is in fatal fault).
 */
class BacnetOwsJobsTest
{
  BacnetEventDevice device;
  BBacnetOwsNetwork network;
  BBacnetDevice remote;

  @BeforeEach
  void setUp() throws Exception
  {
    // Port 0 lets the system pick a free port, which getPort reads back for the address below.
    device = new BacnetEventDevice(0).start();
    network = new BBacnetOwsNetwork();
    ((BBacnetIpLinkLayer)network.getBacnetComm().getNetwork().getIpPort().getLink()).setUdpPort(0);
    // A 1 s timeout with no retries makes an unanswered request fail well inside the 10 s that
    // run() waits.
    network.getLocalDevice().setApduTimeout(BRelTime.make(1000));
    network.getLocalDevice().setNumberOfApduRetries(0);
    remote = new BBacnetDevice();
    BBacnetAddress a = new BBacnetAddress();
    a.setAddressType(2);
    // The MAC is the loopback IPv4 address followed by the port, high byte first. For example,
    // port 47808 gives the bytes 0xBA and 0xC0.
    a.setMacAddress(BBacnetOctetString.make(mac(device.getPort())));
    remote.setAddress(a);
    // findDevice matches this object id, so a config must name instance 1200 to reach the device.
    remote.setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 1200), null);
    network.add("hall", remote);
  }

  @AfterEach
  void tearDown() throws Exception
  {
    // The link is stopped so that its socket does not outlive the test.
    network.getBacnetComm().getNetwork().getIpPort().getLink().stopped();
    device.close();
  }

  static byte[] mac(int port) { return new byte[] { 127, 0, 0, 1, (byte)(port >> 8), (byte)port }; }

  /**
   * The job is submitted directly and joined for up to 10 s. The caller checks its state, because
   * some tests expect failure.
   */
  static BJob run(BJob job) throws Exception
  {
    job.submit(null);
    assertTrue(job.join(10000));
    return job;
  }

  static List<String> names(BJob job)
  {
    List<String> n = new ArrayList<>();
    // Child order is the order in which the job added the records, which is the order the device
    // answered them.
    for (BComponent c : job.getChildComponents()) n.add(c.getName());
    return n;
  }

  @Test
  void getEventInformationReadsEverySummaryOverSeveralAnswers() throws Exception
  {
    BGetEventInfoConfig config = new BGetEventInfoConfig();
    config.setObjectId(remote.getObjectId());
    BJob job = run(new BGetEventInformationJob(network, config));
    assertEquals(BJobState.success, job.getJobState());
    // the device answers two summaries at a time; binaryValue 4 is normal and acknowledged
    assertEquals(List.of("analogInput_1", "binaryInput_2", "analogValue_3"), names(job));
    BComponent ai = (BComponent)job.get("analogInput_1");
    assertEquals("highLimit", ai.get("eventState").toString());
    assertEquals("toFault,toNormal", ai.get("ackedTransitions").toString());
    assertEquals("alarm", ai.get("notifyType").toString());
    assertEquals("100,60,200", ai.get("eventPriorities").toString());
    assertEquals("2024-03-05 08:15:01.00, 2024-03-06 08:15:01.00, 2024-03-07 08:15:01.00", ai.get("eventTimeStamps").toString());
    BComponent av = (BComponent)job.get("analogValue_3");
    assertEquals("fault", av.get("eventState").toString());
    assertEquals("event", av.get("notifyType").toString());
  }

  @Test
  void getEnrollmentSummarySendsTheFiltersThatAreSet() throws Exception
  {
    BGetESummConfig config = new BGetESummConfig();
    config.setDeviceAddress((BBacnetAddress)remote.getAddress().newCopy());
    BJob all = run(new BGetEnrollmentSummaryJob(network, config));
    assertEquals(List.of("analogInput_1", "binaryInput_2", "analogValue_3", "binaryValue_4"), names(all));
    BComponent bi = (BComponent)all.get("binaryInput_2");
    assertEquals("changeOfState", bi.get("eventType").toString());
    assertEquals("offnormal", bi.get("eventState").toString());
    assertEquals(120, ((javax.baja.sys.BInteger)bi.get("priority")).getInt());
    assertEquals(2L, ((javax.baja.sys.BLong)bi.get("notificationClass")).getLong());

    // Each filter set below narrows the previous answer, ending with none once notification class
    // 2 is added.
    config.setAcknowledgment(BAcknowledgmentFilter.notAcked);
    config.setEventState(BEventStateFilter.active);
    assertEquals(List.of("analogInput_1", "analogValue_3"), names(run(new BGetEnrollmentSummaryJob(network, config))));
    config.getEnrollment().getRecipient().setDevice(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 1001));
    config.getEnrollment().setProcessIdentifier(1);
    config.getPriority().setMaxPriority(99);
    assertEquals(List.of("analogValue_3"), names(run(new BGetEnrollmentSummaryJob(network, config))));
    config.setNotificationClass(2);
    assertEquals(List.of(), names(run(new BGetEnrollmentSummaryJob(network, config))));
  }

  @Test
  void jobsFailWithoutTheDeviceOrItsAnswer() throws Exception
  {
    BGetEventInfoConfig config = new BGetEventInfoConfig();
    // No device of the network has instance 7, so findDevice throws before any request is sent.
    // Its message becomes the last log item.
    config.setObjectId(BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 7));
    BJob job = run(new BGetEventInformationJob(network, config));
    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(lastLog(job).contains("No device device:7"), lastLog(job));

    // With the device closed the request gets no answer, and with no retries the job fails after
    // the 1 s timeout.
    device.close();
    BGetESummConfig esumm = new BGetESummConfig();
    esumm.setDeviceAddress((BBacnetAddress)remote.getAddress().newCopy());
    job = run(new BGetEnrollmentSummaryJob(network, esumm));
    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(lastLog(job).contains("No answer"), lastLog(job));
  }

  static String lastLog(BJob job)
  {
    JobLogItem[] items = job.log().getItems();
    // This assumes the job logged at least one item.
    return items[items.length - 1].toString();
  }

  @Test
  void unlicensedNetworkRunsNoJob(@TempDir Path dir) throws Exception
  {
    File f = dir.resolve("station.xml").toFile();
    // A minimal station: a JobService and an OWS network whose link takes any free UDP port.
    Files.writeString(f.toPath(), "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
      + "<p n=\"Services\" t=\"baja:ServiceContainer\"><p n=\"JobService\" t=\"baja:JobService\"/></p>"
      + "<p n=\"Drivers\" t=\"baja:Folder\"><p n=\"Ows\" t=\"bacnetOws:BacnetOwsNetwork\">"
      + "<p n=\"bacnetComm\"><p n=\"network\"><p n=\"ipPort\"><p n=\"link\"><p n=\"udpPort\" v=\"0\"/></p></p></p></p>"
      + "</p></p></p>");
    BStation station = Launcher.start(f);
    try
    {
      BBacnetOwsNetwork ows = (BBacnetOwsNetwork)station.get("Drivers").asComponent().get("Ows");
      assertTrue(ows.isFatalFault());
      assertTrue(ows.getFaultCause().startsWith("Unlicensed"), ows.getFaultCause());
      // The unlicensed network answers the invocation with null, and no job reaches the
      // JobService.
      assertNull(ows.invoke(BBacnetNetwork.submitDeviceManagerJob, new BGetEventInfoConfig(), null));
      assertEquals(0, station.get("Services").asComponent().get("JobService").asComponent().getChildComponents().length);
    }
    finally
    {
      station.stop();
    }
  }
}
