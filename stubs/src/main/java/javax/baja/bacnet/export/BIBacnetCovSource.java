// Stand-in for the host framework: an exported object that supports COV subscriptions.
package javax.baja.bacnet.export;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIBacnetCovSource
  extends BInterface
{
  Type TYPE = Sys.loadType(BIBacnetCovSource.class);
}
