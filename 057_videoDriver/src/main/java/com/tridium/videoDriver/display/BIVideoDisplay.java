package com.tridium.videoDriver.display;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoDisplay models a graphical/physical display.
 * It is implemented by components that represent displays such as computer screens,
 * or monitors.
 */
@NiagaraType
public interface BIVideoDisplay extends BInterface
{
  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoDisplay.class);


  /**
   * Gets the BIVideoDisplayDeviceExt object that a display resides on.
   * @return the device ext object of the display object.
   */
  public BIVideoDisplayDeviceExt getDisplayDeviceExt();

  /**
   * Gets the fully qualified slot path of the display.
   * @return the slot path of the display.
   */
  public SlotPath getSlotPath();


  /**
   * Gets the BVideoDisplayMultistream slot object that allows going into and out of playback for the display.
   * @return the BVideoDisplayMultistream slot object associated with the display.
   */
  public BVideoDisplayMultistream getVideoDisplayMultistream();

  /**
   * Change the time of a played back stream.
   * @param timeIndex the point in time to play back from.
   */
  public void gotoPlaybackTime(BAbsTime timeIndex);



  /**
   * Performs a layout change on the display based on a BIVideoDisplayLayout selection.
   * The BIVideoDisplayLayout represents a configuration of video display segments.
   * @param layout the layout to use on the display.
   */
  public void switchToLayout(BIVideoDisplayLayout layout);

  /**
   * Maps cameras to the current layout of the display.
   * @param cameras the ords of the cameras to map to the current layout.
   */
  public void mapCamerasToCurrentLayout(BOrd[] cameras);

  /**
   * Maps cameras to the given layout.
   * @param cameras the ords of the cameras that are mapped to the given layout.
   * @param layout the layout to use on the display.
   */
  public void mapCamerasToLayout(BOrd[] cameras, BIVideoDisplayLayout layout);

  /**
   * Return the current layout of the display.
   */
  public BIVideoDisplayLayout getCurrentLayout();

}
