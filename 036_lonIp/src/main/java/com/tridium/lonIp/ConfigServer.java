/*
 * Runs a LonWorks-over-IP configuration server for one channel, so that every member in the
 * channel's member table holds the same configuration. A receive thread reads UDP datagrams,
 * splits each into messages and dispatches them by packet type to reply handlers. A service thread
 * pushes configuration to each non-local member and re-sends until the member's state reaches up
 * to date. Device replies advance that state: sent configuration, then an acknowledgement prompts
 * a routing request, then the routing reply marks the member up to date. Both threads and the
 * member-change callbacks share the enabled and isConfigServer flags, the two list timestamps and
 * newTime, which asks for a full resend.
 */
package com.tridium.lonIp;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.datatypes.BIpChannel;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.datatypes.BMemberTable;
import com.tridium.lonIp.enums.BMemberStateEnum;
import com.tridium.lonIp.link.LonIpLinkLayer;
import com.tridium.lonIp.messages.Acknowledge;
import com.tridium.lonIp.messages.ChannelMembership;
import com.tridium.lonIp.messages.ChannelRouting;
import com.tridium.lonIp.messages.DeviceRegistration;
import com.tridium.lonIp.messages.LonIp;
import com.tridium.lonIp.messages.LonIpMessage;
import com.tridium.lonIp.messages.RequestMessage;
import com.tridium.lonIp.messages.SendList;
import com.tridium.lonIp.messages.StatisticsResp;
import com.tridium.lonworks.util.NmUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.sys.Context;

/**
 * A ConfigServer is used to manage all the devices on a link to
 * guarantee that they have consistent configuration information.
 */
public class ConfigServer implements Runnable, LonIp
{
  /**
   * Reads the channel, its network config and member table from the network's "ipChannel"
   * property, so that property must hold a BIpChannel. It registers with the channel before any
   * socket exists; the member callbacks check enabled, so they do nothing until start succeeds.
   */
  public ConfigServer(BLonNetwork lonworks, LonIpLinkLayer link)
  {
    this.lonworks = lonworks;
    this.link     = link;
    this.ipChan   = (BIpChannel)lonworks.get("ipChannel");
    this.netCfg   = ipChan.getNetworkConfig();
    this.memTab   = ipChan.getMemberTable();
    this.log      = Logger.getLogger(lonworks.getLogName()+".configServer");
    ipChan.registerConfigServer(this);
    stats = new Statistics();
  }

  public void start()
    throws Exception
  {
    // Timestamps are refreshed even when this node is not the config server; newTime is then
    // cleared, so the service thread's first loop pass scans members rather than doing a full
    // update.
    updateListTime(true);
    newTime               = false;
    isConfigServer  = netCfg.getIsConfigServer();
    useExtendedNat  = netCfg.getUseExtendedNat();
    // Not a config server: no socket and no threads are created, and enabled keeps its earlier
    // value.
    if (!isConfigServer) return;

    try
    {
      InetAddress hostIp = netCfg.getMyIpAddress().getInetAddress();
      // Bound to the public server port on the configured local address. On failure isConfigServer
      // is reset, so a later networkConfigChanged that finds the flag set will call start again.
      udpPort = new DatagramSocket(netCfg.getLonIpConfigServerPort().getPublicServerPort(), hostIp);
    }
    catch(Throwable e)
    {
      log.log(Level.SEVERE, "Failed to create datagram socket in ConfigServer", e);
      isConfigServer = false;
      throw new Exception("Failed to create datagram socket in ConfigServer", e);
    }
    // Set before the threads start, because both thread loops exit at once while enabled is false.
    enabled = true;

    rcvThread = new Thread(this,lonworks.getLogName()+".LonIpConfigSvrRcv");
    rcvThread.setPriority(Thread.NORM_PRIORITY);
    rcvThread.start();

    srvThread = new Thread(new ConfigService(),lonworks.getLogName()+".LonIpConfigSvr");
    srvThread.setPriority(Thread.NORM_PRIORITY);
    srvThread.start();
  }

  /**
   * Stamps a new membership time and, when asked, moves the send-list time to the same instant. It
   * copies the time into the member table and raises newTime under this object's lock, so the
   * service thread resends configuration to all members on its next pass.
   */
  void updateListTime(boolean updateSendList)
  {
    chanMembershipDt=BDateTime.make();
    if(updateSendList) sendListDt=chanMembershipDt;
    memTab.setTimeStamp(chanMembershipDt);
    synchronized(this)
    {
      newTime = true;
    }
  }

  /**
   * The service thread is stopped first, then the socket is closed; closing is what unblocks a
   * DatagramSocket receive, and the receive loop then sees enabled false and exits. If a join is
   * interrupted, that thread field stays non-null.
   */
  public void stop()
  {
    enabled = false;

    if (srvThread !=  null)
    {
      srvThread.interrupt();
      try
      {
        srvThread.join();
        srvThread = null;
      }
      catch(InterruptedException e)
      {
        log.log(Level.SEVERE, "Error occurred stopping config server thread", e);
      }
    }

    if (udpPort  != null)
    {
      udpPort.close();
      udpPort = null;
    }

    if (rcvThread !=  null)
    {
      rcvThread.interrupt();
      try
      {
        rcvThread.join();
        rcvThread = null;
      }
      catch(InterruptedException e)
      {
        log.log(Level.SEVERE, "Error occurred stopping config receive thread", e);
      }
    }
  }

//////////////////////////////////////////////////////////////////////////
// Receive and Parse Datagrams thread
//////////////////////////////////////////////////////////////////////////


/**
 * started by the start method and handles the
 * datagram receives
 */
  public void run()
  {
    while(enabled)
    {
      // A fresh buffer for each datagram; the platform truncates datagrams longer than 1600 bytes
      // to the buffer size.
      byte[] packBuf = new byte[1600];
      try
      {
        DatagramPacket packIn = new DatagramPacket(packBuf,1600);
        try
        {
          udpPort.receive(packIn);
        }
        catch(InterruptedIOException e)
        {
          // Timeouts and interrupts only loop back to recheck enabled.
          continue; // this routine runs forever - who cares about the interrupt
        }

        if(log.isLoggable(Level.FINE))
        {
          link.writeLinkDebug("CS Received:"+packIn.getAddress()+":"+packIn.getPort()+"  ",
                              packBuf,
                              packIn.getLength());
        }

        // The first message is parsed from the start of packBuf; LonIpMessage.make sets
        // packetLength from the message, and that length drives the offset.
        int rcvLen = packIn.getLength();
        int offset = 0;
        byte[] msgBuf = packBuf;
        while(offset<rcvLen)
        {
          LonIpMessage newMsg = LonIpMessage.make(msgBuf);
          newMsg.setSrcAddress(packIn.getAddress());
          newMsg.setSrcPort(packIn.getPort());
          processIpMessage(newMsg);
          stats.receivedMsg(newMsg,newMsg.getSrcAddress(),newMsg.packetLength);
          // A zero or negative length would never advance offset, so parsing of this datagram
          // stops.
          if(newMsg.packetLength <= 0) break;
          offset+=newMsg.packetLength;

          // A packet may hold several messages back to back.  If a complete
          // further message follows, copy it out and loop around to parse it.
          if(offset < rcvLen)
          {
	    // At least two bytes are needed to read the next message's length.
	    if(offset + 2 > rcvLen) break;
	    // Big-endian 16-bit length at the start of the next message; for example bytes 0x00,0x30
	    // at offset 40 give 48, accepted only if 40+48 does not exceed rcvLen.
	    int nxtLen = ((packBuf[offset] & 0xFF)<<8) + (packBuf[offset+1] & 0xFF);
	    if(nxtLen <= 0 || nxtLen + offset > rcvLen) break;
	    // Copied so that make sees the next message starting at index 0.
	    msgBuf = new byte[nxtLen];
	    System.arraycopy(packBuf,offset,msgBuf,0,nxtLen);
	  }
        }
      }
      catch (SocketException e)
      {
        // Closing the socket in stop raises SocketException in receive; it is logged only while
        // still enabled.
        if (enabled)
        {
          log.log(Level.SEVERE, "SocketException in ConfigServer", e);
        }
      }
      catch (IOException e)
      {
        log.log(Level.SEVERE, "IOException in ConfigServer", e);
      }
      catch (Throwable e)
      {
        // Any other failure is logged and the loop goes on with the next datagram.
        log.log(Level.SEVERE, "Throwable in ConfigServer", e);
      }
    }
  }


/**
 * parse on the basis of message type
 */
  private void processIpMessage(LonIpMessage msg)
  {
    // Messages that arrive while disabled or not acting as server are dropped without reply.
    if(!isConfigServer || !enabled) return;
    // Dispatch by numeric packetType; each cast relies on make having built the matching message
    // class for that type.
    switch(msg.packetType)
    {
    case 3:
    case 113:
      rcvDeviceRegistration((DeviceRegistration)msg);
      break;
    case 4:
    case 6:
    case 99:
    case 112:
      // These types get an acknowledgement of type 5 and no further handling.
      sendAck(msg,5);
      break;
    case 7:
      rcvAcknowledge((Acknowledge)msg);
      break;
    case 8:
      rcvChannelRouting((ChannelRouting)msg);
      break;
    case 96:
      rcvStatusRequest((RequestMessage)msg);
      break;
    case 100:
      rcvChannelMembershipRequest((RequestMessage)msg);
      break;
    case 102:
      rcvSendListRequest((RequestMessage)msg);
      break;
    case 104:
      rcvChannelRoutingRequest((RequestMessage)msg);
      break;
    default:
      if (log.isLoggable(Level.FINE))
      {
        log.fine("cs Packet type not implemented:"+Integer.toString(msg.packetType,16));
      }
    }
  }

//////////////////////////////////////////////////////////////////////////
// Updates to members list
//////////////////////////////////////////////////////////////////////////

  public void networkConfigChanged(Context cx)
  {
    // Acts only on a change of the config-server flag; useExtendedNat is re-read every time and
    // applies from the next send. A failed start is reported to the network through configFail.
    if (!lonworks.isRunning()) return;
    boolean wasConfigServer = isConfigServer;
    isConfigServer  = netCfg.getIsConfigServer();
    useExtendedNat  = netCfg.getUseExtendedNat();
    if (isConfigServer && !wasConfigServer)
    {
      if (log.isLoggable(Level.FINE))
      {
        log.fine("cs enabled");
      }
      try
      {
        start();
      }
      catch (Throwable e)
      {
        lonworks.configFail(e.toString());
      }
    }
    else if (!isConfigServer && wasConfigServer)
    {
      stop();
    }
  }

  public void addMember(BChannelMember cm)
  {
  // A local member is stored from the network config and marked up to date directly. A remote
  // member gets request type 99, which sendDeviceConfigReq logs as DEVICE_CONFIGURATION_REQUEST,
  // with that member's own sequence number. Unlike that method, this send does not touch the retry
  // count.
  if(!isConfigServer || !enabled) return;
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs add member " + cm.getCnName());
    }
    updateListTime(true);

    if(netCfg.isLocal(cm))
    {
      cm.storeLocalConfiguration(netCfg, lonworks);
      cm.setIState(BMemberStateEnum.UpToDate);
    }
    else
    {
      if (log.isLoggable(Level.FINE))
      {
        log.fine("cs new member " + cm.getCnName() + ": send DEVICE_CONFIGURATION_REQUEST ");
      }
      RequestMessage rm=new RequestMessage(99);
      send(rm,cm.getSegmentIp(netCfg).getInetAddress(),cm.getIpUcPort(),cm.getSequence());
    }
  }

  public void removeMember(BChannelMember cm)
  {
    if(!isConfigServer || !enabled) return;
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs remove member " + cm.getCnName());
    }
    // Removal only bumps both timestamps; the service thread then resends configuration to the
    // remaining members.
    updateListTime(true);
  }

  public void updateMember(BChannelMember cm, boolean changeSL)
  {
    if(!isConfigServer || !enabled) return;
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs update member " + cm.getCnName());
    }
    // changeSL decides whether the send-list timestamp moves as well as the membership timestamp.
    updateListTime(changeSL);
  }

  public void routeChanged(BChannelMember cm)
  {
    if(!isConfigServer || !enabled) return;
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs routeChanged on " + cm.getCnName());
    }
    updateListTime(false);
  }

/**
 * This is called by the ChannelMember to update the
 * timestamp in the device
 */
  public void doUpdateMember(BChannelMember cm)
  {
    if(!isConfigServer || !enabled) return;

    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs doUpdate member " + cm.getCnName());
    }
    // The config timestamp must not go backwards; for example a stored time of 1000 s against a
    // clock of 990 s yields 1001 s.
    BDateTime nt=BDateTime.make();
    if(cm.getConfigTimeStamp().isLaterThan(nt))
      nt=BDateTime.make(cm.getConfigTimeStamp().getSeconds()+1L);
    cm.setConfigTimeStamp(nt);
    // SentDR means an acknowledgement from the device will move it on to SentCRReq in
    // rcvAcknowledge.
    cm.setIState(BMemberStateEnum.SentDR);
    sendDeviceConfig(cm);
  }

//////////////////////////////////////////////////////////////////////////
// Service Thread - update all devices on initial startup
//////////////////////////////////////////////////////////////////////////
  /**
   * The main service loop of a config server
   */
  private class ConfigService implements Runnable
  {
    /**
     * At startup it ensures the local member exists and asks every remote member for its
     * configuration. After that, once per loop it does a full update when newTime is set and
     * otherwise rescans for members that still need a message. The loop ends once enabled is
     * false.
     */
    public void run()
    {
      updateLocal();
      configDevices();
      while(enabled)
      {
        if(newTime)
          updateDevices();
        else
          scanDevices();
        NmUtil.wait(1000);
      }
    }
  }

/**
 * verify that the local device is in the table
 */
  private void updateLocal()
  {
    // Creates the local member entry if the table has none, and refreshes it from the network
    // config whenever it is not up to date.
    BChannelMember cm = ipChan.getLocalMember();
    if (cm == null)
    {
      cm = new BChannelMember();
      cm.storeLocalConfiguration(netCfg, lonworks);
      cm.setIState(BMemberStateEnum.UpToDate);
      memTab.addMember(cm,BMemberTable.internalChange);
    }
    if (cm.getIState() != BMemberStateEnum.UpToDate)
    {
      cm.storeLocalConfiguration(netCfg, lonworks);
      cm.setIState(BMemberStateEnum.UpToDate);
    }
  }


/**
 * send info to configure all devices
 */
  private void configDevices()
  {
    // The 50 ms pause after each send spaces out the datagrams to successive members.
    BChannelMember[] members = memTab.getChannelMembers();
    for (BChannelMember cm : members)
    {
      if (!netCfg.isLocal(cm))
      {
        synchronized(cm)
        {
          cm.setIState(BMemberStateEnum.SentDRReq);
        }
        sendDeviceConfigReq(cm);
        NmUtil.wait(50);
      }
    }
  }

  private void updateDevices()
  {
    // The flag is cleared before the pass, so a change arriving during the pass triggers another.
    synchronized(this)
    {
      newTime = false;
    }
    BChannelMember[] members = memTab.getChannelMembers();

    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs updateDevices");
    }
    for (BChannelMember cm : members)
    {
      if (!netCfg.isLocal(cm))
      {
        synchronized(cm)
        {
          // Even members already up to date return to SentDR, so each must acknowledge the new
          // configuration again.
          cm.setIState(BMemberStateEnum.SentDR);
        }
        sendDeviceConfig(cm);
        NmUtil.wait(50);
      }
    }
  }

/**
 * loop thru the members check send config reqs if needed
 */
  private void scanDevices()
  {
    // Chooses the resend by state ordinal: ordinals 0 and 1 re-request configuration, 2 resends
    // configuration, 3 resends the routing request, and any other ordinal sends nothing. Every
    // resend passes through the member's retry counter.
    BChannelMember[] members = memTab.getChannelMembers();
    if (log.isLoggable(Level.FINEST))
    {
      log.fine(".");
    }
    for (BChannelMember cm : members)
    {
      if (!netCfg.isLocal(cm))
      {
        BMemberStateEnum istate;
        synchronized(cm)
        {
          istate = cm.getIState();
        }
        switch(istate.getOrdinal())
        {
          case 0:
          case 1:
            sendDeviceConfigReq(cm);
            NmUtil.wait(50);
            break;
          case 2:
            sendDeviceConfig(cm);
            NmUtil.wait(50);
            break;
          case 3:
            sendChannelRouteReq(cm);
            NmUtil.wait(50);
            break;
        }
      }
    }
  }

/**
 * DeviceRegistration routines
 * kick of the process adding devices to the network and
 * monitor the need to update stale device info
 */
  private void rcvDeviceRegistration(DeviceRegistration msg)
  {
    // Senders missing from the member table are ignored. Otherwise the device's reported
    // configuration is stored, and the server's view is returned to the datagram's source address
    // and port with its sequence number.
    BChannelMember cm = findChannelMember(msg); // ensure we have one
    if(cm==null) return;
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs rcvDeviceRegistration from " + cm.getCnName() + "\n" + msg);
    }
    cm.storeDeviceConfiguration(msg);
    synchronized(cm)
    {
      cm.setIState(BMemberStateEnum.SentDR);
    }

    DeviceRegistration dr = createDeviceRegistration(cm);
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs send DEVICE_CONFIGURATION to " + cm.getCnName() + "\n" + dr);
    }
    sendResponse(dr,msg);
  }

  /**
   * Message type 113 combines the member's stored configuration with the server-wide timestamps
   * and the config server's address as seen from the member's segment. The multicast lists are
   * empty, and the port is read from udpPort, so the socket must be open.
   */
  private DeviceRegistration createDeviceRegistration (BChannelMember cm)
  {
    DeviceRegistration dr = new DeviceRegistration(113);

    dr.dateTime=cm.getConfigTimeStamp();
    dr.ipFlags=cm.getIpFlags();
    dr.routerType=cm.getRouterType();
    dr.cnFlags=cm.getCnFlags();
    dr.nodeType=cm.getNodeType();
    dr.ucIpPort = cm.getIpUcPort();
    dr.ucIpAdr = cm.getSegmentIp(netCfg);
    dr.chanMembershipDt=chanMembershipDt;
    dr.sendlistDt=sendListDt;
    dr.configServerIp=netCfg.getSegmentConfigServerIp(cm);
    dr.configServerPort=udpPort.getLocalPort();
    dr.mcIps=new BIpAddress[0];
    dr.mcPorts=new int[0];
    dr.id = cm.getNeuronId().getByteArray();
    dr.name=cm.getCnName();
    return dr;
  }

  private void sendDeviceConfigReq(BChannelMember cm)
  {
    // The retry count is raised on every attempt; once the returned count exceeds 5, the member is
    // flagged with an error and nothing is sent.
    if (cm.incrementRetryCount()>5)
    {
      cm.error("Device will not respond to DEVICE_CONFIGURATION_REQUEST ");
      return;
    }
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs send DEVICE_CONFIGURATION_REQUEST to " + cm.getCnName());
    }
    RequestMessage rm=new RequestMessage(99);
    send(rm,cm.getSegmentIp(netCfg).getInetAddress(),cm.getIpUcPort(),cm.getSequence());
  }

  private void sendDeviceConfig(BChannelMember cm)
  {
    if (cm.incrementRetryCount()>5)
    {
      cm.error("Device will not ack DEVICE_CONFIGURATION ");
      return;
    }
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs send DEVICE_CONFIGURATION to " + cm.getCnName());
    }
    DeviceRegistration dr = createDeviceRegistration(cm);
    send(dr,cm.getSegmentIp(netCfg).getInetAddress(),cm.getIpUcPort(),cm.getSequence());
  }


/**
 * ChannelMembership Request Routines send the members
 */
  BChannelMember findChannelMember(LonIpMessage msg)
  {
    // Matches on the datagram's source address and port, so the same address with a different port
    // finds a different entry or none.
    return memTab.findEntry(BIpAddress.make(msg.getSrcAddress()),msg.getSrcPort());
  }

  BChannelMember findChannelMember(BIpAddress ipAdr, int port)
  {
    return memTab.findEntry(ipAdr,port);
  }

  private void rcvChannelMembershipRequest(RequestMessage req)
  {
    String n = getName(req.getSrcAddress(),req.getSrcPort());
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs rcvChannelMembershipRequest from " + n);
    }
    BChannelMember cm = findChannelMember(req);
    // A requester missing from the member table gets an acknowledgement of type 4 instead of the
    // list.
    if (cm == null)
    {
      sendAck(req, 4);
      return;
    }
    ChannelMembership cmMsg = createChannelMembership(cm);
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs send CHANNEL_MEMBERSHIP to " + n + "\n" + cmMsg);
    }
    sendResponse(cmMsg,req);
  }

  /**
   * Holds one entry per table member, including the requester and the local node. Each address is
   * given as seen from the requester's segment, and the three arrays share the same index.
   */
  private ChannelMembership createChannelMembership(BChannelMember cm)
  {
    ChannelMembership cms = new ChannelMembership();
    cms.dateTime = chanMembershipDt;
    cms.sendlistDt = sendListDt;
    BChannelMember[] members = memTab.getChannelMembers();
    cms.ips = new BIpAddress[members.length];
    cms.ports = new int[members.length];
    cms.chanRouteTime = new BDateTime[members.length];
    for (int i = 0; i < members.length; i++)
    {
      cms.ips[i] = (members[i]).getSegmentIp(cm);
      cms.ports[i] = (members[i]).getIpUcPort();
      cms.chanRouteTime[i] = (members[i]).getRouteTimeStamp();
    }
    return cms;
  }

  private void rcvSendListRequest(RequestMessage req)
  {
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs rcvSendListRequest from " + getName(req.getSrcAddress(),req.getSrcPort()));
    }
    BChannelMember cm = findChannelMember(req);
    if (cm == null)
    {
      sendAck(req, 4);
      return;
    }
    SendList sl = createSendList(cm);
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs send SEND_LIST\n" + sl);
    }
    sendResponse(sl,req);
  }

  /**
   * Like the membership list but without route times, and stamped with the send-list time.
   */
  private SendList createSendList(BChannelMember cm)
  {
    SendList sl = new SendList();
    sl.dateTime = sendListDt;
    BChannelMember[] members = memTab.getChannelMembers();
    sl.ips = new BIpAddress[members.length];
    sl.ports = new int[members.length];
    for (int i = 0; i < members.length; i++)
    {
      sl.ips[i] = members[i].getSegmentIp(cm);
      sl.ports[i] = members[i].getIpUcPort();
    }
    return sl;
  }

/**
 * ChannelRouting routines
 * recieve the info from the member - update the table and
 * start the routine to propagate changes
 */
  private void rcvChannelRouting(ChannelRouting msg)
  {
    // Looked up by the address and port carried in the message body, not by the datagram source.
    BChannelMember cm = findChannelMember(msg.ucIpAdr,msg.ucIpPort);
    if(cm==null)
    {
      log.warning("cs received ChannelRouting msg for unknown ip " + msg.ucIpAdr);
      return;
    }
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs rcvChannelRouting from " + cm.getCnName() + "\n" + msg);
    }
    // routeChanged runs only when storeChannelRoute reports a change, and then moves just the
    // membership timestamp.
    if(cm.storeChannelRoute(msg,log))
      routeChanged(cm);
    boolean sendAck=true;
    synchronized(cm)
    {
      // A reply to this server's own routing request is not acknowledged; unsolicited routing gets
      // an acknowledgement of type 0. Either way the member becomes up to date.
      if(cm.getIState() == BMemberStateEnum.SentCRReq)
        sendAck=false;
      cm.setIState(BMemberStateEnum.UpToDate);
    }
    if(sendAck)
      sendAck(msg,0);
  }

  private void rcvChannelRoutingRequest(RequestMessage req)
  {
    // The request names the member whose routing is wanted; the reply describes that member as
    // seen from the requesting client's segment.
    BIpAddress ipAddress = req.ipAddress;
    int ipPort = req.ipUcPort;

    // find the client channel member this req is from. refuse if none
    BChannelMember clientCm = findChannelMember(req);
    if (clientCm == null)
    {
      sendAck(req, 4);
      return;
    }

    // refuse a request without an address
    if(ipAddress.equals(BIpAddress.DEFAULT))
    {
      sendAck(req,5);
      return;
    }

    BChannelMember cm = memTab.findSegmentMember(ipAddress, ipPort, clientCm);

    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs rcvChannelRoutingRequest for " + cm.getCnName() + " from " + clientCm.getCnName());
    }
    ChannelRouting cr = createChannelRouting(cm,clientCm);
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs send CHANNEL_ROUTING to " + clientCm.getCnName() + "\n" + cr);
    }
    sendResponse(cr,req);
  }

  /**
   * Builds a single-entry routing record. The subnet/node record points at index 0 of both the
   * neuron-id and domain arrays, and the domain record uses the network's domain id with copies of
   * the member's masks.
   */
  private ChannelRouting createChannelRouting(BChannelMember cm, BChannelMember clientCm)
  {
    ChannelRouting cr = new ChannelRouting();
    cr.dateTime=cm.getRouteTimeStamp();
    cr.ucIpPort=cm.getIpUcPort();
    cr.ucIpAdr=cm.getSegmentIp(clientCm);
    cr.nids = new BNeuronId[] {cm.getNeuronId()};
    cr.ipFlags=cm.getIpFlags();
    cr.routerType=cm.getRouterType();
    cr.cnFlags=cm.getCnFlags();
    cr.nodeType=cm.getNodeType();
    ChannelRouting.SubnetNodeRecord snr = new ChannelRouting.SubnetNodeRecord();
    snr.sn=cm.getSubnetNode();
    snr.domainNdx=0;
    snr.nidNdx=0;
    cr.snRec = new ChannelRouting.SubnetNodeRecord[] {snr};
    ChannelRouting.DomainRecord dmr = new ChannelRouting.DomainRecord();
    dmr.domainId=lonworks.getLonNetmgmt().getDomainId();
    dmr.subnetMask=cm.getSubnetMask().getByteArrayCopy();
    dmr.groupMask=cm.getGroupMask().getByteArrayCopy();
    cr.domRec = new ChannelRouting.DomainRecord[] {dmr};
    return cr;
  }

  private void sendChannelRouteReq(BChannelMember cm)
  {
    if (cm.incrementRetryCount()>5)
    {
      cm.error("Device will not respond to CHANNEL_ROUTING_REQUEST ");
      return;
    }
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs send CHANNEL_ROUTING_REQUEST to " + cm.getCnName());
    }
    // Type 104 carries the member's own address, so the device can tell which routing record is
    // wanted.
    RequestMessage rm=new RequestMessage(104);
    rm.ipAddress=cm.getSegmentIp(netCfg);
    send(rm,cm);
  }

/**
 * ACK routines
 */
  private void rcvAcknowledge(Acknowledge msg)
  {
    // Only a member waiting in SentDR moves on; acknowledgements in any other state are ignored.
    // The check and update happen under the member's lock, so one acknowledgement yields at most
    // one routing request, which is sent outside the lock.
    BChannelMember cm = findChannelMember(msg);
    if (cm == null) return;
    boolean sendCRReq=false;
    synchronized(cm)
    {
      if(cm.getIState()==BMemberStateEnum.SentDR)
      {
        cm.setIState(BMemberStateEnum.SentCRReq);
        sendCRReq=true;
      }
    }
    if(sendCRReq) sendChannelRouteReq(cm);
  }

  /**
   * Replies to the sender's address and port with its sequence number, and echoes requestId when
   * the acknowledged message is a request.
   */
  private void sendAck(LonIpMessage msg, int ackType)
  {
    Acknowledge ack = new Acknowledge();
    ack.dateTime     = BDateTime.make();
    ack.ackType      = ackType;
    if(msg instanceof RequestMessage) ack.requestId = ((RequestMessage)msg).requestId;
    send(ack, msg.getSrcAddress(), msg.getSrcPort(), msg.sequenceNumber);
  }

  private void rcvStatusRequest(RequestMessage req)
  {
    if (log.isLoggable(Level.FINE))
    {
      log.fine("cs rcvStatusRequest: " + getName(req.getSrcAddress(),req.getSrcPort()));
    }
    // Global counters are refreshed from the channel before the reply is built. When the request's
    // clear flag is set, a new Statistics object replaces the old one afterwards.
    stats.updateGlobalStats(ipChan);
    StatisticsResp sr = new StatisticsResp(stats);
    if(req.clear) stats = new Statistics();
    sendResponse(sr,req);
  }

  private void sendResponse(LonIpMessage rspMsg, LonIpMessage origMsg)
  {
    send(rspMsg, origMsg.getSrcAddress(),origMsg.getSrcPort(),origMsg.sequenceNumber);
  }

  private void send(LonIpMessage msg, BChannelMember cm)
  {
    send(msg,cm.getSegmentIp(netCfg).getInetAddress(),cm.getIpUcPort(),cm.getSequence());
  }

  /**
   * Extended NAT data is added per message when enabled, and the sequence number is always
   * overwritten by seq. A send failure is only logged and is not counted in the statistics.
   */
  private void send(LonIpMessage msg, InetAddress ip, int port, int seq)
  {
    if(useExtendedNat) msg.addExtendedNat(netCfg,true);
    msg.sequenceNumber = seq;
    byte[] bytes = msg.toNetworkBytes();
    if (log.isLoggable(Level.FINE))
    {
      System.out.println();
      link.writeLinkDebug("CS Send " + ip + ":" + port + ":", bytes, bytes.length);
    }
    DatagramPacket packOut = new DatagramPacket(bytes,bytes.length,ip,port);
    try
    {
      udpPort.send(packOut);
      stats.sentMsg(msg,ip,bytes.length);
    }
    catch(Exception e)
    {
      log.warning("Can not send to "+ip+":"+port);
    }
  }

/**
 * encapulate some logging
 */
  private String getName(InetAddress in, int port)
  {
    // Falls back to the address text when no member has this address and port.
    BChannelMember cm = findChannelMember(BIpAddress.make(in),port);
    return cm!=null?cm.getCnName():in.toString();
  }

  private boolean isConfigServer = false;
  private boolean useExtendedNat = false;
  /**
   * Both timestamps stay DEFAULT until the first updateListTime call.
   */
  private BDateTime sendListDt=BDateTime.DEFAULT;
  private BDateTime chanMembershipDt=BDateTime.DEFAULT;
  /**
   * Written under this object's lock by updateListTime and updateDevices, and read by the service
   * loop.
   */
  private boolean newTime = false;
  private final BLonNetwork lonworks;
  private final LonIpLinkLayer link;
  private final BIpChannel ipChan;
  private final BIpLonNetworkConfig netCfg;
  private final BMemberTable memTab;
  private Thread rcvThread=null;
  private Thread srvThread=null;
  /**
   * Read by both threads and the callbacks to decide whether to keep running or to act.
   */
  private volatile boolean enabled=false;
  private final Logger log;
  /**
   * Null until start creates the socket and again after stop closes it.
   */
  private volatile DatagramSocket udpPort;
  /**
   * Replaced by a new instance when a status request asks for a clear.
   */
  private Statistics stats;
}
