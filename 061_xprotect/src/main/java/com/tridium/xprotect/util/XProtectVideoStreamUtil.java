package com.tridium.xprotect.util;

import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.comm.http.HttpComm;
import com.tridium.ndriver.comm.http.HttpUtil;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.comm.http.NHttpStream;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BPlaybackTypeEnum;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.VideoStream;
import com.tridium.xprotect.BMilestoneXProtectNetwork;
import com.tridium.xprotect.camera.BXProtectCamera;
import com.tridium.xprotect.camera.BXProtectCameraDeviceId;
import com.tridium.xprotect.messages.XProtectVideoStreamReq;
import com.tridium.xprotect.server.management.BXProtectManagementServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BFacets;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class XProtectVideoStreamUtil
{
  /**
   * This method is called to start the streaming process.
   *
   * @param req REQ message body.
   */
  public static void sendStreamRequest(NMessage req, BXProtectCamera bXProtectCamera)
  {
    // Messages of any other type are ignored. Failures while establishing the feed are only
    // printed here, never passed to the caller.
    if (req instanceof XProtectVideoStreamReq)
    {
      // We are going to send the stream request
      try
      {
        establishVideoFeed((XProtectVideoStreamReq) req, bXProtectCamera);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }


  /**
   * Establishes an XProtect video feed for the given request. The connection is made on a
   * separate thread which is given up to 30 seconds to complete; on success the video socket
   * is set on the request, otherwise the destination is told that the stream timed out.
   *
   * @param videoStreamReq The request for a stream.
   */
  public static void establishVideoFeed(XProtectVideoStreamReq videoStreamReq, BXProtectCamera milestoneCamera)
      throws Exception
  {
    try
    {
      if (milestoneCamera != null)
      {
        EstablishVideoConnection establishVideoConnection = new EstablishVideoConnection(videoStreamReq, milestoneCamera);
        establishVideoConnection.start();
        // Waits at most 30 000 ms for the handshake thread. After that, the outcome is read from
        // the thread's fields whether or not it finished.
        establishVideoConnection.join(30000);
        if (establishVideoConnection.isAlive())
        {
          // Asks a thread still running after the timeout to stop. Its fields are still read
          // below, so a late handshake counts as a failure.
          establishVideoConnection.interrupt();
        }

        // The flag becomes true only after run() has completed every handshake step without an
        // exception.
        if (establishVideoConnection.success)
        {
          //Success set the live stream socket.
          videoStreamReq.setVideoSocket(establishVideoConnection.liveVideoSocket);
        }
        else
        {
          // The destination gets the timeout callback both for a real timeout and for a failed
          // handshake.
          videoStreamReq.getVideoDestination().videoStreamTimeout();
          // The socket may already be open even though the handshake failed. It is closed here so
          // it does not outlive the request.
          if (establishVideoConnection.liveVideoSocket != null)
          {
            establishVideoConnection.liveVideoSocket.close();
          }
        }
      }
    }
    finally
    {
      // Runs even when the camera is null or an exception is thrown, so any thread waiting on the
      // request's monitor is always woken.
      synchronized (videoStreamReq)
      {
        videoStreamReq.notifyAll();
      }

    }

  }

  /**
   * Thread to establish video connection.
   */
  public static class EstablishVideoConnection extends Thread
  {
    /**
     * EstablishVideoConnection constructor.
     *
     * @param videoStreamReq  is the request asking for a stream.
     * @param milestoneCamera is the camera to connect to.
     */
    public EstablishVideoConnection(XProtectVideoStreamReq videoStreamReq, BXProtectCamera milestoneCamera)
    {
      // The camera id in the thread name tells concurrent feed threads apart.
      super("LiveVideo.Camera" + videoStreamReq.getMilestoneCameraId());
      this.videoStreamReq = videoStreamReq;
      this.milestoneCamera = milestoneCamera;
    }

    protected void establishTcpConnection() throws IOException
    {
      milestoneCamera.lease();
      BXProtectCameraDeviceId camDevId = (BXProtectCameraDeviceId) milestoneCamera.get("videoDeviceId");
      // Host and port come from the server id held in the camera's videoDeviceId, not from the DVR
      // address.
      liveVideoSocket = new Socket(camDevId.getServerId().getHostname(), camDevId.getServerId().getPort());
      // Get tcp
      tcpOut = liveVideoSocket.getOutputStream();
      tcpIn = liveVideoSocket.getInputStream();
    }

    protected void sendMilestoneConnectReq() throws IOException
    {
      boolean alwaysStdJpeg = videoStreamReq.getPlaybackParams()
          .getCompression() != BVideoCompressionEnum.high
          && videoStreamReq.getPlaybackParams().getPlaybackType() != BPlaybackTypeEnum.live;
      alwaysStdJpeg = true; //Standard JPEG is always requested.
      milestoneCamera.lease();

      // The authentication token is read from the DVR connection right after the DVR is leased.
      milestoneCamera.getXprotectDvr().lease(3);
      String liveConnectXml = videoStreamReq.getLiveConnectXml(
          (((BXProtectCameraDeviceId) milestoneCamera.get("videoDeviceId")).getCameraId()), milestoneCamera
              .getXprotectDvr().getConnection().getAuthAttributes().getToken(), alwaysStdJpeg);
      // The XML is encoded with the platform default charset.
      tcpOut.write(liveConnectXml.getBytes());
      tcpOut.flush();
    }

    /**
     * Read the connect reply
     *
     * @throws Exception
     */
    protected boolean receiveMilestoneConnectReply() throws Exception
    {
      XParser parser = XParser.make(tcpIn);
      XElem methodResponseElem = parser.parse(false);
      // A null parse result means the server sent no reply. The exception makes run() end with
      // success left false.
      if (methodResponseElem != null)
      {
        // Read the Milestone connect reply from the Video Socket.
        return XProtectTcpUtil.receiveMilestoneConnectReply(methodResponseElem);
      }
      else
      {
        throw new IllegalStateException("No reply from ImageServer!");
      }
    }

    protected void sendMilestoneVideoReq() throws IOException
    {
      byte[] videoReqBytes = videoStreamReq.toByteArray();
      tcpOut.write(videoReqBytes);
      tcpOut.flush();
    }

    /**
     * Reads one CRLF-terminated line byte by byte and strips the trailing CR LF. For example,
     * "ImageResponse\r\n" becomes "ImageResponse". At end of stream, whatever was read so far is
     * returned, which is "" if nothing was read. Each byte is cast straight to a char, so only
     * single-byte text survives intact.
     */
    protected String readLineFromSocket() throws IOException
    {
      StringBuilder sb = new StringBuilder();
      boolean endl = false;
      int lastByte = -1;
      while (!endl)
      {
        int bite = tcpIn.read();
        if (bite == -1)
        {
          endl = true;  //Treat -1 as end of line
          continue;
        }
        sb.append((char) bite);
        endl = bite == '\n' && lastByte == '\r';
        lastByte = bite;
      }
      String sbStr = sb.toString();
      // Stripping happens only when the result is longer than 2 characters. A partial line cut off
      // by end of stream has no CR LF, yet its last two characters are still dropped when it is
      // longer than 2.
      if (sbStr.length() > 2)
      {
        sbStr = sbStr.substring(0, sbStr.length() - 2);
      }
      return sbStr;
    }

    /*
     Reads and discards lines from the socket until an empty line or an
     "ImageResponse" line is read.
     */
    protected boolean receiveMilestoneVideoRsp() throws IOException
    {
      String line = readLineFromSocket();
      // The loop stops at "ImageResponse" or at an empty string, such as end of stream.
      // readLineFromSocket never returns null.
      while (line != null && line.length() > 0 && !"ImageResponse".equals(line))
      {
        line = readLineFromSocket();
      }
      return true;
    }

    /**
     * Connects to the image server and requests the video stream.
     */
    @Override
    public void run()
    {
      try
      {
        // The order is fixed: connect, send the connect XML, read its reply, then send the video
        // request and read its response headers.
        establishTcpConnection();
        sendMilestoneConnectReq();
        receiveMilestoneConnectReply();
        sendMilestoneVideoReq();
        if (receiveMilestoneVideoRsp())
        {
          success = true;
        }
        else
        {
          success = false;
        }
      }
      catch (SocketException e)
      {
        e.printStackTrace();
      }
      catch (Exception e)
      {
        success = false;
        e.printStackTrace();
      }
    }

    //////////////////////////////////////////////////////////////////////////
    // Attributes
    //////////////////////////////////////////////////////////////////////////

    XProtectVideoStreamReq videoStreamReq;

    /**
     * These fields are read by the waiting thread after join, so they carry the result of run().
     */
    public BXProtectCamera milestoneCamera;
    Socket liveVideoSocket;
    OutputStream tcpOut;
    InputStream tcpIn;
    public boolean success;

  }

  /**
   * Stream from Milestone.
   *
   * @param cam            Milestone Camera to stream from.
   * @param playbackParams Controls the record parameters.
   */
  public static void streamToDestination(BXProtectCamera cam, BPlaybackParams playbackParams,
                                         IVideoDestination videoDestination)
  {
    BXProtectCameraDeviceId id = (BXProtectCameraDeviceId) cam.getVideoDeviceId();
    XProtectVideoStreamUtil.streamToDestination(cam.getXprotectDvr(), id.getCameraId(), playbackParams, videoDestination);
  }

  /**
   * Opens an http stream and hands it to the video destination. The response header
   * facets are merged with the playback video facets.
   *
   * @param dvr            Milestone DVR component.
   * @param id             ID of the desired Milestone Video Camera.
   * @param playbackParams Controls the record parameters.
   */
  static void streamToDestination(BXProtectManagementServer dvr, String id, BPlaybackParams playbackParams,
                                  IVideoDestination videoDestination)
  {
    try
    {
      BIpAddress addr = (BIpAddress) dvr.getAddress();
      HttpComm hcom = ((BMilestoneXProtectNetwork) dvr.getNetwork()).getHttpConfig().comm();

      // get the uri
      String uri = makeUri(playbackParams);

      // builds the request the route
      NHttpRequest rqst = new NHttpRequest(addr, "GET", uri);

      // opens the stream
      NHttpStream hstream = hcom.openStream(rqst);

      // returns the response
      BFacets f = HttpUtil.responseHeaderToFacets(hstream);
      // Combines the playback video facets with the facets parsed from the HTTP response headers.
      f = BFacets.make(playbackParams.getVideoFacets(), f);
      playbackParams.setHttpRspHeader(f);

      // send the results to the ui
      XprotectVideoSteam videoStream = new XprotectVideoSteam(playbackParams, hstream.getInputStream(), hstream);
      // The destination receives a stream whose close also closes the HTTP stream.
      videoDestination.receiveVideoStream(videoStream);
    }
    catch (Exception ex)
    {
      throw new BajaRuntimeException("Unable to establish stream", ex);
    }
  }

  /**
   * adds extra uri parameters to the stream uri.
   *
   * @param params Playback parameters.
   */
  static void addCommonParametersToUrl(StringBuilder urlBuffer, BPlaybackParams params)
  {
    // high compression is streamed as mp4, everything else as jfif
    BVideoCompressionEnum comp = params.getCompression();
    // Both branches add the resolution tag. Only the format differs: mp4 for high compression,
    // jfif for everything else.
    if (comp == BVideoCompressionEnum.high)
    {
      urlBuffer.append("&res=").append(params.getResolution().getTag());
      urlBuffer.append("&format=mp4");
    }
    else
    {

      urlBuffer.append("&res=").append(params.getResolution().getTag());
      urlBuffer.append("&format=jfif");

    }
  }

  /**
   * builds the stream uri
   *
   * @param params Playback parameters.
   */
  static String makeUri(BPlaybackParams params)
  {
    StringBuilder urlBuffer = new StringBuilder();
    // The URI is only a query fragment that starts with "&". For example, low compression gives
    // "&pps=30&res=<tag>&format=jfif".
    urlBuffer.append("&pps=").append(30);
    addCommonParametersToUrl(urlBuffer, params);
    return urlBuffer.toString();
  }

  /**
   * Video stream that also closes the underlying http stream.
   */
  private static class XprotectVideoSteam extends VideoStream
  {
    XprotectVideoSteam(BPlaybackParams playbackParams, InputStream in, NHttpStream hstream)
    {
      super(playbackParams, in);
      this.hstream = hstream;
    }

    /**
     * Closing the video stream closes the underlying HTTP stream.
     */
    public void closeVideoStream() throws IOException
    {
      //Close the http stream.
      hstream.close();
    }

    NHttpStream hstream;
  }

  public static void interruptCurrentThread()
  {
    try
    {
      // Interrupting runs inside doPrivileged, so only this code's own permissions are checked,
      // not those of its callers.
      AccessController.doPrivileged((PrivilegedExceptionAction<Void>) () -> {
        Thread.currentThread().interrupt();
        return null;
      });
    }
    catch (PrivilegedActionException pe)
    {
      pe.getException();
      // A failure to interrupt is logged and not rethrown.
      logger.log(Level.SEVERE, "Exception on calling interrupt : ", pe);
    }
  }

  private static Logger logger = Logger.getLogger(XProtectVideoStreamUtil.class.getName());

}
