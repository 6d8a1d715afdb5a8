// Stand-in for the host framework: the audit trail; it keeps each event as a transient line
// "auditN" on itself instead of a history.
package com.tridium.history.audit;

import javax.baja.security.AuditEvent;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAuditHistoryService
  extends BAbstractService
{
  public synchronized void audit(AuditEvent event)
  {
    add("audit" + (++count), BString.make(BAbsTime.now().encodeToString() + " " + event), Flags.READONLY | Flags.TRANSIENT);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAuditHistoryService.class);

  private int count;
}
