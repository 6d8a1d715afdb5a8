package com.tridium.videoDriver.ui.videoStream.decoder;

import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

import javax.baja.gx.BImage;
import javax.imageio.ImageIO;

/**
 * Decoder of a motion JPEG stream: JPEG images one after another, with whatever a driver puts
 * between them (multipart boundaries, headers), which readUntilStartOfJpeg_driverSpecific skips.
 */
public class GenericMjpegDecoder
  extends VideoDecoder
{
  public void receiveVideoStream(IVideoStream videoStream)
  {
    // Pushback room of 2 fits JPEG_START exactly, so the found marker can be unread whole.
    videoIn = new PushbackInputStream(videoStream.getInputStream(), 2);
    super.receiveVideoStream(videoStream);
  }

  /**
   * Skips the data before the next JPEG: reads up to its start marker (FF D8) and pushes the marker
   * back, so the JPEG is read whole.
   */
  protected void readUntilStartOfJpeg_driverSpecific(VidFrame vf)
    throws IOException
  {
    // The cast holds only after receiveVideoStream has wrapped the stream.
    PushbackInputStream in = (PushbackInputStream)videoIn;
    int last = -1;
    // last keeps the previous byte, so a marker is found whichever reads its two bytes come from.
    // If the stream ends before a marker, an EOFException is thrown.
    for (int b = in.read(); ; last = b, b = in.read())
    {
      if (b < 0) throw new EOFException();
      if (last == 0xff && b == 0xd8)
      {
        in.unread(JPEG_START);
        return;
      }
    }
  }

  /** Reads one JPEG, through its end marker (FF D9), into the frame's raw data. */
  protected void readFrame(VidFrame vf)
    throws IOException
  {
    readUntilStartOfJpeg_driverSpecific(vf);
    int last = -1;
    // The bytes are copied from the start marker on, so the raw data holds a whole JPEG ending at
    // the first FF D9.
    for (int b = videoIn.read(); ; last = b, b = videoIn.read())
    {
      if (b < 0) throw new EOFException();
      vf.rawData.write(b);
      if (last == 0xff && b == 0xd9) return;
    }
  }

  public void decodeFrame(VidFrame vf)
    throws Exception
  {
    // Only the first getLength bytes are decoded. ImageIO.read returns null when no reader
    // recognises the data, and the frame then has no image.
    BufferedImage bi = ImageIO.read(new ByteArrayInputStream(vf.rawData.getBytes(), 0, vf.rawData.getLength()));
    if (bi == null)
    {
      vf.image = null;
      return;
    }
    int w = bi.getWidth(), h = bi.getHeight();
    BImage image = BImage.make(w, h);
    // With a scansize of w the array holds w*h packed ARGB ints, for example 307200 for 640 by
    // 480.
    image.setPixels(bi.getRGB(0, 0, w, h, null, 0, w));
    vf.image = image;
  }

  private static final byte[] JPEG_START = { (byte)0xff, (byte)0xd8 };

  /** The video data, with room to push back two bytes. */
  protected InputStream videoIn;
  /** Room for the data read before a JPEG. */
  protected byte[] buffer = new byte[4096];
}
