// Stand-in for the host framework: a user's mix-in naming the web profile type the user works in.
package javax.baja.web;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BWebProfileConfig
  extends BComponent
  implements BIMixIn
{
  public static final Property typeSpec = newProperty(0, BTypeSpec.NULL, null);

  public BTypeSpec getTypeSpec() { return (BTypeSpec)get(typeSpec); }
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebProfileConfig.class);

  /** A new instance of the profile type, or null when none is set. */
  public BObject make() { return getTypeSpec().isNull() ? null : getTypeSpec().getInstance(); }

  public BIWebProfile makeWebProfile() { return (BIWebProfile)make(); }
}
