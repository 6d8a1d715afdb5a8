package com.tridium.videoDriver.display;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BVideoDisplayChooser is used in gui for a display
 * chooser to select a display that implements
 * the BIVideoDisplay interface. It stores the ord of the
 * chosen video display and the ord of the video system to look in.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "videoDisplayOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  ),
  @NiagaraProperty(
    name = "videoSystemOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  )
})
public class BVideoDisplayChooser extends BStruct
{

  public BVideoDisplayChooser()
  {

  }



/*+ ------------ BEGIN AUTO GENERATED CODE -------------------+*/

////////////////////////////////////////////////////////////////
// Property "videoDisplayOrd"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>videoDisplayOrd</code> property.
   * videoDisplayOrd is the ord of a videoDisplay or video multi-display.
   * @see #getVideoDisplayOrd
   * @see #setVideoDisplayOrd
   */
  @Generated
  public static final Property videoDisplayOrd = newProperty(0, BOrd.NULL, null);

  /**
   * Get the <code>videoDisplayOrd</code> property.
   * videoDisplayOrd is the ord of a videoDisplay or video multi-display.
   * @see #videoDisplayOrd
   */
  @Generated
  public BOrd getVideoDisplayOrd() { return (BOrd)get(videoDisplayOrd); }

  /**
   * Set the <code>videoDisplayOrd</code> property.
   * videoDisplayOrd is the ord of a videoDisplay or video multi-display.
   * @see #videoDisplayOrd
   */
  @Generated
  public void setVideoDisplayOrd(BOrd v) { set(videoDisplayOrd,v,null); }

////////////////////////////////////////////////////////////////
// Property "videoSystemOrd"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>videoSystemOrd</code> property.
   * videoSystemOrd is the location to look for the videoDisplay
   * or videoDisplay multi-displays.
   * @see #getVideoSystemOrd
   * @see #setVideoSystemOrd
   */
  @Generated
  public static final Property videoSystemOrd = newProperty(0, BOrd.NULL, null);

  /**
   * Get the <code>videoSystemOrd</code> property.
   * videoSystemOrd is the location to look for the videoDisplay
   * or videoDisplay multi-displays.
   * @see #videoSystemOrd
   */
  @Generated
  public BOrd getVideoSystemOrd() { return (BOrd)get(videoSystemOrd); }

  /**
   * Set the <code>videoSystemOrd</code> property.
   * videoSystemOrd is the location to look for the videoDisplay
   * or videoDisplay multi-displays.
   * @see #videoSystemOrd
   */
  @Generated
  public void setVideoSystemOrd(BOrd v) { set(videoSystemOrd,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoDisplayChooser.class);

/*+ ------------ END AUTO GENERATED CODE -------------------+*/

}
