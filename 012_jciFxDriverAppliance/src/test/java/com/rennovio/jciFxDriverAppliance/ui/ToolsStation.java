package com.rennovio.jciFxDriverAppliance.ui;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.sys.launcher.Launcher;

/** tools-station.xml started in a home folder, and a workbench connected to it over foxs. */
final class ToolsStation
{
  static BStation start(Path home) throws Exception
  {
    // Files.copy throws if station.xml already exists, so each home can be started only once.
    try (InputStream in = ToolsStation.class.getResourceAsStream("/tools-station.xml")) { Files.copy(in, home.resolve("station.xml")); }
    return Launcher.start(home.resolve("station.xml").toFile());
  }

  /** The workbench's session to the station on this machine ("local:|foxs:"). */
  static BFoxSession connect() throws Exception
  {
    BFoxSession session = BFoxSession.make("appliance", BLocalHost.INSTANCE, 4911, true);
    // Connecting needs a user that tools-station.xml defines with this password.
    session.setCredentials(new BUsernameAndPassword("admin", "Secret-123"));
    session.connect();
    return session;
  }

  static BObject get(String ord) { return BOrd.make(ord).get(); }
}
