package com.tridium.platcrypto.fox.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.fox.sys.BFoxSession;
import com.tridium.sys.launcher.Launcher;
import com.tridium.workbench.auth.BCnxHandler;
import com.tridium.workbench.auth.BHostCnxHandler;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.workbench.BWbEditor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The workbench finds the TLS and websocket handlers and they make the connection entered. */
class FoxCnxHandlerTest
{
  static BHostCnxHandler handler(Class<?> cls, String entered) throws Exception
  {
    // Only handlers of the station connection type are searched, and the first one of the
    // requested class is used.
    for (BCnxHandler h : BCnxHandler.getHandlersOnType(Sys.getRegistry().getType("workbench:StationCnxType"), null))
    {
      if (!cls.isInstance(h)) continue;
      ((BWbEditor)h.getPane()).loadValue(BOrd.make(entered));
      h.saveCnx();
      assertTrue(h.isSecure());
      return (BHostCnxHandler)h;
    }
    throw new AssertionError(cls + " is not registered");
  }

  @Test
  void secureHandlersConnect(@TempDir Path dir) throws Exception
  {
    int port;
    // The socket is closed again, so the station can bind the port. Another process could take it
    // in between.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    BHostCnxHandler foxs = handler(BFoxSCnxHandler.class, "ip:127.0.0.1|foxs:" + port);
    assertEquals(port, foxs.getPort());
    assertEquals(BOrd.make("ip:127.0.0.1|foxs:" + port + "|station:|slot:/"), foxs.toHyperlink());
    // With no port entered, the foxs default of 4911 applies.
    assertEquals(4911, handler(BFoxSCnxHandler.class, "ip:127.0.0.1").getPort());
    BHostCnxHandler wss = handler(BFoxwssCnxHandler.class, "ip:127.0.0.1|foxwss:8443");
    assertEquals(8443, wss.getPort());
    assertEquals("foxwss", wss.getSessionScheme());

    Path file = dir.resolve("secure.xml");
    // Plain fox is off and only foxs listens, on the chosen port, so the connection must go over
    // TLS.
    Files.writeString(file, "<p t=\"baja:Station\"><p n=\"stationName\" v=\"secure\"/><p n=\"Services\" t=\"baja:ServiceContainer\">"
      + "<p n=\"UserService\" t=\"baja:UserService\"><p n=\"admin\" t=\"baja:User\"><p n=\"roles\" v=\"admin\"/>"
      + "<p n=\"authenticator\"><p n=\"password\" v=\"Secret-1\"/></p></p></p>"
      + "<p n=\"RoleService\" t=\"baja:RoleService\"/><p n=\"AuthenticationService\" t=\"baja:AuthenticationService\"/>"
      + "<p n=\"FoxService\" t=\"fox:FoxService\"><p n=\"foxEnabled\" v=\"false\"/><p n=\"foxsEnabled\" v=\"true\"/>"
      + "<p n=\"foxsPort\"><p n=\"publicServerPort\" v=\"" + port + "\"/></p></p></p></p>");
    BStation station = Launcher.start(file.toFile());
    try
    {
      BFoxSession session = BFoxSession.make(null, (BHost)foxs.getHostOrd().get(), foxs.getPort(), FoxConnectionTypeEnum.FOXS, -1);
      session.setCredentials(new BUsernameAndPassword("admin", "Secret-1"));
      session.connect();
      // The station runs in this JVM, so the session should reach that very object.
      assertSame(station, session.getRemoteStation());
      session.disconnect();
    }
    finally
    {
      // Stopped in finally so a failed connect leaves no station running for later tests.
      station.stop();
    }
  }
}
