package com.tridium.videoDriver.mobile.http;

/**
 * The HTTP connection parameters a mobile client uses to reach a camera.
 */
public interface IMobileHttpConnectionParams
{
}
