package com.tridium.videoDriver.ui.videoStream.decoder;

import com.tridium.videoDriver.BIVideoPlayer;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.io.IOException;

import javax.baja.sys.BRelTime;

/**
 * Base of the decoders a player uses: the video source streams to the decoder, which reads frame
 * after frame from the stream on a thread of its own, decodes each and hands it to the player.
 */
public abstract class VideoDecoder
  implements IVideoDecoder, IVideoDestination
{
  /**
   * Keeps what the decoder works with, then registers it with the player, so videoPlayer must not
   * be null here.
   */
  public void init(BIVideoSource videoSource, BIVideoPlayer videoPlayer, BRelTime stopDecodingTimeout,
                   IVideoSession videoSession)
  {
    this.videoSource = videoSource;
    this.videoPlayer = videoPlayer;
    this.stopDecodingTimeout = stopDecodingTimeout;
    this.videoSession = videoSession;
    videoPlayer.setVideoDecoder(this);
  }

  /** Reads the data of the next frame from the stream into the frame's raw data. */
  protected abstract void readFrame(VidFrame videoFrame)
    throws IOException;

  public void receiveVideoStream(IVideoStream videoStream)
  {
    this.videoStream = videoStream;
    // Every stream gets a new thread. As a daemon it does not keep the JVM running if a read never
    // returns.
    decodingThread = new Thread(this::decode, "VideoDecoder");
    decodingThread.setDaemon(true);
    decodingThread.start();
  }

  public void videoStreamTimeout()
  {
    if (videoPlayer != null) videoPlayer.setMessage("No video from the video source");
  }

  private void decode()
  {
    try
    {
      while (!stopped)
      {
        // A new frame is made for each pass because the player is handed the frame object itself.
        VidFrame videoFrame = new VidFrame();
        readFrame(videoFrame);
        decodeFrame(videoFrame);
        // A null image means more data is needed. The stopped check keeps frames from reaching the
        // player once stopDecoding has begun.
        if (videoFrame.image != null && !stopped) videoPlayer.updateVideoFrame(videoFrame);
      }
    }
    catch (Exception e)
    {
      // After a stop, closing the stream makes the read fail, and that expected exception is not
      // shown to the user.
      if (!stopped) videoPlayer.setMessage(e.toString());
    }
    finally
    {
      // Closes the stream however the loop ends. A second close is harmless because its
      // IOException is ignored.
      closeStream();
    }
  }

  public void stopDecoding(WaitForStopDecoding stopMonitor)
  {
    // The flag is set before the stream is closed, so a read that fails on the close finds the
    // loop already told to end.
    stopped = true;
    closeStream();
    Thread t = decodingThread;
    // The decoding thread must not join itself, which would wait on its own end.
    if (t != null && t != Thread.currentThread())
    {
      // A null timeout waits without limit. A timeout of 0 ms or less becomes 1 ms, because
      // join(0) would wait forever.
      try { t.join(stopDecodingTimeout == null ? 0 : Math.max(1, stopDecodingTimeout.getMillis())); }
      catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }
    // The monitor is signalled even when the thread has not ended within the timeout.
    if (stopMonitor != null) stopMonitor.decodingStopped();
  }

  private void closeStream()
  {
    try { if (videoStream != null) videoStream.closeVideoStream(); }
    catch (IOException e) { /* already closed */ }
  }

  protected BIVideoSource videoSource;
  protected BIVideoPlayer videoPlayer;
  protected BRelTime stopDecodingTimeout;
  protected IVideoSession videoSession;
  protected IVideoStream videoStream;
  protected volatile boolean stopped;
  private Thread decodingThread;
}
