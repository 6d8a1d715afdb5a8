/*
 * Builds XML method calls (live, stop and goto) for a camera video socket, and turns that socket
 * into an IVideoStream. For live playback the socket's input stream is handed out directly. For
 * recorded playback, MilestonePlaybackInputStream parses each frame's text header (Content-length
 * and the Current, Next and Prev times). It replays the header bytes to the reader, then exactly
 * Content-length image bytes, then writes a goto request for the next frame time, chosen from the
 * playback type and speed. setVideoSocket and setPlaybackParams must be called before
 * makeVideoStream, and the inner classes share the outer socket, params and playbackInputStream.
 */
package com.tridium.xprotect.messages;

import com.tridium.videoDriver.enums.BPlaybackTypeEnum;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.xprotect.camera.BXProtectCamera;
import com.tridium.xprotect.camera.BXProtectCameraDeviceId;
import com.tridium.xprotect.util.XProtectTcpUtil;
import com.tridium.xprotect.util.XProtectVideoStreamUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;

import org.owasp.encoder.Encode;

/**
 * Use this class to tunnel a video command over the Milestone TCP connection.
 */
public class XProtectVideoStreamReq extends XProtectReq
{
  public Object getTag() { return "VideoStream"; }

  /**
   * The id is taken from the camera's shared counter on the first call and then cached, so every
   * live message built by this request carries the same id; -1 marks it as unassigned.
   */
  public int getRequestId()
  {
    if (requestId == -1)
      requestId = BXProtectCamera.getNextVideoRequestId();

    return requestId;
  }

  public void setRequestId(int requestId)
  {
    this.requestId = requestId;
  }

  /**
   * Reads the camera's "videoDeviceId" property; a ClassCastException follows if the source or
   * that property has another type.
   */
  public String getMilestoneCameraId()
  {
    return ((BXProtectCameraDeviceId)getMilestoneCamera().get("videoDeviceId")).getCameraId();
  }


  /**
   * Recorded-playback stream over the shared playbackInputStream; closing it closes the socket
   * without sending a stop call.
   */
  public class MilestonePlaybackStream implements IVideoStream
  {
    public void closeVideoStream() throws IOException
    {
      videoSocket.close();
    }

    public InputStream getInputStream()
    {
      return playbackInputStream;
    }

    public BPlaybackParams getPlaybackParams()
    {
      return XProtectVideoStreamReq.this.getPlaybackParams();
    }
  }

  /**
   * Skips the XML reply on the raw video stream up to and including
   * the first blank line.
   */
  public void consumeXmlReply(InputStream rawVideoIn) throws IOException
  {
    // Primes a four-byte sliding window; each loop pass shifts it left by one byte and reads one
    // new byte into the last slot.
    int texBufPos1 = rawVideoIn.read();
    int texBufPos2 = rawVideoIn.read();
    int texBufPos3 = rawVideoIn.read();
    int texBufPos4 = rawVideoIn.read();

    // Stops after two bare newlines or a CRLF CRLF pair within a four-byte window, so both
    // line-ending styles end the reply. A -1 from read means the stream closed before the blank
    // line, which raises an EOFException.
    while ((texBufPos1 != '\n' || texBufPos2 != '\n') &&
           (texBufPos2 != '\n' || texBufPos3 != '\n') &&
           (texBufPos3 != '\n' || texBufPos4 != '\n') &&
           (texBufPos1 != '\r' || texBufPos2 != '\n' || texBufPos3 != '\r' || texBufPos4 != '\n'))
    {
      if (texBufPos4 == -1)
        throw new EOFException("End of video input stream while reading XML reply.");
      texBufPos1 = texBufPos2;
      texBufPos2 = texBufPos3;
      texBufPos3 = texBufPos4;
      texBufPos4 = rawVideoIn.read();
    }
  }
  
  /**
   * Serves buffered header bytes first, then content bytes counted down from Content-length, then
   * parses the next header. Finishing a frame calls requestNextFrame, whose goto reply supplies
   * that next header.
   */
  public class MilestonePlaybackInputStream extends InputStream
  {
    public MilestonePlaybackInputStream()
    throws IOException
    {
      videoSocketInput = videoSocket.getInputStream();
      
      headerBuf = new ByteBuffer();
    }

    public long lastDelta = -1;
    
    public int read(byte[] buf)
    throws IOException
    {
      return read(buf, 0, buf.length);
    }

    public int read(byte[] buf, int from, int len)
    throws IOException
    {
      // Once requestNextFrame has seen the pause type, paused stays true and every read reports
      // end of stream.
      if (paused)
        return -1;
      
      // Header bytes saved by readHeaderLine reach the caller before any image bytes, so the
      // consumer sees each header and body in order; this may return fewer than len bytes.
      if (headerBuf.available() > 0)
      {
        int readVal = headerBuf.read(buf, from, len);
        return readVal;
      }

      // In this case the header has been read and
      // we're in the frame content.

      if (remainingContentBytes > 0)
      {
        // The counter drops by the bytes actually read, and the next frame is requested as soon as
        // it reaches zero, before the last bytes are returned.
        int retVal = videoSocketInput.read(buf, from, len);
        if (retVal > 0)
        {
          remainingContentBytes -= retVal;
          if (remainingContentBytes <= 0)
          {
            requestNextFrame();
          }
        }
        else
        {
          // A socket read of 0 or -1 also sends a request for the next frame.
          requestNextFrame();
        }

        return retVal;
      }

      // We're at the end of the content buffer
      // so get the next video frame header.

      readVideoFrameHeader();

      // A call that parses a new header returns only header bytes; image bytes come on later
      // calls.
      int retVal = headerBuf.read(buf, from, len);

      return retVal;
    }

    public int read()
    throws IOException
    {
      if (paused)
        return -1;
      
      if (headerBuf.available() > 0)
      {
        int retVal = headerBuf.read();
        return retVal;
      }

      // In this case the header has been read and
      // we're in the frame content.

      if (remainingContentBytes > 0)
      {
        if (remainingContentBytes == contentLength)
        {
        }
        // The counter drops before the byte is read. Example: with Content-length 3 the reads
        // leave 2, 1 and 0, and the third read sends the next goto.
        remainingContentBytes--;

        int nextJpegByte = videoSocketInput.read();
        if (nextJpegByte != -1 && remainingContentBytes == 0)
        {
          // End of JPEG frame found so send request for next JPEG.
          requestNextFrame();
        }
          
        return nextJpegByte;
      }

      // We're at the end of the content buffer
      // so get the next video frame header.

      readVideoFrameHeader();
      int retVal = headerBuf.read();
      return retVal;
    }
    
    /**
     * Picks the next frame time from the playback type and speed ordinal, writes a goto for it,
     * and pads the call to about 100 ms except in play. Example fastFwd with ordinal 4 and
     * frameMillis 10000: 11000, or 12000 if Next was 12000.
     */
    public void requestNextFrame()
    throws IOException
    {
      long nextMillis = -1;
      long msSleep = 100L;
      
      // The first call seeds lastRequestedMillis from the current frame, so the slow modes have a
      // starting point.
      if (lastRequestedMillis == -1)
      {
        lastRequestedMillis = frameMillis;
      }
      
      long rBefore = Clock.ticks();
      
      // Play asks for at least 100 ms ahead but never earlier than the server's Next time; pacing
      // happens by sleeping in readVideoFrameHeader, so msSleep is 0 here.
      if (getPlaybackParams().getPlaybackType() == BPlaybackTypeEnum.play)
      {
        nextMillis = frameMillis + 100L;
        if (nextMillis < nextFrameMillis)
          nextMillis = nextFrameMillis;
        
        ticksBeforeRequestingFrameInPlaybackMode = Clock.ticks();
        msSleep = 0;
      }
      else if (getPlaybackParams().getPlaybackType() == BPlaybackTypeEnum.fastFwd)
      {
        // The speed ordinal indexes a ten-entry array, so an ordinal outside 0-9 throws
        // ArrayIndexOutOfBoundsException. Example ordinal 0: frameMillis + 200.
        nextMillis = frameMillis + FFWD_RWD_FACTOR_ARRAY[getPlaybackParams().getPlaybackSpeed().getOrdinal()];

        if (nextMillis < nextFrameMillis)
          nextMillis = nextFrameMillis;
      }
      else if (getPlaybackParams().getPlaybackType() == BPlaybackTypeEnum.slowFwd)
      {
        // Steps from the last requested time, so small steps add up even while the returned frame
        // stays the same. Example ordinal 9, last 5000: 5005; with Next 8000 the gap 2995 exceeds
        // 2000, so 8000 is used.
        nextMillis = lastRequestedMillis + SLOW_FWD_RWD_FACTOR_ARRAY[getPlaybackParams().getPlaybackSpeed().getOrdinal()];

        // If the requested time is more than 2 seconds before the
        // next recorded frame, jump to that frame.
        if (nextMillis < nextFrameMillis && (nextFrameMillis - nextMillis) > 2000)
          nextMillis = nextFrameMillis;
      }
      else if (getPlaybackParams().getPlaybackType() == BPlaybackTypeEnum.fastRew)
      {
        // Takes the earlier of the stepped time and Prev. Example ordinal 1, frame 10000: 9600;
        // with Prev 9000 it becomes 9000. Prev starts at Long.MAX_VALUE, so there is no cap until
        // a Prev line arrives.
        nextMillis = frameMillis - FFWD_RWD_FACTOR_ARRAY[getPlaybackParams().getPlaybackSpeed().getOrdinal()];

        if (nextMillis > prevFrameMillis)
          nextMillis = prevFrameMillis;
      }
      else if (getPlaybackParams().getPlaybackType() == BPlaybackTypeEnum.slowRew)
      {
        nextMillis = lastRequestedMillis - SLOW_FWD_RWD_FACTOR_ARRAY[getPlaybackParams().getPlaybackSpeed().getOrdinal()];
        
        // If the requested time is more than 2 seconds after the
        // previous recorded frame, jump to that frame.
        if (nextMillis > prevFrameMillis && (nextMillis - prevFrameMillis) > 2000)
          nextMillis = prevFrameMillis;
      }
      else if (getPlaybackParams().getPlaybackType() == BPlaybackTypeEnum.pause)
      {
        // Streaming paused, return
        paused = true;
        // No goto is sent, so no further header arrives, and the paused flag makes reads end.
        return;
      }
      else
        throw new IllegalStateException("The program should not have flowed to this line of code.");

      // Each goto takes a fresh request id from the camera counter.
      String nextXml = getGotoReqXmlString(nextMillis);

      lastRequestedMillis = nextMillis;
      
      videoSocket.getOutputStream().write(nextXml.getBytes());
      videoSocket.getOutputStream().flush();

      long rAfter = Clock.ticks();
      // Example: in fastFwd a write taking 30 ms leaves 70 ms to sleep; in play msSleep is 0, so
      // the result is negative and no sleep happens. Only waits over 10 ms are slept.
      long sleepTime = msSleep - (rAfter - rBefore);

      if (sleepTime > 10)
      {
        try { Thread.sleep(msSleep - (rAfter - rBefore)); }
        catch(InterruptedException ie)
        {
          logger.log(Level.WARNING, "Interrupted while sleeping to simulate the real time Milestone video stream.", ie);
          XProtectVideoStreamUtil.interruptCurrentThread();
        }
      }
    }
    
    /**
     * Reads one line ending in CRLF and copies every byte, the CR and LF included, into headerBuf
     * so readers get the header exactly as sent. A lone LF does not end a line, and the trimmed
     * result is "" for a blank line.
     */
    protected String readHeaderLine()
    throws IOException
    {
      StringBuilder sb = new StringBuilder();
      int current, previous, beforePrevious;
      
      current = videoSocketInput.read();

      previous = current;
      beforePrevious = -1;
      
      while (previous != '\n' || beforePrevious != '\r')
      {
        if (current == -1)
          throw new EOFException("End of video input stream while reading line of text.");

        headerBuf.write(current);
        sb.append((char)current);
        current = videoSocketInput.read();
        
        beforePrevious = previous;
        previous = current;
      }

      headerBuf.write(current);

      String retVal = sb.toString().trim();
      return retVal;
    }

    /**
     * Reads lines up to a blank line, recording Content-length and the Current, Next and Prev
     * times; a malformed number throws NumberFormatException. For every header after the first,
     * lines are read, blank ones included, until an ImageResponse line has been seen.
     */
    public void readVideoFrameHeader()
    throws IOException
    {
      contentLength = -1;
      remainingContentBytes = -1;

      String nextLine = readHeaderLine();
      boolean imageResponseLineFound = false;

      if (firstHeader)
      {
        imageResponseLineFound = true;
        firstHeader = false;
      }
      
      for ( ; (!imageResponseLineFound || nextLine != null && nextLine.length() > 0); nextLine=readHeaderLine())
      {
        if (nextLine.startsWith("Content-length:"))
        {
          contentLength = Integer.parseInt(nextLine.substring("Content-length:".length()).trim());
          remainingContentBytes = contentLength;
        }
        else if (!imageResponseLineFound && nextLine.startsWith("ImageResponse"))
        {
          imageResponseLineFound = true;
        }
        else if (nextLine.startsWith("Current:"))
        {
          frameMillis = Long.parseLong(nextLine.substring("Current:".length()).trim());
        }
        else if (nextLine.startsWith("Next:"))
        {
          nextFrameMillis = Long.parseLong(nextLine.substring("Next:".length()).trim());
        }
        else if (nextLine.startsWith("Prev:"))
        {
          prevFrameMillis = Long.parseLong(nextLine.substring("Prev:".length()).trim());
        }
      }

      // In play, sleeps to follow the recorded spacing: the Current-Prev gap minus the time since
      // the request, capped at 1000 ms, then 80% of it. Example: gap 500, transit 100, so 400 and
      // a 320 ms sleep.
      if (getPlaybackParams().getPlaybackType() == BPlaybackTypeEnum.play &&
          ticksBeforeRequestingFrameInPlaybackMode >= 0)
      {
        try { 
          long transitTime = Clock.ticks()-ticksBeforeRequestingFrameInPlaybackMode; 
          long sleepTime = (frameMillis - prevFrameMillis) - transitTime;

          if (sleepTime > 1000)
            sleepTime = 1000;
          
          if (sleepTime > 10)
            Thread.sleep(Math.round(sleepTime*.8)); 
        }
        catch(InterruptedException ie)
        { 
          logger.log(Level.WARNING, "Interrupted while sleeping to simulated Milestone playback timing.", ie);
          XProtectVideoStreamUtil.interruptCurrentThread();
        }
      }

      // Without Content-length the counters stay at -1 and reads would fall straight back into
      // header parsing, so the header is rejected.
      if (contentLength == -1)
      {
        throw new IllegalStateException("Error reading milestone image header.");
      }
    }

    protected InputStream videoSocketInput;
    protected ByteBuffer headerBuf;

    /**
     * Both counters are -1 until a header with Content-length has been parsed.
     */
    protected int contentLength = -1;
    protected int remainingContentBytes = -1;
    protected long frameMillis = -1;
    protected long lastRequestedMillis = -1;    // last frameMillis value requested in millis
    /**
     * The extreme starting values apply no floor from Next and no cap from Prev until the server
     * sends them.
     */
    protected long nextFrameMillis = Long.MIN_VALUE;
    protected long prevFrameMillis = Long.MAX_VALUE;
    protected boolean paused = false;
    protected long ticksBeforeRequestingFrameInPlaybackMode = -1;
    /**
     * Only the first header may lack an ImageResponse line.
     */
    protected boolean firstHeader = true;
  }

  public void setVideoSocket(Socket videoSocket)
  {
    this.videoSocket = videoSocket;
  }

  /**
   * Live stream that reads straight from the socket; closing writes a stop call with a fresh
   * request id before closing the socket.
   */
  public class MilestoneLiveVideoStream implements IVideoStream
  {
    public MilestoneLiveVideoStream()
    throws IOException
    {
    }

    public void closeVideoStream() throws IOException
    {
      // Tell the server to stop the live stream before closing the socket.
      videoSocket.getOutputStream().write(getStopLiveXml().getBytes("ASCII"));
      videoSocket.getOutputStream().flush();
      videoSocket.close();
      
      videoSocket.close();
    }

    public InputStream getInputStream()
    {
      try
      {
        return videoSocket.getInputStream();
      }
      catch(IOException ioe)
      {
        // The interface method declares no checked exception, so the IOException is wrapped in an
        // unchecked BajaRuntimeException.
        throw new BajaRuntimeException(ioe);
      }
    }

    public BPlaybackParams getPlaybackParams()
    {
      return XProtectVideoStreamReq.this.getPlaybackParams();
    }
  }

  /**
   * Returns null until a socket is set. In playback, if building the input stream throws, the
   * error is only printed, playbackInputStream keeps its earlier value, and a stream is still
   * returned.
   */
  public IVideoStream makeVideoStream()
  {
    if (videoSocket == null)
      return null;
    else
    {      
      BPlaybackParams playbackParams = getPlaybackParams();
      if (playbackParams.getPlaybackType() == BPlaybackTypeEnum.live)
      {
        try { return new MilestoneLiveVideoStream(); }
        catch(IOException e) { e.printStackTrace(); throw new BajaRuntimeException(e); }
      }
      else
      {
        try { playbackInputStream = new MilestonePlaybackInputStream(); }
        catch(IOException e) { e.printStackTrace(); }

        return new MilestonePlaybackStream();
      }
    }
  }

  protected String getMilestoneCompressionRate()
  {
    // Maps compression to the rate string sent to the server, from "100" for none down to "0" for high.
    BVideoCompressionEnum videoCompressionEnum = playbackParams.getCompression();
    if (videoCompressionEnum == BVideoCompressionEnum.none)
      return "100";
    else if (videoCompressionEnum == BVideoCompressionEnum.low)
      return "66";
    else if (videoCompressionEnum == BVideoCompressionEnum.medium)
      return "33";
    else if (videoCompressionEnum == BVideoCompressionEnum.high)
      return "0";
    else
      throw new IllegalStateException("Unrecognized videoCompressionEnum: " + videoCompressionEnum);
  }

  protected String getMilestoneFrameRate()
  {
    BPlaybackParams playbackParams = getPlaybackParams();
    BVideoFrameRateEnum frameRate = playbackParams.getFrameRate();
    // Any value not matched falls back to "full".
    if (frameRate == BVideoFrameRateEnum.high)
      return "full";
    else if (frameRate == BVideoFrameRateEnum.medium)
      return "medium";
    else if (frameRate == BVideoFrameRateEnum.low)
      return "low";
    else
      return "full";
  }

  /**
   * Live builds the live call with the cached request id; every other type builds a goto at the
   * params' time index with a fresh id.
   */
  public byte[] toByteArray()
  {
    BPlaybackParams playbackParams = getPlaybackParams();
    if (playbackParams.getPlaybackType() == BPlaybackTypeEnum.live)
    {
      return getLiveXml().getBytes();
    }
    else
    {
      long millis = playbackParams.getTimeIndex().getMillis();
      return getGotoReqXml(millis);
    }
  }

  /**
   * Writes the message to the output stream.
   */
  public boolean toOutputStream(OutputStream out)
  {
    PrintWriter buf = new PrintWriter(out);

    BPlaybackParams playbackParams = getPlaybackParams();
    if (playbackParams.getPlaybackType() == BPlaybackTypeEnum.live)
    {
      buf.write(getLiveXml());
    }
    else
    {
      long millis = playbackParams.getTimeIndex().getMillis();
      buf.write(new String(getGotoReqXml(millis)));
    }

    buf.flush();
    return false;
  }

  private String getLiveXml()
  {
    // Each call ends in CRLF CRLF, the blank-line framing that consumeXmlReply and readHeaderLine
    // also look for in replies.
    String ret = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<methodcall>" + "<requestid>" + getRequestId()
        + "</requestid>" + "<methodname>live</methodname>";

    // The frame-rate string is escaped for use inside an XML attribute.
    ret += "<attributes FrameRate=\"" + Encode.forXmlAttribute(getMilestoneFrameRate()) + "\"/></methodcall>\r\n\r\n";

    return ret;
  }

  private String getStopLiveXml()
  {
    // Stop takes a fresh id instead of the cached one from getRequestId.
    String ret = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<methodcall>" + "<requestid>"
        + BXProtectCamera.getNextVideoRequestId() + "</requestid>" + "<methodname>stop</methodname>";

    ret += "</methodcall>\r\n\r\n";

    return ret;
  }

  public String getGotoReqXmlString(long time)
  {
    String ret = new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<methodcall>" + "<requestid>"
        + BXProtectCamera.getNextVideoRequestId() + "</requestid>" + "<methodname>goto</methodname>");

    ret += "<time>" + time + "</time></methodcall>\r\n\r\n";

    return ret;
  }

  public byte[] getGotoReqXml(long time)
  {
    return getGotoReqXmlString(time).getBytes();
  }

  public BXProtectCamera getMilestoneCamera()
  {
    return (BXProtectCamera)getVideoSource();
  }

  public String getLiveConnectXml(String userName, String password, boolean requestMotionJpegData)
  {
    // The connect XML is built by XProtectTcpUtil from the camera id, the DVR connection's auth
    // token and the motion-JPEG flag.
    return XProtectTcpUtil.getCameraConnectXml(((BXProtectCameraDeviceId)getMilestoneCamera().get("videoDeviceId")).getCameraId(),
                                getMilestoneCamera().getXprotectDvr().getConnection().getAuthAttributes().getToken(),
                                requestMotionJpegData);
  }

  public void setPlaybackParams(BPlaybackParams playbackParams)
  {
    this.playbackParams = playbackParams;
  }

  public BPlaybackParams getPlaybackParams()
  {
    return playbackParams;
  }

  public void setVideoDestination(IVideoDestination videoDestination)
  {
    this.videoDestination = videoDestination;
  }

  public IVideoDestination getVideoDestination()
  {
    return videoDestination;
  }

  public BIVideoSource getVideoSource()
  {
    return videoSource;
  }

  public void setVideoSource(BIVideoSource videoSource)
  {
    this.videoSource = videoSource;
  }
  
  private static Logger logger = Logger.getLogger(XProtectVideoStreamReq.class.getName());
  
  /**
   * The speed ordinal indexes both arrays, ten entries each. The slow steps run from 90 down to 5
   * ms per request and the fast steps from 200 to 240000 ms.
   */
  public static final int[] SLOW_FWD_RWD_FACTOR_ARRAY = new int[]{90, 80, 70, 60, 50, 40, 30, 20, 10, 5};
  public static final int[] FFWD_RWD_FACTOR_ARRAY = new int[]{200, 400, 600, 800, 1000, 3000, 6000, 60000, 120000, 240000};

  /**
   * Created by makeVideoStream in playback mode and read through MilestonePlaybackStream.
   */
  protected MilestonePlaybackInputStream playbackInputStream;

  protected Socket videoSocket;
  /**
   * -1 until getRequestId assigns an id.
   */
  private int requestId = -1;

  protected IVideoDestination videoDestination;
  protected BPlaybackParams playbackParams;
  protected BIVideoSource videoSource;
}
