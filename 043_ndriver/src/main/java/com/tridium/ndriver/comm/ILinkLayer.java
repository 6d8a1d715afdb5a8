package com.tridium.ndriver.comm;

import com.tridium.ndriver.datatypes.BCommConfig;

/**
 * A link layer moves link messages between an NComm and the wire (TCP sessions, a serial port).
 */
public interface ILinkLayer
{
  /** Starts receiving; received frames go to NComm.receiveMessage. */
  void start() throws Exception;

  /**
   * Undoes start(): after it, the link no longer passes frames to NComm.receiveMessage.
   */
  void stop();

  /** Sends one frame to its address; the message goes back to its factory. */
  void sendMessage(LinkMessage msg) throws Exception;

  /** The comm config changed: the link follows the new settings. */
  void verifySettings(BCommConfig comCfg) throws Exception;
}
