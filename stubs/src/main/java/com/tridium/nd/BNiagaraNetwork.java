// Stand-in for the host framework: the network of the remote stations this station talks fox to;
// a service, and the system definition (supervisors and subordinates) of this station.
package com.tridium.nd;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.nd.BINiagaraStation;
import javax.baja.nd.SysDefSession;
import javax.baja.sys.BIService;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.authn.BAuthenticationService;
import com.tridium.nd.sysdef.BProviderStation;

public class BNiagaraNetwork
  extends BDeviceNetwork
  implements BIService
{
  public Type getDeviceType() { return BNiagaraStation.TYPE; }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /** The station entry with a station (or slot) name, or null. */
  public BNiagaraStation getNiagaraStation(String name)
  {
    for (BDevice d : getDevices())
      if (d instanceof BNiagaraStation && (name.equals(d.getName()) || name.equals(((BNiagaraStation)d).getStationName()))) return (BNiagaraStation)d;
    return null;
  }

  /**
   * The system definition as this network sees it: a station entry whose remote station lists this
   * station in its own Niagara network is a supervisor, any other a subordinate.
   */
  public SysDefSession createSysDefSession(Context cx)
  {
    BStation local = getRootComponent() instanceof BStation ? (BStation)getRootComponent() : Sys.getStation();
    String localName = local == null ? "" : local.getStationName();
    List<BINiagaraStation> subs = new ArrayList<>(), sups = new ArrayList<>();
    for (BDevice d : getDevices())
    {
      if (!(d instanceof BNiagaraStation)) continue;
      BNiagaraStation s = (BNiagaraStation)d;
      BStation remote = s.getRemoteStation();
      BNiagaraNetwork remoteNet = remote == null ? null : BAuthenticationService.findService(remote, BNiagaraNetwork.class);
      boolean supervisor = remoteNet != null && remoteNet.getNiagaraStation(localName) != null;
      (supervisor ? sups : subs).add(new BProviderStation(s.getStationName(), s));
    }
    BProviderStation me = new BProviderStation(localName, null);
    return new SysDefSession()
    {
      public BINiagaraStation getLocalStation() { return open ? me : null; }
      public BINiagaraStation[] getSubordinates(BINiagaraStation st) { return st == me ? subs.toArray(new BINiagaraStation[0]) : new BINiagaraStation[0]; }
      public BINiagaraStation[] getSupervisors(BINiagaraStation st) { return st == me ? sups.toArray(new BINiagaraStation[0]) : new BINiagaraStation[0]; }
      public boolean isOpen() { return open; }
      public void close() { open = false; }
      private boolean open = true;
    };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraNetwork.class);
}
