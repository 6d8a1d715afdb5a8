// Stand-in for the host framework: asks a platform daemon who the session is authenticated as.
package com.tridium.platform.daemon.message;

import javax.baja.xml.XElem;

import com.tridium.platform.daemon.BDaemonSession;

public class AuthenticationInfoMessage
  extends DaemonMessage
{
  /** Milliseconds to wait for the answer. */
  public static final int AUTH_INFO_MESSAGE_TIMEOUT = 10000;

  public XElem respond(BDaemonSession session)
  {
    return new XElem("authInfo").addAttr("user", session.getUserName())
      .addAttr("accessLevel", session.getHostProperties().getAccessLevel().getTag());
  }
}
