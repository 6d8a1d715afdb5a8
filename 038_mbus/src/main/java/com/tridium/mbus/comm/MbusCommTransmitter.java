/*
 * Either simulates a received reply or writes a real message to the wire. In any test mode other
 * than inactive, the network's test string is turned into bytes and handed to the comm's receive
 * path on a separate thread, and nothing is written. Otherwise the comm receiver is told before
 * the write (corrupt-buffer handling only) and after it. The comm's messageSent then stamps the
 * send time that MbusCommUtil measures the inter-message delay from.
 */
package com.tridium.mbus.comm;

import com.tridium.basicdriver.comm.CommTransmitter;
import com.tridium.basicdriver.message.Message;
import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.enums.BMbusTestControl;
import com.tridium.mbus.messages.MbusMessage;
import com.tridium.mbus.messages.MbusReceivedMessage;
import com.tridium.mbus.utils.MbusStringConvertor;

/**
 * MbusCommTransmitter extends CommTransmitter to provide support for accurate message buffer handling
 * including correct messages received count handling and network message delays / baud rates.
 */
public class MbusCommTransmitter extends CommTransmitter
{
  @Override
  public void writeMessage(Message msg)
  {
    if (getNetwork().getTestMode() != BMbusTestControl.inactive)
    {
      final byte[] messageInput = MbusStringConvertor.calc(((BAbstractMbusNetwork) getComm().getNetwork()).getTestString());
      // With oneShot the mode drops back to inactive here, so only this one write is simulated and
      // the next write goes to the wire.
      if (((BAbstractMbusNetwork) getComm().getNetwork()).getTestMode() == BMbusTestControl.oneShot)
      {
        ((BAbstractMbusNetwork) getComm().getNetwork()).setTestMode(BMbusTestControl.inactive);
      }

      final MbusReceivedMessage msg1 = new MbusReceivedMessage(messageInput);
      msg1.setSuccessfulResponse(true);
      // Receiving on its own thread lets writeMessage return to the caller before the simulated
      // reply reaches getComm().receive.
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          getComm().receive(msg1);
        }
      }, "Mbus:SimWriteThread").start();
    }
    else
    {
      boolean mbusMessage = msg instanceof MbusMessage;

      //If handling corrupted buffers, we should reset the corrupted buffers where possible
      if (mbusMessage && ((MbusMessage) msg).getHandleCorruptBuffers())
      {
        ((MbusCommReceiver) getComm().getCommReceiver()).messagePendingTx();
      }

      // The order matters: messagePendingTx runs before the bytes go out and messageSent after, so
      // the receiver's view brackets the actual write.
      super.writeMessage(msg);
      if (mbusMessage)
      {
        final MbusMessage mbusMsg = (MbusMessage) msg;
        ((MbusCommReceiver) getComm().getCommReceiver()).messageSent(mbusMsg);
        if ((getComm().getNetwork() != null) && (getComm().getNetwork().getLog().isTraceOn()))
        {
          getComm().getNetwork().getLog().trace("Transmit request sent at baud speed where relevant " + mbusMsg.getMessageBaudRate());
        }
        ((IMbusComm) this.getComm()).messageSent();
      }
    }
  }

  /**
   * Cached on the first call, so a later change to the comm's network is not seen by this
   * transmitter.
   */
  protected BAbstractMbusNetwork getNetwork()
  {
    if (networkCached == null)
    {
      networkCached = (BAbstractMbusNetwork) getComm().getNetwork();
    }
    return networkCached;
  }

  private BAbstractMbusNetwork networkCached = null;
}
