/*
 * Sends link messages over TCP sockets and receives them on one reader thread per connection,
 * handing each complete message to the comm's receiveMessage. When the server is enabled and the
 * port is nonzero, a LinkServer thread accepts incoming connections and wraps each in a
 * server-side LinkSession. Outgoing messages go to a session found by the address's session id
 * (from createSession) or by the address string, and the first send connects the socket and starts
 * that session's reader. The sessions and sessionsById maps are shared by all threads; terminate
 * removes a session from both and notifies registered listeners. start must run before sendMessage
 * does anything, because done starts true.
 */
package com.tridium.ndriver.comm.tcp;

import com.tridium.driver.util.DrByteArrayUtil;
import com.tridium.ndriver.comm.DebugStream;
import com.tridium.ndriver.comm.ILinkLayer;
import com.tridium.ndriver.comm.LinkMessage;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.NCommException;
import com.tridium.ndriver.comm.NLinkMessageFactory;
import com.tridium.ndriver.datatypes.BCommConfig;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.datatypes.BTcpCommConfig;
import com.tridium.ndriver.util.SpyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.IntHashMap;
import javax.baja.spy.SpyWriter;

/**
 * the TcpLinkLayer handles the tcp transmission of linkMessages.
 */
public class TcpLinkLayer implements ILinkLayer {

  public void verifySettings(BCommConfig comCfg) throws Exception
  {
    // A configured port of 0 turns the server off even when the config enables it.
    boolean enabled = ((BTcpCommConfig) comCfg).getServerEnabled() && myPort() != 0;
    if (enabled && !serverRunning)
      startServer();
    else if (!enabled && serverRunning)
      stopServer();
    else if (enabled && (srvSock == null || srvSock.getLocalPort() != myPort()))
    {
      //port changed, create new listen socket and close old one
      ServerSocket s = srvSock;
      InetAddress ia = myIp();
      // Backlog is 5; a null address (config says "local") binds on all local interfaces.
      srvSock = ia == null ? new ServerSocket(myPort()) : new ServerSocket(myPort(), 5, ia);
      s.close();
    }

  }

  /**
   * initialize the TcpLinkLayer with a comm instance
   */
  public TcpLinkLayer(NComm comm, BTcpCommConfig comCfg)
  {
    this.comm = comm;
    this.comCfg = comCfg;
    // The factory supplies message buffers; both the send and receive paths give each message back
    // to it.
    lnkFac = comCfg.getLinkMessageFactory();
  }

  /**
   * start listening for incoming frames
   */
  public void start() throws Exception
  {
    log().fine("start TcpLinkLayer");
    // Clearing done is what lets sendMessage send; with done set, messages are silently dropped.
    done = false;
    if (!comCfg.getServerEnabled())
    {
    if (log().isLoggable(Level.FINE))
      log().fine("comm config server disabled, skipping server startup");
    }
    else if (myPort() == 0)
      log().info("comm config port set to 0, skipping server startup");
    else
      startServer();
  }

  /**
   * stop listening for incoming frames
   */
  public void stop()
  {
    // Set first so that sends racing with shutdown return at once instead of opening new sessions.
    done = true;
    stopServer();
    //close all connections
    for ( LinkSession t : sessions.values() )
    {
      // listening is cleared before the socket closes so the reader thread's failed read is
      // neither logged nor counted; notify wakes a listen() still waiting for the reader to start.
      synchronized ( t )
      {
        t.listening = false;
        t.close();
        t.notify();
      }
    }
    sessions.clear();
  }

  private void startServer() throws IOException {
    //start up receiving server
    InetAddress ia = myIp();
    srvSock = ia == null ? new ServerSocket(myPort()) : new ServerSocket(myPort(), 5, ia);
    // Must be true before the thread starts, or LinkServer.run would leave its loop at once.
    serverRunning = true;
    receive = new LinkServer();
    rcvThread = new Thread(receive, comCfg.getResourcePrefix()+".LinkServer");
    rcvThread.start();
  }

  private void stopServer()
  {
    // Cleared before the close so the accept failure it causes makes LinkServer.run return
    // quietly.
    serverRunning = false;
    try
    {
      if ( srvSock != null ) srvSock.close();
    } catch (Throwable e) {}
    // Only server-side sessions are closed here; client sessions stay open for further sends.
    Iterator<Map.Entry<String,LinkSession>> iterator  = sessions.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry<String,LinkSession> entry = iterator.next();
      LinkSession t = entry.getValue();
      if (t.server)
      {
        synchronized ( t )
        {
          t.listening = false;
          t.close();
          t.notify();
        }
        // Server sessions are only ever put in the sessions map, which is why sessionsById is left
        // alone.
        iterator.remove();
        //sessionsById not necessary
      }
    }
  }

  private int myPort()
  {
    return comCfg.getAddress().getPort();
  }

  private InetAddress myIp()
  {
    BIpAddress myAdr = comCfg.getAddress();
    // "local" (in any case) gives null, which callers treat as binding to every interface.
    if(myAdr.getIpAddress().equalsIgnoreCase("local"))
      return null;
    else
      return myAdr.getInetAddress();
  }


  /**
   * send a message over the link
   *
   * @param msg the message to send over the link
   * @throws Exception
   */
  public void sendMessage(LinkMessage msg) throws Exception
  {
    if (done) return;

    BIpAddress addr = (BIpAddress) msg.address;
    LinkSession ls = getLinkSession(addr);
    log().fine("sendMessage to "+msg.address);
    ls.doSend(msg);
    stats.msgSent++;
  }

  /**
   * Synchronized so two threads sending to the same new address share one session. A session id
   * that matches a createSession entry wins, so a dedicated session is used even if another
   * session exists for the same host and port; otherwise the address string finds or creates a
   * shared client session, which has no socket until its first send.
   */
  private synchronized LinkSession getLinkSession(BIpAddress address) throws Exception {
    LinkSession ls = (LinkSession) sessionsById.get(address.getSessionId());
    if (ls == null)
    {
      String key = address.toString();
      ls = sessions.get(key);
      if (ls == null)
      {
        ls = new LinkSession(address);
        log().fine( "created LinkSession for " + address );
        sessions.put(key, ls);
      }
    }
    return ls;
  }

  /**
   * The session is registered only by id, so several sessions may talk to the same host and port;
   * callers must put the returned id on the message address to reach it. No socket is opened until
   * the first send.
   */
  public int createSession(BIpAddress tcpAdr) throws Exception
  {
    int sessionId = getNextSessionId();
    LinkSession ls = new LinkSession(tcpAdr, sessionId);
    sessionsById.put(sessionId, ls);
    log().fine( "created LinkSession " + sessionId + " for " + tcpAdr );
    return sessionId;
  }

  /**
   * An unknown id returns silently. If a reader thread is running, its read fails on the closed
   * socket, skips logging because listening is false, and calls terminate, which notifies
   * listeners.
   */
  public void closeSession(int sessionId) throws Exception {
    LinkSession ls = (LinkSession) sessionsById.remove(sessionId);
    if (ls == null)
      return;
    if (log().isLoggable(Level.FINE))
      log().fine("close LinkSession "+sessionId+" for "+ls.addr);
    synchronized ( ls )
    {
      ls.listening = false;
      ls.close();
      ls.notify();
    }
  }

  /**
   * handles the TCP session for one ip address.
   * reads incoming messages, and sends messages to the socket
   */
  private class LinkSession implements Runnable {

    /**
     * create a session for a clients socket, because of a server. client sockets gets closed whe timeout is reached
     *
     * @param s socket
     */
    LinkSession(Socket s) throws Exception {
      // Registering under the peer's address string lets outgoing messages to that peer reuse the
      // accepted socket. The timeout is configured in seconds, so 30 becomes 30000 ms.
      sock = s;
      addr = new BIpAddress(sock.getInetAddress(), sock.getPort());
      addr.setSessionId(getNextSessionId());
      sessions.put(addr.toString(), this);
      server = true;
      timeOut = comCfg.getServerSocketTO() * 1000;
    }

    /**
     * create a session for a client tcp socket.
     */
    LinkSession(BIpAddress tcpAdr) throws Exception
    {
      addr = (BIpAddress)tcpAdr.newCopy(true);
      server = false;
      timeOut = comCfg.getSendSocketTO() * 1000;
    }

    /**
     * creates a session for a client socket with its own session id.
     * this allows for multiple clients of the same address
     * @param tcpAdr
     * @param sessionId increase the session for each client
     * @throws Exception
     */
    LinkSession(BIpAddress tcpAdr, int sessionId) throws Exception {
      addr = (BIpAddress)tcpAdr.newCopy(true);
      addr.setSessionId(sessionId);
      server = false;
      // setSoTimeout(0) makes reads block with no limit, so such a session ends only on close or
      // error.
      timeOut = 0;  //no timeout for clients
    }

    /**
     * listen for incomming messages
     */
    public void run() {
      // Wakes listen(), which waits up to one second for this thread to start.
      synchronized(this) { notifyAll(); }
      listening = true;
      try
      {
        sock.setSoTimeout(timeOut);
      }
      catch (SocketException e)
      {
        log().log(Level.SEVERE, "Unable to set socket timeout "+addr, e);
      }
      while (listening) {
        boolean trace = log().isLoggable(Level.FINE);
        try {
          LinkMessage tmsg = lnkFac.getLinkMessage();
          tmsg.address = addr;

          InputStream in = sock.getInputStream();
          if (trace)
            in = debIn.reset(in);
          // false means the stream ended before a whole message arrived, which is treated as the
          // remote side closing.
          boolean complete = tmsg.receive(in);
          if (trace && debIn.hasDebug())
            log().fine("rcvd:"+(complete?"":"frag:")+debIn.debugString());

          if (complete)
          {
            comm.receiveMessage(tmsg);
            stats.msgReceived++;
            // Clearing sent after a reply means the next read timeout ends the session, while a
            // timeout that comes while a sent message awaits its answer only loops to read again.
            sent = false;
          } else  //message incomplete, do not send it to the receiver
          {
            lnkFac.releaseLinkMessage(tmsg);
            if(listening && trace)
            {
              log().fine("Remote socket closed for " + addr);
            }
            terminate();
          }

        } catch (SocketTimeoutException e) {
          if (!sent) //if there is a sent, don't terminate link
          {
            if (listening)
            {
              if (trace) {
                log().log(Level.FINE, "Timeout LinkSession for " + addr, e);
              }
              stats.receiveError++;
            }
            terminate();
          }
        } catch (Throwable e) {
          if (listening)
          {
            String msg = "Exception caught in LinkReceiver for " + addr + "\n";
            if (trace) {
              log().log(Level.SEVERE, msg, e);
            } else {
              log.log(Level.SEVERE, msg);
            }
            stats.receiveError++;
          }
          terminate();
        }
      }
    }

    /**
     * Runs under the same monitor as doSend. Connecting has a one-second timeout.
     */
    private synchronized void listen() throws Exception {
      if (sock == null)
      {
        sock = new Socket();
      }
      if (!sock.isConnected())
      {
        try
        {
          if (log().isLoggable(Level.FINE))
            log().fine("connect socket "+addr);
          InetSocketAddress insa = new InetSocketAddress(addr.getInetAddress(), addr.getPort());
          sock.connect(insa, 1000);
        } catch (Exception e) {  //set socket back to null, so next connection can be established
            // Dropping the socket makes the next send build a fresh Socket rather than reuse the
            // failed one.
            sock = null;
            throw new NCommException("Can not connect to " + addr, e);
        }
      }
      if (!listening)
      {
        if (log().isLoggable(Level.FINE))
          log().fine("start rcvThread "+addr);
        Thread rcvThread = new Thread(this, comCfg.getResourcePrefix()+".LinkSession");
        rcvThread.start();
        try
        {
          // Releases the monitor so run() can enter its synchronized block and signal that it has
          // started.
          wait(1000);
        } catch ( Throwable e)  {}
      }
    }

    /**
     * The message goes back to the factory even if connecting or writing fails, so callers must
     * not reuse it after this call.
     */
    synchronized void doSend(LinkMessage msg) throws Exception {
      try
      {
        listen();
        if (log().isLoggable(Level.FINE))
          log().fine("send:" + DrByteArrayUtil.toString(msg.getByteArray(), msg.getLength()));
        sock.getOutputStream().write(msg.getByteArray(), 0, msg.getLength());
        // Tells the reader not to end the session on a timeout while a reply is pending.
        sent = true;
      }
      finally
      {
        lnkFac.releaseLinkMessage(msg);
      }
    }

    /**
     * close socket
     */
    void close() {
      listening = false;
      try {
        if (sock != null) sock.close();
  } catch (Throwable e) {
          String msg = "close: can't close socket: "+e;
          if (log().isLoggable(Level.FINE))
            log().log(Level.WARNING,msg,e);
          else
            log().log(Level.WARNING,msg);
  }
    }

    /**
     * Unlike close, this also drops the session from both maps and tells listeners, so a later
     * send builds a new session.
     */
    void terminate() {
      log().fine("terminate "+addr);
      listening = false;
      try {
        if (sock != null) sock.close();
      } catch (Throwable e) {
        String msg = "terminate: can't close socket: "+e;
        if (log().isLoggable(Level.FINE))
          log().log(Level.WARNING,msg,e);
        else
          log().log(Level.WARNING,msg);
      }
      sessions.remove(addr.toString());
      // For sessions keyed by address this id may not be in sessionsById, and removing it then
      // changes nothing.
      sessionsById.remove(addr.getSessionId());
      socketTerminated(addr, server);
    }

    BIpAddress addr;
    Socket sock;
    boolean listening = false;
    boolean server;
    /**
     * Set by doSend after a write and cleared when a complete message is received.
     */
    boolean sent = false;
    int timeOut = 0;
    /**
     * Sized to the largest link message so a whole frame can be captured for the FINE log.
     */
    DebugStream debIn = new DebugStream(lnkFac.getLinkMaxLength());
  }

  private static int nextSessionId = 1;
  /**
   * Returns the current value, then advances it. If the counter overflows it restarts at 1: a call
   * that returns Integer.MAX_VALUE leaves 1 for the next call.
   */
  private synchronized int getNextSessionId()
  {
    int n = nextSessionId;
    if (++nextSessionId < 0)
      nextSessionId = 1;
    return n;
  }

  /**
   * server thread for in coming connections.
   */
  private class LinkServer implements Runnable {
    /**
     * Each accepted socket gets its own session and reader thread; cnt only numbers the thread
     * names.
     */
    public void run() {
      while (serverRunning) {
        try {
          Socket s = srvSock.accept();
          LinkSession ls = new LinkSession(s);
          Thread t = new Thread(ls,
                                comCfg.getResourcePrefix()+".In.LinkSession"+cnt++);
          t.start();
          stats.acceptedConnections++;
        } catch (Throwable e) {
          // Once stopServer has cleared serverRunning, the failed accept is expected and the
          // thread ends.
          if (!serverRunning) return;
          String msg = "Exception caught in LinkReceiver. " + e;
          if (log().isLoggable(Level.FINE)) {
            log().log(Level.SEVERE, msg, e);
          } else {
            log().log(Level.SEVERE, msg);
          }
        }
      }
    }
    int cnt = 0;
  }



  public void registerTcpEvenListener(ITcpEventListener listener)
  {
    // Adding the same listener twice has no effect.
    if (!evlisteners.contains(listener))  evlisteners.add(listener);
  }

  public void unregisterTcpEvenListener(ITcpEventListener listener)
  {
    evlisteners.remove(listener);
  }

  /**
   * Called from a session's reader thread or from the thread that terminates it; server tells the
   * listener whether the session came from an accepted connection.
   */
  private void socketTerminated(BIpAddress addr, boolean server)
  {
    for (int i = 0; i < evlisteners.size(); i++)
      evlisteners.elementAt(i).socketTerminated(addr,server);
  }

  Vector<ITcpEventListener> evlisteners = new Vector<ITcpEventListener>();

  private Logger log;
  private NComm comm;
  private BTcpCommConfig comCfg;
  private NLinkMessageFactory lnkFac;

  private ServerSocket srvSock = null;

  private boolean done = true;
  private boolean serverRunning = false;
  private Statistics stats = new Statistics();
  /**
   * sessions holds the sockets for communion per ip address
   */
  Map<String,LinkSession> sessions = new ConcurrentHashMap<String,LinkSession>(30);
  /**
   * sessionsById holds used sockets per sessionId
   */
  IntHashMap sessionsById = new IntHashMap(30);
  /**
   * receive is thread for receiving server connections.
   */
  LinkServer receive = null;
  /**
   * the receive thread.
   */
  Thread rcvThread;

  public void spy(SpyWriter out) throws Exception {
    out.startProps("TcpLinkLayer");
    out.prop("done", done);
    // Reports "n/a" for the server socket when it has never been opened.
    out.prop("srvSock inet address", srvSock != null ? srvSock.getInetAddress().toString() : "n/a");
    out.prop("srvSock port", srvSock != null ? Integer.toString(srvSock.getLocalPort()) : "n/a");
    out.prop("number of linkSessions", sessions.size());
    out.endProps();

        out.startTable(true);
    out.trTitle("sessions",8);
        out.w("<tr>").th("id").th("server").th("ip").th("port").th("myPort").th("bound").th("listening").th("soTimeout").w("</tr>\n");

    for ( LinkSession c : sessions.values() )
      spySession(out, c);
        out.endTable();

    out.startTable(true);
    out.trTitle("sessionsById",8);
        out.w("<tr>").th("id").th("server").th("ip").th("port").th("myPort").th("bound").th("listening").th("soTimeout").w("</tr>\n");
    // Session-id sessions are listed separately because createSession puts them only in
    // sessionsById.
    LinkSession[] a = (LinkSession[]) sessionsById.toArray(new LinkSession[sessionsById.size()]);
    for(int i = 0; i < a.length; i++)
      spySession(out, a[i]);
        out.endTable();

        SpyUtil.spy(out, "TcpLink Statistics", stats);
  }

    private void spySession(SpyWriter out, LinkSession c)
    {
      String sto = "n/a";
      // Before a session's first connect its socket is null, so the timeout column shows "n/a".
      try { sto = Integer.toString(c.sock.getSoTimeout()); } catch(Throwable e) {}
      out.w("<tr>");
      out.td(Integer.toString(c.addr.getSessionId()));
      out.td(Boolean.toString(c.server));
      out.td(c.addr.getIpAddress());
      out.td(c.sock != null ? Integer.toString(c.sock.getPort()) : "n/a" );
      out.td(c.sock != null ? Integer.toString(c.sock.getLocalPort()) : "n/a" );
      out.td(c.sock != null ? Boolean.toString(c.sock.isBound()) : "n/a" );
      out.td(Boolean.toString(c.listening));
      out.td(sto);
      out.w("</tr>\n");
    }

  /**
   * statistics help counting messages, and timeouts
   */
  public static class Statistics {

    public long msgSent = 0;
    public long msgReceived = 0;
    public long receiveError = 0;
    public long acceptedConnections = 0;
  }

  /**
   * Swaps in a fresh counter object rather than zeroing the current one.
   */
  public void resetStats()
  {
    stats = new Statistics();
  }

  public final Logger log()
  {
    // Created on first use, named after the config's resource prefix plus ".Link".
    if (log == null) log = Logger.getLogger(comCfg.getResourcePrefix()+".Link");
    return log;
  }
}
