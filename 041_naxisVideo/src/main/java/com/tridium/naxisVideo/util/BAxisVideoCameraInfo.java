package com.tridium.naxisVideo.util;

import com.tridium.nvideo.datatypes.BVideoCameraInfo;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * AxisVideoCameraInfo holds information about an Axis Network Video Camera
 *
 */
@NiagaraType
public class BAxisVideoCameraInfo
	extends BVideoCameraInfo
{
  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoCameraInfo.class);


}
