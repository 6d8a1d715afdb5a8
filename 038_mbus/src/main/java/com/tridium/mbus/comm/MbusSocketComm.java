/*
 * Runs M-Bus over a TCP socket. started() opens the socket through reopenSocket and runs the comm
 * receiver on its own thread. reopenSocket, guarded by a lock, replaces the socket, rebinds the
 * receiver and transmitter streams, and reports ping success or failure to the network. Receive
 * errors trigger reopenSocket. transmit() goes through MbusCommUtil and closes the socket on a
 * socket error unless it was reopened within the last 1000 ticks. Send and receive times are
 * tracked for the inter-message delay.
 */
package com.tridium.mbus.comm;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.comm.CommTransmitter;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BasicException;
import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusTcpIpNetwork;

import java.net.Socket;
import java.net.SocketException;

import javax.baja.net.BInternetAddress;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

/**
 * MbusSocketComm implements a TCP/IP socket driven comm implementation.
 * <p>See com.tridium.basicdriver.comm.Comm for Comm object construction.</p>
 */
public class MbusSocketComm extends Comm implements IMbusComm
{
  /**
   * MbusSocketComm constructor.
   *
   *
   * @param network            Associated network object.
   * @param commReceiver       Associated CommReceiver implementation (see com.tridium.basicdriver.comm.CommReceiver).
   * @param commTransmitter    Associated CommTransmitter implementation (see com.tridium.basicdriver.comm.CommTransmitter).
   * @param socketAddressHolder Provides target address (and port) for reception/transmission of messages.
   */
  public MbusSocketComm(BBasicNetwork network, CommReceiver commReceiver,
                        CommTransmitter commTransmitter,
                        ISocketAddressHolder socketAddressHolder)
  {
    super(network, commReceiver, commTransmitter);
    this.socketAddressHolder = socketAddressHolder;
  }

  protected boolean started()
    throws Exception
  {
    try
    {
      // The socket is opened first, so the receiver's input stream is set before its thread
      // starts; a thread left from an earlier start is interrupted before it is replaced.
      reopenSocket();

      if (rxThread != null)
      {
        rxThread.interrupt();
      }

      rxThread = new Thread(getCommReceiver(), "MbusTcpIpSocketRcv:" + getNetwork().getName());
      getCommReceiver().setAlive(true);
      rxThread.start();
      rxThread.setPriority(Thread.NORM_PRIORITY);
    }
    catch (Exception e)
    {
      final String errMsg = "Error opening and configuring the socket";
      getNetwork().getLog().error(errMsg, e);
      if (socket != null)
      {
        try
        {
          socket.close();
        }
        catch (Exception x)
        {
          getNetwork().getLog().error("Unable to close socket", x);
        }
      }
      // After a failed start the socket is closed and the exception is rethrown, so the comm does
      // not report itself started.
      throw e;
    }
    return true;
  }

  protected void stopped()
    throws Exception
  {
    getCommReceiver().setAlive(false);
    if ((getCommReceiver() != null) && (rxThread != null))
    {
      rxThread.interrupt();
    }

    // The field is nulled in finally even if close fails, so the next reopen does not try to close
    // the old socket again.
    if (socket != null)
    {
      try
      {
        socket.close();
      }
      catch (Exception e)
      {
        getNetwork().getLog().error("Unable to close socket", e);
      }
      finally
      {
        socket = null;
      }
    }
  }

  public void reopenSocket()
    throws BasicException
  {
    // The same lock guards the socket close in transmit(), so a close on error and a reopen cannot
    // interleave.
    synchronized (socketRestartLock)
    {
      // Stamped at the start of every attempt, even one that fails; transmit() reads it to avoid
      // closing a socket that was just reopened.
      ticksOfLastSocketRestart = Clock.ticks();

      try
      {
        BInternetAddress addr = socketAddressHolder.getInternetAddress();

        final BAbstractMbusNetwork network = (BAbstractMbusNetwork) getNetwork();
        if (network instanceof BMbusTcpIpNetwork)
        {
          // attemptDeviceIcmpPingAllowed returns false in this class, so this pre-connect ping
          // block runs only when an overriding method returns true.
          if (attemptDeviceIcmpPingAllowed())
          {
            if (((BMbusTcpIpNetwork) network).getPingPreConnect() && (!icmpPing(addr.getHost())))
            {
              throw new BasicException("Could not ping TCP/IP gateway @ " + addr.getHost());
            }

            // Only a fault cause left by an earlier failed ping is cleared; other fault causes
            // stay.
            if (getNetwork().getFaultCause().startsWith("Could not ping TCP/IP gateway"))
            {
              getNetwork().setFaultCause("");
            }
          }
        }

        if (socket != null)
        {
          socket.close();
        }

        // The address is read from the holder on every reopen, so a changed address takes effect
        // at the next reconnect.
        socket = new Socket(addr.getAddress(), addr.getPort());
        socket.setKeepAlive(true);
        // Both streams are rebound to the new socket, so the receiver thread and the transmitter
        // use the same connection.
        getCommReceiver().setInputStream(socket.getInputStream());
        getCommTransmitter().setOutputStream(socket.getOutputStream());
        getNetwork().pingOk();
      }
      catch (Exception e)
      {
        // On any failure the network gets two pingFail calls, first with the detailed error and
        // then with a general one, and the error goes up wrapped in a BasicException.
        getNetwork().pingFail("Error reopening/reconfiguring the socket " + e.getMessage());
        getNetwork().getLog().error("Error reopening/reconfiguring the socket", e);
        if (socket != null)
        {
          try
          {
            socket.close();
          }
          catch (Exception e2)
          {
            getNetwork().getLog().error("Unable to close socket after reopen", e2);
          }
        }

        getNetwork().pingFail("Could not establish TCP/IP communications");
        throw new BasicException(e.getMessage(), e);
      }
    }
  }

  public void onReceiveError(Exception e)
  {
    // Every receive error triggers a reconnect; since no throws clause is declared, a failed
    // reconnect reaches the caller as an unchecked BasicException.
    reopenSocket();
  }

  public Message transmit(Message msg, BRelTime responseTimeout, int retryCount)
    throws BasicException
  {
    try
    {
      return MbusCommUtil.transmit(this, msg, responseTimeout, retryCount);
    }
    catch (Exception e)
    {
      getNetwork().getLog().error("Error occurred during transmit", e);

      if ((e.getCause() instanceof SocketException))
      {
        synchronized (socketRestartLock)
        {
          // Example: after a reopen at tick 5000, an error at 5800 gives 4800, which is not above
          // 5000, so the socket stays open; at 6200 it is closed. The socket is only closed here,
          // not reopened.
          if ((Clock.ticks() - 1000L) > ticksOfLastSocketRestart)
          {
            try
            {
              if (socket != null)
              {
                socket.close();
              }
            }
            catch (Throwable err)
            {
              // ignore
            }
          }
        }
      }

      // A BasicException is rethrown after logging; any other exception is only logged, and
      // transmit returns null.
      if (e instanceof BasicException)
      {
        throw (BasicException) e;
      }
    }

    return null;
  }

  @Override
  public void receive(ReceivedMessage msg)
  {
    // Stamped before super.receive, so the inter-message delay counts from when the message
    // arrived.
    lastReceiveMessageTicks = Clock.ticks();
    super.receive(msg);
  }

  @Override
  public long getLastMessageTicks()
  {
    // The later of the last send and the last receive, and 0 until either happens, which makes
    // MbusCommUtil skip the delay.
    return Math.max(lastReceiveMessageTicks, lastSentMessageTicks);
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
    return processTransmit(msg, responseTimeout);
  }

  public boolean attemptDeviceIcmpPingAllowed()
  {
    // Returning false here skips the pre-connect ping and fault-clearing block in reopenSocket.
    return false;
  }

  /**
   * Intended to ping the current device being communicated with.
   *
   * @return True if ping was successful.
   */
  public boolean icmpPing()
  {
    BInternetAddress addr = socketAddressHolder.getInternetAddress();
    return icmpPing(addr.getHost());
  }

  // No actual ping is performed; always reports success.
  private static boolean icmpPing(String userIpText)
  {
    return true;
  }

  private final Object socketRestartLock = new Object();

  /**
   * Starting at Long.MIN_VALUE means the first socket error in transmit() always passes the
   * 1000-tick check and closes the socket.
   */
  private long ticksOfLastSocketRestart = Long.MIN_VALUE;

  private Socket socket = null;
  private Thread rxThread = null;

  private ISocketAddressHolder socketAddressHolder = null;

  private long lastSentMessageTicks = 0;
  private long lastReceiveMessageTicks = 0;

  /**
   * Supplies the gateway address; reopenSocket calls it on each reconnect rather than keeping a
   * copy.
   */
  public interface ISocketAddressHolder
  {
    /**
     * @return Network object internet address.
     */
    BInternetAddress getInternetAddress();
  }
}
