// Stand-in for the host framework: marks a level def whose elements group the entities of the
// levels below it.
package javax.baja.hierarchy;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIGroupingLevelDef
  extends BInterface
{
  Type TYPE = Sys.loadType(BIGroupingLevelDef.class);
}
