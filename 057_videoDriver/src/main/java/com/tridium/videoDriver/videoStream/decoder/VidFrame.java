package com.tridium.videoDriver.videoStream.decoder;

import javax.baja.gx.BImage;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BAbsTime;

/**
 * One video frame: its data as read from the stream, its decoded image and its time.
 */
public class VidFrame
{
  /**
   * Starts empty. readFrame fills it, then decodeFrame reads it.
   */
  public ByteBuffer rawData = new ByteBuffer();
  public BImage image;
  public BAbsTime timeIndex = BAbsTime.NULL;
}
