/*
 * Specifies what a video player offers to the code that feeds it. A decoder is set and read back,
 * decoded VidFrame objects are pushed in through updateVideoFrame, and a message or a reset can
 * replace the image. The player also reports its playback parameters, its fox stream choice, a
 * reload topic and whether it is running.
 */
package com.tridium.videoDriver;

import com.tridium.videoDriver.enums.BFoxVideoStreamEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

@NiagaraType

public interface BIVideoPlayer
  extends BInterface
{
  ////////////////////////////////////////////////////////////////
// Manage Video
////////////////////////////////////////////////////////////////
  
  public void resetImage();
  
  ////////////////////////////////////////////////////////////////
// Video Src
////////////////////////////////////////////////////////////////
  
  public void setMessage(String message);
  
  public void setVideoDecoder(IVideoDecoder decoder);
  
  public IVideoDecoder getVideoDecoder();
  
  public void updateVideoFrame(VidFrame videoFrame);
  
  public BPlaybackParams getPlaybackParams();
  
  public BFoxVideoStreamEnum getVideoStreamFox();
  
  /**
   * The reload topic is a Topic on the player, so other code can listen for reload events on it
   * instead of polling.
   */
  public Topic getReloadVideoTopic();
  
  public boolean isRunning();
  
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
  
  public static final Type TYPE = Sys.loadType(BIVideoPlayer.class);
  
}
