package com.tridium.ndriver.comm.tcp;

import com.tridium.ndriver.datatypes.BIpAddress;

/**
 * Told by a TcpLinkLayer when one of its sessions ends.
 */
public interface ITcpEventListener
{
  /** The session to addr (its session id on addr) ended; server when the remote side had connected. */
  void socketTerminated(BIpAddress addr, boolean server);
}
