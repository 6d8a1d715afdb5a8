// Stand-in for the host framework: a simple that a facet or table cell can hold.
package javax.baja.data;

import javax.baja.sys.BInterface;

public interface BIDataValue
  extends BInterface
{
}
