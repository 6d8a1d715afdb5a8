package com.tridium.videoDriver.videoStream;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;

/**
 * BIVideoMuxServer is used as an interface for components that can stream video from video 
 * multiplexer server software.
 */
@NiagaraType
public interface BIVideoMuxServer
  extends BIVideoSource
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated 
  static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BIVideoMuxServer.class);

}
