package com.tridium.videoDriver.ui;

import com.tridium.videoDriver.BIVideoPlayer;
import com.tridium.videoDriver.enums.BFoxVideoStreamEnum;
import com.tridium.videoDriver.ui.videoStream.IVideoImagePainter;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * Widget that shows the frames its decoder hands it, or a message when there is no video.
 */
@NiagaraType
public class BVideoPlayer
  extends BWidget
  implements BIVideoPlayer
{
  public static final Property playbackParams = newProperty(0, new BPlaybackParams(), null);
  public BPlaybackParams getPlaybackParams() { return (BPlaybackParams)get(playbackParams); }
  public void setPlaybackParams(BPlaybackParams v) { set(playbackParams, v, null); }

  public static final Property videoStreamFox = newProperty(0, BFoxVideoStreamEnum.inherit, null);
  public BFoxVideoStreamEnum getVideoStreamFox() { return (BFoxVideoStreamEnum)get(videoStreamFox); }
  public void setVideoStreamFox(BFoxVideoStreamEnum v) { set(videoStreamFox, v, null); }

  public static final Property message = newProperty(0, "", null);
  public String getMessage() { return getString(message); }
  /**
   * Null is stored as "", so paint can call isEmpty without a null check.
   */
  public void setMessage(String v) { setString(message, v == null ? "" : v, null); }

  public static final Topic reloadVideo = newTopic(0, null);
  public Topic getReloadVideoTopic() { return reloadVideo; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoPlayer.class);

  /**
   * After a reset, paint draws no frame until updateVideoFrame hands over the next one.
   */
  public void resetImage()
  {
    image = null;
    repaint();
  }

  public void setVideoDecoder(IVideoDecoder decoder) { this.decoder = decoder; }
  public IVideoDecoder getVideoDecoder() { return decoder; }

  public void updateVideoFrame(VidFrame videoFrame)
  {
    // The frame's image may be null, for example when GenericMjpegDecoder cannot read the JPEG.
    // The player then shows no frame image.
    image = videoFrame.image;
    timeIndex = videoFrame.timeIndex;
    repaint();
  }

  /** The image of the last frame shown, or null. */
  public BImage getImage() { return image; }

  public BAbsTime getTimeIndex() { return timeIndex; }

  public void paint(Graphics g)
  {
    // The paint order matters: the frame is scaled to the whole widget, then the decoder's overlay
    // is drawn, then the message on top of both.
    if (image != null) g.drawImage(image, 0, 0, getWidth(), getHeight());
    if (decoder instanceof IVideoImagePainter) ((IVideoImagePainter)decoder).paintImage(g, this);
    if (!getMessage().isEmpty())
      paintMessage(g, getMessage(), Integer.MIN_VALUE, Integer.MIN_VALUE, getWidth(), getHeight(),
        BBrush.makeSolid(BColor.black), BBrush.makeSolid(BColor.white));
  }

  /**
   * Paints the message on a box of the background brush at x, y in a player of the given size;
   * Integer.MIN_VALUE for x or y centres the box on that axis.
   */
  public static void paintMessage(Graphics g, String msg, int x, int y, double width, double height,
                                  BBrush background, BBrush foreground)
  {
    double w = g.getFont().width(msg) + 2 * MARGIN;
    double h = g.getFont().getHeight() + 2 * MARGIN;
    // Example: text 60 wide with a font height of 12 gives a 68 by 20 box. Centred in a 320 by 240
    // player, it sits at (126, 110).
    double bx = x == Integer.MIN_VALUE ? (width - w) / 2 : x;
    double by = y == Integer.MIN_VALUE ? (height - h) / 2 : y;
    g.setBrush(background);
    g.fillRect(bx, by, w, h);
    g.setBrush(foreground);
    // drawString takes a baseline, so the ascent is added below the box's top margin.
    g.drawString(msg, bx + MARGIN, by + MARGIN + g.getFont().getAscent());
  }

  private static final double MARGIN = 4;

  /**
   * These are plain fields rather than properties, so the decoder and the last frame are not slots
   * of the widget.
   */
  private transient IVideoDecoder decoder;
  private transient BImage image;
  /**
   * Stays NULL until the first frame arrives; resetImage does not clear it.
   */
  private transient BAbsTime timeIndex = BAbsTime.NULL;
}
