package com.tridium.tunnel;

/**
 * The peer speaks a protocol version the service does not.
 */
public class TunnelVersionException
  extends TunnelException
{
  public TunnelVersionException(int messageType, String message)
  {
    // Unlike the magic refusal, the caller chooses the message type sent back.
    super(messageType, message);
  }
}
