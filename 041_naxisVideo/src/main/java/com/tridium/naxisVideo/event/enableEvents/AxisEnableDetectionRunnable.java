package com.tridium.naxisVideo.event.enableEvents;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.event.BAxisVideoEventPointId;
import com.tridium.naxisVideo.event.BAxisVideoEventProxyExt;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.comm.http.NHttpStream;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.VideoStream;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Turns a camera's motion detection on or off for an event point, in the background.
 * On: the camera is subscribed to send the point's start and stop messages, for motion in its
 * motion window, to the events receiver's TCP port; the subscription lasts while its stream, kept
 * as the camera's motion detection stream, is open. Off: that stream is closed.
 */
public class AxisEnableDetectionRunnable
  implements Runnable
{
  public AxisEnableDetectionRunnable(BAxisVideoCamera camera, BAxisVideoEventProxyExt proxyExt, boolean enable)
  {
    this.camera = camera;
    this.proxyExt = proxyExt;
    this.enable = enable;
  }

  public void run()
  {
    try
    {
      // Clearing the field before closing means it never holds a closed stream. Closing the old
      // stream ends its subscription, so enabling twice replaces the subscription rather than
      // adding one.
      IVideoStream old = camera.getMotionDetectionVideoStream();
      camera.setMotionDetectionVideoStream(null);
      if (old != null) old.closeVideoStream();
      if (!enable) return;

      BAxisVideoEventPointId id = proxyExt.getPointId();
      // Every value is URL-encoded because names such as "AX Motion Started" hold spaces. The port
      // is an int and needs no encoding.
      String uri = "/axis-cgi/motion/events.cgi?server=" + enc(id.getEventServer())
        + "&port=" + camera.getAxisVideoNetwork().getEventsReceiver().getTcpIpPort()
        + "&window=" + enc(id.getMotionWindow())
        + "&start=" + enc(id.getActionStart())
        + "&stop=" + enc(id.getActionStop());
      NHttpStream hstream = camera.open(new NHttpRequest(camera.getCameraAddress(), "GET", uri));
      // Closing this stream closes the HTTP stream, which is what ends the subscription.
      camera.setMotionDetectionVideoStream(new VideoStream(null, hstream.getInputStream())
      {
        public void closeVideoStream()
          throws IOException
        {
          hstream.close();
        }
      });
    }
    catch (Exception e)
    {
      // Failures are only logged on this background thread. If the request fails, the camera's
      // stream stays null, because it was cleared above.
      log.log(Level.SEVERE, "Cannot turn motion detection " + (enable ? "on" : "off") + " for " + proxyExt.getSlotPath(), e);
    }
  }

  private static String enc(String s)
  {
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  private static final Logger log = Logger.getLogger("NAxisVideo");

  private final BAxisVideoCamera camera;
  private final BAxisVideoEventProxyExt proxyExt;
  private final boolean enable;
}
