package com.tridium.videoDriver.videoStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A video feed: the stream of video data and the playback parameters it was requested with.
 */
public interface IVideoStream
{
  InputStream getInputStream();

  /**
   * VideoDecoder may call this twice: once on stop and again when its loop ends.
   */
  void closeVideoStream()
    throws IOException;

  BPlaybackParams getPlaybackParams();
}
