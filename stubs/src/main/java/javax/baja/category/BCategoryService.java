// Stand-in for the host framework: the service that holds the categories (BCategory children) and
// the category masks of objects reached by ord.
package javax.baja.category;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCategoryService
  extends BAbstractService
{
  public static final Property ordMap = newProperty(0, BOrdToCategoryMap.NULL, null);

  public BOrdToCategoryMap getOrdMap() { return (BOrdToCategoryMap)get(ordMap); }
  public void setOrdMap(BOrdToCategoryMap v) { set(ordMap, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryService.class);
}
