/*
 * Contract for an M-Bus comm: an inter-message delay, sending a message and awaiting its reply
 * within a timeout, and send-time tracking.
 */
package com.tridium.mbus.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BasicException;

import javax.baja.sys.BRelTime;

public interface IMbusComm
{
  void performNetworkInterMessageDelay();

  Message processNetworkTransmit(Message message, BRelTime timeout) throws BasicException;
  
  void messageSent();

  long getLastMessageTicks();

} /* end of interface IMbusComm */
