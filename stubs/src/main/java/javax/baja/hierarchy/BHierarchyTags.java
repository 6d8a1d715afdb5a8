// Stand-in for the host framework: the tags a level def puts on the elements it makes (its direct
// tags, see javax.baja.tag).
package javax.baja.hierarchy;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHierarchyTags
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHierarchyTags.class);
}
