// Stand-in for the absent jciCoreParser module: an FX application point exposed on N2: its N2
// region (network point type) and object number, or (version 4 files) its key in the profile.
package com.rennovio.jciCoreParser.util;

public class FXN2Point
  extends FXAppPoint
{
  /** A point of a version 4 file, found by key in the N2 profile. */
  public FXN2Point(String name, String snvtType, String direction, String pointKey, int nvorcp)
  {
    super(name, snvtType, direction, nvorcp);
    this.pointKey = pointKey;
  }

  /** A point of a version 3 file, with its N2 region and object number. */
  public FXN2Point(String name, String snvtType, String direction, String n2Region, String n2ObjNumber, int nvorcp)
  {
    super(name, snvtType, direction, nvorcp);
    currentN2Region = n2Region;
    currentN2ObjNumber = n2ObjNumber;
  }

  /** Only a point with an N2 region and object number is exposed on N2. */
  public boolean shouldIncludePoint()
  {
    return currentN2Region != null && currentN2Region.trim().length() > 0 && currentN2ObjNumber != null && currentN2ObjNumber.trim().length() > 0;
  }

  public String pointKey = "";
  public String currentN2Region = "";
  public String currentN2ObjNumber = "";
}
