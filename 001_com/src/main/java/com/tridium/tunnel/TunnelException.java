package com.tridium.tunnel;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Optional;

/**
 * A refusal in the tunnel protocol: the message type sent back to the peer, and a message for the
 * log.
 */
public class TunnelException
  extends Exception
{
  public TunnelException(int messageType)
  {
    // Built without text, so getErrorMessage returns an empty Optional.
    this(messageType, null);
  }

  public TunnelException(int messageType, String message)
  {
    super(message);
    this.messageType = messageType;
  }

  public int getMessageType()
  {
    return messageType;
  }

  public Optional<String> getErrorMessage()
  {
    // Empty, never null, when no message was given.
    return Optional.ofNullable(getMessage());
  }

  /**
   * Writes what follows the message type in the reply; a refusal carries no more than its type.
   */
  public void writeData(DataOutputStream out)
    throws IOException
  {
    // Only flushes: for a plain refusal the message type already written is the whole reply.
    out.flush();
  }

  private final int messageType;
}
