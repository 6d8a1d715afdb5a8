// Stand-in for the host framework: a named channel of a fox connection. A request or circuit one end
// opens is served by the channel of the same name on the peer connection (in this process, in the
// remote station).
package com.tridium.fox.sys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxCircuit;
import com.tridium.fox.session.FoxRequest;
import com.tridium.fox.session.FoxResponse;
import com.tridium.fox.session.InvalidCommandException;

public abstract class BFoxChannel
  extends BComponent
{
  protected BFoxChannel(String channelName) { this.channelName = channelName; }

  protected BFoxChannel() { this(null); }

  /** The name the channel has on both ends; the slot name when none was given. */
  public String getChannelName() { return channelName != null ? channelName : getName(); }

  /** The connection whose channel registry holds this channel. */
  public BFoxConnection getConnection()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BFoxConnection) return (BFoxConnection)p;
    return null;
  }

  /** Serves a request from the peer; the default knows no command. */
  public FoxResponse process(FoxRequest request) throws Throwable { throw new InvalidCommandException(request.command); }

  /** Serves a circuit the peer opened; the default knows no command. */
  public void circuitOpened(FoxCircuit circuit) throws Throwable { throw new InvalidCommandException(circuit.command); }

  public FoxRequest makeRequest(String command) { return new FoxRequest(command); }

  /** Sends a request to the peer channel and returns its answer (an empty one when it gives none). */
  public FoxResponse sendSync(FoxRequest request) throws Exception
  {
    BFoxChannel peer = peer();
    FoxRequest copy = copy(request, new FoxRequest(request.command));
    FoxResponse r = serve(peer, () -> peer.process(copy));
    return r == null ? new FoxResponse() : copy(r, new FoxResponse());
  }

  /** Sends a request to the peer channel without waiting for an answer; requests arrive in order. */
  public void sendAsync(FoxRequest request) throws Exception
  {
    BFoxChannel peer = peer();
    FoxRequest copy = copy(request, new FoxRequest(request.command));
    asyncQueue.execute(() ->
    {
      try { serve(peer, () -> peer.process(copy)); }
      catch (Exception e) { LOG.log(Level.WARNING, "fox " + getChannelName() + " " + copy.command, e); }
    });
  }

  /** Opens a circuit to the peer channel, which serves it on a thread of its own. */
  public FoxCircuit openCircuit(String command) throws Exception
  {
    BFoxChannel peer = peer();
    FoxCircuit[] ends = FoxCircuit.makePair(command);
    Thread t = new Thread(() ->
    {
      try { serve(peer, () -> { peer.circuitOpened(ends[1]); return null; }); }
      catch (Exception e) { LOG.log(Level.WARNING, "fox circuit " + getChannelName() + " " + command, e); }
      finally { ends[1].close(); }
    }, "FoxCircuit:" + getChannelName());
    t.setDaemon(true);
    t.start();
    return ends[0];
  }

  /** The context of the user the connection is logged in as. */
  public Context getSessionContext()
  {
    BFoxConnection c = getConnection();
    return c == null ? Context.NULL : c;
  }

  public boolean isTraceOn() { return LOG.isLoggable(Level.FINE); }

  public void trace(String msg) { LOG.fine(msg); }

  /** Work of the peer channel, run as the peer's station. */
  private interface PeerWork<T>
  {
    T run() throws Throwable;
  }

  /** Runs work of a peer channel as the peer's station; throwables that are not exceptions are wrapped. */
  private static <T> T serve(BFoxChannel peer, PeerWork<T> work) throws Exception
  {
    BComponent root = peer.getRootComponent();
    return Sys.serveAs(root instanceof BStation ? (BStation)root : Sys.getStation(), () ->
    {
      try { return work.run(); }
      catch (Exception e) { throw e; }
      catch (Error e) { throw e; }
      catch (Throwable t) { throw new IOException(t.toString(), t); }
    });
  }

  private BFoxChannel peer() throws IOException
  {
    BFoxConnection c = getConnection();
    if (c == null) throw new IOException("Channel " + getChannelName() + " has no connection");
    if (c.peer() == null && c instanceof BFoxClientConnection)
    {
      // a client connection (a Niagara station's) connects when a channel is used
      try { ((BFoxClientConnection)c).connect(); }
      catch (Exception e) { throw new IOException("Cannot connect: " + e, e); }
    }
    BFoxConnection p = c.peer();
    if (p == null) throw new IOException("Not connected");
    BFoxChannel ch = p.getChannels().get(getChannelName());
    if (ch == null) ch = p.getChannels().get(getChannelName(), getType());
    return ch;
  }

  /** Passes a message through its written form, as it would cross a connection. */
  private static <T extends FoxMessage> T copy(FoxMessage from, T to) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    from.write(new DataOutputStream(bytes));
    FoxMessage.readInto(to, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    return to;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxChannel.class);

  static final Logger LOG = Logger.getLogger("fox");
  /** One thread at a time serves the async requests, in the order sent; it ends when idle. */
  private final ThreadPoolExecutor asyncQueue = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r ->
  {
    Thread t = new Thread(r, "Fox:async");
    t.setDaemon(true);
    return t;
  });
  private final String channelName;
}
