package com.tridium.videoDriver.videoStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Default implementation of IVideoStream. A VideoStream represents a
 * video feed. This stream of video in whatever format is provided via
 * a standard InputStream.
 */
public class VideoStream
  implements IVideoStream
{

////////////////////////////////////////////////////////////////
// IVideoStream
////////////////////////////////////////////////////////////////  
  
  @Override
  public InputStream getInputStream()
  {
    // May return null for subclasses that never assign the stream.
    return videoInputStream;
  }

  @Override
  public void closeVideoStream()
    throws IOException
  {
    // Null when built through the protected constructor and no subclass has set the stream;
    // closing is then a no-op rather than a NullPointerException.
    if (this.videoInputStream != null)
      videoInputStream.close();
  }
  
  @Override
  public BPlaybackParams getPlaybackParams()
  {
    // Returns the same params object held here, so changes through it are seen by this stream.
    return videoPlaybackParams;
  }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  /**
   * The video playback parameters
   */
  protected BPlaybackParams videoPlaybackParams;
  
  /**
   * Constructor for a videoStream.
   * 
   * @param videoPlaybackParams params that define playback parameters of the video
   * @param in stream of video data
   */
  public VideoStream(BPlaybackParams videoPlaybackParams, InputStream in)
  {
    this.videoPlaybackParams = videoPlaybackParams;
    // The stream is kept as given, not copied or wrapped, so closeVideoStream closes the caller's
    // stream.
    videoInputStream = in;
  }
  
  /**
   * Default constructor for subclasses. Use the other constructor with initializable params
   */
  protected VideoStream()
  {
  }
  
  /** The video input stream */
  protected InputStream videoInputStream;

}
