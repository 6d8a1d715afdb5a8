package com.tridium.tunnel;

import com.tridium.authn.LoginFailureCause;
import com.tridium.nre.security.NiagaraBasicPermission;
import com.tridium.session.NiagaraSession;
import com.tridium.session.SessionManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.net.ssl.SSLSocket;

@NiagaraType

 /*+ ------------------------------------------------------------------------+
   | CLASS: BTunnelConnection
   +------------------------------------------------------------------------+ */

@NiagaraProperties({
  @NiagaraProperty(name = "established", type = "BAbsTime", defaultValue = "BAbsTime.DEFAULT",
      flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "userName", type = "String", defaultValue = "",
      flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "remoteHost", type = "String", defaultValue = "",
      flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "protocolVersion", type = "int", defaultValue = "1",
      flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "lastRead", type = "BAbsTime", defaultValue = "BAbsTime.DEFAULT",
      flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "lastWrite", type = "BAbsTime", defaultValue = "BAbsTime.DEFAULT",
      flags = Flags.READONLY | Flags.TRANSIENT),
})
@NiagaraAction(name = "disconnect")
/**
 * Represents an established connection over the tunnel.
 */

public class BTunnelConnection
    extends BComponent
    implements Context, TunnelConst, NiagaraSession
{
/*+ ------------BEGIN BAJA AUTO GENERATED CODE------------ +*/

  //region Property "established"

  /**
   * Slot for the {@code established} property.
   * @see #getEstablished
   * @see #setEstablished
   */
  public static final Property established = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.DEFAULT, null);

  /**
   * Get the {@code established} property.
   * @see #established
   */
  public BAbsTime getEstablished() { return (BAbsTime)get(established); }

  /**
   * Set the {@code established} property.
   * @see #established
   */
  public void setEstablished(BAbsTime v) { set(established, v, null); }

  //endregion Property "established"

  //region Property "userName"

  /**
   * Slot for the {@code userName} property.
   * @see #getUserName
   * @see #setUserName
   */
  public static final Property userName = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code userName} property.
   * @see #userName
   */
  public String getUserName() { return getString(userName); }

  /**
   * Set the {@code userName} property.
   * @see #userName
   */
  public void setUserName(String v) { setString(userName, v, null); }

  //endregion Property "userName"

  //region Property "remoteHost"

  /**
   * Slot for the {@code remoteHost} property.
   * @see #getRemoteHost
   * @see #setRemoteHost
   */
  public static final Property remoteHost = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code remoteHost} property.
   * @see #remoteHost
   */
  public String getRemoteHost() { return getString(remoteHost); }

  /**
   * Set the {@code remoteHost} property.
   * @see #remoteHost
   */
  public void setRemoteHost(String v) { setString(remoteHost, v, null); }

  //endregion Property "remoteHost"

  //region Property "protocolVersion"

  /**
   * Slot for the {@code protocolVersion} property.
   * @see #getProtocolVersion
   * @see #setProtocolVersion
   */
  public static final Property protocolVersion = newProperty(Flags.READONLY | Flags.TRANSIENT, 1, null);

  /**
   * Get the {@code protocolVersion} property.
   * @see #protocolVersion
   */
  public int getProtocolVersion() { return getInt(protocolVersion); }

  /**
   * Set the {@code protocolVersion} property.
   * @see #protocolVersion
   */
  public void setProtocolVersion(int v) { setInt(protocolVersion, v, null); }

  //endregion Property "protocolVersion"

  //region Property "lastRead"

  /**
   * Slot for the {@code lastRead} property.
   * @see #getLastRead
   * @see #setLastRead
   */
  public static final Property lastRead = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.DEFAULT, null);

  /**
   * Get the {@code lastRead} property.
   * @see #lastRead
   */
  public BAbsTime getLastRead() { return (BAbsTime)get(lastRead); }

  /**
   * Set the {@code lastRead} property.
   * @see #lastRead
   */
  public void setLastRead(BAbsTime v) { set(lastRead, v, null); }

  //endregion Property "lastRead"

  //region Property "lastWrite"

  /**
   * Slot for the {@code lastWrite} property.
   * @see #getLastWrite
   * @see #setLastWrite
   */
  public static final Property lastWrite = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.DEFAULT, null);

  /**
   * Get the {@code lastWrite} property.
   * @see #lastWrite
   */
  public BAbsTime getLastWrite() { return (BAbsTime)get(lastWrite); }

  /**
   * Set the {@code lastWrite} property.
   * @see #lastWrite
   */
  public void setLastWrite(BAbsTime v) { set(lastWrite, v, null); }

  //endregion Property "lastWrite"

  //region Action "disconnect"

  /**
   * Slot for the {@code disconnect} action.
   * @see #disconnect()
   */
  public static final Action disconnect = newAction(0, null);

  /**
   * Invoke the {@code disconnect} action.
   * @see #disconnect
   */
  public void disconnect() { invoke(disconnect, null, null); }

  //endregion Action "disconnect"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTunnelConnection.class);

  //endregion Type

/*+ ------------END BAJA AUTO GENERATED CODE-------------- +*/

  public BTunnelConnection()
  {
    creationTime = System.currentTimeMillis();
  }

  BTunnelConnection(BUser user, DataInputStream in, DataOutputStream out,
                    Socket socket, BTunnel tunnel, BTunnelService service)
  {
    this.user = user;
    this.in = in;
    this.out = out;
    this.socket = socket;
    this.tunnel = tunnel;
    this.service = service;
    this.creationTime = System.currentTimeMillis();
    // Session id is produced by SessionManager; the no-arg constructor leaves id, user, streams
    // and service null.
    this.id = SessionManager.generateSessionId(BTunnelConnection.class, 25);
  }

  public int bytesAvailable() throws IOException
  {
    // Returns -1 once disconnected; otherwise returns only the bytes already buffered, without
    // blocking for more.
    if (!connected) return -1;
    return readBuffer.available();
  }

  public void doDisconnect()
  {
    // Sends a disconnect frame (type 23) so the peer can close cleanly; write failures are ignored
    // because the socket is torn down right after anyway.
    if (!connected) return;

    synchronized (writeMutex)
    {
      try
      {
        out.write(MAGIC);
        out.write(23); // disconnect message
        out.flush();
      }
      catch (Exception e) {}
    }
    hardDisconnect();
  }

  public Context getBase()
  {
    return null;
  }

  public BObject getFacet(String facet)
  {
    return null;
  }

  public BFacets getFacets()
  {
    return BFacets.DEFAULT;
  }

  public BIcon getIcon()
  {
    return icon;
  }

  public String getLanguage()
  {
    // Throws NullPointerException when user is null, as it is after the no-arg constructor.
    return getUser().getLanguage();
  }

  public InputStream getInputStream()
  {
    return new TunnelInputStream(this);
  }

  public OutputStream getOutputStream()
  {
    return new TunnelOutputStream(this);
  }

  public BTunnelService getService()
  {
    return service;
  }

  public BTunnel getTunnel()
  {
    return tunnel;
  }

  public BUser getUser()
  {
    return user;
  }

  public boolean isConnected()
  {
    return connected;
  }

  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BTunnel;
  }

  public int read(byte[] bytes, int off, int len)
      throws IOException
  {
    if (bytes == null) throw new NullPointerException();
    // Rejects negative offsets or lengths and ranges past the array end; the off + len < 0 test
    // catches int overflow, e.g. off 10 with len Integer.MAX_VALUE wraps negative.
    if ((off < 0) || (off > bytes.length) || (len < 0) || (off + len > bytes.length) || (off + len < 0)) throw new IndexOutOfBoundsException();
    if (len == 0) return 0;
    while (connected && readBuffer.available() == 0) readMsg();
    if (readBuffer.available() > 0)
    {
      int ret = readBuffer.read(bytes, off, len);
      // Resetting once the buffer is drained keeps it from growing across many small data
      // messages, since each readFrom appends to what is left.
      if (readBuffer.available() == 0) readBuffer.reset();
      return ret;
    }
    // Returns -1 only when the connection has closed and no buffered data remains, matching the
    // InputStream end-of-stream contract.
    return -1;
  }

  public String toString(Context context)
  {
    if (string == null)
    {
      // Cached on first use, so later changes to established are not reflected in the string.
      string = getEstablished().toString();
    }
    return string;
  }

  public void write(byte[] bytes, int off, int len)
      throws IOException
  {
    if (!connected) throw new IOException("Not connected.");
    if (bytes == null) throw new NullPointerException();
    if ((off < 0) || (off > bytes.length) || (len < 0) || (off + len > bytes.length) || (off + len < 0)) throw new IndexOutOfBoundsException();
    if (len == 0) return;
    // The whole frame is written under writeMutex so that pings, data and disconnect frames from
    // other threads can never interleave inside one frame.
    synchronized (writeMutex)
    {
      // Frame layout is the MAGIC bytes, a one-byte type (11 data), a four-byte length, then the
      // payload; readMsg parses the same layout.
      out.write(MAGIC);
      out.write(11); // data message
      out.writeInt(len);
      out.write(bytes, off, len);
      out.flush();
      setLastWrite(Clock.time());
    }
  }

  protected Socket getSocket()
  {
    return socket;
  }

  // Runs its teardown at most once, because connected is cleared first; later calls return
  // straight away. Each close is tried separately so that one failure does not keep the socket or
  // the tunnel registration open.
  protected void hardDisconnect()
  {
    if (!connected) return;
    connected = false;
    service.removeConnection(this);
    try
    {
      in.close();
    }
    catch (Exception e) {}
    try
    {
      out.close();
    }
    catch (Exception e) {}
    try
    {
      socket.close();
    }
    catch (Exception e) {}
    // The connection is taken out of the tunnel and the session manager only after the streams are
    // closed, so no reader is left blocked on a deregistered session.
    tunnel.removeConnection(this);
    tunnel.sessionClosed(this);
    invalidate();
  }

  void sendPing()
  {
    try
    {
      synchronized (writeMutex)
      {
        out.write(MAGIC);
        // Ping is type 19 with no payload; a write failure logs the error and disconnects.
        out.write(19); // ping message
        setLastWrite(Clock.time());
        out.flush();
      }
    }
    catch (IOException x)
    {
      TunnelUtils.log.log(Level.SEVERE, toString() + " sending ping.", x);
      disconnect();
    }
  }

  private void readMsg()
  {
    int msgType;
    try
    {
      // Each frame must start with the four MAGIC bytes; any mismatch, including -1 at end of
      // stream, is treated as a corrupt stream and drops the connection.
      if ((in.read() != MAGIC[0]) || (in.read() != MAGIC[1]) ||
          (in.read() != MAGIC[2]) || (in.read() != MAGIC[3]))
      {
        TunnelUtils.log.severe(toString() + " invalid magic.");
        disconnect();
        return;
      }
      msgType = in.read();
      // lastRead is stamped for every valid frame, pings included, so it records liveness rather
      // than only data.
      setLastRead(Clock.time());
      switch (msgType)
      {
        case 11:
        {
          TunnelUtils.log.fine(toString() + " recv data.");
          int len = in.readInt();
          if (len < 0)
          {
            TunnelUtils.log.severe(toString() + " invalid data length: " + len);
            disconnect();
            return;
          }
          // Data is appended to readBuffer for read() to hand out; a length of zero or an
          // over-large length is taken as sent, read in pieces so the buffer only grows with
          // bytes actually received.
          while (len > 0)
          {
            int n = Math.min(len, 8192);
            readBuffer.readFrom(in, n);
            len -= n;
          }
          return;
        }

        case 19:
        {
          TunnelUtils.log.fine(toString() + " recv ping.");
          break;
        }

        case 23:
        {
          TunnelUtils.log.fine(toString() + " recv disconnect.");
          disconnect();
          return;
        }

        default:
        {
          TunnelUtils.log.severe(toString() + " unexpected message: " + msgType);
          disconnect();
          return;
        }
      }
    }
    catch (Exception x)
    {
      if (connected)
      {
        TunnelUtils.log.log(Level.SEVERE, toString(), x);
        disconnect();
      }
    }
  }

  @Override
  public Map<String, String> getSessionInfo()
  {
    return new HashMap<>();
  }

  @Override
  public long getCreationTime()
  {
    return creationTime;
  }

  @Override
  public String getId()
  {
    return id;
  }

  @Override
  public String getSuperId()
  {
    return superId;
  }

  @Override
  public void setSuperId(String superId)
  {
    // Changing the super id requires the MODIFY_SESSION_IDS permission whenever a security manager
    // is installed.
    NiagaraBasicPermission initPermission = new NiagaraBasicPermission("MODIFY_SESSION_IDS");
    SecurityManager sm = System.getSecurityManager();
    if (sm != null)
    {
      sm.checkPermission(initPermission);
    }

    this.superId = superId;
  }

  @Override
  public void doSetAuthenticated(BUser user)
  {
    // no-op
  }

  @Override
  public void invalidate()
  {
    invalidate(null);
  }

  @Override
  public void invalidate(LoginFailureCause cause)
  {
    SessionManager.removeSession(this);
  }

  @Override
  public String getAuditTarget()
  {
    return tunnel.toPathString();
  }

  @Override
  public boolean isSecure()
  {
    // A connection counts as secure only when its socket is an SSLSocket.
    return socket instanceof SSLSocket;
  }

  ////////////////////////////////////////////////////////////////
  // Attribute
  ////////////////////////////////////////////////////////////////

  private static final BIcon icon = BIcon.std("connection.png");
  // Starts true, and only hardDisconnect sets it false, so a connection can never be reopened.
  private boolean connected = true;
  private DataInputStream in;
  private DataOutputStream out;
  private ByteBuffer readBuffer = new ByteBuffer();
  private BTunnelService service;
  private Socket socket;
  private String string;
  private BTunnel tunnel;
  private BUser user;
  // Sole lock guarding writes to out; every writer must hold it so frames stay whole.
  private Object writeMutex = new Object();
  private String id;
  private String superId;
  private final long creationTime;

}
