package com.tridium.videoDriver.camera.control;

import com.tridium.videoDriver.enums.BPlaybackSpeedEnum;
import com.tridium.videoDriver.enums.BPlaybackTypeEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPlaybackControlInfo contains the information about what type of
 * playback.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "playbackType",
    type = "BPlaybackTypeEnum",
    defaultValue = "BPlaybackTypeEnum.pause"
  ),
  @NiagaraProperty(
    name = "playbackSpeed",
    type = "BPlaybackSpeedEnum",
    defaultValue = "BPlaybackSpeedEnum.x1"
  ),
  @NiagaraProperty(
    name = "timeIndex",
    type = "BAbsTime",
    defaultValue = "BAbsTime.NULL"
  )
})
public class BPlaybackControlInfo extends BStruct
{
  public BPlaybackControlInfo() {}  // need def constr for struct.

  public BPlaybackControlInfo(BPlaybackTypeEnum playbackType,
                              BPlaybackSpeedEnum playbackSpeed,
                              BAbsTime timeIndex)
  {
    setPlaybackType(playbackType);
    setPlaybackSpeed(playbackSpeed);
    setTimeIndex(timeIndex);
  }

  public BPlaybackControlInfo(BPlaybackTypeEnum playbackType,
                              BPlaybackSpeedEnum playbackSpeed,
                              long timeIndex)
  {
    setPlaybackType(playbackType);
    setPlaybackSpeed(playbackSpeed);
    setTimeIndex(BAbsTime.make(timeIndex));
  }




/*+ ------------ BEGIN AUTO GENERATED CODE -------------------+*/

////////////////////////////////////////////////////////////////
// Property "playbackType"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>playbackType</code> property.
   * Identifies the type of playback.
   * @see #getPlaybackType
   * @see #setPlaybackType
   */
  @Generated
  public static final Property playbackType = newProperty(0, BPlaybackTypeEnum.pause, null);

  /**
   * Get the <code>playbackType</code> property.
   * Identifies the type of playback.
   * @see #playbackType
   */
  @Generated
  public BPlaybackTypeEnum getPlaybackType() { return (BPlaybackTypeEnum)get(playbackType); }

  /**
   * Set the <code>playbackType</code> property.
   * Identifies the type of playback.
   * @see #playbackType
   */
  @Generated
  public void setPlaybackType(BPlaybackTypeEnum v) { set(playbackType,v,null); }

////////////////////////////////////////////////////////////////
// Property "playbackSpeed"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>playbackSpeed</code> property.
   * The speed that the server is streaming a playback stream.
   * @see #getPlaybackSpeed
   * @see #setPlaybackSpeed
   */
  @Generated
  public static final Property playbackSpeed = newProperty(0, BPlaybackSpeedEnum.x1, null);

  /**
   * Get the <code>playbackSpeed</code> property.
   * The speed that the server is streaming a playback stream.
   * @see #playbackSpeed
   */
  @Generated
  public BPlaybackSpeedEnum getPlaybackSpeed() { return (BPlaybackSpeedEnum)get(playbackSpeed); }

  /**
   * Set the <code>playbackSpeed</code> property.
   * The speed that the server is streaming a playback stream.
   * @see #playbackSpeed
   */
  @Generated
  public void setPlaybackSpeed(BPlaybackSpeedEnum v) { set(playbackSpeed,v,null); }

////////////////////////////////////////////////////////////////
// Property "timeIndex"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>timeIndex</code> property.
   * The time of the buffered video being displayed.
   * @see #getTimeIndex
   * @see #setTimeIndex
   */
  @Generated
  public static final Property timeIndex = newProperty(0, BAbsTime.NULL, null);

  /**
   * Get the <code>timeIndex</code> property.
   * The time of the buffered video being displayed.
   * @see #timeIndex
   */
  @Generated
  public BAbsTime getTimeIndex() { return (BAbsTime)get(timeIndex); }

  /**
   * Set the <code>timeIndex</code> property.
   * The time of the buffered video being displayed.
   * @see #timeIndex
   */
  @Generated
  public void setTimeIndex(BAbsTime v) { set(timeIndex,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPlaybackControlInfo.class);

/*+ ------------ END AUTO GENERATED CODE -------------------+*/
}
