// Stand-in for the host framework: starts a session afresh on a platform daemon.
package com.tridium.platform.daemon.message;

import javax.baja.xml.XElem;

import com.tridium.platform.daemon.BDaemonSession;

/**
 * Sent after the host was set up anew: the daemon's host properties are read again.
 */
public class InitializeSessionMessage
  extends DaemonMessage
{
  public XElem respond(BDaemonSession session)
  {
    session.reloadHostProperties();
    return new XElem("ok");
  }
}
