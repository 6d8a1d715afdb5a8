/*
 * Builds an HTTP GET for a camera's motion-JPEG feed, then exposes the connection that answers it
 * as a video stream. getUri combines the camera's URL address and per-level resolution strings
 * with the playback parameters' resolution, compression and frame rate. processHttpStream stores
 * the answering connection in videoConnection. The stream from makeVideoStream reads from and
 * closes that field, so it only works after processHttpStream has run.
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.datatypes.BAxisVideoResolutionSettings;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoStream;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.net.UrlConnection;
import javax.baja.sys.BajaRuntimeException;

public class AxisVideoStreamRequest
  extends NHttpRequest
{
  public AxisVideoStreamRequest(BIpAddress ipaddress, BAxisVideoCamera camera, BPlaybackParams playbackParams)
  {
    super(ipaddress);
    this.camera = camera;
    this.playbackParams = playbackParams;
  }

/////////////////////////////////////////////////////////////////
// HttpRequest overrides
/////////////////////////////////////////////////////////////////

  public int getResponseTimeOut()
  {
    // 30000 is given to the framework as the response timeout, and the retry count of 0 means a
    // failed request is not sent again.
    return 30000;
  } 

  public int getRetryCount()
  {
    return 0;
  } 

  public String getMethod()
  {
    return "GET";
  } 

  public String getUri()
  {
    StringBuilder urlBuf = initUrlRequest();
    BPlaybackParams playbackParams = getPlaybackParams();
    updateUrlToRequestResolution(urlBuf, playbackParams.getResolution(), camera.getResolutionSettings());
    updateUrlToRequestFrameRate(urlBuf, playbackParams.getFrameRate());
    return urlBuf.toString();

  } // getUri


  public boolean processHttpStream(UrlConnection mostRecentBajaUrlConnection)
  {
    // This must run before the stream from makeVideoStream is used, because that stream
    // dereferences this field.
    videoConnection = mostRecentBajaUrlConnection;

    return false;  // Indicates that a video stream was NOT successfully created.
  }

/////////////////////////////////////////////////////////////////
// Internal
/////////////////////////////////////////////////////////////////

  private StringBuilder initUrlRequest()
  {
    // The cast requires the camera's device id to be a BAxisVideoCameraDeviceId; any other type
    // throws ClassCastException from inside getUri.
    BAxisVideoCameraDeviceId camId = (BAxisVideoCameraDeviceId)camera.getVideoDeviceId();

    StringBuilder buf = new StringBuilder("http://");
    buf.append(camId.getUrlAddress());

    // clock and date depend on the type of axis camera, but these are safe options
    // for most axis cameras
    buf.append("/axis-cgi/mjpg/video.cgi?clock=0&date=0");

    return buf;

  } // initUrlRequest

  private void updateUrlToRequestResolution(StringBuilder urlBuf,
                                            BVideoResolutionEnum resolution,
                                            BAxisVideoResolutionSettings resolutionSetings)
  {
    // An empty setting for the chosen level adds no resolution parameter. An unrecognized or null
    // level is only printed, and compression is still appended below.
    if(resolution == BVideoResolutionEnum.high)
    {
      String res = resolutionSetings.getHigh();
      if(res.length() != 0)
        urlBuf.append("&resolution=" + res);
    }
    else if(resolution == BVideoResolutionEnum.medium)
    {
      String res = resolutionSetings.getMedium();
      if(res.length() != 0)
        urlBuf.append("&resolution=" + res);
    }
    else if(resolution == BVideoResolutionEnum.low)
    {
      String res = resolutionSetings.getLow();
      if(res.length() != 0)
        urlBuf.append("&resolution=" + res);
    }
    else
    {
      System.out.println(">> Unrecognized Niagara AX video resolution: " + resolution);
    }

    //compression
    urlBuf.append("&compression=" + (getAxisVideoCompression()));

  } // updateUrlToRequestResolution

  private int getAxisVideoCompression()
  {
    // The four compression levels map to 0, 10, 30 and 80; anything else, including null, throws
    // IllegalArgumentException, which escapes getUri.
    BVideoCompressionEnum desiredCompression = getPlaybackParams().getCompression();

    if(desiredCompression == BVideoCompressionEnum.none)
      return 0;

    if(desiredCompression == BVideoCompressionEnum.low)
      return 10;

    if(desiredCompression == BVideoCompressionEnum.medium)
      return 30;

    if(desiredCompression == BVideoCompressionEnum.high)
      return 80;

    throw new IllegalArgumentException("Requested compression unrecognized: " + desiredCompression);

  } // getAxisVideoCompression

  private void updateUrlToRequestFrameRate(StringBuilder urlBuf, BVideoFrameRateEnum frameRate)
  {
    // An unrecognized frame rate is printed and no fps parameter is added, whereas an unrecognized
    // compression throws.
    if(frameRate == BVideoFrameRateEnum.high)
    {
      urlBuf.append("&fps=30");
    }
    else if(frameRate == BVideoFrameRateEnum.medium)
    {
      urlBuf.append("&fps=15");
    }
    else if(frameRate == BVideoFrameRateEnum.low)
    {
      urlBuf.append("&fps=4");
    }
    else
    {
      System.out.println(">> Unrecognized Niagara AX frame rate: " + frameRate);
    }
  } // updateUrlToRequestFrameRate

/////////////////////////////////////////////////////////////////
// Accessors
/////////////////////////////////////////////////////////////////

  public IVideoStream makeVideoStream()
  {
    // The anonymous stream reads videoConnection and playbackParams when its methods run, not when
    // it is made. It therefore sees a later setPlaybackParams, and it throws NullPointerException
    // if no connection has been stored yet.
    return new IVideoStream()
    {
      public void closeVideoStream()
        throws IOException
      {
        videoConnection.close();
      }

      public InputStream getInputStream()
      {
        try
        {
          return videoConnection.getInputStream();
        }
        catch(IOException ioe)
        {
          // This getInputStream declares no checked exceptions, so the IOException is wrapped in a
          // BajaRuntimeException.
          throw new BajaRuntimeException(ioe);
        }
      }

      public BPlaybackParams getPlaybackParams()
      {
        return playbackParams;
      }
    };

  } // makeVideoStream


  public BPlaybackParams getPlaybackParams()
  {
    return playbackParams;
  }


  public void setPlaybackParams( BPlaybackParams playbackParams )
  {
    this.playbackParams = playbackParams;
  }


  public void setVideoDestination( IVideoDestination videoDestination )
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


  public void setVideoSource( BIVideoSource videoSource )
  {
    this.videoSource = videoSource;
  }

/////////////////////////////////////////////////////////////////
// Fields
/////////////////////////////////////////////////////////////////


  BAxisVideoCamera camera;

  /**
   * The connection when and as long as the video stream is open.
   */
  private UrlConnection videoConnection;

  BPlaybackParams playbackParams;

  /**
   * videoDestination and videoSource are only stored and returned in this class; nothing here
   * reads them.
   */
  protected IVideoDestination videoDestination;
  protected BIVideoSource videoSource;
  
} // AxisVideoStreamRequest
