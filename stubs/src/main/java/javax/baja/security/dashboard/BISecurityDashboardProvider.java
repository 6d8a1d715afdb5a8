// Stand-in for the host framework: a component that reports its security state to the security
// dashboard: a section with a header, a link to the component and its items.
package javax.baja.security.dashboard;

import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BISecurityDashboardProvider
  extends BInterface
{
  LexiconFormatInfo getSecurityDashboardSectionHeader(Context cx);

  BOrd getSecurityDashboardSectionHyperlinkOrd();

  /** The version of the items; a change tells the dashboard to read them again. */
  int getSecurityDashboardItemsVersion();

  List<SecurityDashboardItem> getSecurityDashboardItems(Context cx);

  Type TYPE = Sys.loadType(BISecurityDashboardProvider.class);
}
