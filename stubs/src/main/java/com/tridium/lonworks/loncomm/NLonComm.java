// Stand-in for the host framework: the LonTalk comm stack of a LON network. It starts the link
// layer that the network's comm config makes, pairs responses and completions with the requests
// by tag, and hands unsolicited messages to the listeners registered for their code.
package com.tridium.lonworks.loncomm;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonComm;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.LonListener;
import javax.baja.lonworks.LonMessage;
import javax.baja.lonworks.datatypes.LonAddress;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.io.LonInputStream;
import javax.baja.lonworks.io.LonLinkLayer;

import com.tridium.lonworks.enums.BLonCompletionCode;

public class NLonComm
  implements LonComm
{
  public NLonComm(BLonNetwork network)
  {
    this.network = network;
    this.log = Logger.getLogger(network.getLogName() + ".lonComm");
  }

  public BLonNetwork lonNetwork() { return network; }

  public boolean getLinkDebug() { return false; }

  /** Makes the link layer from the network's comm config and starts it; it runs once started. */
  public synchronized void start() throws Exception
  {
    if (link != null) return;
    LonLinkLayer l = network.getLonCommConfig().makeLonLinkLayer(this, network);
    if (l == null) throw new LonException("No LON interface for " + network.getLonCommConfig().getType());
    l.start();
    link = l;
  }

  public synchronized void stop()
  {
    if (link != null) link.stop();
    link = null;
    for (Pending p : pending.values()) p.done(null, new LonException("LON comm stopped"));
    pending.clear();
  }

  /** True while a link layer is started. */
  public boolean isRunning() { return link != null; }

  public void registerLonListener(LonListener listener, int code, LonAddress source, Class<? extends LonMessage> cls)
  {
    listeners.add(new Registration(listener, code, source, cls));
  }

  /** An unsolicited message from the link: to the listeners of its code and source. */
  public void receiveLonMessage(NAppBuffer buf)
  {
    boolean taken = false;
    for (Registration r : listeners)
    {
      if (r.code != buf.getMessageCode() || (r.source != null && !r.source.equals(buf.getSourceAddress()))) continue;
      try
      {
        LonMessage m = r.cls.getConstructor().newInstance();
        byte[] data = buf.getData();
        m.fromInputStream(new LonInputStream(data));
        r.listener.receiveLonMessage(m, buf.getSourceAddress());
        taken = true;
      }
      catch (Exception e)
      {
        log.log(Level.WARNING, "Cannot hand on " + buf, e);
      }
    }
    if (!taken) log.fine("No listener for " + buf);
  }

  /**
   * A response or a completion from the link, for the request of its tag. A completion (it has a
   * completion code) of a response this node sent is not for a request and is dropped.
   */
  public void handleResponseMessage(NAppBuffer buf)
  {
    Pending p = pending.get(buf.getTag());
    if (p == null) return;
    if (buf.getComplCode() == null)
    {
      if (p.wantsResponse) p.done(buf, null);
    }
    else if (!buf.isResponse())
    {
      if (buf.getComplCode() == BLonCompletionCode.fails)
        p.done(null, buf.exception != null ? buf.exception : new LonException("Transaction failed"));
      else if (!p.wantsResponse) p.done(buf, null);
    }
  }

  public LonMessage sendRequest(LonAddress dest, LonMessage req) throws LonException
  {
    return send(dest, req, BLonServiceType.request).getMessage();
  }

  public void sendUnacked(LonAddress dest, LonMessage msg) throws LonException
  {
    send(dest, msg, BLonServiceType.unacked);
  }

  private NAppBuffer send(LonAddress dest, LonMessage msg, BLonServiceType service) throws LonException
  {
    LonLinkLayer l = link;
    if (l == null) throw new LonException("LON comm not running");
    NAppBuffer buf = NAppBuffer.makeAppBuffer();
    buf.setServiceType(service);
    buf.setDestAddress(dest);
    buf.setMessage(msg);
    Pending p = new Pending(service == BLonServiceType.request || service == BLonServiceType.acked);
    synchronized (this)
    {
      int tag = nextTag;
      while (pending.containsKey(tag))
      {
        tag = (tag + 1) & 0x0f;
        if (tag == nextTag) throw new LonException("No free transaction tag");
      }
      nextTag = (tag + 1) & 0x0f;
      buf.setTag(tag);
      pending.put(tag, p);
    }
    try
    {
      l.sendLonMessage(buf);
      return p.await(TIMEOUT);
    }
    finally
    {
      pending.remove(buf.getTag(), p);
    }
  }

  private static final class Pending
  {
    Pending(boolean wantsResponse) { this.wantsResponse = wantsResponse; }

    synchronized void done(NAppBuffer r, LonException e)
    {
      if (finished) return;
      result = r;
      error = e;
      finished = true;
      notifyAll();
    }

    synchronized NAppBuffer await(long ms) throws LonException
    {
      long end = System.currentTimeMillis() + ms;
      try
      {
        while (!finished && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
      }
      if (!finished) throw new LonException("No response");
      if (error != null) throw error;
      return result;
    }

    final boolean wantsResponse;
    boolean finished;
    NAppBuffer result;
    LonException error;
  }

  private static final class Registration
  {
    Registration(LonListener listener, int code, LonAddress source, Class<? extends LonMessage> cls)
    {
      this.listener = listener;
      this.code = code;
      this.source = source;
      this.cls = cls;
    }

    final LonListener listener;
    final int code;
    final LonAddress source;
    final Class<? extends LonMessage> cls;
  }

  private static final long TIMEOUT = 3000;

  private final BLonNetwork network;
  private final Logger log;
  private volatile LonLinkLayer link;
  private int nextTag;
  private final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
  private final List<Registration> listeners = new CopyOnWriteArrayList<>();
}
