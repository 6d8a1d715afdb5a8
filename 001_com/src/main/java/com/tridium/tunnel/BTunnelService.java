/*
 * Runs a TLS tunnel server as a station service and hands each accepted client to a registered
 * BTunnel. A Server thread binds a TLS server socket on the configured port, using the
 * certificate, minimum protocol and cipher suite group properties. Each accepted socket passes
 * through a one-slot handoff guarded by mutex to ServiceThread workers, which call process.
 * process reads a handshake, authenticates the user, checks admin-write permission on the
 * requested tunnel, replies, and then runs the tunnel under the authenticated subject. Open
 * connections live in sessions; the first one starts a 15-second pingConnections schedule that
 * drops idle connections and pings quiet ones, and removing the last one stops it.
 */
package com.tridium.tunnel;

import com.tridium.authn.BAuthenticationService;
import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.ServerCertificateHealth;
import com.tridium.nre.security.SecretChars;
import com.tridium.nre.security.SecurityInitializer;
import com.tridium.security.BServerCertificateHealth;
import com.tridium.session.SessionManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.security.ServerTlsParameters;
import javax.baja.nre.security.TlsCipherSuiteGroup;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BCertificateAliasAndPassword;
import javax.baja.security.BPassword;
import javax.baja.security.BPermissions;
import javax.baja.security.crypto.BSslTlsEnum;
import javax.baja.security.crypto.BTlsCipherSuiteGroup;
import javax.baja.security.crypto.ICryptoManager;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIService;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tunnel.authn.BTunnelCallbackHandler;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.IFuture;
import javax.baja.util.Queue;
import javax.baja.util.Worker;
import javax.net.ServerSocketFactory;
import javax.security.auth.Subject;

/**
 * The generated slot code below mirrors these annotations; status, faultCause and connections are
 * written by this class's own code, from startServer, changed, Server.run, addConnection and
 * removeConnection.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "enabled",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "tlsServerCertificate",
    type = "String",
    defaultValue = "CertUtils.LEGACY_CERT_ALIAS",
    facets = {
      @Facet(
        name = "BFacets.FIELD_EDITOR",
        value = "BString.make(\"workbench:CertificateAliasFE\")"
      ),
      @Facet(
        name = "BFacets.UX_FIELD_EDITOR",
        value = "BString.make(\"webEditors:CertificateAliasEditor\")"
      ),
      @Facet(
        name = "BFacets.SECURITY",
        value = "true"
      ),
      @Facet("BFacets.make(\"purposeId\", \"SERVER_CERT\")")
    },
    deprecated = true
  ),
  @NiagaraProperty(
    name = "certAliasAndPassword",
    type = "BCertificateAliasAndPassword",
    defaultValue = "BCertificateAliasAndPassword.DEFAULT",
    flags = Flags.HIDDEN,
    facets = @Facet("BFacets.make(BFacets.SECURITY, BBoolean.TRUE)")
  ),
  @NiagaraProperty(
    name = "serverCertificateHealth",
    type = "BServerCertificateHealth",
    defaultValue = "new BServerCertificateHealth()",
    flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN,
    facets = {}
  ),
  @NiagaraProperty(
    name = "tlsMinProtocol",
    type = "BSslTlsEnum",
    defaultValue = "BSslTlsEnum.DEFAULT",
    facets = @Facet("BFacets.make(BFacets.SECURITY, BBoolean.TRUE)")
  ),
  @NiagaraProperty(
    name = "cipherSuiteGroup",
    type = "BTlsCipherSuiteGroup",
    defaultValue = "BTlsCipherSuiteGroup.recommended",
    facets = @Facet("BFacets.make(BFacets.SECURITY, BBoolean.TRUE)")
  ),
  @NiagaraProperty(
    name = "serverPort",
    type = "int",
    defaultValue = "9973"
  ),
  @NiagaraProperty(
    name = "status",
    type = "BStatus",
    defaultValue = "BStatus.ok",
    flags = 67
  ),
  @NiagaraProperty(
    name = "faultCause",
    type = "String",
    defaultValue = "",
    flags = 67
  ),
  @NiagaraProperty(
    name = "connections",
    type = "int",
    defaultValue = "0",
    flags = 67
  )
})
@NiagaraAction(
  name = "pingConnections",
  flags = Flags.ASYNC | Flags.HIDDEN
)
public class BTunnelService
   extends BComponent
   implements BIService, BIStatus, TunnelConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "enabled"

  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  public static final Property enabled = newProperty(0, true, null);

  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }

  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  //endregion Property "enabled"

  //region Property "tlsServerCertificate"

  /**
   * Slot for the {@code tlsServerCertificate} property.
   * @see #getTlsServerCertificate
   * @see #setTlsServerCertificate
   */
  @Deprecated
  public static final Property tlsServerCertificate = newProperty(0, "tridium", BFacets.make(BFacets.make(BFacets.make(BFacets.make("fieldEditor", BString.make("workbench:CertificateAliasFE")), BFacets.make("uxFieldEditor", BString.make("webEditors:CertificateAliasEditor"))), BFacets.make("security", true)), BFacets.make("purposeId", "SERVER_CERT")));

  /**
   * Get the {@code tlsServerCertificate} property.
   * @see #tlsServerCertificate
   */
  @Deprecated
  public String getTlsServerCertificate() { return getString(tlsServerCertificate); }

  /**
   * Set the {@code tlsServerCertificate} property.
   * @see #tlsServerCertificate
   */
  @Deprecated
  public void setTlsServerCertificate(String v) { setString(tlsServerCertificate, v, null); }

  //endregion Property "tlsServerCertificate"

  //region Property "certAliasAndPassword"

  /**
   * Slot for the {@code certAliasAndPassword} property.
   * @see #getCertAliasAndPassword
   * @see #setCertAliasAndPassword
   */
  public static final Property certAliasAndPassword = newProperty(Flags.HIDDEN, BCertificateAliasAndPassword.DEFAULT, BFacets.make("security", BBoolean.TRUE));

  /**
   * Get the {@code certAliasAndPassword} property.
   * @see #certAliasAndPassword
   */
  public BCertificateAliasAndPassword getCertAliasAndPassword() { return (BCertificateAliasAndPassword)get(certAliasAndPassword); }

  /**
   * Set the {@code certAliasAndPassword} property.
   * @see #certAliasAndPassword
   */
  public void setCertAliasAndPassword(BCertificateAliasAndPassword v) { set(certAliasAndPassword, v, null); }

  //endregion Property "certAliasAndPassword"

  //region Property "serverCertificateHealth"

  /**
   * Slot for the {@code serverCertificateHealth} property.
   * @see #getServerCertificateHealth
   * @see #setServerCertificateHealth
   */
  public static final Property serverCertificateHealth = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BServerCertificateHealth(), null);

  /**
   * Get the {@code serverCertificateHealth} property.
   * @see #serverCertificateHealth
   */
  public BServerCertificateHealth getServerCertificateHealth() { return (BServerCertificateHealth)get(serverCertificateHealth); }

  /**
   * Set the {@code serverCertificateHealth} property.
   * @see #serverCertificateHealth
   */
  public void setServerCertificateHealth(BServerCertificateHealth v) { set(serverCertificateHealth, v, null); }

  //endregion Property "serverCertificateHealth"

  //region Property "tlsMinProtocol"

  /**
   * Slot for the {@code tlsMinProtocol} property.
   * @see #getTlsMinProtocol
   * @see #setTlsMinProtocol
   */
  public static final Property tlsMinProtocol = newProperty(0, BSslTlsEnum.DEFAULT, BFacets.make("security", BBoolean.TRUE));

  /**
   * Get the {@code tlsMinProtocol} property.
   * @see #tlsMinProtocol
   */
  public BSslTlsEnum getTlsMinProtocol() { return (BSslTlsEnum)get(tlsMinProtocol); }

  /**
   * Set the {@code tlsMinProtocol} property.
   * @see #tlsMinProtocol
   */
  public void setTlsMinProtocol(BSslTlsEnum v) { set(tlsMinProtocol, v, null); }

  //endregion Property "tlsMinProtocol"

  //region Property "cipherSuiteGroup"

  /**
   * Slot for the {@code cipherSuiteGroup} property.
   * @see #getCipherSuiteGroup
   * @see #setCipherSuiteGroup
   */
  public static final Property cipherSuiteGroup = newProperty(0, BTlsCipherSuiteGroup.recommended, BFacets.make("security", BBoolean.TRUE));

  /**
   * Get the {@code cipherSuiteGroup} property.
   * @see #cipherSuiteGroup
   */
  public BTlsCipherSuiteGroup getCipherSuiteGroup() { return (BTlsCipherSuiteGroup)get(cipherSuiteGroup); }

  /**
   * Set the {@code cipherSuiteGroup} property.
   * @see #cipherSuiteGroup
   */
  public void setCipherSuiteGroup(BTlsCipherSuiteGroup v) { set(cipherSuiteGroup, v, null); }

  //endregion Property "cipherSuiteGroup"

  //region Property "serverPort"

  /**
   * Slot for the {@code serverPort} property.
   * @see #getServerPort
   * @see #setServerPort
   */
  public static final Property serverPort = newProperty(0, 9973, null);

  /**
   * Get the {@code serverPort} property.
   * @see #serverPort
   */
  public int getServerPort() { return getInt(serverPort); }

  /**
   * Set the {@code serverPort} property.
   * @see #serverPort
   */
  public void setServerPort(int v) { setInt(serverPort, v, null); }

  //endregion Property "serverPort"

  //region Property "status"

  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  public static final Property status = newProperty(67, BStatus.ok, null);

  /**
   * Get the {@code status} property.
   * @see #status
   */
  public BStatus getStatus() { return (BStatus)get(status); }

  /**
   * Set the {@code status} property.
   * @see #status
   */
  public void setStatus(BStatus v) { set(status, v, null); }

  //endregion Property "status"

  //region Property "faultCause"

  /**
   * Slot for the {@code faultCause} property.
   * @see #getFaultCause
   * @see #setFaultCause
   */
  public static final Property faultCause = newProperty(67, "", null);

  /**
   * Get the {@code faultCause} property.
   * @see #faultCause
   */
  public String getFaultCause() { return getString(faultCause); }

  /**
   * Set the {@code faultCause} property.
   * @see #faultCause
   */
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  //endregion Property "faultCause"

  //region Property "connections"

  /**
   * Slot for the {@code connections} property.
   * @see #getConnections
   * @see #setConnections
   */
  public static final Property connections = newProperty(67, 0, null);

  /**
   * Get the {@code connections} property.
   * @see #connections
   */
  public int getConnections() { return getInt(connections); }

  /**
   * Set the {@code connections} property.
   * @see #connections
   */
  public void setConnections(int v) { setInt(connections, v, null); }

  //endregion Property "connections"

  //region Action "pingConnections"

  /**
   * Slot for the {@code pingConnections} action.
   * @see #pingConnections()
   */
  public static final Action pingConnections = newAction(Flags.ASYNC | Flags.HIDDEN, null);

  /**
   * Invoke the {@code pingConnections} action.
   * @see #pingConnections
   */
  public void pingConnections() { invoke(pingConnections, null, null); }

  //endregion Action "pingConnections"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTunnelService.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /////////////////////////////////////////////////////////////////
  // Constants
  /////////////////////////////////////////////////////////////////

  public static Logger log = Logger.getLogger("tunnel");

  /////////////////////////////////////////////////////////////////
  // BComponent
  /////////////////////////////////////////////////////////////////

  @Override
  public void changed(Property prop, Context cx)
  {
    // Health is replaced both here and by the server thread. Returning early skips every branch
    // below, including super.changed, so those writes cause no further change handling.
    if (prop == serverCertificateHealth) return; // short circuit it
    
    // Before the component runs, edits are only stored; started later starts the server with
    // whatever values are set then.
    if (!this.isRunning()) 
    {
      return;
    }
                                                           
    // Values loaded while decoding never restart the server; only live edits do.
    if (cx != Context.decoding)
    {
      // Only these four properties restart the server. The order is stop, reset health, wait until
      // the old port is free, then start. If the wait fails, the server stays stopped and the
      // fault is recorded.
      if (prop == enabled || prop == serverPort || prop == tlsMinProtocol || prop == certAliasAndPassword)
      {
        // stopServer clears alive; otherwise startServer would return at once and the restart
        // would do nothing.
        stopServer();
        
        // Clears the previous certificate's result so it does not linger until the new server
        // thread checks the certificate again.
        this.setServerCertificateHealth(new BServerCertificateHealth());
        
        try
        {
          this.waitForPort(getServerPort());
          
          startServer();
        } 
        catch (ConnectException e)
        {
          setStatus(BStatus.fault);
          setFaultCause(e.getMessage());
        }
      }

      // Moving back to ok clears any cause left by a failed restart or by Server.run.
      if (prop == status && getStatus() == BStatus.ok) 
      {
        setFaultCause("");
      }
    }
    
    super.changed(prop, cx);
  }

  // Action body. Moves the real work onto the service's worker queue; postAsync throws
  // NotRunningException if that queue is stopped.
  public void doPingConnections()
  {
    Runnable r = () -> implPingConnections();
    postAsync(r);
  }

  public void implPingConnections()
  {
    // Works on a snapshot taken under the sessions lock, so sessions can change while the loop
    // runs.
    BTunnelConnection[] array = connections();

    for(int i = array.length; --i >= 0;)
    {
      // now is read fresh for each connection. For example, with a last read at 0 and now at
      // 61000, 0 + 60000 < 61000 disconnects the connection. With a last write at 0 and now at
      // 16000, 0 + 15000 < 16000 sends a ping.
      long now = System.currentTimeMillis();

      BTunnelConnection conn = array[i];
      if (!conn.isConnected()) continue;

      // nothing read for a minute: drop the connection
      if (conn.getLastRead().getMillis() + 60000L < now)
      {
        log.info("Disconnecting idle connection " + SlotPath.unescape(conn.toPathString()));
        conn.disconnect();
        continue;
      }

      // nothing written for 15 seconds: keep the connection alive
      if (conn.getLastWrite().getMillis() + 15000L < now)
      {
        try
        {
          conn.sendPing();
        }
        catch(Exception x)
        {
          // A ping that fails because the connection closed meanwhile is not logged; only failures
          // on a still-connected connection are reported.
          if (conn.isConnected())
          {
            log.severe("While pinging " + SlotPath.unescape(conn.toPathString()));
          }
        }
      }
    }
  }

  @Override
  public BIcon getIcon() { return icon; }

  /////////////////////////////////////////////////////////////////
  // BIService
  /////////////////////////////////////////////////////////////////

  @Override
  public Type[] getServiceTypes()
  {
    // The service is looked up only under its own type.
    return new Type[] { BTunnelService.TYPE } ;
  }

  /////////////////////////////////////////////////////////////////
  // Object
  /////////////////////////////////////////////////////////////////

  @Override
  public final Object fw(int id, Object a1, Object a2, Object a3, Object a4)
  {
    // For id 11, the migrations in fwStarted run first, and the call still reaches super.fw
    // afterwards.
    switch(id)
    {
      case 11:     fwStarted(); break; // framework started callback
    }
    return super.fw(id, a1, a2, a3, a4);
  }

  // Two one-time migrations, each guarded by a flag bit on a slot. The first copies the deprecated
  // alias into certAliasAndPassword with a default password. The flags it then adds include the
  // tested bit, so later starts skip the block.
  private void fwStarted()
  {
    // migrate the deprecated alias into certAliasAndPassword once
    if( !Flags.has(this, tlsServerCertificate, 268435456) )
    {
      getCertAliasAndPassword().setAlias(getTlsServerCertificate());
      getCertAliasAndPassword().setPassword(BPassword.DEFAULT);
      Flags.add(this, tlsServerCertificate, null, 268435461);
    }

    // The second migration marks certAliasAndPassword, unhides it and the health property, and
    // sets the server-certificate purpose facet on the alias field.
    if( !Flags.has(this,certAliasAndPassword,268435456) )
    {
      Flags.add(this, certAliasAndPassword, null, 268435456 );

      // unhide new properties
      setFlags(certAliasAndPassword, getFlags(certAliasAndPassword) & ~Flags.HIDDEN);
      setFlags(serverCertificateHealth, getFlags(serverCertificateHealth) & ~Flags.HIDDEN);
      
      // drop a certificate purpose facet on CAP to open up the field editor
      getCertAliasAndPassword().setFacets(BCertificateAliasAndPassword.alias, BFacets.make("purposeId", KeyPurpose.SERVER_CERT.name()));
    }
  }

  // The worker queue must be running before startServer, because the pingConnections action posts
  // to it once connections arrive.
  @Override
  public void started()
    throws Exception
  {
    super.started();
    workQueue.start("Tunnel.Async");
    startServer();
  }

  public void serviceStarted()
    throws Exception
  {
  }

  public void serviceStopped()
    throws Exception
  {
  }

  // The server stops before the worker queue, so no new connection can schedule pings onto a
  // stopped queue.
  @Override
  public void stopped()
    throws Exception
  {
    super.stopped();
    stopServer();
    workQueue.stop();
  }

  // Always returns null; callers get no future and cannot wait for the task to finish.
  public final IFuture postAsync(Runnable t)
  {
    if (!workQueue.isRunning()) throw new NotRunningException();
    ((Queue) workQueue.getTodo()).enqueue(t);
    return null;
  }

  // Size and enumeration are read under the same lock, so the array is filled exactly and contains
  // no nulls.
  protected BTunnelConnection[] connections()
  {
    BTunnelConnection[] ret;

    // Grab connections
    synchronized(sessions)
    {
      int size = sessions.size();
      ret = new BTunnelConnection[size];
      Enumeration<BTunnelConnection> e = sessions.elements();
      for(int i = 0; i < size; i++)
      {
        ret[i] = e.nextElement();
      }
    }
    return ret;
  }

  protected void process(Socket request)
  {
    // session stays null until the tunnel is resolved. Once created, it is invalidated in the
    // finally block whatever the outcome, including failed authentication.
    BTunnelConnection session = null;
    try(DataInputStream in = new DataInputStream(request.getInputStream());
        DataOutputStream out = new DataOutputStream(request.getOutputStream()))
    {
      int version;
      String caller;
      BUser requestedUser;
      BUser authenticatedUser = null;
      BTunnel btunnel;

      BAbsTime time = Clock.time();
      // caller is the resolved host name; it is used in log and error messages and stored as the
      // remote host.
      caller = request.getInetAddress().getHostName();

      try
      {
        //  Read magic
        byte[] magic = new byte[4];
        // readFully throws EOFException on a short read; that lands in the outer catch, with no
        // reply sent.
        in.readFully(magic);
        if( !Arrays.equals(magic, MAGIC) )
        {
          log.severe("Invalid magic from " + caller);
          return;
        }

        //  read hello
        int hello = in.read();
        // The hello byte must be 13. Any other value, including -1 at end of stream, gets an error
        // reply.
        if( hello != 13 )
        {
          throw new TunnelException(43, String.format("Invalid hello from <%s>: %d", caller, hello));
        }

        //  read protocol version
        version = in.read();
        // Only protocol version 2 is accepted; anything else gets a version error reply.
        if (version != 2)
        {
          throw new TunnelVersionException(41, String
              .format("Unsupported protocol version from <%s>: %d", caller, version));
        }

        //  read user
        String username = TunnelUtils.readString(in);
        log.fine(caller + " user: " + username);

        //  tunnel name
        String tunnel = TunnelUtils.readString(in);
        log.fine(caller + " requesting tunnel: " + tunnel);

        BUserService userService = (BUserService) Sys.getService(BUserService.TYPE);
        // requestedUser may be null; authenticateUser then refuses the login with error 47.
        requestedUser = userService.getUser(username);

        ////////////////////////////////////////////////////////////////
        // tunnel
        ////////////////////////////////////////////////////////////////

        btunnel = tunnels.get(tunnel);
        // An unknown name gets the placeholder tunnel, so authentication still runs. The
        // unknown-tunnel error is sent only after the user has authenticated.
        if (btunnel == null) btunnel = (BTunnel) UNKNOWN_TUNNEL;

        session = new BTunnelConnection(requestedUser,in,out,request,btunnel, this);

        // attempt to authenticate user
        try
        {
          // A thrown AuthenticationException leaves authenticatedUser null, which the check below
          // turns into error 29.
          authenticatedUser = authenticateUser(session, in, out);
        }
        catch (AuthenticationException e)
        {
          // no-op
        }

        // The authenticated user must also equal the user named in the handshake; a different
        // identity is refused.
        if ((authenticatedUser == null) || (!authenticatedUser.equals(requestedUser)))
        {
          throw new TunnelException(29, String.format("Authentication failure for user <%s> from caller <%s>", requestedUser, caller));
        }

        if (btunnel == UNKNOWN_TUNNEL)
        {
          throw new TunnelException(31, String.format("<%s> requested unknown tunnel <%s>", caller, tunnel));
        }

        //  check auth for tunnel
        BPermissions permissions = btunnel.getPermissions(authenticatedUser);
        // Reaching a tunnel requires admin write permission on it, not just read access.
        if (!permissions.hasAdminWrite())
        {
          throw new TunnelException(29, String.format("<%s> does not have admin write permission for tunnel <%s>", username, tunnel));
        }

        // check for concurrent connection
        if (!btunnel.supportsConcurrentConnections() && btunnel.getConnections() > 0)
        {
          throw new TunnelException(37);
        }

        //  good enough
        out.write(MAGIC);
        out.write(17);
        out.flush();

        if (!alive)
        {
          throw new TunnelException(23);
        }
      }
      catch (TunnelMagicException e)
      {
        // A magic error gets no reply; the socket just closes.
        log.log(Level.SEVERE, "Invalid magic from caller " + caller, e);
        return;
      }
      catch (TunnelException e)
      {
        // Every other handshake failure replies with the magic, the exception's message type and
        // its data, then returns so the finally block invalidates the session.
        e.getErrorMessage().ifPresent(message -> log.severe(message));
        out.write(MAGIC);
        out.write(e.getMessageType());
        e.writeData(out);
        return;
      }

      ////////////////////////////////////////////////////////////////
      // accept request
      ////////////////////////////////////////////////////////////////

      // connect
      session.setEstablished(time);
      session.setProtocolVersion(version);
      session.setUserName(authenticatedUser.getName());
      session.setRemoteHost(caller);
      session.setLastRead(Clock.time());
      session.setLastWrite(Clock.time());
      synchronized(sessions) { addConnection(session); }
      btunnel.addConnection(session);

      ////////////////////////////////////////////////////////////////
      // service and cleanup
      ////////////////////////////////////////////////////////////////
      final BTunnelConnection finalSession = session;
      final BTunnel finalBTunnel = btunnel;
      // The tunnel runs with this code's privileges, under the subject SessionManager holds for
      // the session's superId. That subject comes from the session registered in authenticateUser.
      AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
          try
          {
            Subject subject = SessionManager.getAuthenticatedSubjectFromSession(finalSession.getSuperId());

            Subject.doAs(subject, (PrivilegedExceptionAction<Void>) () -> {
                finalBTunnel.service(finalSession);
                return null;
              });
          }
          catch (PrivilegedActionException e)
          {
            // Checked exceptions thrown by the tunnel's service reach here wrapped by doAs and are
            // logged under the tunnel identifier.
            log.log(Level.SEVERE, finalBTunnel.getIdentifier(), e.getException());
          }

          return null;
        });
    }
    catch (Exception e)
    {
      log.log(Level.SEVERE, "Error processing tunnel message.", e);
    }
    finally
    {
      // Runs for every path once a session exists, including after the tunnel's service returns.
      if (session != null) session.invalidate();
    }
  }

  protected void register(BTunnel tunnel)
  {
    String id = tunnel.getIdentifier();
    // Identifiers are unique: registering a second tunnel with the same id throws instead of
    // replacing the first.
    if (tunnels.get(id) != null) throw new IllegalArgumentException(id + " already in use.");
    tunnels.put(id, tunnel);
  }

  protected void startPing()
  {
    // Idempotent: a ping schedule already exists while pingTicket is set.
    if (pingTicket != null) return;
    // Invokes the pingConnections action every 15 seconds, matching the keep-alive interval
    // checked in implPingConnections.
    pingTicket = Clock.schedulePeriodically(this, BRelTime.make(15000L), pingConnections, null);
  }

  protected void startServer()
  {
    // Already running: nothing to do. changed calls stopServer first so that a restart gets past
    // this check.
    if (alive) return;
    if( !getEnabled() )
    {
      // A disabled service reports disabled status and starts no thread, so alive stays false.
      setStatus(BStatus.disabled);
    }
    else
    {
      setStatus(BStatus.ok);
    
      alive = true;
      server = new Server();
      // Daemon thread, so it does not keep the process alive.
      server.setDaemon(true);
      server.start();
    }
  }

  protected void stopPing()
  {
    if (pingTicket == null) return;
    pingTicket.cancel();
    pingTicket = null;
  }

  // Clearing alive and notifying mutex wakes threads waiting in dequeue or enqueue so their loops
  // exit. Closing the server socket makes a blocked accept throw.
  protected void stopServer()
  {
    alive = false;
    synchronized(mutex) { mutex.notifyAll(); }
    if(server != null) server.close();
    server = null;
  }

  protected void unregister(BTunnel tunnel)
  {
    tunnels.remove(tunnel.getIdentifier());
  }

  ///////////////////////////////////////////////////////////////
  // Private Methods
  ///////////////////////////////////////////////////////////////

  void addConnection(BTunnelConnection session)
  {
    // Keyed by establishment time, so two sessions with equal times share one entry. The
    // connections property mirrors the map size, and the first entry starts pinging.
    synchronized(sessions)
    {
      sessions.put(session.getEstablished(), session);
      setConnections(sessions.size());
      if (sessions.size() == 1) startPing();
    }
  }

  void removeConnection(BTunnelConnection session)
  {
    synchronized(sessions)
    {
      // Removing the last session stops the ping schedule; addConnection restarts it for the next
      // one.
      sessions.remove(session.getEstablished());
      setConnections(sessions.size());
      if (sessions.isEmpty()) stopPing();
    }
  }

  // At most one idle worker waits here. A second finisher gets null and exits, so the pool shrinks
  // to one idle thread.
  private Socket dequeue()
  {
    synchronized(mutex)
    {
      // don't dequeue anything if there is already a thread
      // available.
      if (threadAvailable) return null;

      threadAvailable = true;
      // Waits until a socket is handed over or the server stops. A stop with no pending socket
      // returns null, ending the worker.
      while(alive && socket == null)
      {
        try
        {
          mutex.wait();
        }
        catch(Exception e)
        {
        }
      }
      Socket ret = socket;
      socket = null;
      threadAvailable = false;
      // Wakes any enqueue waiting for the slot to become empty.
      mutex.notifyAll();
      return ret;
    }
  }

  // Hands one socket to a worker. It blocks while the slot is still full, then wakes the idle
  // worker if there is one, and otherwise spawns a new ServiceThread. For example, with worker A
  // busy and no idle thread, a second socket spawns worker B. When A later finds B already idle in
  // dequeue, A exits.
  private void enqueue(Socket s)
  {
    synchronized(mutex)
    {
      while(alive && socket != null)
      {
        try { mutex.wait(); } catch(Exception e) {}
      }
      socket = s;
      if (threadAvailable)
      {
        mutex.notifyAll();
      }
      else
      {
        ( new ServiceThread()).start();
      }
    }
  }

  // Fails with error 47 when the user, its authentication scheme or the scheme's tunnel handler is
  // missing. The handler reads and writes the same streams as the handshake.
  private BUser authenticateUser(BTunnelConnection session, DataInputStream inStream, DataOutputStream outStream)
    throws TunnelException
  {
    BUser requestedUser = session.getUser();
    BAuthenticationScheme authenticationScheme = null;
    BTunnelCallbackHandler handler = null;

    if (requestedUser != null)
    {
      authenticationScheme = requestedUser.getAuthenticationScheme();
      if (authenticationScheme != null)
      {
        handler = (BTunnelCallbackHandler)authenticationScheme.getAgentOn(BTunnelCallbackHandler.class);
      }
    }

    if (handler == null)
    {
      throw new TunnelException(47, String.format("User <%s> does not support tunnel logins.", requestedUser));
    }

    handler.init(inStream, outStream);

    // The session is registered before authenticating; process later fetches its subject by
    // superId.
    SessionManager.addSession(session);

    BAuthenticationService authenticationService = (BAuthenticationService)Sys.getService(BAuthenticationService.TYPE);
    return authenticationService.authenticate(session, requestedUser, handler, authenticationScheme);
  }

  /**
   * Pause to make sure port (perhaps an aliased one) has been freed up.
   * @param port
   * @throws ConnectException
   */
  private void waitForPort(int port)
    throws ConnectException
  {
    // Connects to localhost on the port up to 2 times. A refused connection, an IOException, means
    // the port is free and returns at once. Two successful connections, each followed by a
    // one-second sleep, mean it is still held, and the method throws after about 2 seconds. An
    // interrupt also ends the wait with ConnectException.
    final int max = 2;
    
    int i = 0;
    
    while (i < max)
    {
      Socket socket = null;
      
      try
      {
        socket = new Socket("localhost", port);
                  
        Thread.sleep(1000L);
      }
      catch (IOException ignore)
      {
        return; // this is success in this situation
      }
      catch (InterruptedException e)
      {
        throw new ConnectException("Could not connect to socket. Cause is: " + e.getLocalizedMessage());
      }
      finally
      {
        try
        {
          if (socket != null)
          {
            socket.close();
          }
          
          socket = null;        
        }
        catch (IOException e)
        {
        }
      }
      
      i++;
    }
    
    
    throw new ConnectException("Timed out waiting for socket to become available.");
  }


  /////////////////////////////////////////////////////////////////
  // Inner Classes
  /////////////////////////////////////////////////////////////////

  private class Server
    extends Thread
  {
    public Server()
    {
      super("TunnelService:Server");
    }

    /**
     * Sets closed under the same lock run uses to bind, so a closed server never binds afterwards.
     * Closing the socket makes a blocked accept throw.
     */
    public void close()
    {
      synchronized(this)
      {
        closed = true;
        if (srvr != null)
        {
          try { srvr.close(); } catch(Exception e) {}
          srvr = null;
        }
      }
    }

    /**
     * Each Server checks that it is still the current one, so an instance replaced by a restart
     * ends its loop.
     */
    @Override
    public void run()
    {
      // A server replaced by a restart stops, so that it does not bind the port again.
      while(alive && server == this)
      {
        //  If socket not created, create it
        try
        {
          // srvr is volatile. The unlocked read skips the lock once bound, and the value is read
          // again under the lock before binding.
          ServerSocket localCopySrvr = srvr;
          if (localCopySrvr == null)
          {
            synchronized(this)
            {
              localCopySrvr = srvr;
              // A server closed by a restart before it got here binds no socket.
              if (closed) break;
              if( localCopySrvr == null )
              {
                int port = getServerPort();

                ICryptoManager cryptoService;
                CoreCryptoManager ccm;
                try
                {
                  // Failures looking up either crypto component become an IOException, which leads
                  // to the fault path below.
                  cryptoService = (ICryptoManager)Sys.getService(Sys.getType("platCrypto:CertManagerService"));
                  ccm = (CoreCryptoManager)CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider());
                }
                catch (Exception e)
                {
                  throw new IOException("Unable to get crypto service instance", e);
                }

                //test cert and get cert info
                SecretChars certPasswordChars = null;

                BCertificateAliasAndPassword aliasAndPassword = getCertAliasAndPassword();

                String certAlias = null;

                // A non-default password is decrypted with privileges. If decoding fails, the
                // chars stay null and the certificate check runs without a password.
                if (!aliasAndPassword.getPassword().isDefault())
                {
                  if (log.isLoggable(Level.FINE))
                  {
                    log.fine("using cert password to retrieve certificate " + aliasAndPassword.getAlias());
                  }

                  try
                  {
                    certPasswordChars = AccessController.doPrivileged((PrivilegedAction<SecretChars>) aliasAndPassword.getPassword()::getSecretChars);
                  }
                  catch (Exception e)
                  {
                    log.log(Level.SEVERE, "error decoding password for cert", e);
                  }

                  // The check also yields the alias to use for the socket, and that returned
                  // alias, not the configured one, goes into the TLS parameters.
                  ServerCertificateHealth certStatus = ccm.checkServerCertificateStatus(aliasAndPassword.getAlias(), certPasswordChars, log);

                  setServerCertificateHealth(new BServerCertificateHealth(certStatus));

                  certAlias = certStatus.getReturnedCert();

                  // When the check returns the default alias, the configured password is not
                  // applied to it.
                  if ("default".equals(certAlias))
                  {
                    certPasswordChars = null; // don't use a password for the default cert
                  }

                }
                else
                {
                  ServerCertificateHealth certStatus = ccm.checkServerCertificateStatus(aliasAndPassword.getAlias(), null, log);

                  setServerCertificateHealth(new BServerCertificateHealth(certStatus));

                  certAlias = certStatus.getReturnedCert();
                }

                if (log.isLoggable(Level.FINE))
                {
                  log.fine("service started with cert " + aliasAndPassword.getAlias());
                }

                // Either built-in alias name triggers a warning but still starts the server.
                if ("tridium".equals(certAlias) || "default".equals(certAlias))
                {
                  log.warning("Using default TLS server certificate '" + certAlias
                    + "' is not recommended. Generate a certificate specifically for this installation and sign it with a proper CA.");
                }

                TlsCipherSuiteGroup cipherSuiteGroup = getCipherSuiteGroup().getCipherSuiteGroup();

                // The passphrase is set only when decrypted chars exist; otherwise the key is
                // opened without one.
                ServerTlsParameters tlsParams = new ServerTlsParameters(getTlsMinProtocol().getTag(), certAlias, cipherSuiteGroup);
                if (certPasswordChars != null)
                {
                  tlsParams.setKeyPassphrase(certPasswordChars.get());
                }

                if (cipherSuiteGroup != TlsCipherSuiteGroup.recommended)
                {
                  log.warning("not using recommended tls cipher suite group, using "+tlsParams);
                }
                else if (log.isLoggable(Level.FINE))
                {
                  log.fine("using "+ tlsParams);
                }

                ServerSocketFactory fact = cryptoService.getServerSocketFactory(tlsParams);

                ServerSocket localSrvrWorking = fact.createServerSocket(getServerPort());

                log.info("Tunnel server started on port " + port);

                localCopySrvr = localSrvrWorking;
                srvr = localSrvrWorking;
              }
            }
          }

          // Set on every loop pass once a socket exists, so an ok status returns after a recovered
          // accept.
          setStatus(BStatus.ok);
        }
        catch(Exception x)
        {
          // Any setup failure faults the service, clears alive, wakes waiting threads and ends
          // this thread. A later property change or a stop and start is needed to try again.
          setStatus(BStatus.fault);
          setFaultCause("Cannot create server socket.");
          log.log(Level.SEVERE, "Cannot create server socket", x);
          alive = false;
          
          synchronized(mutex) { mutex.notifyAll(); }
          server = null;

          return;
        }

        //  Now we can wait for a connection
        try
        {
          ServerSocket localSrvr = srvr;
          // Blocks until a client connects or close makes it throw. Errors are logged only while
          // alive, so a normal stop is quiet.
          Socket req = localSrvr.accept();

          try { req.setTcpNoDelay(true); } catch(Exception ignored) {}
          if (log.isLoggable(Level.FINE))
          {
            log.fine("Request received: " + req.getInetAddress().getHostAddress());
          }

          // May block until the previous socket has been taken by a worker.
          enqueue(req);
        }
        catch(Exception x)
        {
          if (alive)
          {
            log.log(Level.SEVERE, "Server socket accept", x);
          }
        }
      }
      log.info("Tunnel server stopped.");
    }

    private volatile ServerSocket srvr;
    private boolean closed;
  }

  private class ServiceThread
    extends Thread
  {
    public ServiceThread()
    {
      super("TunnelService:ServiceThread");
    }
    @Override
    public void run()
    {
      try
      {
        // A worker keeps serving sockets until dequeue returns null, when another worker is
        // already idle or the server stopped.
        while (!stopRequested)
        {
          Socket s = dequeue();
          if (s == null) break;
          process(s);
        }
      }
      catch(Throwable t)
      {
        // Any Throwable from process ends this worker. The next enqueue spawns a new one if no
        // worker is idle.
        log.log(Level.SEVERE, "Exception occurred processing serial tunnel queue, service thread terminating", t);
      }
    }

    /**
     * Sets the flag the run loop checks before each dequeue; a worker blocked in dequeue notices
     * it only after that returns.
     */
    public void requestStop()
    {
      stopRequested = true;
    }

    boolean stopRequested = false;
  }

  /////////////////////////////////////////////////////////////////
  // Static Instance Data
  /////////////////////////////////////////////////////////////////

  static final BIcon icon = BIcon.std("cloud.png");

  // Shared placeholder used only as a marker for unknown tunnel names, compared by identity in
  // process.
  private static final BTestTunnel  UNKNOWN_TUNNEL = new BTestTunnel();

  /////////////////////////////////////////////////////////////////
  // Private Instance Data
  /////////////////////////////////////////////////////////////////
  
  private boolean alive = false;

  // Guards socket and threadAvailable, and is the monitor for the handoff waits. stopServer and
  // Server.run notify it to release waiters.
  private final Object mutex = new Object();

  // Non-null exactly while a ping schedule is active.
  private Clock.Ticket pingTicket;

  // Single-slot handoff between the Server thread and the workers; null means empty.
  private Socket socket;

  private Server server;

  // Open connections keyed by establishment time; every access holds the map's lock.
  private final Hashtable<BAbsTime, BTunnelConnection> sessions = new Hashtable<>();

  // True while one worker waits in dequeue. enqueue wakes it instead of spawning another.
  private boolean threadAvailable = false;

  // Registered tunnels by identifier; process looks up the requested name here.
  private final Hashtable<String, BTunnel> tunnels = new Hashtable<>();

  // Runs posted tasks, such as ping passes, on its own thread. It is started in started and
  // stopped in stopped.
  private final Worker workQueue = new Worker(new Queue(100));
}
