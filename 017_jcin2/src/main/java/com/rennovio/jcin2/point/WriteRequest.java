/*
 * Queues a status-value write for a proxy extension as background work. Equality and hashing
 * depend only on which proxy extension object is held, and coalescing returns the other request,
 * so writes pending for one point collapse into one.
 */
package com.rennovio.jcin2.point;

import javax.baja.status.BStatusValue;
import javax.baja.util.ICoalesceable;

/**
 *  WriteRequest is a coalescable unit of work to
 *  be executed in the background.
 */
public class WriteRequest
  implements Runnable, ICoalesceable
{
  public WriteRequest(BJciN2ProxyExt px, BStatusValue sv)
  {
    hashCode = px.hashCode();
    proxyExt = px;
    out = sv;
  }

  public void run()
  {
    try
    {
      if (proxyExt != null)
      {
        proxyExt.write(out);
      }
    }
    catch (Exception e)
    {
      // Exceptions from the write are printed and swallowed, so a failed write ends this run
      // without propagating to the thread running it.
      e.printStackTrace();
    }
  }
  
  public int hashCode()
  {
    return hashCode;
  }

  public boolean equals(Object object)
  {
    if (object instanceof WriteRequest)
    {
      WriteRequest o = (WriteRequest) object;
      return proxyExt == o.proxyExt;
    }
    else
    return false;
  }

  public Object getCoalesceKey()
  {
    return this;
  }

  public ICoalesceable coalesce(ICoalesceable c)
  {
    return c;
  }

  
  public String toString() { return  "WriteRequest (proxyExt=" + proxyExt + ", writeValue=" +out+")"; }

  private int hashCode;
  private BJciN2ProxyExt proxyExt;
  private BStatusValue out;
}
