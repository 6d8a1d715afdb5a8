package com.tridium.videoDriver.dvr;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "recordDuration",
    type = "BRelTime",
    defaultValue = "BRelTime.DEFAULT"
 ),
  @NiagaraProperty(
    name = "preRecordDuration",
    type = "BRelTime",
    defaultValue = "BRelTime.DEFAULT"
 )
})
public class BVideoRecordingParams extends BStruct
{
  //region Property "recordDuration"

  /**
   * Slot for the {@code recordDuration} property.
   * @see #getRecordDuration
   * @see #setRecordDuration
   */
  @Generated
  public static final Property recordDuration = newProperty(0, BRelTime.DEFAULT, null);

  /**
   * Get the {@code recordDuration} property.
   * @see #recordDuration
   */
  @Generated
  public BRelTime getRecordDuration() { return (BRelTime)get(recordDuration); }

  /**
   * Set the {@code recordDuration} property.
   * @see #recordDuration
   */
  @Generated
  public void setRecordDuration(BRelTime v) { set(recordDuration, v, null); }

  //endregion Property "recordDuration"

  //region Property "preRecordDuration"

  /**
   * Slot for the {@code preRecordDuration} property.
   * @see #getPreRecordDuration
   * @see #setPreRecordDuration
   */
  @Generated
  public static final Property preRecordDuration = newProperty(0, BRelTime.DEFAULT, null);

  /**
   * Get the {@code preRecordDuration} property.
   * @see #preRecordDuration
   */
  @Generated
  public BRelTime getPreRecordDuration() { return (BRelTime)get(preRecordDuration); }

  /**
   * Set the {@code preRecordDuration} property.
   * @see #preRecordDuration
   */
  @Generated
  public void setPreRecordDuration(BRelTime v) { set(preRecordDuration, v, null); }

  //endregion Property "preRecordDuration"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoRecordingParams.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
