package com.tridium.lonIp.util;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BIpChannel;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.link.LonIpLinkLayer;
import com.tridium.lonIp.messages.Acknowledge;
import com.tridium.lonIp.messages.ChannelMembership;
import com.tridium.lonIp.messages.ChannelRouting;
import com.tridium.lonIp.messages.DeviceRegistration;
import com.tridium.lonIp.messages.LonIp;
import com.tridium.lonIp.messages.LonIpMessage;
import com.tridium.lonIp.messages.RequestMessage;
import com.tridium.lonIp.messages.StatisticsResp;
import com.tridium.lonworks.util.LonByteArrayUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.sys.BString;

/*
 LonIp Member Action Server: the receiver for the member action port
 */

/**
  * This class performs the remote management of the LonIp Network.  The action
  * are:
  * <ul>
  * <li>Status responses </li>
  * <li>Device Configuration</li>
  * <li>memberships</li>
  * <li>routing table</li>
  * </ul>
 */
public class MemberAction
  implements Runnable, LonIp
{
  /**
   * Creates the member action handler and starts the shared receive listener
   */
  public MemberAction(BLonNetwork lonworks, LonIpLinkLayer link)
  {
    this.lonworks = lonworks;
    this.link = link;

    ipChan          = (BIpChannel)lonworks.get("ipChannel");
    netCfg          = ipChan.getNetworkConfig();

    initListener();
  }

  /**
   * Start a new receive thread.
   */
  private synchronized void initListener()
  {
    // If it is already there then don't start a new one.
    if(listenerStarted)
      return;
    else
      listenerStarted = true;

    log = Logger.getLogger("LonIp.memberAction");

    try
    {
      // The socket is bound to an ephemeral port. Replies come back to it because the extended NAT
      // header carries this local port.
      udpPort = new DatagramSocket();
    }
    catch(Throwable t)
    {
      log.log(Level.SEVERE, "Failed to create datagram socket in MemberAction", t);
      // On failure listenerStarted stays true, so no later instance retries, and udpPort stays
      // null for every instance.
      return;
    }

    done = false;
    receiveThread = new Thread(this, "LonIp.memberAction");
    receiveThread.setPriority(Thread.NORM_PRIORITY);
    receiveThread.start();
  }

////////////////////////////////////////////////////////////////////////////
// REQUEST ROUTINES
////////////////////////////////////////////////////////////////////////////
  /**
   * This method sends a request for status to the given member
   */
  public void getStatus(BChannelMember cm, boolean clear)
  {
    RequestMessage rm = new RequestMessage(96);
    rm.clear = clear;
    send(rm, cm);
  }

  /**
   * Request Device Configuration
   */
  public void getDeviceConfig(BChannelMember cm)
  {
    RequestMessage rm = new RequestMessage(99);
    send(rm, cm);
  }

  /**
   * Request routing table
   */
  public void getRoute(BChannelMember cm)
  {
    RequestMessage rm = new RequestMessage(104);
    rm.ipAddress = cm.getSegmentIp(netCfg);
    send(rm, cm);
  }

  /**
   * Request channel membership
   */
  public void getChannelMembership(BChannelMember cm)
  {
    RequestMessage rm = new RequestMessage(100);
    send(rm, cm);
  }

////////////////////////////////////////////////////////////////////////////
// RECEIVE AND SEND ROUTINES
////////////////////////////////////////////////////////////////////////////
  /**
   * This method parses the incoming message and directs it to the correct
   * handler.  Only one outstanding status message enabled at a time, just
   * ignore anything else.
   */
  private void processIpMessage(LonIpMessage msg)
  {
    // Anything arriving while no request is outstanding is dropped. An unknown packet type leaves
    // the wait open.
    if(!waitingResp)
      return;

    switch(msg.packetType)
    {
      case 4:
        rcvChannelMembership((ChannelMembership)msg);
      break;

      case 112:
        rcvStatusResponse((StatisticsResp)msg);
      break;

      case 7:
        rcvAcknowledge((Acknowledge)msg);
      break;

      case 113:
        rcvDeviceConfiguration((DeviceRegistration)msg);
      break;

      case 8:
        rcvChannelRouting((ChannelRouting)msg);
      break;

      default:
        log.log(Level.INFO, "Packet type not implemented:"+Integer.toString(msg.packetType,16));
      return;
    }
    // After one handled reply, further replies are ignored until the next send.
    waitingResp = false;
  }

  private void rcvDeviceConfiguration(DeviceRegistration msg)
  {
    String s = msg.toString();
    // cm is the member of the last send. Because the socket is shared, a reply is labelled with
    // whichever member was sent to most recently.
    ipChan.fireStatusResponse(BString.make(cm.getCnName()+","+s));
  }

  private void rcvChannelMembership(ChannelMembership msg)
  {
    String s = msg.toString();
    ipChan.fireStatusResponse(BString.make(cm.getCnName()+","+s));
  }

  private void rcvChannelRouting(ChannelRouting msg)
  {
    String s = msg.toString();
    ipChan.fireStatusResponse(BString.make(cm.getCnName()+","+s));
  }

  private void rcvStatusResponse(StatisticsResp msg)
  {
    String stats = msg.stats.toString();
    ipChan.fireStatusResponse(BString.make(cm.getCnName()+","+stats));
  }

  private void rcvAcknowledge(Acknowledge msg)
  {
    String s="";
    switch(msg.ackType)
    {
      case 0: s = "AckOk"; break;
      case 1: s = "AckFixed"; break;
      case 2: s = "AckBadMessage"; break;
      case 3: s = "AckCantComply"; break;
      case 4: s = "AckDeviceRefused"; break;
      case 5: s = "AckNotSupported"; break;
      default: break;
    }

    ipChan.fireStatusResponse(BString.make(cm.getCnName()+", received ackType="+s+"??"));
  }

  /**
   * Common routine for these messages
   */
  private void send(LonIpMessage msg, BChannelMember cm)
  {
    // Remembered so the reply handler can name the member. A later send replaces it.
    this.cm = cm;
    InetAddress ip = cm.getSegmentIp(netCfg).getInetAddress();
    int port = cm.getIpUcPort();
    // The sequence number is taken and advanced on the member, even if the send then fails.
    int seq = cm.getSequenceAndIncrement();

    if(netCfg.getUseExtendedNat())
    {
      msg.addExtendedNat(netCfg, false);
      msg.ipPort = udpPort.getLocalPort();
    }

    msg.sequenceNumber = seq; // reset it
    byte bytes[] = msg.toNetworkBytes();
    if(log.isLoggable(Level.FINE))
    {
      System.out.println();
      link.writeLinkDebug(log.getName(), "MA Send "+ip+":"+port+":", bytes, bytes.length);
    }

    DatagramPacket packOut = new DatagramPacket(bytes, bytes.length, ip, port);

    // Make it a dumb single message.
    waitingResp = true;
    try
    {
      udpPort.send(packOut);
    }
    catch(Exception e)
    {
      log.warning("Can not send to "+ip+":"+port);
    }
  }

////////////////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////////////////

  /**
   * The message is received from the socket and directed to the correct
   * handler.
   */
  public void run()
  {
    while(!done)
    {
      // A new buffer is used for each datagram because later messages of the packet are copied out
      // of it.
      byte packBuf[] = new byte[1600];

      try
      {
        DatagramPacket packIn = new DatagramPacket(packBuf, packBuf.length);

        try
        {
          udpPort.receive(packIn);
        }
        catch(InterruptedIOException iioe)
        {
          continue;
        }

        if(log.isLoggable(Level.FINE))
          link.writeLinkDebug(log.getName(), "MA Received:"+packIn.getAddress()+":"+packIn.getPort()+"  ",
                         packBuf, packIn.getLength());

        // A packet may hold several messages
        int rcvLen = packIn.getLength();
        int offset = 0;
        byte msgBytes[] = packBuf;

        while(offset < rcvLen)
        {
          // The first message is parsed straight from packBuf. Each later one is copied into its
          // own array starting at offset 0.
          LonIpMessage newMsg = LonIpMessage.make(msgBytes);
          newMsg.setSrcAddress(packIn.getAddress());
          newMsg.setSrcPort(packIn.getPort());

          processIpMessage(newMsg);

          // Copy the next message of the packet into its own buffer
          if(newMsg.packetLength <= 0)
            break;
          offset += newMsg.packetLength;
          if(offset < rcvLen)
          {
            if(offset+2 > rcvLen)
              break;
            // The next message length is a big-endian 16-bit value at its start. For example,
            // bytes 0x01 0x2C give 300.
            int nxtLen = ((packBuf[offset] & 0xff) << 8) + (packBuf[offset+1] & 0xff);
            // A message that would run past the received data ends parsing of this datagram.
            if((nxtLen <= 0) || (nxtLen+offset > rcvLen))
              break;

            msgBytes = new byte[nxtLen];
            System.arraycopy(packBuf, offset, msgBytes, 0, nxtLen);
          }
        }
      }

      catch(SocketException se)
      {
        // Closing the socket in stop makes receive throw; that error is expected and not logged.
        if(!done)
          log.log(Level.SEVERE, "SocketException in MemberAction", se);
      }
      catch(IOException ioe)
      {
        log.log(Level.SEVERE, "IOException in MemberAction", ioe);
      }

      catch(Throwable t)
      {
        log.log(Level.SEVERE, "Throwable in MemberAction", t);
        System.out.println(LonByteArrayUtil.toString(packBuf));
      }
    }
  }

  /**
   * Interrupt listening.  Note that the execution currently
   * all happens in the receive thread.
   */
  public void stop()
  {
    done = true;

    // Stop the receive thread
    if(udpPort != null)
    {
      // Closing the shared socket stops the receive thread for every instance.
      udpPort.close();
      udpPort = null;
    }

    if(receiveThread != null)
    {
      // The interrupt alone does not wake a blocked receive; closing the socket above is what ends
      // it, so the join can return.
      receiveThread.interrupt();
      try
      {
        receiveThread.join();
        receiveThread = null;
      }
      catch(InterruptedException e)
      {
        log.log(Level.SEVERE, "Error occurred stopping member action receive thread", e);
      }
    }
    // The next instance starts a new listener.
    listenerStarted = false;
  }

  private static BChannelMember  cm;
  private final BLonNetwork lonworks;
  private final BIpChannel ipChan;
  private final BIpLonNetworkConfig netCfg;
  private final LonIpLinkLayer link;

  /**
   * A special outgoing port from which all member action requests are sent
   * and on which the responses come back.  It is shared by all instances.
   * Only one response is expected at a time.
   */
  private static Logger log;
  private static DatagramSocket udpPort;

  private static volatile boolean done;
  private static boolean listenerStarted;
  private static Thread receiveThread;

  /**
   * Shared by all instances, so only one request across all of them is answered at a time.
   */
  private static boolean waitingResp;
}
