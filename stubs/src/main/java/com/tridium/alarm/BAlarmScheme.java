// Stand-in for the host framework: the "alarm:" ord scheme, the station's alarm database (a table
// of its records); "alarm:archive" names an archive, which is not here.
package com.tridium.alarm;

import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmScheme
  extends BOrdScheme
{
  public static final BAlarmScheme INSTANCE = new BAlarmScheme();

  private BAlarmScheme() { super("alarm"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    BAlarmService service = (BAlarmService)Sys.getService(BAlarmService.TYPE);
    if (!query.getBody().trim().isEmpty()) throw new UnresolvedException("No alarm archive: " + query);
    return new OrdTarget(base, service.getAlarmDb());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmScheme.class);
}
