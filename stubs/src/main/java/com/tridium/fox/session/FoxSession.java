// Stand-in for the host framework: one end of a fox session, joined in this process to the end of
// its peer; during the login both ends trade named "tuning" messages.
package com.tridium.fox.session;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.sys.BFoxConnection;

public class FoxSession
{
  /** A client end and a server end, joined. */
  public static FoxSession[] makePair(BFoxConnection client, BFoxConnection server)
  {
    FoxSession c = new FoxSession(client), s = new FoxSession(server);
    c.peer = s;
    s.peer = c;
    return new FoxSession[] { c, s };
  }

  private FoxSession(BFoxConnection conn) { this.conn = conn; }

  /** The connection this end belongs to. */
  public BFoxConnection conn() { return conn; }

  public FoxSession getPeer() { return peer; }

  /** Notes what the session is doing, for diagnostics. */
  public void setState(String state) { this.state = state; }
  public String getState() { return state; }

  public void sendTuning(String name, FoxMessage msg) { peer.inbox(name).add(msg); }

  /** The tuning message of the name that the peer sends; waits for it up to a minute. */
  public FoxMessage receiveTuning(String name) throws Exception
  {
    FoxMessage m = inbox(name).poll(60, TimeUnit.SECONDS);
    if (m == null) throw new FoxAuthenticationException("No tuning message " + name, null, null, this);
    return m;
  }

  private BlockingQueue<FoxMessage> inbox(String name) { return tuning.computeIfAbsent(name, k -> new LinkedBlockingQueue<>()); }

  private final BFoxConnection conn;
  private final Map<String, BlockingQueue<FoxMessage>> tuning = new ConcurrentHashMap<>();
  private FoxSession peer;
  private volatile String state = "";
}
