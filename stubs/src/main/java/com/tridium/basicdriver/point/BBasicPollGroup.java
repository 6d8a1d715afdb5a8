// Stand-in for the host framework: the proxies of a basic network that share a poll group code, polled together by the network's poll scheduler.
package com.tridium.basicdriver.point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.util.BIBasicPollable;

public abstract class BBasicPollGroup
  extends BObject
  implements BIBasicPollable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicPollGroup.class);

  public BBasicNetwork getNetwork() { return network; }

  public Object getPollGroupCode() { return code; }

  /** The subscribed proxies of the group. */
  public synchronized BBasicProxyExt[] getProxies() { return proxies.toArray(new BBasicProxyExt[0]); }

  /** The poll frequency of the group's first proxy. */
  public BPollFrequency getPollFrequency()
  {
    BBasicProxyExt[] p = getProxies();
    return p.length == 0 ? BPollFrequency.normal : p[0].getPollFrequency();
  }

  /** The poll groups of a network. */
  public static BBasicPollGroup[] getPollGroups(BBasicNetwork network)
  {
    synchronized (GROUPS)
    {
      Map<Object, BBasicPollGroup> m = GROUPS.get(network);
      return m == null ? new BBasicPollGroup[0] : m.values().toArray(new BBasicPollGroup[0]);
    }
  }

  /** The proxy joins the group of its code (made of its poll group type the first time); the group is polled while it has proxies. */
  static void subscribe(BBasicProxyExt proxy)
  {
    BDeviceNetwork net = proxy.getNetwork();
    Object code = proxy.getPollGroupCode();
    if (!(net instanceof BBasicNetwork) || code == null || proxy.getPollGroupType() == null) return;
    BBasicPollGroup group;
    synchronized (GROUPS)
    {
      Map<Object, BBasicPollGroup> m = GROUPS.computeIfAbsent(net, k -> new HashMap<>());
      group = m.get(code);
      if (group == null)
      {
        group = (BBasicPollGroup)proxy.getPollGroupType().getInstance();
        group.network = (BBasicNetwork)net;
        group.code = code;
        m.put(code, group);
      }
    }
    synchronized (group)
    {
      if (group.proxies.contains(proxy)) return;
      group.proxies.add(proxy);
      if (group.proxies.size() == 1) group.network.getPollScheduler().subscribe(group);
    }
  }

  /** The proxy leaves its group; an empty group is no longer polled. */
  static void unsubscribe(BBasicProxyExt proxy)
  {
    synchronized (GROUPS)
    {
      for (Map<Object, BBasicPollGroup> m : GROUPS.values())
      {
        for (BBasicPollGroup g : new ArrayList<>(m.values()))
        {
          synchronized (g)
          {
            if (!g.proxies.remove(proxy) || !g.proxies.isEmpty()) continue;
            g.network.getPollScheduler().unsubscribe(g);
            m.remove(g.code);
          }
        }
      }
    }
  }

  private static final Map<BDeviceNetwork, Map<Object, BBasicPollGroup>> GROUPS = new WeakHashMap<>();

  private final List<BBasicProxyExt> proxies = new ArrayList<>();
  private BBasicNetwork network;
  private Object code;
}
