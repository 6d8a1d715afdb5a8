// Stand-in for the absent jciCoreParser module: a network variable (NV, kind 0) or configuration
// property (CP, kind 1) of an FX application (APD file), with what its library says of it.
package com.rennovio.jciCoreParser.util;

public class FXAppPoint
{
  public FXAppPoint(String name, String snvtType, String direction, int nvorcp)
  {
    currentname = name;
    originalname = name;
    currentSNVTTYPE = snvtType;
    currentDirection = direction;
    this.nvorcp = nvorcp;
    readonly = nvorcp == 0 && "Output".equalsIgnoreCase(direction);
  }

  public boolean getIsStruct() { return isStruct; }
  public void setIsStruct(boolean isStruct) { this.isStruct = isStruct; }
  public boolean getValidAdd() { return validAdd; }
  public void setValidAdd(boolean validAdd) { this.validAdd = validAdd; }
  public boolean isReadonly() { return readonly; }
  public void setReadonly(boolean readonly) { this.readonly = readonly; }
  /** The library's alternate units (US and metric), or null. */
  public LonPointInfo getUnitOverride() { return unitOverride; }
  public void setUnitOverride(LonPointInfo unitOverride) { this.unitOverride = unitOverride; }

  public String toString() { return currentname + " (" + originalname + ") SNVT " + currentSNVTTYPE + " " + currentDirection + (validAdd ? "" : " not imported"); }

  public String currentname;
  public String originalname;
  public String description = "";
  public String currentSNVTTYPE;
  public String currentDirection;
  /** 0 for a network variable, 1 for a configuration property. */
  public int nvorcp;
  /** The value of a permanent (configuration) point. */
  public String value = "";
  public int[] enumOrdinals;
  public String[] enumStrings;
  public int pointOrder = Integer.MAX_VALUE;
  public String updatedPointType;
  public boolean updatedReadOnly;
  public boolean validAdd;
  private boolean readonly;
  private boolean isStruct;
  private LonPointInfo unitOverride;
}
