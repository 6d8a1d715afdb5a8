// Stand-in for the absent jciFxDriver module: the configurations of a PCT central cooling plant
// (library file PCT-CentralCooling-<tag>.xml).
package com.rennovio.jciFxDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BJciPctCentralCoolingConfigTypes
  extends BFrozenEnum
{
  public static final BJciPctCentralCoolingConfigTypes CC = new BJciPctCentralCoolingConfigTypes(1);
  public static final BJciPctCentralCoolingConfigTypes CCO = new BJciPctCentralCoolingConfigTypes(2);

  public static BJciPctCentralCoolingConfigTypes make(int ordinal) { return (BJciPctCentralCoolingConfigTypes)CC.getRange().get(ordinal, false); }

  private BJciPctCentralCoolingConfigTypes(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPctCentralCoolingConfigTypes.class);
}
