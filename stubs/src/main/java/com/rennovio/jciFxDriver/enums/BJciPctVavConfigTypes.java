// Stand-in for the absent jciFxDriver module: the configurations of a PCT VAV box (library file
// PCT-VAV-<tag>.xml).
package com.rennovio.jciFxDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BJciPctVavConfigTypes
  extends BFrozenEnum
{
  public static final BJciPctVavConfigTypes SD = new BJciPctVavConfigTypes(1);
  public static final BJciPctVavConfigTypes DD = new BJciPctVavConfigTypes(2);
  public static final BJciPctVavConfigTypes SSD = new BJciPctVavConfigTypes(3);
  public static final BJciPctVavConfigTypes SDD = new BJciPctVavConfigTypes(4);

  public static BJciPctVavConfigTypes make(int ordinal) { return (BJciPctVavConfigTypes)SD.getRange().get(ordinal, false); }

  private BJciPctVavConfigTypes(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPctVavConfigTypes.class);
}
