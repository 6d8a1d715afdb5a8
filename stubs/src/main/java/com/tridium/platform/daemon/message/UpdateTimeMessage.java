// Stand-in for the host framework: sets the clock and time zone of a platform's host.
package com.tridium.platform.daemon.message;

import javax.baja.sys.BAbsTime;
import javax.baja.timezone.BTimeZone;
import javax.baja.xml.XElem;

import com.tridium.platform.daemon.BDaemonSession;

/**
 * When given, its time servers are set too.
 */
public class UpdateTimeMessage
  extends DaemonMessage
{
  public UpdateTimeMessage(BAbsTime time, String ntpServers, BTimeZone timeZone, boolean ntpEnabled)
  {
    this.time = time;
    this.ntpServers = ntpServers;
    this.timeZone = timeZone;
    this.ntpEnabled = ntpEnabled;
  }

  public XElem respond(BDaemonSession session)
  {
    session.setTime(time, timeZone);
    if (ntpServers != null) session.setNtp(ntpEnabled, ntpServers.split(";"));
    return new XElem("ok").addAttr("time", session.getTime().encodeToString());
  }

  private final BAbsTime time;
  private final String ntpServers;
  private final BTimeZone timeZone;
  private final boolean ntpEnabled;
}
