/*
 * Builds the HTTP GET that starts a continuous pan/tilt move on a camera. getUri joins the ptz.cgi
 * path with a "continuouspantiltmove=pan,tilt" parameter, and getPanTiltUrlParams maps the
 * requested direction-and-speed constant to signed degree values read from the camera's
 * pan/tilt/zoom settings. Right and up are positive, left and down are negative, and each speed
 * selects the matching slow, medium or fast setting. The none action sends 0,0, and any other
 * unmatched constant throws.
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.datatypes.BAxisVideoPanTiltZoomSettings;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;

public class AxisVideoPanTiltRequest 
   extends NHttpRequest 
{
   public AxisVideoPanTiltRequest( BIpAddress ipaddress, BAxisVideoCamera camera, BVideoPanTiltEnum panTiltAction )
   {
      super( ipaddress );
      this.camera = camera;
      this.panTiltAction = panTiltAction;
   }
   
   /**
    * Overrides the response timeout with a fixed 30000 for this command.
    */
   public int getResponseTimeOut()
   {
     return 30000;
   }

   /**
    * Overrides the retry count with zero for move commands.
    */
   public int getRetryCount()
   {
     return 0;
   }

   public String getMethod()
   {
      return "GET"; 
   }

   @Override
   public String getUri()
   {
      // getUri throws IllegalArgumentException for an unsupported action, because
      // getPanTiltUrlParams runs while the URI is being built.
      StringBuilder urlBuf = initUrlRequest();
      urlBuf.append( getPanTiltUrlParams() );
      return urlBuf.toString();
   }
   
   private StringBuilder initUrlRequest()
   {
      BAxisVideoCameraDeviceId camId = (BAxisVideoCameraDeviceId)camera.getVideoDeviceId();

      StringBuilder buf = new StringBuilder("");
      buf.append("/axis-cgi/com/ptz.cgi?");
      return buf;
   }
   
   private String getPanTiltUrlParams()
   {
      // The settings are read on every call, so a change to the slow, medium or fast degree values
      // takes effect on the next request built.
      BAxisVideoPanTiltZoomSettings ptzSettings = camera.getPanTiltZoomSettings();
      // Both axes start at zero, so a pure pan leaves tilt at 0 and a pure tilt leaves pan at 0.
      // For example, tiltUpMedium with a medium tilt of 10 yields "continuouspantiltmove=0,10".
      int panDegrees = 0;
      int tiltDegrees = 0;
      
      // NOTE: negative pan is pan "left", negative tilt is tilt "down"
      if (panTiltAction==BVideoPanTiltEnum.panRightSlow)
      {
         panDegrees = ptzSettings.getPanDegreesSlow();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panRightMedium)
      {
         panDegrees = ptzSettings.getPanDegreesMedium();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panRightFast)
      {
         panDegrees = ptzSettings.getPanDegreesFast();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panRightTiltDownSlow)
      {
         panDegrees = ptzSettings.getPanDegreesSlow();
         tiltDegrees = -1 * ptzSettings.getTiltDegreesSlow();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panRightTiltDownMedium)
      {
         panDegrees = ptzSettings.getPanDegreesMedium();
         tiltDegrees = -1 * ptzSettings.getTiltDegreesMedium();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panRightTiltDownFast)
      {
         panDegrees = ptzSettings.getPanDegreesFast();
         tiltDegrees = -1 * ptzSettings.getTiltDegreesFast();
      }
      else if (panTiltAction==BVideoPanTiltEnum.tiltDownSlow)
      {
         tiltDegrees = -1 * ptzSettings.getTiltDegreesSlow();
      }
      else if (panTiltAction==BVideoPanTiltEnum.tiltDownMedium)
      {
         tiltDegrees = -1 * ptzSettings.getTiltDegreesMedium();
      }
      else if (panTiltAction==BVideoPanTiltEnum.tiltDownFast)
      {
         tiltDegrees = -1 * ptzSettings.getTiltDegreesFast();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftTiltDownSlow)
      {
         // Diagonal actions take both axes from the same speed tier. With a fast pan of 40 and a
         // fast tilt of 20, panLeftTiltDownFast gives -40,-20.
         panDegrees = -1 * ptzSettings.getPanDegreesSlow();
         tiltDegrees = -1 * ptzSettings.getTiltDegreesSlow();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftTiltDownMedium)
      {
         panDegrees = -1 * ptzSettings.getPanDegreesMedium();
         tiltDegrees = -1 * ptzSettings.getTiltDegreesMedium();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftTiltDownFast)
      {
         panDegrees = -1 * ptzSettings.getPanDegreesFast();
         tiltDegrees = -1 * ptzSettings.getTiltDegreesFast();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftSlow)
      {
         panDegrees = -1 * ptzSettings.getPanDegreesSlow();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftMedium)
      {
         panDegrees = -1 * ptzSettings.getPanDegreesMedium();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftFast)
      {
         panDegrees = -1 * ptzSettings.getPanDegreesFast();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftTiltUpSlow)
      {
         panDegrees = -1 * ptzSettings.getPanDegreesSlow();
         tiltDegrees = ptzSettings.getTiltDegreesSlow();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftTiltUpMedium)
      {
         panDegrees = -1 * ptzSettings.getPanDegreesMedium();
         tiltDegrees = ptzSettings.getTiltDegreesMedium();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panLeftTiltUpFast)
      {
         panDegrees = -1 * ptzSettings.getPanDegreesFast();
         tiltDegrees = ptzSettings.getTiltDegreesFast();
      }
      else if (panTiltAction==BVideoPanTiltEnum.tiltUpSlow)
      {
         tiltDegrees = ptzSettings.getTiltDegreesSlow();
      }
      else if (panTiltAction==BVideoPanTiltEnum.tiltUpMedium)
      {
         tiltDegrees = ptzSettings.getTiltDegreesMedium();
      }
      else if (panTiltAction==BVideoPanTiltEnum.tiltUpFast)
      {
         tiltDegrees = ptzSettings.getTiltDegreesFast();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panRightTiltUpSlow)
      {
         panDegrees = ptzSettings.getPanDegreesSlow();
         tiltDegrees = ptzSettings.getTiltDegreesSlow();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panRightTiltUpMedium)
      {
         panDegrees = ptzSettings.getPanDegreesMedium();
         tiltDegrees = ptzSettings.getTiltDegreesMedium();
      }
      else if (panTiltAction==BVideoPanTiltEnum.panRightTiltUpFast)
      {
         panDegrees = ptzSettings.getPanDegreesFast();
         tiltDegrees = ptzSettings.getTiltDegreesFast();
      }
      else if (panTiltAction==BVideoPanTiltEnum.none)
      {
         // Listing none here lets it reach the return with 0,0 rather than falling into the
         // throwing else.
         panDegrees = 0;
         tiltDegrees = 0;
      }
      else
      {
         // Any constant not matched above, including a null action, throws here instead of
         // producing a move command.
         throw new IllegalArgumentException("Unsupported panTiltAction: "+ panTiltAction );
      }
      
      // Pan comes first, then tilt, joined by a comma with no spaces.
      return "continuouspantiltmove=" + panDegrees + "," + tiltDegrees;
   }

   BAxisVideoCamera camera;
   /**
    * The action is fixed at construction, so each change of direction or speed needs a new
    * request.
    */
   BVideoPanTiltEnum panTiltAction;
}
