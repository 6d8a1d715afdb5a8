// Stand-in for the host framework: credentials of any kind.
package javax.baja.security;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BICredentials
  extends BInterface
{
  Type TYPE = Sys.loadType(BICredentials.class);
}
