// Stand-in for the host framework: an object that has a status.
package javax.baja.status;

import javax.baja.sys.BInterface;

public interface BIStatus
  extends BInterface
{
  BStatus getStatus();
}
