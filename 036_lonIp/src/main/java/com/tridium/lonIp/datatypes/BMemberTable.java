package com.tridium.lonIp.datatypes;

import com.tridium.lonIp.BLonIpNetwork;
import com.tridium.lonIp.ConfigServer;
import com.tridium.lonIp.util.MemberAction;
import com.tridium.lonworks.util.NmUtil;

import java.net.InetAddress;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BMemberTable class holds all of the BChannelMembers for the BIpChannel.
 *
 *
 */
@NiagaraType

/*
 The timeStamp of this member table. This is the timeStamp when this member table
 was received.
 */
@NiagaraProperty(
   name = "timeStamp",
   type = "BDateTime",
   defaultValue = "BDateTime.DEFAULT",
   flags = Flags.READONLY
)
public class BMemberTable extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /**
   * Slot for the {@code timeStamp} property.
   * The timeStamp of this member table. This is the timeStamp when this member table
   * was received.
   * @see #getTimeStamp
   * @see #setTimeStamp
   */
  public static final Property timeStamp = newProperty(Flags.READONLY, BDateTime.DEFAULT, null);

  /**
   * Get the {@code timeStamp} property.
   * The timeStamp of this member table. This is the timeStamp when this member table
   * was received.
   * @see #timeStamp
   */
  public BDateTime getTimeStamp() { return (BDateTime)get(timeStamp); }

  /**
   * Set the {@code timeStamp} property.
   * The timeStamp of this member table. This is the timeStamp when this member table
   * was received.
   * @see #timeStamp
   */
  public void setTimeStamp(BDateTime v) { set(timeStamp, v, null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*
  Context marking internal changes, which are not passed on to the config server
*/
public static final Context internalChange = new BasicContext();

//BEGIN baja registry data
  /**
   * @see #getType
   */
  public static final Type TYPE = Sys.loadType(BMemberTable.class);

  /**
   * Results in the getType() being TYPE
   *
   * @return Type for this class
   */
  public Type getType() { return TYPE; }
//END baja registry data

  public void added(Property p, Context cx)
  {
    // Tables that are not running, and additions marked internalChange, are not sent on to the
    // config server. This prevents echoing entries that the server itself supplied.
    if (!isRunning() || cx == internalChange)
      return;

    BChannelMember newCm = (BChannelMember)get(p);
    // The parent is assumed to be a BIpChannel.
    ConfigServer cs = ((BIpChannel)getParent()).getConfigServer();
    cs.addMember(newCm);
  }

  public void removed(Property p, BValue oldValue, Context cx)
  {
    if (!isRunning() || cx == internalChange)
      return;

    BChannelMember newCm = (BChannelMember)oldValue;
    ConfigServer cs = ((BIpChannel)getParent()).getConfigServer();
    cs.removeMember(newCm);
  }

  public BChannelMember[] getChannelMembers()
  {
    // Sized by all slots, then trimmed, because non-member slots such as timeStamp are skipped.
    BChannelMember[] temp = new BChannelMember[getSlotCount()];
    int count = 0;

    for (SlotCursor<Property> c = getProperties(); c.next(BChannelMember.class); )
    {
      BValue value = c.get();
      temp[count++] = (BChannelMember)value;
    }

    BChannelMember[] result = new BChannelMember[count];
    System.arraycopy(temp, 0, result, 0, count);
    return result;
  }

  public void clearEntries()
  {
    removeAll(null);
  }

  public Property addMember(BChannelMember entry, Context cx)
  {
    // "cm?" asks for a unique slot name built on the cm prefix, so adding equal members does not
    // collide.
    return add("cm?", entry, cx);
  }

  public void removeMember(BChannelMember entry, Context cx)
  {
    // Only the first member equal to entry is removed.
    for (SlotCursor<Property> c = getProperties(); c.next(BChannelMember.class);)
    {
      BChannelMember mem = (BChannelMember)c.get();
      if (mem.equals(entry))
      {
        remove(mem.getPropertyInParent(), cx);
        break;
      }
    }
  }

  public BChannelMember findEntry(InetAddress ip, int port)
  {
    return findEntry(BIpAddress.make(ip), port);
  }

  public BChannelMember findEntry(BIpAddress ip, int port)
  {
    for (SlotCursor<Property> c = getProperties(); c.next(BChannelMember.class);)
    {
      BChannelMember e = (BChannelMember)c.get();
      // The address matches either the unicast or the NAT address. A port of 0 matches any port.
      // The first match in slot order is returned.
      if ((e.getIpUcAddress().equals(ip) || e.getNatIpAddress().equals(ip)) &&
          (port == 0 || e.getIpUcPort() == port))
      {
        return e;
      }
    }
    return null;
  }

  public BChannelMember findSegmentMember(BIpAddress ip, int port, BChannelMember refMem)
  {
    for (SlotCursor<Property> c = getProperties(); c.next(BChannelMember.class);)
    {
      BChannelMember e = (BChannelMember)c.get();
      // Each member's address is resolved as seen from refMem, so members behind a shared NAT are
      // compared by their unicast address.
      if (e.getSegmentIp(refMem).equals(ip) && (port == 0 || e.getIpUcPort() == port))
        return e;
    }
    return null;
  }

  /**
   * True once a second member resolves to ip. A single match is not a duplicate.
   */
  public boolean hasDuplicateSegmentIp(BIpAddress ip, BIpLonNetworkConfig netCfg)
  {
    boolean found = false;
    for (SlotCursor<Property> c = getProperties(); c.next(BChannelMember.class);)
    {
      BChannelMember e = (BChannelMember)c.get();
      if (ip.equals(e.getSegmentIp(netCfg)))
      {
        if (found)
          return true;
        found = true;
      }
    }
    return false;
  }

  MemberAction memberAction()
  {
    // The MemberAction is created on first use and cached, so it keeps the network and link layer
    // found on that first call.
    if (ma == null)
    {
      BLonIpNetwork net = (BLonIpNetwork)NmUtil.getLonNetwork(this);
      ma = new MemberAction(net, ((BIpLonCommConfig)net.getLonCommConfig()).ipLinkLayer);
    }
    return ma;
  }

  /**
   * The member action listener ends with the table; a table started again makes a new one.
   */
  public void stopped()
  {
    if (ma != null) ma.stop();
    ma = null;
  }

  private MemberAction ma = null;
}
