// Stand-in for the host framework: a notice for the users of the station; raising one writes it to
// the "notification" log, where the stand-in's users see it.
package javax.baja.util;

import java.util.logging.Logger;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNotification
  extends BStruct
{
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);

  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }

  /** Stamps and sends the notification (to every user when broadcast). */
  public void raise(boolean broadcast)
  {
    setTimestamp(BAbsTime.now());
    StringBuilder sb = new StringBuilder(getType().toString());
    for (Property p : getPropertiesArray()) sb.append(' ').append(p.getName()).append('=').append(get(p));
    Logger.getLogger("notification").info((broadcast ? "broadcast " : "") + sb);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNotification.class);
}
