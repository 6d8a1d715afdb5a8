// Stand-in for the host framework: the write timing rules of the proxy points that name it.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTuningPolicy
  extends BComponent
{
  public static final Property minWriteTime = newProperty(0, BRelTime.DEFAULT, null);
  public static final Property maxWriteTime = newProperty(0, BRelTime.DEFAULT, null);
  public static final Property writeOnStart = newProperty(0, true, null);
  public static final Property writeOnUp = newProperty(0, true, null);
  public static final Property writeOnEnabled = newProperty(0, true, null);

  public BRelTime getMinWriteTime() { return (BRelTime)get(minWriteTime); }
  public void setMinWriteTime(BRelTime v) { set(minWriteTime, v, null); }
  public BRelTime getMaxWriteTime() { return (BRelTime)get(maxWriteTime); }
  public void setMaxWriteTime(BRelTime v) { set(maxWriteTime, v, null); }
  public boolean getWriteOnStart() { return getBoolean(writeOnStart); }
  public boolean getWriteOnUp() { return getBoolean(writeOnUp); }
  public boolean getWriteOnEnabled() { return getBoolean(writeOnEnabled); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTuningPolicy.class);
}
