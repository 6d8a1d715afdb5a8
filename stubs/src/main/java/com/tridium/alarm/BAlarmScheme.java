// Stand-in for the host framework: the "alarm:" ord scheme, the alarm database (a table of its
// records) of the station of the base (a fox session's, a component's, else this one);
// "alarm:archive" names an archive, which is not here.
package com.tridium.alarm;

import javax.baja.alarm.BAlarmService;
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

public class BAlarmScheme
  extends BOrdScheme
{
  public static final BAlarmScheme INSTANCE = new BAlarmScheme();

  private BAlarmScheme() { super("alarm"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    if (!query.getBody().trim().isEmpty()) throw new UnresolvedException("No alarm archive: " + query);
    // the station of a fox session in the base, else the station of a base component, else this one
    BComponentSpace remote = BFoxProxySession.stationSpaceOf(base);
    BComponent root = remote != null ? remote.getRootComponent()
      : base != null && base.get() instanceof BComponent ? ((BComponent)base.get()).getRootComponent() : null;
    try
    {
      BAlarmService service = (BAlarmService)Sys.serveAs(root instanceof BStation ? (BStation)root : Sys.getStation(),
        () -> Sys.getService(BAlarmService.TYPE));
      return new OrdTarget(base, service.getAlarmDb());
    }
    catch (Exception e)
    {
      throw new UnresolvedException("No alarm service: " + e.getMessage(), e);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmScheme.class);
}
