package com.tridium.naxisVideo.event;

import com.tridium.naxisVideo.datatypes.BReadParams;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "eventServer",
    type = "String",
    defaultValue = "Niagara AX Server"
  ),
  @NiagaraProperty(
    name = "motionWindow",
    type = "String",
    defaultValue = "Niagara AX Window"
  ),
  @NiagaraProperty(
    name = "actionStart",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "actionStop",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "niagaraEventType",
    type = "BVideoEventTypesEnum",
    defaultValue = "BVideoEventTypesEnum.customEvent"
  )
})
public class BAxisVideoEventPointId
  extends BReadParams
{
  public static final Lexicon LEX = Lexicon.make(BAxisVideoEventPointId.class);
  /* ----------------------------------------------------------------
   * Property "eventServer"
   * ---------------------------------------------------------------- */
  
  /**
   * Slot for the {@code eventServer} property.
   * @see #getEventServer
   * @see #setEventServer
   */
  @Generated
  public static final Property eventServer = newProperty(0, "Niagara AX Server", null);
  
  /**
   * Get the {@code eventServer} property.
   * @see #eventServer
   */
  @Generated
  public String getEventServer() { return getString(eventServer); }
  
  /**
   * Set the {@code eventServer} property.
   * @see #eventServer
   */
  @Generated
  public void setEventServer(String v) { setString(eventServer, v, null); }

  /* ----------------------------------------------------------------
   * Property "motionWindow"
   * ---------------------------------------------------------------- */
  
  /**
   * Slot for the {@code motionWindow} property.
   * @see #getMotionWindow
   * @see #setMotionWindow
   */
  @Generated
  public static final Property motionWindow = newProperty(0, "Niagara AX Window", null);
  
  /**
   * Get the {@code motionWindow} property.
   * @see #motionWindow
   */
  @Generated
  public String getMotionWindow() { return getString(motionWindow); }
  
  /**
   * Set the {@code motionWindow} property.
   * @see #motionWindow
   */
  @Generated
  public void setMotionWindow(String v) { setString(motionWindow, v, null); }

  /* ----------------------------------------------------------------
   * Property "actionStart"
   * ---------------------------------------------------------------- */
  
  /**
   * Slot for the {@code actionStart} property.
   * @see #getActionStart
   * @see #setActionStart
   */
  @Generated
  public static final Property actionStart = newProperty(0, "", null);
  
  /**
   * Get the {@code actionStart} property.
   * @see #actionStart
   */
  @Generated
  public String getActionStart() { return getString(actionStart); }
  
  /**
   * Set the {@code actionStart} property.
   * @see #actionStart
   */
  @Generated
  public void setActionStart(String v) { setString(actionStart, v, null); }

  /* ----------------------------------------------------------------
   * Property "actionStop"
   * ---------------------------------------------------------------- */
  
  /**
   * Slot for the {@code actionStop} property.
   * @see #getActionStop
   * @see #setActionStop
   */
  @Generated
  public static final Property actionStop = newProperty(0, "", null);
  
  /**
   * Get the {@code actionStop} property.
   * @see #actionStop
   */
  @Generated
  public String getActionStop() { return getString(actionStop); }
  
  /**
   * Set the {@code actionStop} property.
   * @see #actionStop
   */
  @Generated
  public void setActionStop(String v) { setString(actionStop, v, null); }

  /* ----------------------------------------------------------------
   * Property "niagaraEventType"
   * ---------------------------------------------------------------- */
  
  /**
   * Slot for the {@code niagaraEventType} property.
   * @see #getNiagaraEventType
   * @see #setNiagaraEventType
   */
  @Generated
  public static final Property niagaraEventType = newProperty(0, BVideoEventTypesEnum.customEvent, null);
  
  /**
   * Get the {@code niagaraEventType} property.
   * @see #niagaraEventType
   */
  @Generated
  public BVideoEventTypesEnum getNiagaraEventType() { return (BVideoEventTypesEnum)get(niagaraEventType); }
  
  /**
   * Set the {@code niagaraEventType} property.
   * @see #niagaraEventType
   */
  @Generated
  public void setNiagaraEventType(BVideoEventTypesEnum v) { set(niagaraEventType, v, null); }

  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoEventPointId.class);

  //endregion Type

}
