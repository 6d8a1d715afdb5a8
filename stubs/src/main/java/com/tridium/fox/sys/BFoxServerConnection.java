// Stand-in for the host framework: a station's end of a fox connection a client opened; it is a
// login session of the user that logged in through it.
package com.tridium.fox.sys;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

import com.tridium.authn.LoginFailureCause;
import com.tridium.session.NiagaraSession;
import com.tridium.session.SessionManager;

public class BFoxServerConnection
  extends BFoxConnection
  implements NiagaraSession
{
  public static final Property userName = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property remoteAddress = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  public String getUserName() { return getString(userName); }
  public String getRemoteAddress() { return getString(remoteAddress); }

  public String getId() { return id; }
  public String getSuperId() { return superId; }
  public void setSuperId(String superId) { this.superId = superId; }
  public long getCreationTime() { return created; }
  public Map<String, String> getSessionInfo() { return new HashMap<>(); }

  public void doSetAuthenticated(BUser user)
  {
    this.user = user;
    setString(userName, user.getName(), null);
  }

  public void invalidate() { invalidate(null); }

  /** Ends the session: it leaves the session manager and the fox service's connections. */
  public void invalidate(LoginFailureCause cause)
  {
    SessionManager.removeSession(this);
    close();
    if (getParent() instanceof BServerConnections) ((BServerConnections)getParent()).remove(this);
  }

  public String getAuditTarget() { return "fox " + getRemoteAddress(); }

  /**
   * Always false in this stub, even for a connection reached through the foxs port, unlike the
   * real connection, which reports whether its transport is TLS.
   */
  public boolean isSecure() { return false; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxServerConnection.class);

  private final String id = SessionManager.generateSessionId(BFoxServerConnection.class, 25);
  private final long created = System.currentTimeMillis();
  private volatile String superId;
}
