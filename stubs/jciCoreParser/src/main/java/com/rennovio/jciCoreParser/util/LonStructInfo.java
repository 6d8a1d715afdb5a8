// Stand-in for the absent jciCoreParser module: the fields of a structured LON network variable
// type, each with its own SNVT.
package com.rennovio.jciCoreParser.util;

public class LonStructInfo
{
  public LonStructInfo(String[] libFieldNames, int[] fieldSnvtTypes)
  {
    this.libFieldNames = libFieldNames;
    this.fieldSnvtTypes = fieldSnvtTypes;
  }

  public final String[] libFieldNames;
  public final int[] fieldSnvtTypes;
}
