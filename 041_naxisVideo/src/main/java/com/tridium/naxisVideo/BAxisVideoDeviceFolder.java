package com.tridium.naxisVideo;

import com.tridium.nvideo.BVideoDeviceFolder;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Version of BVideoDeviceFolder for Axis Video.
 *
 */
@NiagaraType
public class BAxisVideoDeviceFolder
  extends BVideoDeviceFolder
{

//----------------------------------------------------------------------------
// Type
//----------------------------------------------------------------------------

  /**
   * Returns the Axis Video device folder's type.
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoDeviceFolder.class);
}
