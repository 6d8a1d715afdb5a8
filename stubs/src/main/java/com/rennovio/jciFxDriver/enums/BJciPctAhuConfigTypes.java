// Stand-in for the absent jciFxDriver module: the configurations of a PCT air handler (library file
// PCT-AHU-<tag>.xml).
package com.rennovio.jciFxDriver.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BJciPctAhuConfigTypes
  extends BFrozenEnum
{
  public static final BJciPctAhuConfigTypes MASD = new BJciPctAhuConfigTypes(1);
  public static final BJciPctAhuConfigTypes OASD = new BJciPctAhuConfigTypes(2);
  public static final BJciPctAhuConfigTypes MADD = new BJciPctAhuConfigTypes(3);
  public static final BJciPctAhuConfigTypes OADD = new BJciPctAhuConfigTypes(4);
  public static final BJciPctAhuConfigTypes Rooftop = new BJciPctAhuConfigTypes(5);
  public static final BJciPctAhuConfigTypes Mutizone = new BJciPctAhuConfigTypes(6);
  public static final BJciPctAhuConfigTypes UpgRooftop = new BJciPctAhuConfigTypes(7);

  public static BJciPctAhuConfigTypes make(int ordinal) { return (BJciPctAhuConfigTypes)MASD.getRange().get(ordinal, false); }

  private BJciPctAhuConfigTypes(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPctAhuConfigTypes.class);
}
