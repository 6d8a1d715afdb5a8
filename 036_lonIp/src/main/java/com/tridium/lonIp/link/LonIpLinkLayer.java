/*
 * Carries LonTalk application buffers over UDP, with three threads sharing one datagram socket and
 * a volatile done flag. Outgoing buffers become data messages whose destination list comes from
 * the address manager. They are queued for a transmit thread that stamps a per-destination
 * sequence number and sends a copy to each address. A receive thread splits each datagram into
 * messages and routes them to network management, the router, response handling, a queue drained
 * by a third thread into the comm stack, or the channel monitor. start must run before any send,
 * and stop interrupts and joins the threads and closes the socket.
 */
package com.tridium.lonIp.link;

import com.tridium.lonIp.ChannelMonitor;
import com.tridium.lonIp.ConfigServer;
import com.tridium.lonIp.NetMangementListener;
import com.tridium.lonIp.RouterListener;
import com.tridium.lonIp.Statistics;
import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.datatypes.BMemberTable;
import com.tridium.lonIp.messages.DataMessage;
import com.tridium.lonIp.messages.LonIp;
import com.tridium.lonIp.messages.LonIpMessage;
import com.tridium.lonIp.util.LonIpAddressManager;
import com.tridium.lonworks.enums.BLonCompletionCode;
import com.tridium.lonworks.loncomm.LinkedQueue;
import com.tridium.lonworks.loncomm.ListenerSupport;
import com.tridium.lonworks.loncomm.LonLinkListenerRegistry;
import com.tridium.lonworks.loncomm.NAppBuffer;
import com.tridium.lonworks.loncomm.NLonComm;
import com.tridium.lonworks.util.NmUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonComm;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.LonMessage;
import javax.baja.lonworks.datatypes.BAddressEntry;
import javax.baja.lonworks.datatypes.BLocal;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.io.AppBuffer;
import javax.baja.lonworks.io.LonLinkLayer;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;

/**
 * This class implements the LonTalk over IP link layer.
 * <p/>
 * It runs three threads: a UDP receive thread, a UDP transmit thread
 * fed from a send queue, and an application buffer thread that hands
 * received application buffers to the LON comm stack.
 */
public class LonIpLinkLayer
    implements LonLinkLayer, LonIp, ListenerSupport
{

  /**
   * Builds all helpers eagerly; the ChannelMonitor made here holds the network config that
   * getNetConfig reads, so config lookups work before start.
   */
  public LonIpLinkLayer(LonComm  lonComm, BLonNetwork lonworks)
    {
    this.lonworks = lonworks;
    this.lonComm = (NLonComm)lonComm;
    this.log = Logger.getLogger(lonworks.getLogName());
    this.linkLog = Logger.getLogger(lonworks.getLogName() + ".lonlink");
    this.adrMan = new LonIpAddressManager(lonworks, this);
    this.channelMon = new ChannelMonitor(lonworks, this);
    this.configSrv = new ConfigServer(lonworks, this);
    this.stats = new Statistics();
    this.listeners = new LonLinkListenerRegistry(lonworks);
    }

  public  void verifySettings()
    {
    }

  /**
   * A failed check, including any Throwable from the license lookup, does not throw; it only flags
   * the network as fatal and logs, and start goes on to its enabled and fault test.
   */
  private void checkLicense()
    {
    try
      {
      Sys.getLicenseManager().getFeature("tridium", "lonIp").check();
      }
    catch (Throwable e)
      {
      lonworks.configFatal("Unlicensed");
      lonworks.getLogger().severe("LonIp not licensed.");
      }
    }

  /**
   ****************************************************************
   * start up the network.
   ****************************************************************
   */
  public final void start() throws Exception
    {
    checkLicense();

    // Returning here leaves no socket or threads; stop copes with this because it null-checks each
    // thread and the socket.
    if (!lonworks.getEnabled() || lonworks.getStatus().isFault())
      {
      return;
      }

    // Throws before anything is created when this node is not the configuration server and no
    // server address is set.
    checkChannelInitialization();

    // Made fresh on each start; routeIpMsg consults both before the application layer, and they
    // exist before the receive thread starts.
    nmListener  = new NetMangementListener(this, lonComm, lonworks);
    rtrListener = new RouterListener(this, lonComm, lonworks);

    InetAddress hostIp = getNetConfig().getMyIpAddress().getInetAddress();
    // With the default address, the local host is bound instead and written back into the config
    // as an internal change, so later reads see the real address.
    if (getNetConfig().getMyIpAddress().equals(BIpAddress.DEFAULT))
      {
      hostIp = Sys.getLocalHost(null);
      getNetConfig().set(BIpLonNetworkConfig.myIpAddress, BIpAddress.make(hostIp), BMemberTable.internalChange);
      }

    try
      {
      // One socket, bound to the receive port on the host address, serves both receiving and
      // sending; on failure start logs and returns without throwing or starting threads.
      udpPort = new DatagramSocket(getNetConfig().getRcvPort(), hostIp);
      }
    catch (Throwable e)
      {
      log.log(Level.SEVERE, "Failed to create datagram socket in LonIpLinkLayer", e);
      return;
      }
    // Must be reset before the threads start, because every run loop exits as soon as it sees
    // true; a start after stop depends on this.
    done = false;
    // The receive queue object exists before the receive thread starts, since routeIpMsg hands
    // non-response buffers to appBuffRcv.
    appBuffRcv = new AppBufferReceive();
    appThread = new Thread(appBuffRcv, lonComm.lonNetwork().getLogName() + ".AppBufferRcv");
    appThread.start();
    appThread.setPriority(5);

    rcvDriver = new UdpReceiveDriver();
    rcvThread = new Thread(rcvDriver, lonComm.lonNetwork().getLogName() + ".LonIpRcvDriver");
    rcvThread.start();
    rcvThread.setPriority(5);

    // sendLonMessage and sendIpMessage dereference xmitDriver, so they need start to have reached
    // this line.
    xmitDriver = new UdpTransmitDriver();
    xmitThread = new Thread(xmitDriver, lonComm.lonNetwork().getLogName() + ".LonIpXmitDriver");
    xmitThread.start();
    xmitThread.setPriority(5);

    channelMon.start();
    try
      {
      configSrv.start();
      }
    catch (Exception e)
      {
      // What was started above is stopped again, so that a later start can bind the ports.
      stop();
      throw e;
      }
    }


  /**
   ****************************************************************
   * clean up the receive and transmit threads.
   ****************************************************************
   */
  public void stop()
    {
    // The monitor and config server are stopped first, then done is set so every loop ends at its
    // next check.
    if (channelMon != null)
      channelMon.stop();
    if (configSrv != null)
      configSrv.stop();
    done = true;
    if (appThread != null)
      {
      appThread.interrupt();
      try
        {
        // If this join is interrupted the thread reference is kept and the error logged; stop then
        // continues with the socket and other threads.
        appThread.join();
        appThread = null;
        }
      catch (InterruptedException e)
        {
        log.log(Level.SEVERE, "Error occurred stopping LON link layer app thread", e);
        }
      }
    if (udpPort != null)
      {
      // Closing the socket before joining makes the blocked receive throw a SocketException, which
      // the receive loop logs only while done is false, so a normal stop is quiet.
      udpPort.close();
      udpPort = null;
      }
    if (rcvThread != null)
      {
      rcvThread.interrupt();
      try
        {
        rcvThread.join();
        rcvThread = null;
        }
      catch (InterruptedException e)
        {
        log.log(Level.SEVERE, "Error occurred stopping LON link layer receive thread", e);
        }
      }
    if (xmitThread != null)
      {
      xmitThread.interrupt();
      try
        {
        xmitThread.join();
        xmitThread = null;
        }
      catch (InterruptedException e)
        {
        log.log(Level.SEVERE, "Error occurred stopping LON link layer transmit thread", e);
        }
      }
    }

  /**
   * Send an application buffer.
   *
   */
  public void sendLonMessage(AppBuffer msg)
    {
    // The cast requires an NAppBuffer; debug and listener failures are swallowed so the send
    // itself always proceeds.
    NAppBuffer appBuf = (NAppBuffer)msg;

    try
      {
      if (linkLog.isLoggable(Level.FINE) || lonComm.getLinkDebug())
        listeners.writeLinkDebug("Link send: ", appBuf.getReadBuffer(), appBuf.getWriteBufferLen());
      listeners.listenerSend(appBuf);
      }
    catch (Throwable e)
      {}

    LonIpMessage ipMsg = new DataMessage(appBuf, lonworks);
    // Every data message sent from this instance carries the same session id.
    ipMsg.sessionId = sessionId;
    // The address manager is given both the message and the buffer to build the destination list
    // that the transmit thread later walks through msg.sendList.
    adrMan.getSendList(ipMsg, appBuf);
    xmitDriver.sendToDriver(ipMsg);
    }

  /**
   * Send an IP message.
   *
   */
  public void sendIpMessage(LonIpMessage ipMsg, LonIpAddress ip)
    {
    // Replaces any existing destination list; the transmit thread follows ip.next, so a chained
    // address sends to each link.
    ipMsg.sendList = ip;
    xmitDriver.sendToDriver(ipMsg);
    }

  /**
   ****************************************************************
   * send a response message as the local LON node.
   * @param orig The original received application buffer.
   * @param resp The response message to send.
   ****************************************************************
   */
  public void sendResponse(NAppBuffer orig, LonMessage resp)
    {
    // The response copies the original tag and priority and goes back to the original source
    // address, so the requester can match it.
    NAppBuffer respMsg = NAppBuffer.makeAppBuffer();

    respMsg.setTag(orig.getTag());
    respMsg.setServiceType(BLonServiceType.request);
    respMsg.setPriority(orig.isPriority());
    respMsg.setResp(true);
    respMsg.setDestAddress(orig.getSourceAddress());
    respMsg.setMessage(resp);
    respMsg.setNoTransaction(true);
    sendLonMessage(respMsg);
    }

  /**
   * Built once per instance from the current time when the link layer is constructed.
   */
  byte[] sessionId = BDateTime.make().getByteArray();
  int seqNum = 0;

  /**
   ****************************************************************
   * make sure the server is properly initialized.
   ****************************************************************
   */
  private void checkChannelInitialization()
    throws LonException
    {
    // Passes when this node is itself the configuration server, or when a server address other
    // than the default is set.
    if (!getNetConfig().getIsConfigServer() && getNetConfig().getConfigServerIp().equals(BIpAddress.DEFAULT))
      throw new LonException("No configuration server specified.");
    }

  /**
   ****************************************************************
   * get the network configuration from the network property.
   ****************************************************************
   */
  private BIpLonNetworkConfig getNetConfig()
    {
    return channelMon.netCfg;
    }

  /**
   ****************************************************************
   * Route the incoming message to the correct place.
   ****************************************************************
   */
  private void routeIpMsg(LonIpMessage ipMsg)
    {
    // Only vendor code 0, or vendor code 1 with packet type 0x68, is handled; anything else is
    // printed at FINE level and dropped.
    if ( !((ipMsg.vendorCode == 0) || 
         ((ipMsg.vendorCode == 1) && (ipMsg.packetType == 0x68))) )
      {
      if (log.isLoggable(Level.FINE))
        System.out.println("Vendor specific message type: " + Integer.toString(ipMsg.vendorCode, 16) + "." + Integer.toString(ipMsg.packetType, 16));
      return;
      }

    // Packet type 1 is cast to a data message; every other accepted type, such as vendor 1 type
    // 0x68, goes to the channel monitor.
    if (ipMsg.packetType == 0x01)
      {
      DataMessage dm = (DataMessage)ipMsg;
      // Data messages not addressed to the local device are dropped without logging.
      if (dm.isMyMessage(lonworks.getLocalLonDevice()))
        {
        NAppBuffer appBuf = dm.getAppBuffer();

        try
          {
          if (linkLog.isLoggable(Level.FINE) || lonComm.getLinkDebug())
            listeners.writeLinkDebug("Link receive: ", appBuf.getReadBuffer(), appBuf.getWriteBufferLen());
          listeners.listenerReceive(appBuf);
          }
        catch (Throwable e)
          {}
            
        // check to see if this is a network managment or router message that we should
        // handle directly or route to the application layer.
        if (nmListener.receiveLonMessage(appBuf))
          {}
        else if (rtrListener.receiveLonMessage(appBuf))
          {}
        else
          {
          // Responses are reported to the address manager by tag before the comm stack sees them;
          // requests go to the queue so the receive thread does not wait on application
          // processing.
          if (appBuf.isResponse())
            {
            adrMan.receivedResponseMessage(ipMsg, appBuf.getTag());
            lonComm.handleResponseMessage(appBuf);
            }
          else
            appBuffRcv.receiveLonMessage(appBuf);
          }
        }
      }
    else
      channelMon.receiveMessage(ipMsg);
    }

  /**
   * Send a completion if configured that way for an unacknowledged message.
   *
   */
  private void sendCompletion(DataMessage dm)
    {
    // Asked only after every send pass of a data message, so a completion is reported once per
    // message.
    NAppBuffer appBuf = dm.getAppBuffer();
    BLonServiceType serviceType = appBuf.getServiceType();
    int queue = appBuf.getQueue();

    // Since && binds tighter than ||, queues 2 and 3 need an unacked or unacked-repeat service,
    // while queues 4 and 5 qualify for any service; for example queue 3 acked gives none, queue 4
    // acked gives success.
    if (((queue == 2) || (queue == 3)) && ((serviceType == BLonServiceType.unackedRpt) || (serviceType == BLonServiceType.unacked)) ||
        ((queue == 4) || (queue == 5)))
      {
      NAppBuffer completionBuffer = makeCompletionBuf(appBuf, BLonCompletionCode.succeeds);
      lonComm.handleResponseMessage(completionBuffer);
      }
    }

  /**
   * Generate a response message that is the original message
   * with the completion code set.
   * @param appBuf Original message.
   * @param code Completion code.
   * @return The generated response message.
   */
  private NAppBuffer makeCompletionBuf(NAppBuffer appBuf, BLonCompletionCode code)
    {
    // Copies at most the first 18 network bytes into a zero-filled 18-byte array; a 12-byte buffer
    // leaves bytes 12 to 17 zero.
    byte[] netBytes = appBuf.toNetworkBytes();
    byte[] complBytes = new byte[18];
    int len = Math.min(netBytes.length, 18);
    System.arraycopy(netBytes, 0, complBytes, 0, len);
    NAppBuffer completionBuffer = NAppBuffer.makeAppBuffer(complBytes);
    completionBuffer.setQueue(6);
    completionBuffer.setComplCode(code);
    return completionBuffer;
    }

  /**
   ****************************************************************
   * receive'n the LonIP packet(s) either from a client or a server
   ****************************************************************
   */
  private class UdpReceiveDriver implements Runnable
    {
    public void run()
      {
      while (!done)
        {
        // A fresh buffer per datagram, as the first message is parsed from packBuf itself; Java
        // drops any datagram bytes past 1600.
        byte[] packBuf = new byte[1600];
        try {
          DatagramPacket packIn = new DatagramPacket(packBuf, 1600);
          try
            {
            udpPort.receive(packIn);
            }
          catch (InterruptedIOException e)
            {
            // A timeout or interrupted receive just loops back to check done again.
            continue;
            }
          if (log.isLoggable(Level.FINE))
            writeLinkDebug("Received:" + packIn.getAddress() + ":" + packIn.getPort() + "  ", packBuf, packIn.getLength());
          // now chop up into possibly multiple messages
          int rcvLen = packIn.getLength();
          int offset = 0;
          byte[] msgBytes = packBuf;
          // Example: a 60-byte datagram whose first message is 24 bytes reads the next length from
          // bytes 24 and 25 big-endian; a value of 36 fits, so bytes 24 to 59 are copied and
          // parsed next.
          while (offset < rcvLen)
            {
            LonIpMessage newMsg = LonIpMessage.make(msgBytes);
            newMsg.setSrcAddress(packIn.getAddress());
            newMsg.setSrcPort(packIn.getPort());
            routeIpMsg(newMsg);
            // A zero or negative length would leave offset unchanged and loop forever, so parsing
            // stops.
            if (newMsg.packetLength <= 0)
              {
              break;
              }
            offset = offset + newMsg.packetLength;
            if (offset < rcvLen)
              {
              if ((offset + 1) >= rcvLen)
                {
                break;
                }
              int nxtLen = ((packBuf[offset] & 0xff) << 8) + (packBuf[offset + 1] & 0xff);
              // A zero length or one that runs past the datagram end stops parsing; the rest of
              // the datagram is discarded.
              if ((nxtLen <= 0) || ((nxtLen + offset) > rcvLen))
                {
                break;
                }
              msgBytes = new byte[nxtLen];
              System.arraycopy(packBuf, offset, msgBytes, 0, nxtLen);
              }
            // Only reached for messages that did not break out above, so the last message routed
            // before a break is not counted.
            stats.receivedMsg(newMsg, newMsg.getSrcAddress(), newMsg.packetLength);
            }
          }
        catch (SocketException e)
          {
          // Exceptions are logged and the loop carries on; socket and I/O errors are silent once
          // done is set, other Throwables are always logged.
          if (!done)
          log.log(Level.SEVERE, "SocketException in UdpReceiveDriver", e);
          }
        catch (IOException e)
          {
          if (!done)
          log.log(Level.SEVERE, "IOException in UdpReceiveDriver", e);
          }
        catch (Throwable e)
          {
          log.log(Level.SEVERE, "Throwable in UdpReceiveDriver", e);
          }
        }
      }
    } // UdpReceiveDriver


  /**
   ****************************************************************
   * Hands received application buffers to the LON comm stack.
   ****************************************************************
   */
  private class AppBufferReceive implements Runnable
    {
    /**
     * Feeds queued request buffers to the comm stack on its own thread; null results are skipped
     * and errors logged without ending the loop.
     */
    public void run()
      {
      while (!done)
        {
        try
          {
          NAppBuffer appBuf = (NAppBuffer)appQueue.dequeue();
          if (appBuf != null)
            lonComm.receiveLonMessage(appBuf);
          }
          catch (Throwable e)
          {
          log.log(Level.SEVERE, "LonIpLinkLayer.AppBufferReceive error", e);
          }
        }
      }
    private void receiveLonMessage(NAppBuffer sendMessage)
      {
      appQueue.enqueue(sendMessage);
      }
    /**
     * Filled by the receive thread through receiveLonMessage and drained by this thread.
     */
    LinkedQueue appQueue = new LinkedQueue();
    }

  /**
   ****************************************************************
   * handles sending a message from the LonIp Application
   ****************************************************************
   */
  private class UdpTransmitDriver implements Runnable
    {
    public void run()
      {
      // One packet object is reused; address, port, data and length are all reset before each
      // send.
      DatagramPacket packOut = new DatagramPacket(new byte[0], 0);

      while (!done)
        {
        LonIpMessage msg = (LonIpMessage)sendQueue.dequeue();
        if (msg == null)
          continue;
        
        if (msg.isDataMessage())
          {
          NAppBuffer appBuf = ((DataMessage)msg).getAppBuffer();
          // Requests to the local device are answered here and never reach the network, and they
          // get no completion from sendCompletion.
          if (isLocal(appBuf))
            {
            generateLocalResponse(appBuf);
            continue;
            }
          }
        try
          {
          // Serialized once; for each destination only bytes 12 to 15 are overwritten with its
          // sequence number, big-endian, so 258 becomes 00 00 01 02.
          byte[] netBytes = msg.toNetworkBytes();
          
          do
            {
            LonIpAddress ip = msg.sendList;
            while (ip != null)
              {
              stats.sentMsg(msg, ip.inetAdr, netBytes.length);

              int seq;
              // Destinations without a channel member always get sequence 1.
              if (ip.chanMem != null)
                seq = ip.chanMem.getSequenceAndIncrement();
              else
                seq = 1;
                
              netBytes[12] = (byte)((seq >> 24) & 0xff);
              netBytes[13] = (byte)((seq >> 16) & 0xff);
              netBytes[14] = (byte)((seq >>  8) & 0xff);
              netBytes[15] = (byte)( seq        & 0xff);

  
              if (log.isLoggable(Level.FINE))
                {
                System.out.println();
                writeLinkDebug("Send " + ip + ":", netBytes, netBytes.length);
                }
              packOut.setAddress(ip.inetAdr);
              packOut.setPort(ip.port);
              packOut.setData(netBytes);
              packOut.setLength(netBytes.length);
              try
                {
                udpPort.send(packOut);
                }
              catch (BindException e)
                {
                // A bind failure skips only this destination; any other exception ends the whole
                // message, including retries and its completion.
                log.warning("Can not send to " + ip.inetAdr + ":" + ip.port);
                }
              ip = ip.next;
              }
            } while (msg.retry());
          if (msg.isDataMessage())
            sendCompletion((DataMessage)msg);
          }
        catch (Throwable e)
          {
        log.log(Level.SEVERE, "LonIpLinkLayer.UdpTransmitDriver error", e);
          }
        }
      }
    /**
     * Called from any sending thread; the queue hands the message to the transmit thread.
     */
    private void sendToDriver(LonIpMessage sendMessage)
      {
      sendQueue.enqueue(sendMessage);
      }
    LinkedQueue sendQueue = new LinkedQueue();
    }

  public void writeLinkDebug(String prefix, byte [] data, int len)
    {
    writeLinkDebug(lonworks.getLogName(), prefix, data, len);
    }
    
  /**
   * Prints to standard output, not a logger: each byte as two hex digits, a space every four
   * bytes, and a line break at the header end, 20 plus four times byte 4, so byte 4 of 2 breaks
   * before byte 28.
   */
  public void writeLinkDebug(String logName, String prefix, byte [] data, int len)
    {
    StringBuilder sb = new StringBuilder();
    sb.append('[').append(logName).append(']');
    sb.append(prefix).append(NmUtil.timeStamp());
    sb.append("|");
    
    // The length is clamped so a longer claimed length cannot index past the array.
    if (len > data.length)
      len = data.length;
    
    int hdrLen = 20;
    if (len > 5)
      hdrLen = hdrLen + (data[4] * 4);
    
    if (len > 0)
      {
      for (int i=0; i<len; i++)
        {
        if ((i != 0) && ((i % 4) == 0))
          sb.append(' ');

        if (i == hdrLen)
          {
          sb.append("\n                     ");
          }
        if ((data[i] & 0xff) < 0x10)
          sb.append('0');
        sb.append(Integer.toString(data[i] & 0xff, 16)).append(' ');
        }
      }
    System.out.println(sb);
    }

  /**
   * Is the LonIP device addressed the local device?
   *
   * @return true if local
   */
  private boolean isLocal(NAppBuffer appBuf)
    {
    // True only when the destination address is of the BLocal type; the cast assumes a BSimple
    // destination.
    return ((BSimple)appBuf.getDestAddress()).getType().is(BLocal.TYPE);
    }

  /**
   * Generate a response message for a local LonIP device.
   *
   */
  private void generateLocalResponse(NAppBuffer appBuf)
    {
    byte[] msg = appBuf.toNetworkBytes();
    byte[] resp;

    switch(appBuf.getMessageCode())
      {
      case 0x6d:  // read memory
        // Offset comes from bytes 18 and 19 big-endian and the count from byte 20, checked against
        // the 40-byte image; offset 4, count 8 ends at 12 and succeeds, offset 36, count 8 ends at
        // 44 and fails.
        int offset = ((msg[18] & 0xff) << 8) + (msg[19] & 0xff);
        int rdLen = msg[20] & 0xff;
        if ((offset + rdLen) > readOnly.length)
          {
          NAppBuffer failBuf = makeCompletionBuf(appBuf, BLonCompletionCode.fails);
          failBuf.exception = new LonException("Read memory out of range for lonIp local device.");
          lonComm.handleResponseMessage(failBuf);
          break;
          }
        // The reply is 16 plus count plus 1 bytes, with the data at byte 17, after the header byte
        // at 16.
        resp = createResponseMsg(msg, rdLen + 1);
        System.arraycopy(readOnly, offset, resp, 17, rdLen);
        lonComm.handleResponseMessage(NAppBuffer.makeAppBuffer(resp));
        break;

      case 0x67:  // address table entry
        // The table index is taken from byte 17, and the first five raw address bytes go to bytes
        // 17 to 21 of a six-byte payload.
        int adrNdx = msg[17];
        resp = createResponseMsg(msg, 6);
        BAddressEntry addrEntry = lonworks.getLocalLonDevice().getDeviceData().getAddressTable().getAddressEntry(adrNdx);
        byte[] devAddr = addrEntry.getRawAddress();
        System.arraycopy(devAddr, 0, resp, 17, 5);
        lonComm.handleResponseMessage(NAppBuffer.makeAppBuffer(resp));
        break;

      case 0x66:  // network management, empty response
        // The one-byte payload holds only the header byte at index 16.
        resp = createResponseMsg(msg, 1);
        lonComm.handleResponseMessage(NAppBuffer.makeAppBuffer(resp));
        break;
       
      default:  // now we just fail the message
        // Every other message code fails with an exception attached, so the caller gets an error
        // and not a silent drop.
        NAppBuffer completionBuffer = makeCompletionBuf(appBuf, BLonCompletionCode.fails);
        completionBuffer.exception = new LonException("No local neuron for lonIp local device.");
        lonComm.handleResponseMessage(completionBuffer);
        break;
      }
    }

  /** 
   * Create the response message from the request message
   *
   */
  private byte[] createResponseMsg(byte[] msg, int length)
    {
    // The array is 16 header bytes plus the payload, with bytes 5 to 15 left zero; a payload of 9
    // gives 25 bytes, and byte 1 becomes 23.
    byte[] resp = new byte[16 + length];
    
    // LonIP header
    resp[0] = 0x16;
    resp[1] = (byte)(14 + length);
    resp[2] = msg[2];
    // The request's packet type with its low bit set.
    resp[3] = (byte)(msg[3] | 1);  // packet type
    resp[4] = (byte)length;
    // LonTalk header
    resp[16] = (byte)((msg[16] & 0x3f) | 0x20);
    
    return resp;
    }

  /**
   * A fixed 40-byte image served to local read-memory requests; every read is bounds-checked
   * against its length.
   */
  private final byte[] readOnly = 
    { 0x00, 0x10, 0x53, 0x38, 0x37, 0x00, 0x00, (byte)0xa2, 0x40, 0x14, 0x40, (byte)0xff,
      (byte)0xff, (byte)0x90, 0x00, (byte)0x8e, 0x01, 0x03, (byte)0x80, 0x00, 0x03,
      (byte)0xfc, (byte)0xf0, 0x07, 0x00, 0x00, 0x44, 0x58, 0x58, 0x01, (byte)0xff,
      (byte)0xff, 0x00, 0x67, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00 };

  /**
   * Return the link listener registry.
   *
   * @return <code>LonLinkListenerRegistry</code>
   */
  public LonLinkListenerRegistry getLonLinkListenerRegistry()
    {
    return listeners;
    }

  // local fields
  private DatagramSocket udpPort;
  /**
   * Read by routeIpMsg on the receive thread, so it is assigned in start before that thread runs.
   */
  private AppBufferReceive appBuffRcv;
  private UdpReceiveDriver rcvDriver;
  private UdpTransmitDriver xmitDriver;
  private Thread appThread = null;
  private Thread rcvThread = null;
  private Thread xmitThread = null;
  private final BLonNetwork lonworks;
  private final NLonComm lonComm;
  private final ChannelMonitor channelMon;
  private final ConfigServer configSrv;
  /**
   * Volatile because the three threads read it while stop writes it from another thread.
   */
  private volatile boolean done;
  private final Logger log;
  private final Logger linkLog;
  private NetMangementListener nmListener;
  private RouterListener rtrListener;
  public LonIpAddressManager adrMan;
  public Statistics stats;
  private final LonLinkListenerRegistry listeners;

  }
