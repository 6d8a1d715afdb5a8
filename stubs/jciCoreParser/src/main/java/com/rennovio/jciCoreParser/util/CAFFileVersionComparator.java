// Stand-in for the absent jciCoreParser module: orders the versions of CAF files, as APD tool
// versions are ordered.
package com.rennovio.jciCoreParser.util;

public class CAFFileVersionComparator
  extends APDFileVersionComparator
{
}
