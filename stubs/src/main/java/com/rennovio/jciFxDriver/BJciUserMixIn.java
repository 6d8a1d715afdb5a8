// Stand-in for the absent jciFxDriver module: the mix-in of a user with contact details, a help
// file and scheduled access: while allowScheduledAccess is on, the schedule linked to scheduleLink
// enables and disables the user.
package com.rennovio.jciFxDriver;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

public class BJciUserMixIn
  extends BComponent
  implements BIMixIn
{
  public static final Property Address = newProperty(0, "", null);
  public static final Property Phone = newProperty(0, "", null);
  public static final Property Fax = newProperty(0, "", null);
  public static final Property Cell = newProperty(0, "", null);
  public static final Property Pager = newProperty(0, "", null);
  public static final Property allowScheduledAccess = newProperty(0, false, null);
  public static final Property helpFile = newProperty(0, BOrd.NULL, null);
  public static final Property scheduleLink = newProperty(0, new BStatusBoolean(true), null);

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if ((p == scheduleLink || p == allowScheduledAccess) && getBoolean(allowScheduledAccess) && getParent() instanceof BUser)
      ((BUser)getParent()).setEnabled(((BStatusBoolean)get(scheduleLink)).getValue());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciUserMixIn.class);
}
