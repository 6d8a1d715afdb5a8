package com.tridium.videoDriver.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.baja.sys.BRelTime;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.tridium.videoDriver.ui.videoStream.decoder.GenericMjpegDecoder;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.VideoStream;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;

/** The decoder the drivers' MJPEG decoders build on: frames of a multipart stream reach the player. */
class MjpegDecoderTest
{
  static byte[] jpeg(int w, int h) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
    return out.toByteArray();
  }

  @Test
  void framesBetweenBoundariesReachThePlayer() throws Exception
  {
    ByteArrayOutputStream s = new ByteArrayOutputStream();
    // Two JPEGs of different sizes between --frame boundaries. The second is 16x12, so its arrival
    // can be recognised.
    s.write("--frame\r\nContent-Type: image/jpeg\r\n\r\n".getBytes());
    s.write(jpeg(8, 6));
    s.write("\r\n--frame\r\nContent-Type: image/jpeg\r\n\r\n".getBytes());
    s.write(jpeg(16, 12));
    InputStream in = new ByteArrayInputStream(s.toByteArray());

    BVideoPlayer player = new BVideoPlayer();
    GenericMjpegDecoder decoder = new GenericMjpegDecoder();
    // No source or session is needed. init registers the decoder with the player, as checked next.
    decoder.init(null, player, BRelTime.makeSeconds(2), null);
    assertSame(decoder, player.getVideoDecoder());
    decoder.receiveVideoStream(new VideoStream(new BPlaybackParams(), in));
    // Polls for up to 5 s, because frames are decoded on the decoder's own thread.
    long end = System.currentTimeMillis() + 5000;
    while ((player.getImage() == null || player.getImage().getWidth() != 16) && System.currentTimeMillis() < end) Thread.sleep(10);
    assertEquals(12, player.getImage().getHeight());

    WaitForStopDecoding stop = new WaitForStopDecoding();
    decoder.stopDecoding(stop);
    // Timeout 0 works because stopDecoding signals the monitor before it returns.
    assertTrue(stop.waitForStop(0));
  }
}
