package com.tridium.alarm.ui;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BAlarmDataCols
  extends BVector
{
//  <editor-fold defaultstate="collapsed" desc=" Generated Code ">
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmDataCols.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//  </editor-fold>

  public BAlarmDataCols(String[] initalColumnName)
  {
    super();
    for(int i=0; i<initalColumnName.length; i++)
      add(initalColumnName[i], BString.make(initalColumnName[i]));
  }

  public BAlarmDataCols()
  {
    super();
  }

}
