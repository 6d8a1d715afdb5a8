// Stand-in for the host framework: a marker for components the host restricts (such as one per station).
package javax.baja.util;

import javax.baja.sys.BInterface;

public interface BIRestrictedComponent
  extends BInterface
{
}
