// Stand-in for the absent jciCoreParser module: a PCT application object exposed on N2: its class
// and properties in the CAF file, its BACnet object, and the N2 region and object number the N2
// slave maps it to.
package com.rennovio.jciCoreParser.util;

import java.util.HashMap;

public class PCTN2Point
  extends PCTAppPoint
{
  public PCTN2Point(String name) { super(name); }

  public int getBacNetProperty() { return bacNetProperty; }
  public void setBacNetProperty(int bacNetProperty) { this.bacNetProperty = bacNetProperty; }

  /** True when the point stands for the present value (85) of its object. */
  public boolean isPresentValue() { return bacNetProperty == 85; }

  public String classid;
  public String objectid;
  /** The CAF property values of the object by property id. */
  public HashMap<String, String> PCTProps = new HashMap<>();
  public String bacNetClassId = "";
  /** The BACnet property the N2 slave maps. */
  public String associatedProp;
  public int currentN2Region;
  public int currentN2ObjNumber;
  private int bacNetProperty;
}
