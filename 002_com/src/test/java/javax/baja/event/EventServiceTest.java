package javax.baja.event;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.email.BOutgoingAccount;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.util.BFolder;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.event.BEventSourceFolder;
import com.tridium.event.filters.BBqlEventFilter;
import com.tridium.event.recipients.BOutputStreamRecipient;
import com.tridium.sys.launcher.Launcher;

/**
 * Events routed from each kind of source through filters to the recipients of the stations in
 * src/test/resources: local.xml sends to remote.xml over fox. The stand-in licence manager refuses
 * "eventService": each event service faults and routes nothing; the tests then start behind the
 * check, with the service as a passed check leaves it.
 */
class EventServiceTest
{
  /**
   * Static, so every test shares the two stations started once in start().
   */
  @TempDir static Path dir;
  static BStation remote, local;
  static BEventService service, remoteService;
  static final Map<String, ByteArrayOutputStream> outs = new ConcurrentHashMap<>();

  @BeforeAll
  static void start() throws Exception
  {
    System.setProperty("baja.userHome", dir.toString());
    int port;
    // This port replaces FOXPORT in both station files, so local reaches remote over fox.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    // Remote starts first, so it is up when local, which sends to it, starts.
    remote = Launcher.start(station("remote.xml", port));
    remoteService = (BEventService)remote.getServices().get("EventService");
    local = Launcher.start(station("local.xml", port));
    service = BEventService.get();
    // Fresh buffers replace the recipients' configured streams before any event is routed.
    for (String name : new String[] { "Console", "PointLog", "HistoryLog" }) recipient(service, name);
    recipient(remoteService, "Inbox");

    for (BEventService s : new BEventService[] { service, remoteService })
    {
      // Both services must have faulted on the licence check before the tests go on.
      assertTrue(s.isFatalFault());
      assertTrue(s.getFaultCause().contains("tridium:eventService"), s.getFaultCause());
    }
    // Routed while both are faulted; the tests assert that "refused" never reaches any output.
    routeAlarm(5, "refused");
    // behind the check: each service as a passed check would leave it (the licence manager still refuses)
    service.configOk();
    remoteService.configOk();
  }

  @AfterAll
  static void stop()
  {
    if (local != null) local.stop();
    if (remote != null) remote.stop();
  }

  static File station(String name, int port) throws Exception
  {
    Path f = dir.resolve(name);
    Files.writeString(f, new String(EventServiceTest.class.getResourceAsStream("/" + name).readAllBytes()).replace("FOXPORT", "" + port));
    return f.toFile();
  }

  static void recipient(BEventService s, String name)
  {
    // Registered in outs before being attached, so await can find the buffer.
    outs.put(name, new ByteArrayOutputStream());
    ((BOutputStreamRecipient)s.get(name)).setOutputStream(outs.get(name));
  }

  static void routeAlarm(int priority, String user)
  {
    BAlarmRecord r = new BAlarmRecord();
    r.setString(BAlarmRecord.alarmClass, "Fire", null);
    r.setInt(BAlarmRecord.priority, priority, null);
    r.setString(BAlarmRecord.user, user, null);
    ((BAlarmService)Sys.getService(BAlarmService.TYPE)).routeAlarm(r);
  }

  /** The output once it holds the text the given times (recipients run on the service's worker). */
  static String await(Supplier<String> output, String text, int times) throws Exception
  {
    String out = output.get();
    // With limit -1 trailing empty pieces are kept, so n occurrences give n+1 pieces: "a x" split
    // on "x" gives 2.
    for (int i = 0; i < 100 && out.split(Pattern.quote(text), -1).length <= times; i++, Thread.sleep(50)) out = output.get();
    assertTrue(out.split(Pattern.quote(text), -1).length > times, out);
    return out;
  }

  static String await(String recipient, String text) throws Exception { return await(() -> outs.get(recipient).toString(), text, 1); }

  @Test
  void alarmSourceThroughBqlFilterToOutputStream() throws Exception
  {
    // The priority 200 alarm must not reach Console, while the priority 5 one does.
    routeAlarm(200, "low");
    routeAlarm(5, "routed");
    String out = await("Console", "priority 5 user routed");
    assertFalse(out.contains("low"), out);
    assertFalse(out.contains("refused"), out);
  }

  @Test
  void alarmSourceThroughTypeFilterToRemoteStations() throws Exception
  {
    routeAlarm(150, "forwarded");
    // one from the station recipient, one from the system definition's recipient (remote is a subordinate)
    String out = await(() -> outs.get("Inbox").toString(), "user forwarded", 2);
    assertFalse(out.contains("refused"), out);
  }

  @Test
  void componentSourceThroughIdFilterToEmail() throws Exception
  {
    BComponent temp = (BComponent)local.get("Temp");
    // The added slot must not be mailed; only the fallback change is.
    temp.add("note", BString.make("added"));
    ((BNumericWritable)temp).doSet(BDouble.make(21.5));
    BOutgoingAccount smtp = (BOutgoingAccount)((BComponent)local.getServices().get("EmailService")).get("Smtp");
    // Joins the Smtp account's property values and polls until one mentions "fallback".
    String sent = await(() -> Arrays.stream(smtp.getPropertiesArray()).map(p -> smtp.get(p).toString()).collect(Collectors.joining("\n")), "fallback", 1);
    assertTrue(sent.contains("to ops@example.com: Changed: fallback: Timestamp:"), sent);
    assertTrue(sent.contains("Value:       propertyChanged /Temp.fallback"), sent);
    assertFalse(sent.contains("note"), sent);
  }

  @Test
  void componentTypeSourceThroughSourceTypeFilterToOutputStream() throws Exception
  {
    ((BNumericWritable)local.get("Temp")).doSet(BDouble.make(19));
    ((BBooleanWritable)local.get("Fan")).doSet(BBoolean.TRUE);
    // Fan's change reaches PointLog, Temp's never does.
    String out = await("PointLog", "propertyChanged /Fan.fallback");
    assertFalse(out.contains("/Temp"), out);
  }

  @Test
  void historySourceThroughHistoryIdFiltersToOutputStream() throws Exception
  {
    ((BNumericWritable)local.get("Temp")).doSet(BDouble.make(23));
    await("HistoryLog", "history event 2 /local/Temp");
  }

  @Test
  void invalidBqlFaultsTheFilter()
  {
    BBqlEventFilter filter = (BBqlEventFilter)service.get("FireOnly");
    String query = filter.getQueryText();
    filter.setQueryText("value.priority <");
    // A query that does not parse faults the filter at once; restoring it brings it back to ok.
    assertEquals(BStatus.fault, filter.getStatus());
    filter.setQueryText(query);
    assertEquals(BStatus.ok, filter.getStatus());
  }

  @Test
  void eventSourcesAndFoldersUnderTheService()
  {
    // A plain folder is refused; only a BEventSourceFolder is taken under the service.
    assertThrows(RuntimeException.class, () -> service.add("plain", new BFolder()));
    BEventSourceFolder folder = new BEventSourceFolder();
    service.add("sources", folder);
    BEventSource inner = new BEventSource();
    folder.add("inner", inner);
    // Lookup by name reaches sources nested in folders.
    assertSame(inner, service.getEventSource("inner"));
    // An unknown name yields the default source, not null.
    assertSame(service.getDefaultSource(), service.getEventSource("missing"));
    assertTrue(Arrays.asList(service.getEventSources()).contains(inner));
  }
}
