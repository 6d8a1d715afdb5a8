package com.tridium.oncall;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;

/** The on-call jobs, run through the launcher on a small station. */
class OnCallTest
{
  /**
   * Handles that tests use as ords: h:10 jdoe, h:11 bsmith, h:13 nobody (no email, in no list),
   * h:41 mlee's Weekends contact. The schedule's value 1 selects ordinal 1, Weekdays.
   * escalationDelay is 60000 ms, so nothing escalates unless a test lowers it. fireLink feeds the
   * Fire class's alarms to routeAlarm.
   */
  static final String STATION =
      "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
    + "<p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
    + " <p n=\"UserService\" t=\"baja:UserService\" h=\"3\">"
    + "  <p n=\"jdoe\" t=\"baja:User\" h=\"10\"><p n=\"fullName\" v=\"Jane Doe\"/><p n=\"email\" v=\"jdoe@x.com\"/></p>"
    + "  <p n=\"bsmith\" t=\"baja:User\" h=\"11\"><p n=\"email\" v=\"bsmith@x.com\"/></p>"
    + "  <p n=\"mlee\" t=\"baja:User\" h=\"12\"><p n=\"email\" v=\"mlee@x.com\"/></p>"
    + "  <p n=\"nobody\" t=\"baja:User\" h=\"13\"/></p>"
    + " <p n=\"AlarmService\" t=\"alarm:AlarmService\" h=\"4\">"
    + "  <p n=\"Fire\" t=\"alarm:AlarmClass\" h=\"20\"/>"
    + "  <p n=\"Mail\" t=\"email:EmailRecipient\" h=\"21\"/>"
    + "  <p n=\"OnCallRecipient\" t=\"onCall:OnCallRecipient\" h=\"22\">"
    + "   <p n=\"onCallListSchedule\" h=\"23\"><p n=\"defaultOutput\"><p n=\"status\" v=\"{ok}\"/><p n=\"value\" v=\"1\"/></p></p>"
    + "   <p n=\"escalationDelay\" v=\"60000\"/>"
    + "   <p n=\"fireLink\" t=\"baja:Link\"><p n=\"sourceOrd\" v=\"h:20\"/><p n=\"sourceSlotName\" v=\"alarm\"/>"
    + "    <p n=\"targetSlotName\" v=\"routeAlarm\"/></p></p></p>"
    + " <p n=\"OnCallService\" t=\"onCall:OnCallService\" h=\"5\"><p n=\"worker\" h=\"6\"/>"
    + "  <p n=\"onCallListOrdinalCount\" v=\"2\"/>"
    + "  <p n=\"Weekdays\" t=\"onCall:OnCallList\" h=\"30\"><p n=\"ordinal\" v=\"1\"/>"
    + contact("jdoe", 31, 1, 10) + contact("bsmith", 32, 2, 11) + contact("mlee", 33, 3, 12) + "</p>"
    + "  <p n=\"Weekends\" t=\"onCall:OnCallList\" h=\"40\"><p n=\"ordinal\" v=\"2\"/>"
    + contact("mlee", 41, 1, 12) + "</p></p></p></p>";

  /**
   * Makes a contact named user_Mail at the given priority, for the user at userHandle, sending
   * through the Mail recipient at h:21.
   */
  static String contact(String user, int h, int priority, int userHandle)
  {
    return "<p n=\"" + user + "_Mail\" t=\"onCall:OnCallContact\" h=\"" + h + "\"><p n=\"priority\" v=\"" + priority
      + "\"/><p n=\"user\" v=\"h:" + userHandle + "\"/><p n=\"userAlarmRecipient\" v=\"h:21\"/></p>";
  }

  /**
   * The record element is left open so callers can add properties such as ackState before closing
   * it with "</p>".
   */
  static final String FIRE = "invoke /Services/AlarmService routeAlarm <p t=\"alarm:AlarmRecord\"><p n=\"alarmClass\" v=\"Fire\"/>";
  static final String WEEKDAYS = "/Services/OnCallService/Weekdays";

  @TempDir Path dir;
  BStation station;

  @BeforeEach
  void start() throws Exception
  {
    File f = dir.resolve("station.xml").toFile();
    Files.writeString(f.toPath(), STATION);
    station = Launcher.start(f);
    // Tests start only once Weekdays is active; drain keeps startup work from landing inside a
    // test.
    await("Weekdays active", () -> list("Weekdays").getActive());
    drain();
  }

  @AfterEach
  void stop()
  {
    if (station != null) station.stop();
  }

  // (a) routing to the active list, OnCall facets in the record, escalation after escalationDelay
  @Test
  void alarmIsRoutedToFirstContactAndEscalatesAfterDelay() throws Exception
  {
    run(FIRE + "</p>");
    await("mail to jdoe", () -> !mails().isEmpty());
    assertTrue(mails().get(0).startsWith("to jdoe <jdoe@x.com>: Fire alarm"), mails().toString());
    BFacets d = alarm().getAlarmData();
    assertEquals("OnCallRecipient", d.gets("OnCallRecipient", null));
    assertEquals("Weekdays", d.gets("OnCallList", null));
    assertEquals("jdoe", d.gets("OnCallUser", null));
    assertEquals("jdoe_Mail", d.gets("OnCallContact", null));
    assertEquals(1, d.geti("OnCallListPriority", -1));
    assertNotNull(d.get("OnCallStartTime"));

    // The 60 s delay has not passed, so checkEscalation must leave the alarm at priority 1; drain
    // ensures the check has run before counting mails.
    run("invoke /Services/AlarmService/OnCallRecipient checkEscalation");
    drain();
    assertEquals(1, mails().size(), "escalated before escalationDelay");
    assertEquals(1, alarm().getAlarmData().geti("OnCallListPriority", -1));

    run("set /Services/AlarmService/OnCallRecipient escalationDelay 50");
    // Sleeping twice the 50 ms delay makes the alarm old enough to escalate to priority 2.
    Thread.sleep(100);
    run("invoke /Services/AlarmService/OnCallRecipient checkEscalation");
    await("escalation to bsmith", () -> mails().size() >= 2);
    assertTrue(mails().get(1).startsWith("to bsmith "), mails().toString());
    assertEquals(2, alarm().getAlarmData().geti("OnCallListPriority", -1));
    assertEquals("bsmith", alarm().getAlarmData().gets("OnCallUser", null));
  }

  // (b) rotate moves the last contact to the top; reorderContacts sorts by priority, then rotation marker
  @Test
  void rotateAndReorderContacts()
  {
    run("invoke " + WEEKDAYS + " rotate");
    // After rotate, mlee (last) is on top, so the next alarm goes to mlee first.
    await("rotated order", () -> contactNames().equals(List.of("mlee_Mail", "jdoe_Mail", "bsmith_Mail")));
    run(FIRE + "</p>");
    await("mail to mlee", () -> !mails().isEmpty());
    assertTrue(mails().get(0).startsWith("to mlee "), mails().toString());

    // mlee joins jdoe's priority: sorted after the contact already there, and the open alarm
    // goes again to the new first priority, to both of its contacts
    run("set " + WEEKDAYS + "/mlee_Mail priority 2");
    run("invoke " + WEEKDAYS + " reorderContacts");
    await("reordered", () -> contactNames().equals(List.of("jdoe_Mail", "mlee_Mail", "bsmith_Mail")));
    // With two contacts at one priority, OnCallContact holds both names, joined by ", ".
    await("rerouted to priority 2", () -> "jdoe_Mail, mlee_Mail".equals(alarm().getAlarmData().gets("OnCallContact", null)));
  }

  // (c) a user's on-call days between two dates
  @Test
  void userReportListsOnCallDays()
  {
    // User h:10 (jdoe) over two whole days gives one row per day, each midnight to the next
    // midnight.
    List<Map<String, String>> rows = report("h:10", "2026-12-14", "2026-12-15");
    assertEquals(2, rows.size(), rows.toString());
    for (int i = 0; i < 2; i++)
    {
      assertEquals("OnCallRecipient", rows.get(i).get("onCallRecipient"));
      assertEquals("Weekdays", rows.get(i).get("onCallList"));
      assertEquals("1", rows.get(i).get("priority"));
      // Builds day 14 or 15 for start and 15 or 16 for end; this only works while the day stays
      // within one digit.
      assertEquals(midnight("2026-12-1" + (4 + i)), time(rows.get(i).get("start")));
      assertEquals(midnight("2026-12-1" + (5 + i)), time(rows.get(i).get("end")));
    }
  }

  @Test
  void unackedAlarmsOnlyAndDisabledContactIsSkipped()
  {
    // An acked alarm is never routed and gets no OnCallUser facet.
    run(FIRE + "<p n=\"ackState\" v=\"acked\"/></p>");
    drain();
    assertTrue(mails().isEmpty(), "acknowledged alarm was routed: " + mails());
    assertNull(alarm().getAlarmData().gets("OnCallUser", null));

    // With jdoe disabled, routing skips to priority 2, bsmith; the drain and count check that jdoe
    // is not mailed later.
    run("set " + WEEKDAYS + "/jdoe_Mail enabled false");
    run(FIRE + "</p>");
    await("mail to bsmith", () -> !mails().isEmpty());
    assertTrue(mails().get(0).startsWith("to bsmith "), mails().toString());
    drain();
    assertEquals(1, mails().size(), mails().toString());
  }

  @Test
  void scheduleOutputSelectsTheListAndOpenAlarmIsRerouted()
  {
    run(FIRE + "</p>");
    await("mail to jdoe", () -> !mails().isEmpty());

    // Value 2 selects ordinal 2, Weekends; the open alarm is rerouted to its first contact, mlee.
    run("set /Services/AlarmService/OnCallRecipient/onCallListSchedule defaultOutput "
      + "<p t=\"baja:StatusEnum\"><p n=\"status\" v=\"{ok}\"/><p n=\"value\" v=\"2\"/></p>");
    await("Weekends active", () -> list("Weekends").getActive() && !list("Weekdays").getActive());
    await("mail to mlee", () -> mails().size() >= 2);
    assertTrue(mails().get(1).startsWith("to mlee "), mails().toString());
    assertEquals("Weekends", alarm().getAlarmData().gets("OnCallList", null));
    assertEquals("mlee", alarm().getAlarmData().gets("OnCallUser", null));

    run(FIRE + "</p>");
    await("new alarm to mlee", () -> mails().size() >= 3);
    assertTrue(mails().get(2).startsWith("to mlee "), mails().toString());
    assertEquals("Weekends", alarm().getAlarmData().gets("OnCallList", null));
  }

  @Test
  void reportRules()
  {
    // a user who is in no list has no rows
    assertEquals(List.of(), report("h:13", "2026-12-14", "2026-12-15"));
    // times inside the days are widened to whole days: one row, midnight to the next midnight
    List<Map<String, String>> rows = report("h:11", "2026-12-14T15:30:00", "2026-12-14T08:00:00");
    // The end here is earlier than the start, but both fall on one day, so there is still exactly
    // one row.
    assertEquals(1, rows.size(), rows.toString());
    assertEquals(midnight("2026-12-14"), time(rows.get(0).get("start")));
    assertEquals(midnight("2026-12-15"), time(rows.get(0).get("end")));
    // a contact stands for its user; only the list that the schedule selects gives rows
    rows = report("h:41", "2026-12-14", "2026-12-14");
    // Contact h:41 belongs to the Weekends list, yet the row comes from Weekdays, where mlee is
    // priority 3, because the schedule selects Weekdays.
    assertEquals(1, rows.size(), rows.toString());
    assertEquals("Weekdays", rows.get(0).get("onCallList"));
    assertEquals("3", rows.get(0).get("priority"));
  }

  /**
   * A fresh launcher runs each command; any "error:" in its output fails the test.
   */
  String run(String command)
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    new Launcher(station, new PrintStream(buf, true, StandardCharsets.UTF_8)).command(command);
    String out = buf.toString(StandardCharsets.UTF_8);
    assertFalse(out.contains("error:"), command + " -> " + out);
    return out;
  }

  /** The rows of createUserReport as the launcher prints them, one map of slot values per row. */
  List<Map<String, String>> report(String ord, String start, String end)
  {
    String out = run("invoke /Services/OnCallService createUserReport <p t=\"baja:Component\">"
      + "<p n=\"ord\" t=\"baja:Ord\" v=\"" + ord + "\"/><p n=\"start\" t=\"baja:AbsTime\" v=\"" + start + "\"/>"
      + "<p n=\"end\" t=\"baja:AbsTime\" v=\"" + end + "\"/></p>");
    List<Map<String, String>> rows = new ArrayList<>();
    for (String line : out.split("\n"))
    {
      // Each header line starts a new row, and the "name = value" lines after it fill that row.
      // Lines before the first header are dropped, and the split limit of 2 keeps any " = " inside
      // a value.
      if (line.contains("onCall:OnCallContactUserEventInfo")) rows.add(new HashMap<>());
      else if (!rows.isEmpty() && line.contains(" = "))
        rows.get(rows.size() - 1).put(line.trim().split(" = ")[0], line.trim().split(" = ", 2)[1]);
    }
    return rows;
  }

  static Instant time(String encoded) { return OffsetDateTime.parse(encoded).toInstant(); }
  /**
   * Midnight in the JVM's default zone, which the report's day bounds must match.
   */
  static Instant midnight(String date) { return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant(); }

  BComponent at(String path) { return (BComponent)BOrd.make("slot:" + path).get(station); }
  BOnCallList list(String name) { return (BOnCallList)at("/Services/OnCallService/" + name); }

  List<String> contactNames()
  {
    return Arrays.stream(list("Weekdays").getChildren(BOnCallContact.class)).map(BOnCallContact::getName).toList();
  }

  /** The lines that the email recipient stand-in kept, in order. */
  List<String> mails()
  {
    List<String> sent = new ArrayList<>();
    BComponent mail = at("/Services/AlarmService/Mail");
    // The Mail component keeps each message as a dynamic property named "sent…"; the list follows
    // property order.
    for (Property p : mail.getDynamicPropertiesArray())
      if (p.getName().startsWith("sent")) sent.add(mail.get(p).toString());
    return sent;
  }

  /** The last alarm record in the alarm database. */
  BAlarmRecord alarm()
  {
    List<BAlarmRecord> all = ((BAlarmService)at("/Services/AlarmService")).getAlarmDb().copies();
    // Throws if the alarm database is empty.
    return all.get(all.size() - 1);
  }

  /** Waits until the on-call worker has run everything queued before this call. */
  static void drain()
  {
    CountDownLatch done = new CountDownLatch(1);
    // Fails the test if the worker has not reached the latch within 5 s.
    BOnCallService.getInstance().getWorker().post(done::countDown);
    try { assertTrue(done.await(5, TimeUnit.SECONDS), "on-call worker is stuck"); }
    catch (InterruptedException e) { fail(e); }
  }

  static void await(String what, BooleanSupplier condition)
  {
    // Polls every 20 ms for up to 5 s. The condition is tested before the deadline, so a condition
    // that turns true at the last poll still passes.
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean())
    {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      try { Thread.sleep(20); } catch (InterruptedException e) { fail(e); }
    }
  }
}
