package com.tridium.ndriver.comm;

/**
 * Receives the messages that answer no request (unsolicited messages).
 */
public interface ICommListener
{
  /**
   * Called once for each unsolicited message.
   */
  void receiveMessage(NMessage msg);
}
