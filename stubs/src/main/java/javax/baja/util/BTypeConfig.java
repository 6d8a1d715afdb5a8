// Stand-in for the host framework: chooses the type of an object to make (such as a driver's
// configuration), from the types that are its target type.
package javax.baja.util;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTypeConfig
  extends BStruct
{
  public static final Property typeSpec = newProperty(0, BTypeSpec.NULL, null);

  public BTypeSpec getTypeSpec() { return (BTypeSpec)get(typeSpec); }
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

  /** The settings of the chosen type: an instance of it, whose config values make() copies. */
  public static final Property config = newProperty(0, new BComponent(), null);

  public BValue getConfig() { return get(config); }
  public void setConfig(BValue v) { set(config, v, null); }

  /** An object whose settings can be listed, read and written by name. */
  public interface IConfigurable
  {
    String[] listConfig();
    BValue getConfig(String name);
    BFacets getConfigFacets(String name);
    void setConfig(String name, BValue value);
  }

  /** The type the chosen type must be. */
  public TypeInfo getTargetType() { return BValue.TYPE.getTypeInfo(); }

  /** A new instance of the chosen type; a configurable one gets the config values of the instance held in config. */
  public BObject make()
  {
    BObject o = getTypeSpec().getInstance();
    BValue held = getConfig();
    if (o instanceof IConfigurable && held instanceof IConfigurable && held.getType().equals(o.getType()))
      for (String name : ((IConfigurable)o).listConfig())
        ((IConfigurable)o).setConfig(name, ((IConfigurable)held).getConfig(name).newCopy());
    return o;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeConfig.class);
}
