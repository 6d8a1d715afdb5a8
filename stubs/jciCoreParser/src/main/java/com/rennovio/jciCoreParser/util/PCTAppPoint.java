// Stand-in for the absent jciCoreParser module: an object of a PCT application (CAF file), with
// what its library says of it (name, description, order, tags).
package com.rennovio.jciCoreParser.util;

public class PCTAppPoint
{
  public PCTAppPoint(String name)
  {
    currentname = name;
    originalname = name;
  }

  public boolean getIsDevice() { return isDevice; }
  public void setIsDevice(boolean isDevice) { this.isDevice = isDevice; }
  public boolean getIsHardware() { return isHardware; }
  public void setIsHardware(boolean isHardware) { this.isHardware = isHardware; }
  public boolean getValidAdd() { return validAdd; }
  public void setValidAdd(boolean validAdd) { this.validAdd = validAdd; }
  public boolean getReadonly() { return readonly; }
  public void setReadonly(boolean readonly) { this.readonly = readonly; }

  public String toString() { return currentname + " (" + originalname + ")" + (validAdd ? "" : " not imported"); }

  public String currentname;
  public String originalname;
  public String description = "";
  /** The instance of its BACnet object (-1 for the device). */
  public String bacNetInstanceNumber = "";
  public int pointOrder = Integer.MAX_VALUE;
  public String updatedPointType;
  public boolean updatedReadOnly;
  public boolean validAdd;
  public String[] markerTagList;
  public String[] valueTagList;
  private boolean isDevice;
  private boolean isHardware;
  private boolean readonly;
}
