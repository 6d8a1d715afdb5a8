package com.tridium.videoDriver.videoStream.decoder;

import com.tridium.videoDriver.BIVideoPlayer;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;

import javax.baja.sys.BRelTime;

/**
 * Turns the video data of a source into frames for a player.
 */
public interface IVideoDecoder
{
  /**
   * In VideoDecoder, stopDecodingTimeout bounds the wait for the decoding thread, and null means
   * no limit.
   */
  void init(BIVideoSource videoSource, BIVideoPlayer videoPlayer, BRelTime stopDecodingTimeout, IVideoSession videoSession);

  /** Makes the frame's image from its raw data; a null image means more data is needed. */
  void decodeFrame(VidFrame videoFrame)
    throws Exception;

  /**
   * VideoDecoder accepts a null stopMonitor.
   */
  void stopDecoding(WaitForStopDecoding stopMonitor);
}
