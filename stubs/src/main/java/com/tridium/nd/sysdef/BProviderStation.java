// Stand-in for the host framework: a station of the system definition as the Niagara network sees it;
// a subordinate or supervisor is reached through the network's station entry for it.
package com.tridium.nd.sysdef;

import javax.baja.nd.BINiagaraStation;
import javax.baja.naming.BIpHost;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.nd.BNiagaraStation;

public class BProviderStation
  extends BComponent
  implements BINiagaraStation
{
  public BProviderStation() {}

  public BProviderStation(String stationName, BNiagaraStation entry)
  {
    this.stationName = stationName;
    this.entry = entry;
  }

  public String getStationName() { return stationName; }

  /** A connected session to the station, with the credentials of its Niagara network entry. */
  public BFoxSession getFoxSession()
  {
    if (session != null && session.isConnected()) return session;
    if (entry == null) throw new IllegalStateException("No connection to station " + stationName);
    BFoxClientConnection c = entry.getClientConnection();
    BFoxSession s = BFoxSession.make(stationName, new BIpHost(entry.getAddress().toString().replaceFirst("^ip:", "")), c.getPort(), c.getUseFoxs());
    entry.configureFoxClientConnection(s.getConnection());
    try { s.connect(); }
    catch (Exception e) { throw new BajaRuntimeException("Cannot connect to station " + stationName + ": " + e, e); }
    session = s;
    return s;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProviderStation.class);

  private String stationName = "";
  private BNiagaraStation entry;
  private BFoxSession session;
}
