/*
 * Runs a background thread that reads raw bytes from the platform service, logs each read through
 * the network, and hands the bytes to an EdgeIoListener. start must run before stop: it looks up
 * the service, builds the listener and then launches the thread. stop sets the done flag,
 * interrupts the thread, waits a bounded time for the loop to finish, and then drops the network,
 * service and listener references.
 */
package com.tridium.edgeIo.comm;

import com.tridium.driver.util.DrUtil;
import com.tridium.edgeIo.BEdgeIoNetwork;
import com.tridium.platEdgeIo.BEdgeIoPlatformService;

import java.util.logging.Level;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;

public class EdgeIoReceive
{
  public static final int INCOMING_BUFFER_SIZE = 1024;  // 1K

  public EdgeIoReceive(BEdgeIoNetwork network)
  {
    net = network;
  }

  public void start() throws Exception
  {
    service = (BEdgeIoPlatformService)Sys.getService(BEdgeIoPlatformService.TYPE);
    listener = new EdgeIoListener(net);
    startRcvDriver();
  }

  public void stop()
  {
    // The loop tests done only at the top of each pass, so a thread blocked inside read is reached
    // only by the interrupt below.
    done = true;
    if (rcvThread != null)
      rcvThread.interrupt();
    // Checks the finished flag up to six times, calling DrUtil.wait(500) between checks, and
    // returns even if the loop has not ended.
    rcvDriver.finished();

    net = null;
    service = null;
    listener = null;
  }

  private void startRcvDriver()
  {
    done = false;
    rcvDriver = new ReceiveDriver();
    rcvThread = new Thread(rcvDriver, net.getNetworkName() + ".receive");
    rcvThread.start();
    // The priority is raised after the thread has already started.
    rcvThread.setPriority(Thread.NORM_PRIORITY + 2);
  }

  private class ReceiveDriver implements Runnable
  {
    public void run()
    {
      byte[] incoming = new byte[INCOMING_BUFFER_SIZE];

      while (!done)
      {
        try
        {
          // The same buffer is reused on every pass, so the listener must consume the bytes before
          // the next read overwrites them.
          int len = service.read(incoming);
          net.printMsgByteLog(incoming, len, true);

          listener.receiveIncoming(incoming, len);
        }
        catch (BajaRuntimeException rt)
        {
          // Returns without setting finished, so a later stop waits out its full check limit.
          System.out.println("exiting ReceiveDriver:"+rt.getMessage());
          return;
        }
        catch (Throwable e)
        {
          // Any other error records the fault, logs it, pauses 200 ms and keeps looping.
          net.setFaultCause(e.getMessage());
          net.log().log(Level.SEVERE, "EdgeIoReceive thread error", e);

          DrUtil.wait(200);
        }
      }

      synchronized (this)
      {
        finished = true;
        notifyAll();
      }
    }

    synchronized void finished()
    {
      int cnt = 0;
      while (!finished)
      {
        DrUtil.wait(500);
        if (++cnt > 5)
          break;
      }
    }

    boolean finished = false;
  }

  private BEdgeIoNetwork net;
  private BEdgeIoPlatformService service;

  private EdgeIoListener listener;
  private ReceiveDriver rcvDriver;
  private Thread rcvThread = null;
  private boolean done = true;

}
