// Stand-in for the host framework: the picture of the software of a platform of a daemon session.
package com.tridium.install;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;

public class BRemoteDaemonPlatform
  extends BDaemonPlatform
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRemoteDaemonPlatform.class);

  public BRemoteDaemonPlatform() {}

  private BRemoteDaemonPlatform(BDaemonSession session) { super(session); }

  public static BRemoteDaemonPlatform make(BDaemonSession session, DaemonSessionTaskListener listener) throws Exception
  {
    return make(session, listener, true);
  }

  /** The picture of the session's platform (checked reachable first when asked). */
  public static BRemoteDaemonPlatform make(BDaemonSession session, DaemonSessionTaskListener listener, boolean check) throws Exception
  {
    BRemoteDaemonPlatform p = new BRemoteDaemonPlatform(session);
    if (check) p.checkSession(listener);
    return p;
  }
}
