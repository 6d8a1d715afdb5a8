// Stand-in for the host framework: one item of the security dashboard: its state, a summary and a
// description.
package javax.baja.security.dashboard;

import javax.baja.sys.Context;

public class SecurityDashboardItem
{
  public SecurityDashboardItem(BSecurityItemStatus status, LexiconFormatInfo summary, LexiconFormatInfo description)
  {
    this.status = status;
    this.summary = summary;
    this.description = description;
  }

  public BSecurityItemStatus getStatus() { return status; }
  public LexiconFormatInfo getSummary() { return summary; }
  public LexiconFormatInfo getDescription() { return description; }

  public String toString(Context cx)
  {
    return status.getTag() + ": " + (summary == null ? "" : summary.format(cx)) + (description == null ? "" : " (" + description.format(cx) + ")");
  }

  public String toString() { return toString(null); }

  BSecurityItemStatus status;
  LexiconFormatInfo summary, description;
}
