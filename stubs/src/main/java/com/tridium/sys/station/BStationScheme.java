// Stand-in for the host framework: the "station:" ord scheme, the root of the running station (the
// station space of a fox session in the base; the station of a component base).
package com.tridium.sys.station;

import javax.baja.fox.BFoxProxySession;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStationScheme
  extends BOrdScheme
{
  public static final BStationScheme INSTANCE = new BStationScheme();

  private BStationScheme() { super("station"); }

  public OrdQuery parse(String body) { return OrdQuery.make("station", body == null ? "" : body); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    BComponentSpace remote = BFoxProxySession.stationSpaceOf(base);
    if (remote != null) return new OrdTarget(base, remote);
    BComponent root = base != null && base.get() instanceof BComponent ? ((BComponent)base.get()).getRootComponent() : null;
    BStation station = root instanceof BStation ? (BStation)root : Sys.getStation();
    if (station == null) throw new UnresolvedException("No station is running");
    return new OrdTarget(base, station);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationScheme.class);
}
