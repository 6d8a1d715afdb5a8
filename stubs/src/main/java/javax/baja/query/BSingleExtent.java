// Stand-in for the host framework: the from clause of a query over one type.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BSingleExtent
  extends BComponent
{
  public static final Property baseExtent = newProperty(0, BTypeSpec.NULL, null);

  public BTypeSpec getBaseExtent() { return (BTypeSpec)get(baseExtent); }
  public void setBaseExtent(BTypeSpec v) { set(baseExtent, v, null); }

  public BSingleExtent() {}

  public BSingleExtent(BTypeSpec spec) { setBaseExtent(spec); }

  public String toString() { return getBaseExtent().toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSingleExtent.class);
}
