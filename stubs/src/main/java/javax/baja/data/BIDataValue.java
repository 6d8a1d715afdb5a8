// Stand-in for the host framework: a simple that a facet, tag or table cell can hold.
package javax.baja.data;

import javax.baja.io.BIEncodable;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDataValue
  extends BIEncodable
{
  Type TYPE = Sys.loadType(BIDataValue.class);
}
