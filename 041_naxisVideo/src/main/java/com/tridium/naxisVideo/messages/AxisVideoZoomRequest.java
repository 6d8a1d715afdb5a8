/*
 * Builds the GET request that makes a camera start or stop a continuous zoom. getUri joins the
 * fixed ptz.cgi path with a single continuouszoommove parameter, whose value comes from the
 * camera's pan-tilt-zoom settings and the requested zoom action.
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.datatypes.BAxisVideoPanTiltZoomSettings;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BVideoZoomEnum;

/**
 * AxisVideoZoomRequest is used to zoom and reset the Zoom settings for an Axis Video Camera
 *
 */
public class AxisVideoZoomRequest
		extends NHttpRequest
{

	public AxisVideoZoomRequest(BIpAddress ipaddress, BAxisVideoCamera camera, BVideoZoomEnum zoomAction)
	{
		super(ipaddress);
		this.camera = camera;
		this.zoomAction = zoomAction;
	}


/////////////////////////////////////////////////////////////////
// HttpRequest overrides
/////////////////////////////////////////////////////////////////

	public int getResponseTimeOut()
	{
		// 30000 is returned as the response timeout, and the retry count of 0 means a failed zoom
		// command is not resent.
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
		urlBuf.append(getZoomUrlParams());
		return urlBuf.toString();
	}


	private StringBuilder initUrlRequest()
	{
		// This holds only the CGI path and its query mark, with no scheme or host; the request's
		// IP address goes to the superclass instead.
		StringBuilder buf = new StringBuilder("");
		buf.append("/axis-cgi/com/ptz.cgi?");

		return buf;
	}


	// Axis cameras use "continuouszoommove"; a negative index zooms out.
	private String getZoomUrlParams()
	{
		BAxisVideoPanTiltZoomSettings ptzSettings = camera.getPanTiltZoomSettings();
		int zoomIndex = 0;

		// Both none and reset send 0. The in-actions send the configured index and the out-actions
		// its negation, so zoomOutMedium with a medium index of 5 gives continuouszoommove=-5. A
		// null or other action throws IllegalArgumentException, after the settings have already
		// been read.
		if (zoomAction == BVideoZoomEnum.none)
			zoomIndex = 0;
		else if (zoomAction == BVideoZoomEnum.reset)
			zoomIndex = 0;
		else if (zoomAction == BVideoZoomEnum.zoomInFast)
			zoomIndex = ptzSettings.getZoomIndexFast();
		else if (zoomAction == BVideoZoomEnum.zoomInMedium)
			zoomIndex = ptzSettings.getZoomIndexMedium();
		else if (zoomAction == BVideoZoomEnum.zoomInSlow)
			zoomIndex = ptzSettings.getZoomIndexSlow();
		else if (zoomAction == BVideoZoomEnum.zoomOutFast)
			zoomIndex = -ptzSettings.getZoomIndexFast();
		else if (zoomAction == BVideoZoomEnum.zoomOutMedium)
			zoomIndex = -ptzSettings.getZoomIndexMedium();
		else if (zoomAction == BVideoZoomEnum.zoomOutSlow)
			zoomIndex = -ptzSettings.getZoomIndexSlow();
		else
			throw new IllegalArgumentException("Unsupported zoomAction: " + zoomAction);

		return "continuouszoommove=" + zoomIndex;

	}  // getZoomUrlParams

/////////////////////////////////////////////////////////////////
// Fields
/////////////////////////////////////////////////////////////////

	BAxisVideoCamera camera;
	BVideoZoomEnum zoomAction;

}
