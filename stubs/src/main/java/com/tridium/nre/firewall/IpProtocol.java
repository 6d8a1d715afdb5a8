// Stand-in for the host framework: the IP protocol of a server port.
package com.tridium.nre.firewall;

public enum IpProtocol
{
  TCP,
  UDP
}
