// Stand-in for the host framework: a category of the category service; its index is its bit in
// category masks.
package javax.baja.category;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCategory
  extends BComponent
{
  public static final Property index = newProperty(0, 0, null);

  public int getIndex() { return getInt(index); }
  public void setIndex(int v) { setInt(index, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategory.class);
}
