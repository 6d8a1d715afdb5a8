package com.tridium.tunnel;

/**
 * A message did not start with the tunnel MAGIC: the peer does not speak the protocol, so the
 * connection ends (disconnect).
 */
public class TunnelMagicException
  extends TunnelException
{
  public TunnelMagicException(String message)
  {
    // Always type 23, whatever the caller; only the log text varies.
    super(23, message);
  }
}
