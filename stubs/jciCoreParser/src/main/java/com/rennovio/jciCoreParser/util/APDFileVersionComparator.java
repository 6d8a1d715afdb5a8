// Stand-in for the absent jciCoreParser module: orders the tool versions of APD files.
package com.rennovio.jciCoreParser.util;

import java.util.Comparator;

/**
 * Compares dotted versions part by part as numbers ("4.0.10" after "4.0.6"); only the parts both
 * have count, so "4.0" equals "4.0.6". A part that is not a number throws NumberFormatException.
 */
public class APDFileVersionComparator
  implements Comparator<String>
{
  public int compare(String v1, String v2)
  {
    String[] a = v1.trim().split("\\.");
    String[] b = v2.trim().split("\\.");
    for (int i = 0; i < Math.min(a.length, b.length); i++)
    {
      int c = Integer.compare(Integer.parseInt(a[i].trim()), Integer.parseInt(b[i].trim()));
      if (c != 0) return c;
    }
    return 0;
  }
}
