package com.tridium.videoDriver.videoStream;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;

/**
 * BIVideoMultistreamServer is used as an interface for components that can concurrently stream
 * multiple videos from video multiplexer server software.
 */
@NiagaraType
public interface BIVideoMultistreamServer
  extends BIVideoSource
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated 
  static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BIVideoMultistreamServer.class);
  
}
