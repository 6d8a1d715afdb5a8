// Stand-in for the absent jciFxDriver module: the system types of a PCT application, by their PCT
// code; a tag names the system's library file (PCT-<tag>.xml).
package com.rennovio.jciFxDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BJciPctSystemTypes
  extends BFrozenEnum
{
  public static final BJciPctSystemTypes AHU = new BJciPctSystemTypes(2005);
  public static final BJciPctSystemTypes FanCoilUnit = new BJciPctSystemTypes(2015);
  public static final BJciPctSystemTypes UnitVentiltor = new BJciPctSystemTypes(2035);
  public static final BJciPctSystemTypes CentralCooling = new BJciPctSystemTypes(2050);
  public static final BJciPctSystemTypes CentralHeating = new BJciPctSystemTypes(2060);
  public static final BJciPctSystemTypes SimpleCentralPlant = new BJciPctSystemTypes(2070);
  public static final BJciPctSystemTypes HeatPump = new BJciPctSystemTypes(2075);
  public static final BJciPctSystemTypes VAV = new BJciPctSystemTypes(2095);
  public static final BJciPctSystemTypes Custom = new BJciPctSystemTypes(2205);
  public static final BJciPctSystemTypes MonitorOnly = new BJciPctSystemTypes(2225);

  public static BJciPctSystemTypes make(int ordinal) { return (BJciPctSystemTypes)AHU.getRange().get(ordinal, false); }

  private BJciPctSystemTypes(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPctSystemTypes.class);
}
