package com.tridium.ndriver.comm;

/**
 * Turns a received frame into a driver message, or null when the frame is to be dropped.
 */
public interface IMessageFactory
{
  /**
   * Returning null drops the frame instead of delivering a message.
   */
  NMessage makeMessage(LinkMessage lm) throws Exception;
}
