/*
 * Declares the agent contract that turns a video source into a decoder. An implementation's
 * makeVideoDecoder returns a new IVideoDecoder for the given BIVideoSource, shaped by the
 * BPlaybackParams passed with it.
 */
package com.tridium.videoDriver;

import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * TYPE registers this BIAgent interface with Sys, so types can declare agents that implement it.
 */
@NiagaraType

public interface BIVideoAgent
  extends BIAgent
{
  ////////////////////////////////////////////////////////////////
// VideoDecoder
////////////////////////////////////////////////////////////////
  
  /**
   * Makes a new IVideoDecoder for the specified video source.
   */
  public IVideoDecoder makeVideoDecoder(BIVideoSource source, BPlaybackParams params);

///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BIVideoAgent.class);

}
