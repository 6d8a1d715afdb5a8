// Stand-in for the host framework: native helpers of the host runtime.
package com.tridium.sys;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NreLib
{
  /** The address of this machine on the route to the remote address (this machine's, for null). */
  public static InetAddress getLocalHost(InetAddress remote) throws UnknownHostException
  {
    if (remote == null) return InetAddress.getLocalHost();
    try (DatagramSocket s = new DatagramSocket())
    {
      s.connect(remote, 9);
      InetAddress a = s.getLocalAddress();
      return a == null || a.isAnyLocalAddress() ? InetAddress.getLocalHost() : a;
    }
    catch (java.io.IOException e)
    {
      return InetAddress.getLocalHost();
    }
  }

  private NreLib() {}
}
