// Stand-in for the host framework: the user service's folder of user prototypes.
package javax.baja.user;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserPrototypes
  extends BComponent
{
  public static final Property defaultPrototype = newProperty(0, new BUserPrototype(), null);
  public static final Property alternateDefaultPrototype = newProperty(0, "", null);

  public BUserPrototype getDefaultPrototype() { return (BUserPrototype)get(defaultPrototype); }
  /** The name of the prototype to use instead of the default one, or "". */
  public String getAlternateDefaultPrototype() { return getString(alternateDefaultPrototype); }
  public void setAlternateDefaultPrototype(String v) { setString(alternateDefaultPrototype, v, null); }

  /** The prototypes (and legacy prototype users) in slot order. */
  public BComponent[] getPrototypes()
  {
    List<BComponent> list = new ArrayList<>();
    for (BComponent c : getChildComponents()) if (c instanceof BUserPrototype || c instanceof BUser) list.add(c);
    return list.toArray(new BComponent[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserPrototypes.class);
}
