package com.tridium.alarmOrion.conversion.file;

import com.tridium.alarmOrion.conversion.BAlarmConversion;
import com.tridium.alarmOrion.conversion.BAlarmConversionJob;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BFileAlarmConversion
  extends BAlarmConversion
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFileAlarmConversion.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  protected BAlarmConversionJob getAlarmConversionJob()
  {
    return new BFileAlarmConversionJob(this);
  }
}
