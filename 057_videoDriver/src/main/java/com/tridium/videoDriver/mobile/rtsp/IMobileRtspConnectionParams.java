package com.tridium.videoDriver.mobile.rtsp;

/**
 * The RTSP connection parameters a mobile client uses to reach a camera.
 */
public interface IMobileRtspConnectionParams
{
}
