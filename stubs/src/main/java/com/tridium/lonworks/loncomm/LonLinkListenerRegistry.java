// Stand-in for the host framework: the link listeners of a network (traffic traces); no tool here
// registers one, so it traces to the link log only.
package com.tridium.lonworks.loncomm;

import java.util.logging.Logger;

import javax.baja.lonworks.BLonNetwork;

import com.tridium.lonworks.util.LonByteArrayUtil;

public class LonLinkListenerRegistry
{
  public LonLinkListenerRegistry(BLonNetwork network)
  {
    log = Logger.getLogger(network.getLogName() + ".lonlink");
  }

  /** Traces the bytes to the link log. */
  public void writeLinkDebug(String prefix, byte[] data, int len)
  {
    log.info(prefix + LonByteArrayUtil.toString(data, 16, ' ', len, 0, true));
  }

  /** Shows a message being sent to the registered listeners: there are none. */
  public void listenerSend(NAppBuffer buf) {}

  /** Shows a message received to the registered listeners: there are none. */
  public void listenerReceive(NAppBuffer buf) {}

  private final Logger log;
}
