/*
 * Shares one S91 read among proxy exts on one device. Proxies register to receive results, and
 * subscribing any of them puts the group on the network's poll scheduler until the subscribed list
 * empties. On each poll, the first registered proxy's map data sets the command, start address and
 * item count. The message is sent synchronously with the network's timeout and retry count. The
 * response, or a failure text, then goes to every registered proxy, subscribed or not.
 */
package com.rennovio.jcin2.util;

import com.rennovio.jcin2.BJciS91Device;
import com.rennovio.jcin2.messages.S91ReadBlockExtMessage;
import com.rennovio.jcin2.messages.S91ReadMessage;
import com.rennovio.jcin2.messages.S91ReadResponse;
import com.rennovio.jcin2.messages.S91ReadSingleItemExtMessage;
import com.rennovio.jcin2.messages.S91ReadSingleItemMessage;
import com.rennovio.jcin2.point.BJciS91ProxyExt;
import com.tridium.basicdriver.util.BIBasicPollable;

import java.util.Vector;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BJciPollGroup extends BObject implements BIBasicPollable
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPollGroup.class);

  public BJciPollGroup(BJciS91Device dev)
  {
    device = dev;
    mySubscribedProxies = new Vector<BJciS91ProxyExt>(8);
    myProxies = new Vector<BJciS91ProxyExt>(8);
    subscribed = false;
  }

  /**
   * Registers a BJciS91ProxyExt with this poll group, once.
   */
  public void registerProxy(BJciS91ProxyExt proxy)
  {
    // Duplicates are ignored, so a proxy is handed each poll result once.
    if (!myProxies.contains(proxy))
      myProxies.add(proxy);
  }

  /**
   * Unregisters a BJciS91ProxyExt, dropping its subscription first.
   */
  public void unregisterProxy(BJciS91ProxyExt proxy)
  {
    // Dropping the subscription may unsubscribe the whole group; any error there is ignored so the
    // proxy is still removed.
    try { readUnsubscribed(proxy); }
    catch (Exception e) { /* ignore */}
    myProxies.remove(proxy);
  }

  public void readSubscribed(BJciS91ProxyExt proxy) throws Exception
  {
    if (!mySubscribedProxies.contains(proxy))
      mySubscribedProxies.add(proxy);

    // The flag keeps the group from being subscribed to the scheduler more than once, however many
    // proxies subscribe.
    if (!subscribed)
    {
      device.getN2Network().getPollScheduler().subscribe(this);
      subscribed = true;
    }
  }

  public void readUnsubscribed(BJciS91ProxyExt proxy) throws Exception
  {
    mySubscribedProxies.remove(proxy);

    // Runs even if the proxy wasn't in the list, so a call on an already empty list asks the
    // scheduler to unsubscribe again.
    if (mySubscribedProxies.size() == 0)
    {
      device.getN2Network().getPollScheduler().unsubscribe(this);
      subscribed = false;
    }
  }

  public void poll()
  {
    // Needs at least one registered proxy, since Vector.firstElement throws NoSuchElementException
    // on an empty group; every member is read with this one proxy's map data.
    BJciS91ProxyExt sample = myProxies.firstElement();
    int           address  = sample.getMapData().getReadStartAddress();
    int           cmd      = sample.getMapData().getReadCmd();
    int           numItems = sample.getMapData().getItemsToRead();

    S91ReadMessage msg;
    // Command 172 reads numItems items from the start address, while 132 and 128 read a single
    // item; any other command returns without sending, leaving every proxy unchanged.
    if (cmd == 172)
      msg = new S91ReadBlockExtMessage(device.getAddress(), address, numItems);
    else
      if (cmd == 132)
        msg = new S91ReadSingleItemExtMessage(device.getAddress(), address);
    else
      if (cmd == 128)
        msg = new S91ReadSingleItemMessage(device.getAddress(), address);
    else
      return;

    S91ReadResponse rsp = (S91ReadResponse)device.getN2Network().sendSync(msg, device.getN2Network().getResponseTimeout(), device.getN2Network().getRetryCount());

    if (rsp != null)
    {
      if (!rsp.isError())
      {
        // The same response object goes to each registered proxy.
        for (int k = 0; k < myProxies.size(); k++)
          myProxies.get(k).setValue(rsp);
      }
      else
        for (int j = 0; j < myProxies.size(); j++)
          {
          System.out.println("BJciS91ProxyExt readFail, error = " + rsp.getError());
          myProxies.get(j).readFail(rsp.getError());
        }
    }
    else
    {
      // A null response fails every proxy with the text Null Response.
      for (int i = 0; i < myProxies.size(); i++)
      {
        System.out.println("BJciS91ProxyExt readFail, Null Response");
        myProxies.get(i).readFail("Null Response");
      }
    }
  }

  public BPollFrequency getPollFrequency()
  {
    // Fixed at the normal rate; there is no per-group setting.
    return BPollFrequency.normal;
  }

  BJciS91Device device;
  Vector<BJciS91ProxyExt>  mySubscribedProxies;
  Vector<BJciS91ProxyExt>  myProxies;

  boolean subscribed = false;
}
