// Stand-in for the host framework: reads messages from the comm's input stream on the comm's receive thread.
package com.tridium.basicdriver.comm;

import java.io.InputStream;

import com.tridium.basicdriver.message.ReceivedMessage;

public abstract class CommReceiver
  implements Runnable
{
  /** Reads one message; null when the receiver stops. */
  protected abstract ReceivedMessage receive() throws Exception;

  /** Hands each message read to the comm, until the receiver is no longer alive. */
  public void run()
  {
    while (alive)
    {
      try
      {
        ReceivedMessage m = receive();
        if (m != null) comm.receive(m);
      }
      catch (Exception e)
      {
        if (!alive) return;
        System.err.println("ERROR " + getClass().getSimpleName() + ": " + e);
        try { Thread.sleep(500); }
        catch (InterruptedException x) { return; }
      }
    }
  }

  public Comm getComm() { return comm; }

  public InputStream getInputStream() { return in; }
  public void setInputStream(InputStream in) { this.in = in; }

  public boolean isAlive() { return alive; }
  public void setAlive(boolean alive) { this.alive = alive; }

  Comm comm;
  private volatile InputStream in;
  private volatile boolean alive;
}
