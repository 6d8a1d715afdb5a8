// Stand-in for the host framework: a value a user prototype gives the users made from it.
package javax.baja.user;

import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserPrototypeProperty
  extends BStruct
{
  public static final Property value = newProperty(0, BString.DEFAULT, null);

  public BValue getValue() { return get(value); }
  public void setValue(BValue v) { set(value, v, null); }

  public BUserPrototypeProperty() {}
  public BUserPrototypeProperty(BValue v) { setValue(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserPrototypeProperty.class);
}
