package com.tridium.migrator;

import javax.baja.sys.BComplex;
import javax.baja.sys.Property;

/**
 * Names of migrated slots in the migration report.
 */
public final class MigReportUtil
{
  /**
   * The slot's name behind the names of its parents from the root, joined by '/'.
   */
  public static String getReportName(BComplex parent, Property p)
  {
    // Names each ancestor up to the first one without a name, so the nameless root adds nothing: a
    // slot HistoryService under Services under the root gives "Services/HistoryService".
    StringBuilder name = new StringBuilder(p.getName());
    for (BComplex c = parent; c != null && c.getName() != null; c = c.getParent())
    {
      name.insert(0, c.getName() + '/');
    }
    return name.toString();
  }

  private MigReportUtil() {}
}
