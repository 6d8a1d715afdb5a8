// Stand-in for the absent jciCoreParser module: where the N2 slave of a PCT (CAF) application
// exposes a BACnet object: the object, its property, the N2 region and the object number in it.
package com.rennovio.jciCoreParser.util;

public class PCTN2MappingInfo
{
  public String getBACoid() { return bacoid; }
  public void setBACoid(String bacoid) { this.bacoid = bacoid; }
  public String getBACnetProperty() { return bacnetProperty; }
  public void setBACnetProperty(String bacnetProperty) { this.bacnetProperty = bacnetProperty; }
  public int getN2Region() { return n2Region; }
  public void setN2Region(int n2Region) { this.n2Region = n2Region; }
  public int getN2PtAddress() { return n2PtAddress; }
  public void setN2PtAddress(int n2PtAddress) { this.n2PtAddress = n2PtAddress; }

  private String bacoid;
  private String bacnetProperty;
  private int n2Region = -1;
  private int n2PtAddress;
}
