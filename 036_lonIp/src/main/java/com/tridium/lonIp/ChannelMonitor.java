/*
 * Runs the LonWorks/IP channel-membership client for one network: a worker thread drains a queue
 * of received LonIp messages and dispatches each one by packet type. A once-a-second timer drives
 * a state machine that moves WAIT_DR to WAIT_CM, then to WAIT_CR when peers must be queried, and
 * then to IDLE. It registers with the config server, fetches the member list, then asks each peer
 * for its configuration and routing. start must run before any queued message is handled. The
 * thread and the timer callback share monitorState, currentConfig, curRoute and the member table.
 * In config-server mode, registration-type packets are only acknowledged.
 */
package com.tridium.lonIp;

import com.tridium.lonIp.datatypes.BChannelMember;
import com.tridium.lonIp.datatypes.BDateTime;
import com.tridium.lonIp.datatypes.BIpAddress;
import com.tridium.lonIp.datatypes.BIpChannel;
import com.tridium.lonIp.datatypes.BIpLonNetworkConfig;
import com.tridium.lonIp.datatypes.BMemberTable;
import com.tridium.lonIp.enums.BMemberStateEnum;
import com.tridium.lonIp.link.LonIpAddress;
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
import com.tridium.lonIp.util.LonIpAddressManager;
import com.tridium.lonworks.loncomm.LinkedQueue;
import com.tridium.lonworks.util.NmUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;

public class ChannelMonitor
  implements Runnable, LonIp
{
  /**
   * Reads the "ipChannel" child of the network and caches its config and member table. It then
   * registers this monitor with the channel before any thread is started.
   */
  public ChannelMonitor(BLonNetwork lonworks, LonIpLinkLayer link)
  {
    this.lonworks = lonworks;
    this.link     = link;
    ipChan        = (BIpChannel)lonworks.get("ipChannel");
    netCfg        = ipChan.getNetworkConfig();
    memTab        = ipChan.getMemberTable();
    adrMan        = link.adrMan;
    log           = Logger.getLogger(lonworks.getLogName() + ".channelMonitor");

    ipChan.registerChannelMonitor(this);
    
  }

  /**
   * Caches the two config flags and resolves the config-server address before the thread starts,
   * so the first registration goes to the current server.
   */
  public void start()
  {
    isConfigServer = netCfg.getIsConfigServer();
    useExtendedNat = netCfg.getUseExtendedNat();
    setConfigServerIp();

    done         = false;
    receiveThread = new Thread(this, lonworks.getLogName() + ".LonIpChannelMon");
    receiveThread.setPriority(Thread.NORM_PRIORITY);
    receiveThread.start();
  } 
      
  /**
   * Sets done first so the loop exits after its current pass. The interrupt wakes a thread blocked
   * in dequeue, and join waits for it to finish; if join is interrupted, receiveThread stays set.
   */
  public void stop()
  {
    done = true;
    stopTimer();
    if (receiveThread != null)
    {
      receiveThread.interrupt();
      try { 
        receiveThread.join(); 
        receiveThread = null;
      }
      catch (InterruptedException e) 
      { 
        log.log(Level.SEVERE, "Error occurred stopping monitor receive thread", e); 
      }
    }
  }
  
  public void run()
  {
    // Polls once per second until the channel is running, and returns at once if stop was called
    // meanwhile.
    while(!ipChan.isRunning())
    {
      if(done) return;
      NmUtil.wait(1000);
    }
    
    // Builds the registration and the route from the current config before registering; curRoute
    // is null when the member table has no entry for this node's own IP and port.
    currentConfig = createDeviceRegistration();
    curRoute = createChannelRouting();
    startDeviceRegistration();
    
    // A null dequeue result is skipped and done is rechecked. Any Throwable is logged so that one
    // bad message cannot end the thread.
    while(!done)
    {
      LonIpMessage msg;
      try
      {
        msg = (LonIpMessage)receiveQueue.dequeue();

        if(msg != null)
          processIpMessage(msg);
        
      }        
      catch(Throwable e) 
      { 
        log.log(Level.SEVERE, "Error in ChannelMonitor:", e); 
      }
    }
  }

  private void processIpMessage(LonIpMessage msg)
  {
    // Only netCfg is updated here; the cached useExtendedNat field is reread only in start and
    // networkConfigChanged.
    if(msg.hasExtendedNat)
    {
      netCfg.setUseExtendedNat(true);
    }
    
    // As config server, packet types 3, 4, 6, 8 and 113 get an ack of type 3 and nothing else;
    // other types fall through to the normal dispatch.
    if(isConfigServer)
    {
      switch(msg.packetType)
      {
        case 3:
        case 4:
        case 6:
        case 8:
        case 113:
          sendAck(msg, 3);
          return;
      }      
    }
    
    // The casts rely on packetType matching the message class the sender built. For example, 113
    // is the reply a peer sends to this node's type-99 request (see
    // rcvDeviceConfigurationRequest), carried as a DeviceRegistration.
    switch(msg.packetType)
    {
      case 3: 
        rcvDeviceRegistration((DeviceRegistration)msg);
        break;

      case 4: 
        rcvChannelMembership((ChannelMembership)msg);
        break;

      case 6: 
        rcvSendList((SendList)msg);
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

      case 99: 
        rcvDeviceConfigurationRequest((RequestMessage)msg);
        break;

      case 100: 
        rcvChannelMembershipRequest((RequestMessage)msg);
        break;

      case 102: 
        // Types are logged in hex, so packet type 102 appears as "66".
        log.log(Level.INFO, "Packet type not processed:" + Integer.toString(msg.packetType, 16));
        break;

      case 104: 
        rcvChannelRoutingRequest((RequestMessage)msg);
        break;

      case 113: 
        rcvDeviceConfiguration((DeviceRegistration)msg);
        break;

      default:
        log.log(Level.INFO, "Packet type not implemented:" + Integer.toString(msg.packetType, 16));
    }               
  }    

    
   
  /**
   * Only enqueues. All handling happens on the monitor thread, one message at a time in queue
   * order.
   */
  public void receiveMessage(LonIpMessage sendMessage)
  {
    receiveQueue.enqueue(sendMessage);
  }
  
  
  /**
   * Filled by receiveMessage and drained by run.
   */
  LinkedQueue receiveQueue = new LinkedQueue();

  
  // state
  BChannelMember[] sendList = null;

  /**
   * Does nothing while the network is disabled. With no config-server IP set, only the cached
   * flags are refreshed. Otherwise it clears a fault state (restarting the service if needed),
   * rebuilds the registration and restarts registration from WAIT_DR.
   */
  public void networkConfigChanged(Context cx)
  {
    if(!lonworks.getEnabled())
      return;
    
    isConfigServer = netCfg.getIsConfigServer();
    useExtendedNat = netCfg.getUseExtendedNat();
    if(netCfg.getConfigServerIp().equals(BIpAddress.DEFAULT))
      return;

    setConfigServerIp();
    currentConfig = createDeviceRegistration();

    if(lonworks.isFault())
    {
      lonworks.configOk();
      if(!lonworks.isServiceRunning())
      {
        link.stop();
        lonworks.serviceStarted();
      }                  
    }
    startDeviceRegistration();
  }     
  
  /**
   * The route is rebuilt before registration restarts, so the route sent after the server's reply
   * is current. A route-only change does not re-register.
   */
  public void localDataChanged(boolean newConfig, boolean newRoute)
  { 
    if(newConfig)
    {
      currentConfig = createDeviceRegistration();
    }
    if(newRoute)
    {
      curRoute = createChannelRouting();
    }
    if(newConfig)
    {
      startDeviceRegistration();
    }  
  }
  
  /**
   * Ignored in config-server mode. Only the member entry for this node triggers a local store and
   * a rebuild of both the registration and the route.
   */
  public void doUpdateMember(BChannelMember cm)
  {
    if(isConfigServer) return;

    if(log.isLoggable(Level.FINE))
      log.fine("doUpdate member " + cm.getCnName());
    if(netCfg.isLocal(cm))
    {
      cm.storeLocalConfiguration(netCfg, lonworks);
      localDataChanged(true, true);
    }    
  }
      
  /**
   * Combines the configured server IP with its public port into the address every
   * sendToConfigServer call uses.
   */
  private synchronized void setConfigServerIp()
  {
    configServerIp = LonIpAddress.make(
       netCfg.getConfigServerIp().getInetAddress(),
       netCfg.getLonIpConfigServerPort().getPublicServerPort());    
  }
  
  /**
   * Sends one registration at once, then resends on timer ticks with backoff. Resetting
   * currentDelay and delay to 1 makes the first resend happen on the next tick.
   */
  private void startDeviceRegistration()
  {
    if(isConfigServer || netCfg.getConfigServerIp().equals(BIpAddress.DEFAULT))
      return;

    monitorState = WAIT_DR;

    sendDeviceRegistration();
    startTimer();
    currentDelay = 1;
    delay = currentDelay;
                     
  }    
  
  /**
   * Idempotent: an existing ticket is kept, so repeated registrations never stack timers. The
   * period is one second, and each tick fires channelMonitorTimeout on the channel.
   */
  private synchronized void startTimer()
  {
    if(ticket != null) return;
    ticket = Clock.schedulePeriodically(ipChan, 
                                        BRelTime.makeSeconds(1), 
                                        BIpChannel.channelMonitorTimeout, null);
  }

  /**
   * Clearing ticket lets a later startTimer schedule again.
   */
  private synchronized void stopTimer()
  {
    if(ticket != null) ticket.cancel();
    ticket = null;
  }
          
  /**
   * Each tick in WAIT_DR counts down. After a registration at tick 0, resends happen at ticks 1,
   * 3, 7, 15, 31 and 63, then every 32, because doubling stops once currentDelay reaches 32. In
   * WAIT_CM every tick asks for membership again. In WAIT_CR and IDLE, pending peer requests are
   * resent.
   */
  public void channelTimerCallback()
  {                
    if(isConfigServer)
    {
      stopTimer();
      return;
    }
    switch(monitorState)
    {
      case WAIT_DR:
        if(--delay == 0)
        {
          sendDeviceRegistration();
          if(currentDelay < 30) 
            currentDelay *=2;
          delay = currentDelay;
        }                        
        break;
               
      case WAIT_CM:
        sendChannelMembershipRequest();
        break;
        
      case WAIT_CR:
        if(updateDevices())
          monitorState = IDLE;
        break;
    
      case IDLE:
        updateDevices();
        break;
        
      default:
        break;
    }          
  }

  
  /**
   * Non-null exactly while the periodic timer is scheduled.
   */
  Clock.Ticket ticket = null;
  
  // channel monitor state machine
  private int delay;
  /**
   * currentDelay is the present backoff interval in ticks; delay counts down the ticks left before
   * the next resend.
   */
  private int currentDelay;
  /**
   * Written under synchronized(this) in the reply handlers.
   */
  private int monitorState = IDLE;
  private static final int WAIT_DR = 1;
  private static final int WAIT_CM = 2;
  private static final int WAIT_CR = 3;
  private static final int IDLE    = 4;
  
  /**
   * Used only for the spy page.
   */
  private String stateToString()
  {
    switch(monitorState)
    {
      case WAIT_DR: return "WAIT_DR";          
      case WAIT_CM: return "WAIT_CM";          
      case WAIT_CR: return "WAIT_CR";          
      case IDLE:    return "IDLE";          
      default:      return "undefined state {" + monitorState + "}";
    }    
  }
  
  /**
   * currentConfig is also sent as a type-113 reply, so the type is reset to 3 before every
   * registration.
   */
  private void sendDeviceRegistration()
  {
    if(log.isLoggable(Level.FINE))
      log.fine("send device registration to config server\n" + currentConfig.toString());

    currentConfig.packetType = 3;
    sendToConfigServer(currentConfig);
  }
  
  private void sendRoute()
  {
    if(log.isLoggable(Level.FINE))
      log.fine("send channel route to config server\n" + curRoute);

    if(curRoute == null)
      System.out.println("****\n*****\ncurRoute==null\n");
    
    if(netCfg == null)
      System.out.println("****\n*****\n netCfg==null\n");
    
    sendToConfigServer(curRoute);    
  }  
     
  /**
   * Sent on every WAIT_CM tick until a channel membership arrives and changes the state.
   */
  private void sendChannelMembershipRequest()
  {
    if(log.isLoggable(Level.FINE))
      log.fine("request channel membership from config server");

    RequestMessage rm = new RequestMessage(100);
    sendToConfigServer(rm); 
  }
  
  /**
   * Answers a peer's type-99 request with this node's registration marked as type 113.
   */
  private void rcvDeviceConfigurationRequest(RequestMessage req)
  {
    if(log.isLoggable(Level.FINE))
      log.fine("receive device configuration request from " + req.getSrcAddress());
    currentConfig.packetType = 113;
    sendResponse(req, currentConfig);      
  }
  
  /**
   * Copying the sequence number lets the requester match the reply; the reply goes to the
   * request's source address.
   */
  private void sendResponse(RequestMessage req, LonIpMessage resp)
  {
    resp.sequenceNumber = req.sequenceNumber;
    send(resp, LonIpAddress.make(req));
  }
  
  /**
   * Replies with the full member list. Unlike sendResponse, it does not copy the request's
   * sequence number.
   */
  private void rcvChannelMembershipRequest(RequestMessage req)
  {
    if(log.isLoggable(Level.FINE))
      log.fine("send channel membership on request to " + req.getSrcAddress());
    ChannelMembership cm = createChannelMembership();
    send(cm, LonIpAddress.make(req));
  }
  

  /**
   * Answers only a request aimed at this node's own IP or NAT IP, and never the default address.
   * Otherwise, or when no own route can be built, it answers with an ack of type 4.
   */
  private void rcvChannelRoutingRequest(RequestMessage req)
  {
    if(log.isLoggable(Level.FINE))
      log.fine("rcvChannelRoutingRequest from " + req.getSrcAddress() + " for " + req.ipAddress);
    
    BIpAddress reqIp = req.ipAddress;
    if(!reqIp.equals(BIpAddress.DEFAULT) && 
       (reqIp.equals(netCfg.getMyIpAddress()) || reqIp.equals(netCfg.getNatIpAddress())))
    {
      curRoute = createChannelRouting();
      if(curRoute == null)
      {
        sendAck(req, 4);
        return;
      }
      if(log.isLoggable(Level.FINE))
        log.fine("send channel routing on request to " + req.getSrcAddress() + "\n" + curRoute.toString());
      send(curRoute, LonIpAddress.make(req));
    }
    else
    {
      sendAck(req, 4);
    }        
  }
    
  private BIpAddress getMyNetworkIp()
  {
    return netCfg.getMyNetworkIp();
  }
  
  private int getMyPort()
  {
    return netCfg.getRcvPort();
  }
  
  /**
   * Returns null when the member table lacks this node's own entry. The route holds one neuron ID,
   * one subnet/node record pointing at domain index 0 and neuron-ID index 0, and one domain record
   * whose masks are copied from the member entry.
   */
  private ChannelRouting createChannelRouting()
  {
    BChannelMember cm = memTab.findEntry(getMyNetworkIp(), getMyPort());
    if(cm == null) return null;
    BDeviceData dd = lonworks.getLocalLonDevice().getDeviceData();
    ChannelRouting cr = new ChannelRouting();
    cr.dateTime = cm.getRouteTimeStamp();
    cr.ucIpPort = netCfg.getRcvPort();
    cr.ucIpAdr = getMyNetworkIp();
    cr.nids = new BNeuronId[]{dd.getNeuronId()};
    
    ChannelRouting.SubnetNodeRecord snr = new ChannelRouting.SubnetNodeRecord();
    snr.sn = dd.getSubnetNodeId();
    snr.domainNdx = 0;
    snr.nidNdx = 0;
    cr.snRec = new ChannelRouting.SubnetNodeRecord[]{snr};

    ChannelRouting.DomainRecord dmr = new ChannelRouting.DomainRecord();
    dmr.subnetMask = cm.getSubnetMask().getByteArrayCopy();
    dmr.groupMask  = cm.getGroupMask().getByteArrayCopy();
    dmr.domainId   = lonworks.getLonNetmgmt().getDomainId();
    cr.domRec = new ChannelRouting.DomainRecord[]{dmr};
    
    return cr;
  }
  
  /**
   * Fills three parallel arrays in member-table order, so index i in ips, ports and chanRouteTime
   * describes the same member.
   */
  private ChannelMembership createChannelMembership()
  {
    ChannelMembership cm = new ChannelMembership();
    cm.dateTime = BDateTime.make();
    BChannelMember[] a = memTab.getChannelMembers();
    cm.ips   = new BIpAddress[a.length];
    cm.ports = new int[a.length];
    cm.chanRouteTime = new BDateTime[a.length];

    for(int i=0; i< a.length; i++)
    {
      cm.ips[i]   = a[i].getSegmentIp(netCfg);
      cm.ports[i] = a[i].getIpUcPort();
      cm.chanRouteTime[i] = a[i].getRouteTimeStamp();
    }    
    return cm;
  }

  /**
   * The membership stamp is the same value as the message time. No multicast entries are listed,
   * and a config server names its own address as the server.
   */
  private DeviceRegistration createDeviceRegistration()
  {
    DeviceRegistration dr = new DeviceRegistration();
    dr.dateTime = BDateTime.make();
    dr.ucIpPort = netCfg.getRcvPort();
    dr.ucIpAdr = getMyNetworkIp();
    dr.chanMembershipDt = dr.dateTime;
    dr.sendlistDt       = sendListDt;

    dr.configServerIp = netCfg.getIsConfigServer() ? getMyNetworkIp() : netCfg.getConfigServerIp();
    dr.configServerPort = netCfg.getLonIpConfigServerPort().getPublicServerPort();
    dr.mcIps = new BIpAddress[0];
    dr.mcPorts = new int[0];
    dr.id = lonworks.getLocalLonDevice().getNeuronIdAddress().getByteArray();
    dr.name = netCfg.getNetName();
    
    return dr;
  }
    

  /**
   * A reply describing this node's own address and port is the server's answer to its
   * registration; any other reply is a peer answering a type-99 request.
   */
  private void rcvDeviceConfiguration(DeviceRegistration msg)
  {
    if(msg.ucIpAdr.equals(getMyNetworkIp()) && (msg.ucIpPort == netCfg.getRcvPort()))  
      processMyDeviceConfiguration(msg);
    else
      processDeviceConfiguration(msg);      
  }
  
  /**
   * If the reply came from a different source than the stored server, that source IP and port are
   * written to netCfg; the cached configServerIp is only recomputed by setConfigServerIp. A change
   * in the membership stamp moves the state to WAIT_CM. For example, in IDLE a reply with an
   * unchanged chanMembershipDt stays IDLE.
   */
  private void processMyDeviceConfiguration(DeviceRegistration msg)
  {
    if(log.isLoggable(Level.FINE))
      log.fine("receive device configuration:\n" + msg.toString());
    
    if(!msg.getSrcAddress().equals(configServerIp.inetAdr) || 
       (msg.getSrcPort() != configServerIp.port))
    {
      if(log.isLoggable(Level.FINE))
        log.fine("config server ip/port changed");
      netCfg.setConfigServerIp(BIpAddress.make(msg.getSrcAddress()));
      netCfg.getLonIpConfigServerPort().setPublicServerPort(msg.getSrcPort());
    }
    
    boolean sendRoute = false;
    synchronized(this)
    {
      if(monitorState == WAIT_DR)         
        sendRoute = true;

      if(monitorState == WAIT_DR || !msg.chanMembershipDt.equals(currentConfig.chanMembershipDt))
        monitorState = WAIT_CM;
    }
    
    // The server's reply becomes the registration resent later, so later comparisons use the
    // server's membership stamp.
    currentConfig = msg;                   
    
    sendAck(msg, 0);
    if(sendRoute && curRoute != null)
      sendRoute();
  }
  
  /**
   * Finds the sender by its reported unicast address. If that fails, it uses msg.ipAdr under
   * extended NAT, or the packet source when it differs from the reported address, recording the
   * reported IP as NAT address when it equals this node's NAT IP. An unknown sender gets ack 4.
   */
  private void processDeviceConfiguration(DeviceRegistration msg)
  {
    BIpAddress ip  = msg.ucIpAdr;
    BChannelMember cm = memTab.findEntry(ip, msg.ucIpPort);
    
    if(cm == null)
    {
      if(msg.hasExtendedNat)
      {
        cm = memTab.findEntry(msg.ipAdr, msg.ucIpPort);
      }
      else if(!msg.getSrcAddress().equals(ip.getInetAddress()))
      {
        cm = memTab.findEntry(msg.getSrcAddress(), msg.ucIpPort);
        if(cm != null)
        {
          if(ip.equals(netCfg.getNatIpAddress()))
          {
            cm.setNatIpAddress(ip);
          }
        }
      }          
      
      if(cm == null)    
      {
        log.warning("receive device configuration for unknown member\n" + msg);
        sendAck(msg, 4);
        return;
      }
      else
      {
        cm.updateNat(msg);
      }        
    }    
    
    sendAck(msg, 0);
    if(log.isLoggable(Level.FINE))
      log.fine("receive device configuration for " + cm.getCnName() + " \n" + msg);
    // A member still awaiting its configuration stores it and is asked for its route with a
    // default timestamp. The port is added only when another member shares the same segment IP.
    if(cm.getIState() == BMemberStateEnum.SentDRReq)
    {
      cm.storeDeviceConfiguration(msg);
      
      RequestMessage rm = new RequestMessage(104, BDateTime.DEFAULT);
      rm.ipAddress = cm.getSegmentIp(netCfg) ;
      if(memTab.hasDuplicateSegmentIp(rm.ipAddress, netCfg))
      {
        rm.ipUcPort = cm.getIpUcPort();
      }
      send(rm, LonIpAddress.make(ip.getInetAddress(), msg.ucIpPort));
      cm.setIState(BMemberStateEnum.SentCRReq);
    }
  }
  

  /**
   * Only a config server should receive registrations, so this is logged as severe but still
   * acknowledged with type 0.
   */
  private void rcvDeviceRegistration(DeviceRegistration msg)
  {
    log.severe("receive device registration - not config server");
    sendAck(msg, 0);
  }
  
  
  /**
   * Each listed member found in the table is nulled in the local members array, so whatever is
   * left afterwards is missing from the message and gets removed. Matching uses segment IP and
   * port. For example, with table {B, C} and message {A, B}, A is added and queried, B is checked,
   * and C is removed.
   */
  private void rcvChannelMembership(ChannelMembership msg)
  {
    if(log.isLoggable(Level.FINE))
      log.fine("receive channel membership:\n" + msg.toString());

    boolean anyCRs = false;
    BChannelMember[] members = memTab.getChannelMembers();
    for(int i=0; i<msg.ips.length; i++)
    {
      BIpAddress ip = msg.ips[i];
      int port = msg.ports[i];     
      
      // delete the member from list of members to delete
      BChannelMember chanMem = null;
      for(int n = 0; n < members.length; n++)
        if(members[n] != null)
        {
          if(members[n].getSegmentIp(netCfg).equals(ip) && members[n].getIpUcPort() == port)
          {
            chanMem = members[n];
            members[n] = null;
            break;
          }
        }
    
      boolean forSelf = ip.equals(getMyNetworkIp()) && port == getMyPort();
      if(chanMem == null)
      {  // new member
        chanMem = new BChannelMember();
        chanMem.setIpUcAddress(ip);
        chanMem.setIpUcPort(port); 

        if(forSelf)
        {
          chanMem.storeLocalConfiguration(netCfg, lonworks);
          chanMem.setIState(BMemberStateEnum.UpToDate);
        }
        
        memTab.addMember(chanMem, BMemberTable.internalChange);        
      }
      
      // A new or unconfigured peer gets a type-99 request. A peer whose route time is later than
      // its stored config stamp gets a type-104 request. Any other peer is marked up to date.
      if(!forSelf)
      {
        if(chanMem.getIState() == BMemberStateEnum.NewMember ||
           chanMem.getIState() == BMemberStateEnum.SentDRReq)
        { 
          chanMem.setIState(BMemberStateEnum.SentDRReq);

          // send request for device configuration to the new member
          RequestMessage rm = new RequestMessage(99, BDateTime.DEFAULT);
          rm.ipAddress = ip;
          send(rm, LonIpAddress.make(ip.getInetAddress(), port));
          anyCRs = true;
        }
        else if(msg.chanRouteTime[i].isLaterThan(chanMem.getConfigTimeStamp()))
        {
          chanMem.setIState(BMemberStateEnum.SentCRReq);
          
          // send request for channel route to the member
          RequestMessage rm = new RequestMessage(104, chanMem.getConfigTimeStamp());
          rm.ipAddress = ip;
          send(rm, LonIpAddress.make(ip.getInetAddress(), port));
        }
        else
          chanMem.setIState(BMemberStateEnum.UpToDate);
      }      
    }  
    
    synchronized(this)
    {
      // Only outstanding configuration requests lead to WAIT_CR; routing requests alone go
      // straight to IDLE, where updateDevices still resends them each tick.
      monitorState = anyCRs ? WAIT_CR : IDLE;
    }
    
    // delete remaining members
    for(BChannelMember mem : members)
    {
      if(mem != null)
      {
        memTab.removeMember(mem, BMemberTable.internalChange);
      }
    }
    
    memTab.setTimeStamp(msg.dateTime); 
  }
    
  /**
   * Resends every pending type-99 or type-104 request. It returns true only when no member is in
   * SentDRReq or SentCRReq, which includes an empty table.
   */
  private boolean updateDevices()
  {
    boolean upToDate = true;
    BChannelMember[] members = memTab.getChannelMembers();
    for(BChannelMember chanMem : members)
    {
      LonIpAddress lip = LonIpAddress.make(chanMem.getSegmentIp(netCfg).getInetAddress(), 
                                           chanMem.getIpUcPort());
      if(chanMem.getIState() == BMemberStateEnum.SentDRReq)
      {
        RequestMessage rm = new RequestMessage(99, BDateTime.DEFAULT);
        rm.ipAddress = chanMem.getSegmentIp(netCfg);
        send(rm, lip);
        upToDate = false;
      }
      else if(chanMem.getIState() == BMemberStateEnum.SentCRReq)
      {
        RequestMessage rm = new RequestMessage(104, chanMem.getConfigTimeStamp());
        rm.ipAddress = chanMem.getSegmentIp(netCfg);          
        send(rm, lip);
        upToDate = false;
      }
    }
    return upToDate;
  }

  public Object foo()
  {
    return new byte[0];
  }

  

  
  /**
   * Uses the address cached by setConfigServerIp, not the live netCfg values.
   */
  private void sendToConfigServer(LonIpMessage msg)
  {
    send(msg, configServerIp);
  }
  
  private void rcvSendList(SendList msg)
  {
    if(log.isLoggable(Level.FINE))
      log.fine("receive send list - not implemented");
  }  

  /**
   * Needs at least one subnet record and one neuron ID; extra subnet records are only logged.
   * Routing from an unknown address is dropped. Only a member in SentCRReq moves to UpToDate;
   * other states are left as they are.
   */
  private void rcvChannelRouting(ChannelRouting msg)
  {
    if(log.isLoggable(Level.FINE))
      log.fine("received channel routing:\n" + msg);

    if(msg.snRec.length == 0)
    {
      log.fine("ChannelRouting message has no subnet records");
      return;
    }
    else if(msg.snRec.length > 1)
    {
      log.fine("ChannelRouting message has " + msg.snRec.length + " subnet records");
    }

    if(msg.nids.length == 0)
    {
      log.fine("ChannelRouting message has no neuronId records");
      return;
    }
    
    BIpAddress ip  = msg.ucIpAdr;
    BChannelMember cm = memTab.findEntry(ip, msg.ucIpPort);
    if(cm == null)
    {
      log.fine("received ChannelRouting msg for unknown ip " + ip);
      return;
    }

    // update NAT IP
    cm.updateNat(msg);

    // update the member for which routing has been received
    cm.storeChannelRoute(msg, log);
    
    if(cm.getIState() == BMemberStateEnum.SentCRReq)
      cm.setIState(BMemberStateEnum.UpToDate);
  }
  
  private void rcvAcknowledge(Acknowledge msg)
  {
  }

  /**
   * The response is built from the current statistics object before any clear replaces it with a
   * fresh one.
   */
  private void rcvStatusRequest(RequestMessage req)
  {
    link.stats.updateGlobalStats(ipChan);
    StatisticsResp sr = new StatisticsResp(link.stats);
    if(req.clear)
      link.stats = new Statistics();

    send(sr, LonIpAddress.make(req));
  }
  
  
  /**
   * The ack goes back to the packet's source address and port. For requests, requestId is echoed.
   * This class uses ack types 0, 3 and 4.
   */
  private void sendAck(LonIpMessage msg, int ackType)
  {
    Acknowledge ack = new Acknowledge();
    ack.dateTime = BDateTime.make();
    ack.ackType = ackType;
    if(msg instanceof RequestMessage)
      ack.requestId = ((RequestMessage)msg).requestId;
    send(ack, LonIpAddress.make(msg.getSrcAddress(), msg.getSrcPort()));
  }

  /**
   * Every outgoing message passes through here, so the cached extended-NAT flag applies to all of
   * them.
   */
  private void send(LonIpMessage ipMsg, LonIpAddress ip)
  {
    if(useExtendedNat)
      ipMsg.addExtendedNat(netCfg, false);

    link.sendIpMessage(ipMsg, ip);
  }
    

  public void spy(SpyWriter out) throws Exception
  { 
    adrMan.spy(out);
    out.startProps();
    out.trTitle("misc", 1);
    out.prop("isConfigServer", isConfigServer);
    out.prop("useExtendedNat", useExtendedNat);
    out.prop("state", stateToString());
    out.endProps();
  }
  
  /**
   * Cached from netCfg in start and networkConfigChanged.
   */
  private boolean isConfigServer = false;
  private boolean useExtendedNat = false;
    
  /**
   * Replaced by the server's own-configuration reply. It is sent as type 3 to the server and as
   * type 113 to peers.
   */
  private DeviceRegistration currentConfig;
  private ChannelRouting curRoute;
  private final BDateTime sendListDt = BDateTime.DEFAULT;

  private final BLonNetwork lonworks;
  private final BIpChannel ipChan;
  public BIpLonNetworkConfig netCfg;
  private final BMemberTable memTab;
        
  private final LonIpLinkLayer link;
  private final LonIpAddressManager adrMan;


  private Thread receiveThread;
  /**
   * Volatile so the monitor thread sees stop's write without locking.
   */
  private volatile boolean done;
  LonIpAddress configServerIp;
  
  private final Logger log; 
}
