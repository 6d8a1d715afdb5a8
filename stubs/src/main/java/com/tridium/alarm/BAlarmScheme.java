// Stand-in for the host framework: the "alarm:" ord scheme, the records of the station's alarm
// database as a table.
package com.tridium.alarm;

import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.BListTable;

public class BAlarmScheme
  extends BOrdScheme
{
  public static final BAlarmScheme INSTANCE = new BAlarmScheme();

  private BAlarmScheme() { super("alarm"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    BAlarmService service = (BAlarmService)Sys.getService(BAlarmService.TYPE);
    return new OrdTarget(base, new BListTable<>(service.getAlarmDb().copies()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmScheme.class);
}
