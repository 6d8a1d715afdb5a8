package com.tridium.videoDriver.videoStream;

/**
 * The client session a video stream is played in; a video source may use it to set up the
 * playback parameters.
 */
public interface IVideoSession
{
}
