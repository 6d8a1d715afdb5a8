// Stand-in for the host framework: sends a basic network's messages and matches each with the next message received.
package com.tridium.basicdriver.comm;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BasicException;

public class Comm
{
  public Comm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    this.network = network;
    this.receiver = receiver;
    this.transmitter = transmitter;
    receiver.comm = this;
    transmitter.comm = this;
  }

  public Comm(BBasicNetwork network, CommReceiver receiver) { this(network, receiver, new CommTransmitter()); }

  public BBasicNetwork getNetwork() { return network; }
  public CommReceiver getCommReceiver() { return receiver; }
  public CommTransmitter getCommTransmitter() { return transmitter; }

  public boolean isCommStarted() { return started; }

  public final void start() throws Exception { started = started(); }

  public final void stop()
  {
    started = false;
    try { stopped(); }
    catch (Exception e) { network.getLog().error("Cannot stop comm of " + network.getName(), e); }
  }

  /** Starts the receive thread; subclasses first set up the streams. */
  protected boolean started() throws Exception
  {
    receiver.setAlive(true);
    rxThread = new Thread(receiver, "CommReceiver:" + network.getName());
    rxThread.setDaemon(true);
    rxThread.start();
    return true;
  }

  protected void stopped() throws Exception
  {
    receiver.setAlive(false);
    if (rxThread != null) rxThread.interrupt();
    rxThread = null;
  }

////////////////////////////////////////////////////////////////
// Transmit
////////////////////////////////////////////////////////////////

  /** Sends the message and returns its response, trying retryCount more times; null if none came. */
  public Message transmit(Message msg, BRelTime responseTimeout, int retryCount) throws BasicException
  {
    if (!msg.getResponseExpected())
    {
      transmitNoResponse(msg);
      return null;
    }
    Message rsp = null;
    for (int i = 0; i <= retryCount && rsp == null; i++) rsp = processTransmit(msg, responseTimeout);
    return rsp;
  }

  public void transmitNoResponse(Message msg) throws BasicException
  {
    synchronized (transmitLock)
    {
      write(msg);
    }
  }

  /** One try: sends the message and waits up to the timeout for the next message received. */
  public Message processTransmit(Message msg, BRelTime responseTimeout) throws BasicException
  {
    synchronized (transmitLock)
    {
      ReceivedMessage r;
      synchronized (responseLock)
      {
        waiting = true;
        response = null;
      }
      try
      {
        write(msg);
        long end = Clock.ticks() + responseTimeout.getMillis();
        synchronized (responseLock)
        {
          while (response == null && Clock.ticks() < end) responseLock.wait(Math.max(1, end - Clock.ticks()));
          r = response;
        }
      }
      catch (InterruptedException e)
      {
        throw new BasicException("Interrupted waiting for a response", e);
      }
      finally
      {
        synchronized (responseLock)
        {
          waiting = false;
          response = null;
        }
      }
      return r == null ? null : msg.toResponse(r);
    }
  }

  /** Waits the network's inter-message delay since the last message, then writes. */
  private void write(Message msg)
  {
    long delay = network.getInterMessageDelay().getMillis() - (Clock.ticks() - Math.max(lastSent, receivedTicks));
    if (delay > 0)
    {
      try { Thread.sleep(delay); }
      catch (InterruptedException e) { throw new BasicException("Interrupted", e); }
    }
    transmitter.writeMessage(msg);
    lastSent = Clock.ticks();
  }

  /** A message the receiver read: the response awaited, else dropped. */
  public void receive(ReceivedMessage msg)
  {
    synchronized (responseLock)
    {
      receivedTicks = Clock.ticks();
      if (!waiting || response != null) return;
      response = msg;
      responseLock.notifyAll();
    }
  }

  public void setReceivedMessageTicks(long ticks) { receivedTicks = ticks; }

  private final BBasicNetwork network;
  private final CommReceiver receiver;
  private final CommTransmitter transmitter;
  private final Object transmitLock = new Object();
  private final Object responseLock = new Object();
  private volatile boolean started;
  private Thread rxThread;
  private boolean waiting;
  private ReceivedMessage response;
  private volatile long lastSent;
  private volatile long receivedTicks;
}
