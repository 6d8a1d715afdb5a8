package com.tridium.ndriver.comm;

import com.tridium.ndriver.datatypes.BAddress;
import com.tridium.ndriver.datatypes.BCommConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The comm of a comm config: it writes messages into link messages for its link layer, pairs the
 * received responses with the pending requests, and hands the other messages to the config's
 * default listener.
 */
public class NComm
{
  public NComm(BCommConfig comCfg)
  {
    this.comCfg = comCfg;
  }

  public BCommConfig getCommConfig()
  {
    return comCfg;
  }

  public ILinkLayer getLinkLayer()
  {
    return link;
  }

  /** Makes the config's link layer and starts it. */
  public synchronized void start()
    throws Exception
  {
    // Starting again while a link layer runs does nothing.
    if (link != null) return;
    ILinkLayer l = comCfg.makeLinkLayer(this);
    // The field is set only after start returns, so a layer whose start throws is never used. A
    // config with no link layer, such as HTTP, leaves it null.
    if (l != null) l.start();
    link = l;
  }

  public synchronized void stop()
  {
    ILinkLayer l = link;
    // Cleared before stopping, so a later sendMessage throws "not started" instead of writing to a
    // closing layer.
    link = null;
    if (l != null) l.stop();
  }

  /** The config changed: the running link layer follows it. */
  public void verifySettings()
    throws Exception
  {
    ILinkLayer l = link;
    if (l != null) l.verifySettings(comCfg);
  }

  /** Writes the message frame by frame to the link layer, to the message's address. */
  public void sendMessage(NMessage msg)
    throws Exception
  {
    ILinkLayer l = link;
    if (l == null) throw new NCommException("Comm of " + comCfg.getResourcePrefix() + " not started");
    NLinkMessageFactory fac = comCfg.getLinkMessageFactory();
    boolean more;
    // One link message per frame. The loop runs at least once, so a message that writes nothing
    // still sends one empty frame.
    do
    {
      LinkMessage lm = fac.getLinkMessage();
      lm.address = msg.getAddress();
      more = msg.toOutputStream(lm.getOutputStream());
      l.sendMessage(lm);
    }
    while (more);
  }

  /**
   * Sends the request and waits for its response, getResponseTimeOut() for each of
   * 1 + getRetryCount() tries.
   */
  public NMessage sendRequest(NMessage req)
    throws Exception
  {
    Pending p = new Pending(req);
    // Registered before the first send, so a response that comes back at once still finds its
    // request.
    synchronized (pending) { pending.add(p); }
    try
    {
      // With retryCount 1 and the default 3000 ms this sends twice and waits up to about 6000 ms.
      // A negative count sends nothing.
      for (int i = 0; i <= req.getRetryCount(); i++)
      {
        sendMessage(req);
        NMessage rsp = p.await(req.getResponseTimeOut());
        if (rsp != null) return rsp;
      }
    }
    finally
    {
      // Removed on every exit, interrupt included, so a late response goes to the default
      // listener.
      synchronized (pending) { pending.remove(p); }
    }
    throw new NCommException("No response to " + req.getTag() + " from " + req.getAddress());
  }

  /**
   * A frame came in: the config's message factory makes a message of it; a response completes its
   * pending request, any other message goes to the default listener.
   */
  public void receiveMessage(LinkMessage lm)
  {
    NMessage msg = null;
    try
    {
      IMessageFactory f = comCfg.getMessageFactory();
      if (f != null) msg = f.makeMessage(lm);
    }
    catch (Exception e)
    {
      log().log(Level.WARNING, "Cannot make a message from a frame of " + lm.address, e);
    }
    // Only a dropped frame goes back to the pool here. A frame that became a message is not
    // released.
    if (msg == null)
    {
      comCfg.getLinkMessageFactory().releaseLinkMessage(lm);
      return;
    }
    // The sender's address is filled in when the factory set none, because pairing compares
    // addresses.
    if (msg.getAddress() == null) msg.setAddress(lm.address);
    if (msg.isResponse() && completeRequest(msg)) return;
    ICommListener l = comCfg.getDefaultListener();
    if (l != null) l.receiveMessage(msg);
  }

  private boolean completeRequest(NMessage rsp)
  {
    synchronized (pending)
    {
      for (Pending p : pending)
      {
        // An answered request is skipped. Two null tags count as equal.
        if (p.rsp != null || !Objects.equals(p.req.getTag(), rsp.getTag()) || !sameAddress(p.req.getAddress(), rsp.getAddress()))
          continue;
        try
        {
          // A throwing validateResponse counts as a refusal. The first accepting request, in the
          // order added, takes the response.
          if (p.req.validateResponse(rsp) <= 0) continue;
        }
        catch (Exception e)
        {
          continue;
        }
        p.complete(rsp);
        return true;
      }
    }
    return false;
  }

  private static boolean sameAddress(BAddress a, BAddress b)
  {
    return a == null || b == null ? a == b : a.toHashString().equals(b.toHashString());
  }

  public Logger log()
  {
    return Logger.getLogger(comCfg.getResourcePrefix() + ".Comm");
  }

  private static final class Pending
  {
    Pending(NMessage req)
    {
      this.req = req;
    }

    synchronized void complete(NMessage rsp)
    {
      this.rsp = rsp;
      notifyAll();
    }

    synchronized NMessage await(long millis)
      throws InterruptedException
    {
      // The deadline loop survives spurious wakeups. The wait never drops to 0, which would wait
      // with no limit.
      long end = System.currentTimeMillis() + millis;
      while (rsp == null && System.currentTimeMillis() < end)
        wait(Math.max(1, end - System.currentTimeMillis()));
      return rsp;
    }

    final NMessage req;
    /**
     * Volatile because completeRequest reads it without holding this object's lock.
     */
    volatile NMessage rsp;
  }

  private final BCommConfig comCfg;
  private final List<Pending> pending = new ArrayList<>();
  private volatile ILinkLayer link;
}
