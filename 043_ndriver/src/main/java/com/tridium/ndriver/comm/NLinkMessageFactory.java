package com.tridium.ndriver.comm;

import java.util.ArrayDeque;

/**
 * Hands out link messages and takes them back, keeping up to poolSize for reuse.
 */
public class NLinkMessageFactory
{
  public NLinkMessageFactory(int poolSize, int maxLength)
  {
    this.poolSize = poolSize;
    this.maxLength = maxLength;
  }

  /** Makes a new message; a driver returns its own kind. */
  protected LinkMessage createLinkMessage()
  {
    return new LinkMessage(maxLength);
  }

  /** An empty message. */
  public synchronized LinkMessage getLinkMessage()
  {
    LinkMessage m = pool.poll();
    if (m == null) m = createLinkMessage();
    // Reset on every hand-out, so a pooled message never carries an earlier frame.
    m.reset();
    return m;
  }

  public synchronized void releaseLinkMessage(LinkMessage m)
  {
    // A null message, a full pool or a message already pooled is ignored. A double release can
    // therefore never hand one message out twice.
    if (m != null && pool.size() < poolSize && !pool.contains(m)) pool.push(m);
  }

  public int getLinkMaxLength()
  {
    return maxLength;
  }

  private final ArrayDeque<LinkMessage> pool = new ArrayDeque<>();
  private final int poolSize;
  private final int maxLength;
}
