package com.tridium.lonIp.datatypes;

import com.tridium.lonworks.loncomm.NLonComm;
import com.tridium.nre.firewall.IpProtocol;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The BIpLonNetworkConfig class holds all of the IP addresses for the IpLonNetwork.
 *
 */
@NiagaraType

/*
 isConfigServer == true Shows this node is a configuration server.

 rcvPort  This is the IP port for the primary channel.
 
 configServerIp This is the optional configuration server address.
 
 configServerPort This is the deprecated configuration server port. It defaults to 1629.

 lonIpConfigServerPort The configuration server port settings.

 netName This is the configuration server network name.  It defaults to "Niagara"

 useExtendedNat Flag that determines whether extended NAT is used.
 
 adapter The network adapter to be used
 
 myIpAddress the IP address of the adapter

 natIpAddress the network address behind a NAT router
 */
@NiagaraProperties({
   @NiagaraProperty(
      name = "isConfigServer",
      type = "boolean",
      defaultValue = "true"
   ),
   @NiagaraProperty(
      name = "rcvPort",
      type = "int",
      defaultValue = "1628",
      facets = @Facet("BFacets.make(BFacets.MIN,BInteger.make(0),BFacets.MAX,BInteger.make(65535))")
   ),
   @NiagaraProperty(
      name = "configServerIp",
      type = "BIpAddress",
      defaultValue = "BIpAddress.DEFAULT"
   ),
   @NiagaraProperty(
      name = "configServerPort",
      type = "int",
      defaultValue = "1629",
      facets = @Facet("BFacets.make(BFacets.MIN,BInteger.make(0),BFacets.MAX,BInteger.make(65535))"),
      deprecated = true
   ),
   @NiagaraProperty(
      name = "lonIpConfigServerPort",
      type = "BIpLonConfigServerPort",
      defaultValue = "new BIpLonConfigServerPort(1629, IpProtocol.UDP)",
      flags = Flags.HIDDEN
   ),
   @NiagaraProperty(
      name = "netName",
      type = "String",
      defaultValue = "Niagara"
   ),
   @NiagaraProperty(
      name = "useExtendedNat",
      type = "boolean",
      defaultValue = "false"
   ),
   @NiagaraProperty(
      name = "adapter",
      type = "BEnum",
      defaultValue = "BDynamicEnum.make(-1, BEnumRange.make(noneOrdinals, noAdapterArray))",
      flags = Flags.DEFAULT_ON_CLONE
   ),
   @NiagaraProperty(
      name = "myIpAddress",
      type = "BIpAddress",
      defaultValue = "BIpAddress.DEFAULT",
      flags = Flags.READONLY
   ),
   @NiagaraProperty(
      name = "natIpAddress",
      type = "BIpAddress",
      defaultValue = "BIpAddress.DEFAULT"
   )
})
public class BIpLonNetworkConfig extends BComponent
{

  private static final String NONE = Lexicon.make("lonIp").getText("adapter.none");
  private static final String[] noAdapterArray = {NONE} ;
  private static final int[] noneOrdinals = {-1};

  /* ------------------------------------------------------------
     Properties
  ------------------------------------------------------------ */

  /**
   * Is this node a configuration server.
   */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property isConfigServer = newProperty(0, true, null);

  /**
   * Get the {@code isConfigServer} property.
   * Is this node a configuration server.
   * @see #isConfigServer
   */
  public boolean getIsConfigServer() { return getBoolean(isConfigServer); }

  /**
   * Set the {@code isConfigServer} property.
   * Is this node a configuration server.
   * @see #isConfigServer
   */
  public void setIsConfigServer(boolean v) { setBoolean(isConfigServer, v, null); }

  //Type definition
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIpLonNetworkConfig.class);
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * The IP port for the primary channel.
   */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property rcvPort = newProperty(0, 1628, BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(65535)));

  /**
   * Get the {@code rcvPort} property.
   * The IP port for the primary channel.
   * @see #rcvPort
   */
  public int getRcvPort() { return getInt(rcvPort); }

  /**
   * Set the {@code rcvPort} property.
   * The IP port for the primary channel.
   * @see #rcvPort
   */
  public void setRcvPort(int v) { setInt(rcvPort, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * The optional configuration server address.
   */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property configServerIp = newProperty(0, BIpAddress.DEFAULT, null);

  /**
   * Get the {@code configServerIp} property.
   * The optional configuration server address.
   * @see #configServerIp
   */
  public BIpAddress getConfigServerIp() { return (BIpAddress)get(configServerIp); }

  /**
   * Set the {@code configServerIp} property.
   * The optional configuration server address.
   * @see #configServerIp
   */
  public void setConfigServerIp(BIpAddress v) { set(configServerIp, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /*
  The optional hardcoded configuration server port.
  Replaced by lonIpConfigServerPort.
   */

  @Deprecated
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property configServerPort = newProperty(0, 1629, BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(65535)));

  /**
   * Get the {@code configServerPort} property.
   * The optional hardcoded configuration server port.
   * @see #configServerPort
   */
  @Deprecated
  public int getConfigServerPort() { return getInt(configServerPort); }

  /**
   * Set the {@code configServerPort} property.
   * The optional hardcoded configuration server port.
   * @see #configServerPort
   */
  @Deprecated
  public void setConfigServerPort(int v) { setInt(configServerPort, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/



  /**
   * The configuration server port settings in this node.
   */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property lonIpConfigServerPort = newProperty(Flags.HIDDEN, new BIpLonConfigServerPort(1629, IpProtocol.UDP), null);

  /**
   * Get the {@code lonIpConfigServerPort} property.
   * The configuration server port settings in this node.
   * @see #lonIpConfigServerPort
   */
  public BIpLonConfigServerPort getLonIpConfigServerPort() { return (BIpLonConfigServerPort)get(lonIpConfigServerPort); }

  /**
   * Set the {@code lonIpConfigServerPort} property.
   * The configuration server port settings in this node.
   * @see #lonIpConfigServerPort
   */
  public void setLonIpConfigServerPort(BIpLonConfigServerPort v) { set(lonIpConfigServerPort, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/




  /**
   * The optional configuration server network name.
   * Niagara by default
   */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property netName = newProperty(0, "Niagara", null);

  /**
   * Get the {@code netName} property.
   * The optional configuration server network name.
   * Niagara by default
   * @see #netName
   */
  public String getNetName() { return getString(netName); }

  /**
   * Set the {@code netName} property.
   * The optional configuration server network name.
   * Niagara by default
   * @see #netName
   */
  public void setNetName(String v) { setString(netName, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  /*
  Flag that determines whether extended NAT is used.
  */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property useExtendedNat = newProperty(0, false, null);

  /**
   * Get the {@code useExtendedNat} property.
   * Flag that determines whether extended NAT is used.
   * @see #useExtendedNat
   */
  public boolean getUseExtendedNat() { return getBoolean(useExtendedNat); }

  /**
   * Set the {@code useExtendedNat} property.
   * Flag that determines whether extended NAT is used.
   * @see #useExtendedNat
   */
  public void setUseExtendedNat(boolean v) { setBoolean(useExtendedNat, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/





  /**
   * The network adapter to be used
   */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property adapter = newProperty(Flags.DEFAULT_ON_CLONE, BDynamicEnum.make(-1, BEnumRange.make(noneOrdinals, noAdapterArray)), null);

  /**
   * Get the {@code adapter} property.
   * The network adapter to be used
   * @see #adapter
   */
  public BEnum getAdapter() { return (BEnum)get(adapter); }

  /**
   * Set the {@code adapter} property.
   * The network adapter to be used
   * @see #adapter
   */
  public void setAdapter(BEnum v) { set(adapter, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  /**
   * The node IP address of the node
   */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property myIpAddress = newProperty(Flags.READONLY, BIpAddress.DEFAULT, null);

  /**
   * Get the {@code myIpAddress} property.
   * The node IP address of the node
   * @see #myIpAddress
   */
  public BIpAddress getMyIpAddress() { return (BIpAddress)get(myIpAddress); }

  /**
   * Set the {@code myIpAddress} property.
   * The node IP address of the node
   * @see #myIpAddress
   */
  public void setMyIpAddress(BIpAddress v) { set(myIpAddress, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  /*
  The network address behind NAT router, used to override myAddress in the outgoing
  configuration messages to talk to the public side devices. Default is DEFAULT, which
  means myAddress is used.
  */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property natIpAddress = newProperty(0, BIpAddress.DEFAULT, null);

  /**
   * Get the {@code natIpAddress} property.
   * The network address behind NAT router, used to override myAddress in the outgoing
   * configuration messages to talk to the public side devices. Default is DEFAULT, which
   * means myAddress is used.
   * @see #natIpAddress
   */
  public BIpAddress getNatIpAddress() { return (BIpAddress)get(natIpAddress); }

  /**
   * Set the {@code natIpAddress} property.
   * The network address behind NAT router, used to override myAddress in the outgoing
   * configuration messages to talk to the public side devices. Default is DEFAULT, which
   * means myAddress is used.
   * @see #natIpAddress
   */
  public void setNatIpAddress(BIpAddress v) { set(natIpAddress, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  /**
   * Called when any of this object's property values have changed.
   * Here we check for changes that need to trigger some processing.
   *
   * @param property The Property that changed.
   * @param context  The Context for the change.
   */
  public void changed(Property property, Context context)
  {
    // The base class is notified first; everything after this line depends on the component
    // already being running.
    super.changed(property,context);

    // Property changes made while the component is not running, such as those applied during
    // decoding at load time, trigger no firewall, restart or parent notification.
    if (!isRunning()) return;

    // A change to isConfigServer is handled before the internalChange check, so the hidden flag
    // and firewall rules track it even when the change is marked internal.
    if (property == isConfigServer)
    {
      setFlag(context);
      getLonIpConfigServerPort().updateFirewallOnConfigServerChanged(getIsConfigServer());
    }

    // Changes marked internalChange, such as the myIpAddress update written by updateMyIp, stop
    // here. Without this, updateMyIp would cause a second NLonComm restart and a parent
    // notification for an address it set itself.
    if (context == BMemberTable.internalChange)
    {
      return;
    }

    // Selecting a different adapter first copies that adapter's address into myIpAddress, then
    // restarts communications on the new address.
    if (property == adapter)
    {
      //adapter changed
      resetIp();
      // The resetIp update is marked internal, so this is the only restart for an adapter change.
      restart();
    }
    else if ( property == myIpAddress )
    {
      //myIp changed, startup NLon in new network
      restart();
    }
    else // propagate the event up
    {
      ((BComponent)getParent()).changed(BIpChannel.networkConfig, context);
    }
  }

  /**
   * Component has started in the station
   *
   * @exception Exception
   */
  public void started()
    throws Exception
  {
    // The logger is created before initAdapter and the firewall update. updateMyIp and restart
    // write to log, so it must be set before they can run.
    super.started();

    log = Logger.getLogger(getLonNetwork().getLogName());

    // A null context is passed so the flag change on configServerIp is not treated as a tagged
    // internal change.
    setFlag(null);

    //Create firewall rules
    if (getIsConfigServer())
    {
      // Firewall rules exist only while this node is a configuration server. stopped removes them
      // under the same condition.
      getLonIpConfigServerPort().updateFirewallRules();
    }

    // This runs on every start, so the adapter list and myIpAddress follow the platform's current
    // adapter configuration.
    initAdapter();
  }

  /**
   * Component has been stopped in the station
   *
   * @exception Exception
   */
  public void stopped()
    throws Exception
  {
    //Remove firewall rules
    if (getIsConfigServer())
    {
      // Only the server case is undone here; this mirrors the rule creation in started.
      getLonIpConfigServerPort().removeFirewallRules();
    }

    super.stopped();
  }

  // The hook handles only id 11. Every id, including 11, is still passed to the base class.
  public final Object fw(int id, Object a, Object b, Object c, Object d)
  {
    if (id == 11) fwStarted();
    return super.fw(id, a, b, c, d);
  }

  /**
   * Migrate the deprecated configServerPort into lonIpConfigServerPort.
   */
  private void fwStarted()
  {
    // Bit 268435456 on configServerPort is a one-time marker. The port is copied only if the
    // marker is absent, so a later edit to lonIpConfigServerPort is not overwritten on the next
    // start.
    if (!Flags.has(this, configServerPort, 268435456))
    {
      // 268435461 is 268435456 | 5, so the marker is set together with two more flag bits in one
      // call.
      Flags.add(this, configServerPort, null, 268435461);
      getLonIpConfigServerPort().setLocalServerPort(getConfigServerPort());
      // The one deprecated port value is used for both the local and the public server port.
      getLonIpConfigServerPort().setPublicServerPort(getConfigServerPort());
    }

    // The same marker bit on lonIpConfigServerPort allows HIDDEN to be removed only once. A later
    // choice to hide the property again is kept.
    if (!Flags.has(this, lonIpConfigServerPort, 268435456))
    {
      Flags.add(this, lonIpConfigServerPort, null, 268435456);
      Flags.remove(this, lonIpConfigServerPort, null, Flags.HIDDEN);
    }
  }

  /**
   * Set the configServerIp hidden flag.
   *
   * @param context
   */
  private void setFlag(Context context)
  {
    // configServerIp is hidden while this node is the configuration server and shown when it is
    // not. All other flag bits are kept.
    int f = getFlags(configServerIp);

    f = getIsConfigServer()
      ? f | Flags.HIDDEN
      : f & ~Flags.HIDDEN;

    setFlags(configServerIp, f, context);
  }

  // Chooses the address this node announces to member cm. If no NAT address is set, or cm shares
  // this node's NAT address (the same private segment), the local address is used. Otherwise the
  // NAT address is used.
  public BIpAddress getSegmentConfigServerIp(BChannelMember cm)
  {
    //NAT is allowed on the same segment
    //If NAT is used for one net, other nets must not be
    //otherwise there's no way to find out if I'm behind NAT or not
    BIpAddress myNat = getNatIpAddress();
    BIpAddress myIp = getMyIpAddress();

    // BIpAddress.DEFAULT means no NAT address is set.
    if (myNat.equals(BIpAddress.DEFAULT))
      return myIp;

    if (!myNat.equals(cm.getNatIpAddress()))
      return myNat;

    return myIp;
  }

  // The NAT address when one is set, otherwise the adapter address.
  public BIpAddress getMyNetworkIp()
  {
    BIpAddress natIp = getNatIpAddress();
    return natIp.equals(BIpAddress.DEFAULT) ? getMyIpAddress() : natIp;
  }

  // A member counts as local only when all three match: the unicast address, the NAT address and
  // the receive port. A member on the same host but a different port is not local.
  public boolean isLocal(BChannelMember cm)
  {
    return (cm.getIpUcAddress().equals(getMyIpAddress()) &&
            cm.getNatIpAddress().equals(getNatIpAddress()) &&
            cm.getIpUcPort() == getRcvPort());
  }

  /**
   * initialize the adapter from the current platform adapter configuration.
   * This may be either a missing, invalid or unconfigured configuration
   * so we may need to reset the adapter enumeration property.
   *
   */
  private void initAdapter()
  {
    // The lease makes sure the platform's adapter settings are loaded before they are read.
    BTcpIpPlatformService svc = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
    svc.lease();
    BDynamicEnum currAdapt = (BDynamicEnum)getAdapter();
    BTcpIpHostSettings hostSettings = svc.getSettings();

    Array<String> adapterNames = new Array<String>(String.class);
    Array<String> adapterIps = new Array<String>(String.class);

    SlotCursor<Property> slots = hostSettings.getAdapters().getProperties();

    while (slots.next(BTcpIpAdapterSettings.class))
    {
      BTcpIpAdapterSettings as = (BTcpIpAdapterSettings) slots.get();

      // Disabled adapters are left out, so enum positions count only enabled adapters in platform
      // order.
      if (!as.getIsAdapterEnabled()) continue;

      // Descriptions are escaped because they become enum tags. resetIp escapes the same way so
      // its tag comparison matches.
      String adapterName = SlotPath.escape(as.getDescription());
      adapterNames.add(adapterName);
      adapterIps.add(as.getIpAddress());
    }

    // adapterDescription[i] and adapterIp[i] describe the same adapter. The current myIpAddress is
    // looked up by position in this pair.
    String [] adapterDescription = adapterNames.trim();
    String [] adapterIp = adapterIps.trim();

    //compare this list with the current.
    boolean rebuild = false;

    // The range is rebuilt if the count changes or any tag at the same position differs. An
    // unchanged list keeps the stored selection.
    BEnumRange origEnmRng = currAdapt.getRange();
    int [] origOds = origEnmRng.getOrdinals();
    if (origOds.length == adapterDescription.length)
    {
      //same length...have to test for name changes
      for (int i = 0; i < origOds.length; i++)
      {
        // The loop assumes the stored ordinals run 0..n-1, matching the positions of
        // adapterDescription.
        if (!origEnmRng.getTag(origOds[i]).equals(adapterDescription[i]))
        {
          //adapter at position 'i' has a different description
          //we need to rebuild the table.
          rebuild = true;
          break;
        }
      }
    }
    else
    {
      rebuild = true;
    }

    //get the current adapter ip and find the adapter in the list
    //if not there then default to adapter 0
    String currIp = getMyIpAddress().getInetAddress().getHostAddress();
    // If the current address belongs to no enabled adapter, the first adapter, at ordinal 0, is
    // selected.
    int currAdp = 0;
    boolean ipFound = false;
    for (int i=0; i< adapterIp.length; i++)
    {
      if (currIp.equals(adapterIp[i]))
      {
        currAdp = i;
        ipFound = true;
        break;
      }
    }

    //now set the ord to something found.
    if (rebuild)
    {
      // On rebuild, the selected ordinal is the adapter that owns myIpAddress, or 0 if none does.
      setAdapter(BDynamicEnum.make(currAdp, BEnumRange.make(adapterDescription)));
    }

    // An unknown address is replaced by the first enabled adapter's address. This needs at least
    // one enabled adapter, or adapterIp[0] throws.
    if (!ipFound)
    {
      // updateMyIp marks its change internal, so no restart is triggered during start.
      updateMyIp(adapterIp[0]);
    }
  }

  /**
   * Reset the ip address to the new enum adapter
   */
  private void resetIp()
  {
    BTcpIpPlatformService svc = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
    svc.lease();
    // The selected tag is matched against the escaped description of each enabled adapter. If
    // nothing matches, myIpAddress is left unchanged.
    String adapter = getAdapter().getTag();
    BTcpIpHostSettings hostSettings = svc.getSettings();
    SlotCursor<Property> slots = hostSettings.getAdapters().getProperties();

    while (slots.next(BTcpIpAdapterSettings.class))
    {
      BTcpIpAdapterSettings as = (BTcpIpAdapterSettings) slots.get();
      if (!as.getIsAdapterEnabled()) continue;

      String adapterName = SlotPath.escape(as.getDescription());

      if (adapter.equals(adapterName))
      {
        updateMyIp(as.getIpAddress());
        break;
      }
    }
  }

  // Sets myIpAddress to ip and keeps the primary channel member's unicast address in step with it.
  // Any failure is logged and leaves both unchanged.
  private void updateMyIp(String ip)
  {
    try
    {
      //get the address of the primary channel in case we have to
      //update in sync with the address of myIp.
      BChannelMember locMem =
        getIpChannel().getMemberTable().findEntry(getMyIpAddress(), 0);

      // The write is marked internalChange, so changed() and BMemberTable do not treat it as a
      // user edit.
      BIpAddress newIp = BIpAddress.make(InetAddress.getByName(ip));
      set(myIpAddress, newIp, BMemberTable.internalChange);
      if (locMem != null)
      {
        locMem.setIpUcAddress(newIp);
      }
    }
    catch (Exception e)
    {
      log.severe(e.getMessage());
    }
  }

  /**
   * Proceed to a soft restart.
   *
   */
  private void restart()
  {
    try
    {
      // Communications are restarted by a stop followed by a start. Any error, including an Error,
      // is logged and not rethrown.
      NLonComm lc = (NLonComm)getLonNetwork().lonComm();
      lc.stop();
      lc.start();
      log.config("IpLonNetworkConfig myIp address changed");
    }
    catch(Throwable e)
    {
      log.severe(e.getMessage());
    }
  }

  // This component is assumed to sit under a BIpChannel, which sits under the BLonNetwork.
  private BLonNetwork getLonNetwork()
  {
    return (BLonNetwork)getParent().getParent();
  }

  private BIpChannel getIpChannel()
  {
    return (BIpChannel)getParent();
  }

  private Logger log;
}
