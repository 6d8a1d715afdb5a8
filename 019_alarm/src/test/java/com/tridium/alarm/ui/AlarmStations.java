package com.tridium.alarm.ui;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;

import com.tridium.sys.launcher.Launcher;

/** Stations with an alarm class Fire routed to a console recipient, a user op and a fox service. */
public final class AlarmStations
{
  /**
   * Writes the station as XML to name.xml under dir and launches it. The name and port go into the
   * XML as they are, so the name must hold no quote or angle bracket.
   */
  public static BStation start(Path dir, String name, int foxPort) throws Exception
  {
    Path file = dir.resolve(name + ".xml");
    // The Console link's sourceOrd h:20 names the Fire alarm class by its handle attribute, so the
    // two must change together or alarms of Fire no longer reach the console.
    Files.writeString(file,
        "<p t=\"baja:Station\"><p n=\"stationName\" v=\"" + name + "\"/><p n=\"Services\" t=\"baja:ServiceContainer\">"
      + "<p n=\"UserService\" t=\"baja:UserService\"><p n=\"op\" t=\"baja:User\"><p n=\"roles\" v=\"admin\"/>"
      + "<p n=\"authenticator\"><p n=\"password\" v=\"Secret-123\"/></p></p></p>"
      + "<p n=\"RoleService\" t=\"baja:RoleService\"/><p n=\"AuthenticationService\" t=\"baja:AuthenticationService\"/>"
      + "<p n=\"FoxService\" t=\"fox:FoxService\"><p n=\"foxPort\"><p n=\"publicServerPort\" v=\"" + foxPort + "\"/></p></p>"
      + "<p n=\"AlarmService\" t=\"alarm:AlarmService\" h=\"4\"><p n=\"Fire\" t=\"alarm:AlarmClass\" h=\"20\"/>"
      + "<p n=\"Console\" t=\"alarm:ConsoleRecipient\"><p n=\"fireLink\" t=\"baja:Link\"><p n=\"sourceOrd\" v=\"h:20\"/>"
      + "<p n=\"sourceSlotName\" v=\"alarm\"/><p n=\"targetSlotName\" v=\"routeAlarm\"/></p></p></p></p></p>");
    return Launcher.start(file.toFile());
  }

  /** Routes a Fire alarm of a source through the station's alarm service and returns it. */
  public static BAlarmRecord route(BStation station, String source, String msgText, int priority)
  {
    BAlarmRecord r = new BAlarmRecord();
    r.setAlarmClass("Fire");
    r.setPriority(priority);
    // The source is a station-relative slot ord, e.g. "station:|slot:/Zone1" for source Zone1.
    r.setSource(BOrdList.make(BOrd.make("station:|slot:/" + source)));
    r.setAlarmData(BFacets.make("msgText", BString.make(msgText)));
    return route(station, r);
  }

  /**
   * Routes a record that is already built, such as a copy of an earlier alarm with a new source
   * state, and returns that same instance.
   */
  public static BAlarmRecord route(BStation station, BAlarmRecord r)
  {
    ((BAlarmService)BOrd.make("slot:/Services/AlarmService").get(station)).routeAlarm(r);
    return r;
  }

  /** Waits up to 10 s for a condition. */
  public static void await(BooleanSupplier condition) throws InterruptedException
  {
    // 500 polls 20 ms apart give the 10 s limit. The condition is checked once more after the
    // loop, so a change on the last poll still passes.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(20);
    if (!condition.getAsBoolean()) throw new AssertionError("timed out");
  }
}
