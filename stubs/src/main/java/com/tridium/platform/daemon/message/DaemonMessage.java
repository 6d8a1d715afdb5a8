// Stand-in for the host framework: a request sent to a platform daemon.
package com.tridium.platform.daemon.message;

import javax.baja.xml.XElem;

import com.tridium.platform.daemon.BDaemonSession;

/**
 * The stand-in daemon runs it against the state it keeps and answers with an XML element.
 */
public abstract class DaemonMessage
{
  /** The daemon's answer to the message. */
  public abstract XElem respond(BDaemonSession session) throws Exception;
}
