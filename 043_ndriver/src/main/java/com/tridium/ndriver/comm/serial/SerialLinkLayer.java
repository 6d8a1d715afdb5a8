package com.tridium.ndriver.comm.serial;

import com.tridium.ndriver.comm.ILinkLayer;
import com.tridium.ndriver.comm.LinkMessage;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.NLinkMessageFactory;
import com.tridium.ndriver.datatypes.BCommConfig;
import com.tridium.ndriver.datatypes.BSerialCommConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.serial.BISerialPort;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;

/**
 * The link layer of a serial config: it opens the named port with the config's settings, frames
 * what it reads through link messages to the comm, and writes frames no closer together than the
 * interMessageDelay. (Here the port is the serial stand-in: a "loopbackPort" int slot added to the
 * config gives its TCP port on 127.0.0.1.)
 */
public class SerialLinkLayer
  implements ILinkLayer, Runnable
{
  public SerialLinkLayer(NComm comm, BSerialCommConfig comCfg)
  {
    this.comm = comm;
    this.comCfg = comCfg;
    lnkFac = comCfg.getLinkMessageFactory();
  }

  public synchronized void start()
    throws Exception
  {
    // Starting again while the port is open does nothing.
    if (port != null) return;
    BSerialHelper h = new BSerialHelper();
    h.setPortName(comCfg.getPortName());
    h.setBaudRate(comCfg.getBaudRate());
    h.setDataBits(comCfg.getDataBits());
    h.setStopBits(comCfg.getStopBits());
    h.setParity(comCfg.getParity());
    h.setFlowControlMode(comCfg.getFlowControlMode());
    // loopbackPort is an optional added slot, and only a number is applied.
    BValue lp = comCfg.get("loopbackPort");
    if (lp instanceof BNumber) h.setLoopbackPort(((BNumber)lp).getInt());
    port = h.open(comCfg.getResourcePrefix());
    // One daemon receive thread per open, so it never keeps the VM running.
    rcvThread = new Thread(this, comCfg.getResourcePrefix() + ".SerialLink");
    rcvThread.setDaemon(true);
    rcvThread.start();
  }

  public synchronized void stop()
  {
    BISerialPort p = port;
    // Cleared before closing, so the receive loop sees p != port and quits without logging the
    // close as a receive failure.
    port = null;
    if (p == null) return;
    try
    {
      p.close();
    }
    catch (Exception e)
    {
      log().log(Level.WARNING, "Cannot close " + comCfg.getPortName(), e);
    }
    // Wakes the receive thread if it is blocked elsewhere than in a read, which closing the port
    // ends.
    rcvThread.interrupt();
  }

  /** The port settings changed: the port is opened again with them. */
  public void verifySettings(BCommConfig cfg)
    throws Exception
  {
    // The port is reopened for any changed setting. Frames in flight at that moment are lost.
    stop();
    start();
  }

  /** Writes the frame once the interMessageDelay since the last one has passed. */
  public synchronized void sendMessage(LinkMessage msg)
    throws Exception
  {
    try
    {
      BISerialPort p = port;
      if (p == null) throw new IllegalStateException("Serial port " + comCfg.getPortName() + " not open");
      // Example: a 300 ms delay, last send at 1000 and now 1100 gives a 200 ms sleep. Being
      // synchronized, the delay holds across threads, and the sleep holds the lock.
      long wait = lastSend + comCfg.getInterMessageDelay().getMillis() - System.currentTimeMillis();
      if (wait > 0) Thread.sleep(wait);
      OutputStream out = p.getOutputStream();
      out.write(msg.getByteArray(), 0, msg.getLength());
      out.flush();
      lastSend = System.currentTimeMillis();
    }
    finally
    {
      // The link message goes back to the pool whether or not it was written, so a caller must not
      // use it after this.
      lnkFac.releaseLinkMessage(msg);
    }
  }

  /** Reads frames until the port is closed. */
  public void run()
  {
    BISerialPort p = port;
    // The loop ends once the port is cleared or replaced by a restart, so an old thread never
    // reads the new port.
    while (p != null && p == port)
    {
      LinkMessage lm = lnkFac.getLinkMessage();
      try
      {
        InputStream in = p.getInputStream();
        // receiveMessage takes over lm. It is released here only when no frame came in.
        if (lm.receive(in)) comm.receiveMessage(lm);
        else lnkFac.releaseLinkMessage(lm);
      }
      catch (Exception e)
      {
        lnkFac.releaseLinkMessage(lm);
        // Failures after stop come from the closed port and are not logged.
        if (p == port) log().log(Level.SEVERE, "Receive failed on " + comCfg.getPortName(), e);
      }
    }
  }

  public Logger log()
  {
    return Logger.getLogger(comCfg.getResourcePrefix() + ".Link");
  }

  private final NComm comm;
  private final BSerialCommConfig comCfg;
  private final NLinkMessageFactory lnkFac;
  private volatile BISerialPort port;
  private Thread rcvThread;
  private long lastSend;
}
