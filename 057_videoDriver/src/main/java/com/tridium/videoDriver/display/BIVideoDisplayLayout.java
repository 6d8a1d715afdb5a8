package com.tridium.videoDriver.display;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/**
 * An interface to model the concept of a layout for a display.
 * A layout is a hierarchy of display portions --called segments-- drawn on a
 * monitor-like device.
 */
public interface BIVideoDisplayLayout extends BInterface
{
  @Generated
  public static final Type TYPE = Sys.loadType(BIVideoDisplayLayout.class);

  /**
   * Get itself if it represents a single segment layout, or extract out the
   * single segment from this composite layout.
   * @return a single segment layout.
   */
  BIVideoDisplayLayout getSingleSegmentLayout();

  /**
   * @return the number of segments this layout specifies.
   */
  int getNumberOfSegments();
}
