// Stand-in for the host framework: the view of a platform daemon session.
package com.tridium.platDaemon.ui;

import java.util.logging.Logger;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;
import javax.baja.workbench.view.BWbComponentView;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.BHostProperties;
import com.tridium.platform.daemon.BStationSurrogate;

/**
 * What the daemon tells of its host, its stations and their states.
 */
public class BDaemonSessionView
  extends BWbComponentView
{
  public static final Logger log = Logger.getLogger("platDaemon.ui");

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonSessionView.class);

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    BDaemonSession session = (BDaemonSession)value;
    BHostProperties h = session.updateHostProperties(BDaemonSession.DEFAULT_TIMEOUT);
    BList lines = new BList();
    lines.addItem("Platform " + session.getRemoteAddressString());
    for (Property p : h.getPropertiesArray())
      if (h.get(p).isSimple()) lines.addItem(p.getName() + ": " + h.get(p));
    for (String name : session.getStationNames())
      lines.addItem("Station " + name + ": " + BStationSurrogate.make(session, name).getStatus());
    setContent(lines);
  }
}
