package com.tridium.videoDriver.videoStream;

/**
 * The sink a video source streams to: it is handed the stream once the source has opened it, or
 * told that the source timed out waiting for video.
 */
public interface IVideoDestination
{
  /**
   * Receives the opened stream. VideoDecoder starts its decoding thread here.
   */
  void receiveVideoStream(IVideoStream videoStream);

  void videoStreamTimeout();
}
