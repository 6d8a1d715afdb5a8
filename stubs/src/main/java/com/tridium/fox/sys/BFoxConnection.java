// Stand-in for the host framework: one end of a fox connection; it carries the channels and is the
// context (user) of the requests its peer sends.
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

import com.tridium.fox.session.FoxSession;

public abstract class BFoxConnection
  extends BComponent
  implements Context
{
  public static final Property channels = newProperty(Flags.TRANSIENT | Flags.HIDDEN, new BFoxChannelRegistry(), null);

  public BFoxChannelRegistry getChannels() { return (BFoxChannelRegistry)get(channels); }

  public boolean isConnected() { return session != null; }

  /** This end of the session, or null when not connected. */
  public FoxSession getSession() { return session; }

  /** The user this end acts for: the logged-in user on a station's end. */
  public BUser getUser() { return user; }

  /** The other end of the connection, or null. */
  BFoxConnection peer()
  {
    FoxSession s = session;
    return s == null ? null : s.getPeer().conn();
  }

  void open(FoxSession session)
  {
    getChannels().addPrototypes();
    this.session = session;
  }

  void close()
  {
    session = null;
    user = null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxConnection.class);

  volatile FoxSession session;
  volatile BUser user;
}
