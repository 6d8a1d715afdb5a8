/*
 * Static helpers shared by the serial and socket comms. transmit() switches a serial port to the
 * message's baud rate, waits out the inter-message delay once, then calls performTransmit.
 * performTransmit loops over the comm's processNetworkTransmit for retries. The delay is measured
 * from the comm's getLastMessageTicks, so it relies on each comm stamping its send and receive
 * times.
 */
package com.tridium.mbus.comm;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.BSerialNetwork;
import com.tridium.basicdriver.util.BasicException;
import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.messages.MbusMessage;

import javax.baja.serial.BSerialHelper;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

public final class MbusCommUtil
{
  private MbusCommUtil()
  {
  }

  /**
   * Floor on the gap, in the milliseconds Thread.sleep takes, applied even when the network's own
   * inter-message delay is smaller.
   */
  public static final long MIN_SLEEP_TIME = 20L;

  /**
   * Sets the serial baud rate required by the message (serial comms only), waits for the network
   * inter-message delay and then transmits the message, retrying up to retryCount times.
   */
  public static Message transmit(Comm comm, Message msg, BRelTime responseTimeout, int retryCount)
    throws BasicException
  {
    if (msg == null)
    {
      // A null message returns at once, with no baud change and no delay.
      return null;
    }

    //If the message is one of the internal messages and this is not a socket driver set the baud rate accordingly
    if ((msg instanceof MbusMessage) && (!(comm instanceof MbusSocketComm)))
    {
      final MbusMessage internalMessage = (MbusMessage) msg;
      // The baud rate is only touched on a started serial comm; the cast assumes the port config
      // already holds a BMbusBaudRate.
      if (comm.isCommStarted())
      {
        final BSerialHelper portConfig = ((BSerialNetwork) comm.getNetwork()).getSerialPortConfig();
        final BMbusBaudRate currentBaudRate = (BMbusBaudRate) portConfig.getBaudRate();
        final BMbusBaudRate messageBaudRate = internalMessage.getMessageBaudRate();
        // The port is reconfigured only when the rate differs, not for every message.
        if (!messageBaudRate.equals(currentBaudRate))
        {
          portConfig.setBaudRate(messageBaudRate);
        }
      }
    }

    ((IMbusComm) comm).performNetworkInterMessageDelay();
    final Message recMsg = performTransmit(comm, msg, responseTimeout, retryCount);
    return recMsg;
  }

  public static void performNetworkInterMessageDelay(Comm comm)
  {
    performNetworkInterMessageDelay(comm, MIN_SLEEP_TIME);
  }

  public static void performNetworkInterMessageDelay(Comm comm, long minSleepTime)
  {
    final long minDelay = ((BAbstractMbusNetwork) comm.getNetwork()).getActiveTxTimings().intermessageDelay;
    final long lastMsgTicks = ((IMbusComm) comm).getLastMessageTicks();
    // Zero means no message has been sent or received yet, so the first transmit never waits.
    if (lastMsgTicks <= 0)
    {
      return;
    }
    final long difference = Clock.ticks() - lastMsgTicks;
    // Example: with a 20 floor, a 50 network delay and 15 elapsed, the sleep is max(5, 35) = 35;
    // once 60 have elapsed both terms are negative and there is no sleep.
    final long sleepTime = Math.max(minSleepTime - difference, minDelay - difference);
    if (sleepTime > 0)
    {
      try
      {
        Thread.sleep(sleepTime);
      }
      catch (Exception e)
      {
        // An interrupted or failed sleep is only traced, and the transmit goes ahead without the
        // full gap.
        if (comm.getNetwork().getLog().isTraceOn())
        {
          comm.getNetwork().getLog().trace("Comm performNetworkInterMessageDelay exception", e);
        }
      }
    }
  }

  private static Message performTransmit(Comm comm, Message msg, BRelTime responseTimeout, int retryCount)
    throws BasicException
  {
    if (!msg.getResponseExpected())
    {
      // No response is expected, so the message is sent once, without retries, and null is
      // returned.
      comm.transmitNoResponse(msg);
      return null;
    }

    boolean success = false;
    BasicException e = null;
    Message respMsg = null;
    try
    {
      // The loop makes retryCount + 1 attempts, so 2 gives 3 sends, and it stops at the first
      // successful response.
      for (int i = 0; i < (retryCount + 1); i++)
      {
        respMsg = ((IMbusComm) comm).processNetworkTransmit(msg, responseTimeout);

        if ((respMsg != null) && (respMsg.getSuccessfulResponse()))
        {
          success = true;
          break;
        }
      }

      // The failure is only recorded when the last attempt produced a response that was
      // unsuccessful; a null last response raises nothing.
      if ((!success) && (respMsg != null) && (!respMsg.getSuccessfulResponse()))
      {
        final String failMsg = "Unsuccessful response for request message sent.";
        e = new BasicException(failMsg);
      }
    }
    catch (BasicException se)
    {
      // Exceptions from the comm stop the retry loop and go to the caller unchanged.
      throw se;
    }

    // Unsuccessful responses are traced and swallowed here; callers see the last response, which may
    // be null or unsuccessful.
    if ((!success) && (e != null))
    {
      if (!(e instanceof BasicException))
      {
        throw e;
      }
      else
      {
        if (comm.getNetwork().getLog().isTraceOn())
        {
          comm.getNetwork().getLog().trace("Comm sendRequest exception", e);
        }
      }
    }

    return respMsg;
  }
}
