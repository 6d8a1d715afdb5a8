package com.tridium.videoDriver.ui.videoStream;

import javax.baja.gx.Graphics;
import javax.baja.ui.BWidget;

/**
 * A decoder that paints on the video player over the frame image.
 */
public interface IVideoImagePainter
{
  /**
   * Called on every paint of the player, after the frame image and before the message.
   */
  void paintImage(Graphics g, BWidget videoPlayer);
}
