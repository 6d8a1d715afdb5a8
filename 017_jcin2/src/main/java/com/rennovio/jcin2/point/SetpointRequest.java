/*
 * Queues a setpoint for a proxy extension as background work. Two requests are equal only when
 * they hold the same proxy extension object, and coalescing returns the other request, so pending
 * setpoints for one point collapse into one.
 */
package com.rennovio.jcin2.point;

import javax.baja.sys.BValue;
import javax.baja.util.ICoalesceable;

/**
 *  SetpointRequest is a coalescable unit of work to
 *  be executed in the background.
 */
public class SetpointRequest
  implements Runnable, ICoalesceable
{
  public SetpointRequest(BJciN2ProxyExt px, BValue v)
  {
    // The hash is read from px here, so px must not be null, and it depends on the proxy
    // extension, not the value.
    hashCode = px.hashCode();
    proxyExt = px;
    out = v;
  }

  public void run()
  {
    try
    {
      if (proxyExt != null)
      {
        proxyExt.setpoint(out);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public int hashCode()
  {
    return hashCode;
  }

  public boolean equals(Object object)
  {
    if (object instanceof SetpointRequest)
    {
      SetpointRequest o = (SetpointRequest) object;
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

  
  public String toString() { return  "SetpointRequest (proxyExt=" + proxyExt + ", value=" +out+")"; }

  private int hashCode;
  private BJciN2ProxyExt proxyExt;
  private BValue out;
}
