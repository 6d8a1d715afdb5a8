package com.tridium.tunnel;

/**
 * Constants of the tunnel protocol: every message starts with MAGIC and a one-byte message type.
 */
public interface TunnelConst
{
  /**
   * Every message opens with these four bytes; readMessage refuses any other start.
   */
  byte[] MAGIC = { 'T', 'U', 'N', 'L' };
}
