// Stand-in for the host framework: an agent that reports the security state of the object it is an
// agent on; the dashboard hands it that object first.
package javax.baja.security.dashboard;

import javax.baja.sys.BIObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BISecurityDashboardProviderAgent
  extends BISecurityDashboardProvider
{
  void setSecurityDashboardItemsSource(BIObject source);

  Type TYPE = Sys.loadType(BISecurityDashboardProviderAgent.class);
}
