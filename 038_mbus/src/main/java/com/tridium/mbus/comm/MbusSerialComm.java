/*
 * Serial M-Bus comm that delegates transmit to MbusCommUtil. It records the last send time (via
 * messageSent) and the last receive time. The later of the two is what the inter-message delay is
 * measured from.
 */
package com.tridium.mbus.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.serial.SerialComm;
import com.tridium.basicdriver.util.BasicException;
import com.tridium.mbus.BAbstractMbusNetwork;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

/**
 * MbusSerialComm is the serial comm implementation for M-Bus networks; it tracks sent and received
 * message times so that the network inter-message delay can be applied.
 */
public final class MbusSerialComm extends SerialComm implements IMbusComm
{
  public MbusSerialComm(BAbstractMbusNetwork network, MbusCommReceiver commReceiver, MbusCommTransmitter commTransmitter)
  {
    super(network, commReceiver, commTransmitter);
    this.mbusNetwork = network;
  }

  public Message transmit(Message msg, BRelTime responseTimeout, int retryCount)
    throws BasicException
  {
    return MbusCommUtil.transmit(this, msg, responseTimeout, retryCount);
  }

  @Override
  public void receive(ReceivedMessage msg)
  {
    // Both timestamps are taken before super.receive, so they are set before the message is handed
    // on. The base-class value and lastReceiveTicks are separate stores, and only lastReceiveTicks
    // feeds the delay.
    setReceivedMessageTicks(Clock.ticks());
    lastReceiveTicks = Clock.ticks();
    super.receive(msg);
  }

  public BAbstractMbusNetwork getCommsNetwork()
  {
    return mbusNetwork;
  }

  @Override
  public void messageSent()
  {
    lastSentMessageTicks = Clock.ticks();
  }

  @Override
  public void performNetworkInterMessageDelay()
  {
    MbusCommUtil.performNetworkInterMessageDelay(this);
  }

  @Override
  public Message processNetworkTransmit(Message msg, BRelTime responseTimeout)
    throws BasicException
  {
    // Each retry attempt comes straight here, so the baud change and the delay in
    // MbusCommUtil.transmit happen once per transmit call, not once per attempt.
    return processTransmit(msg, responseTimeout);
  }

  @Override
  public long getLastMessageTicks()
  {
    // Both fields start at 0, which makes the value 0 until the first send or receive;
    // MbusCommUtil then skips the delay.
    return Math.max(lastReceiveTicks, lastSentMessageTicks);
  }

  private BAbstractMbusNetwork mbusNetwork = null;
  private long lastSentMessageTicks = 0;
  private long lastReceiveTicks = 0;
}
