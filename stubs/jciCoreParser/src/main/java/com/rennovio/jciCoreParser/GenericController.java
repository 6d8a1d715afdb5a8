// Stand-in for the absent jciCoreParser module: what every parser's controller keeps while it
// builds a device: the device (model) name, the point names given so far, the application group
// and name, and the tags the library gives the device.
package com.rennovio.jciCoreParser;

import java.util.Vector;

public class GenericController
{
  public String getDeviceName() { return deviceName; }
  public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
  public Vector<String> getNameList() { return nameList; }
  public void setNameList(Vector<String> nameList) { this.nameList = nameList; }
  public String getAppGroup() { return appGroup; }
  public void setAppGroup(String appGroup) { this.appGroup = appGroup; }
  public String getAppName() { return appName; }
  public void setAppName(String appName) { this.appName = appName; }
  public String[] getMarkerTagList() { return markerTagList; }
  public void setMarkerTagList(String[] markerTagList) { this.markerTagList = markerTagList; }
  public String[] getValueTagList() { return valueTagList; }
  public void setValueTagList(String[] valueTagList) { this.valueTagList = valueTagList; }

  protected String deviceName = "";
  protected Vector<String> nameList = new Vector<>();
  protected String appGroup = "";
  protected String appName = "";
  protected String[] markerTagList;
  protected String[] valueTagList;
}
