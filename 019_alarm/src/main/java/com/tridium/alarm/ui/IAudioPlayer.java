package com.tridium.alarm.ui;

import javax.baja.file.BAbstractFile;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;

/**
 * Plays the sound files of the alarm sources that are in alarm, once or over and over, until
 * stopped or until no source is left.
 */
public interface IAudioPlayer
{
  /** Adds the sound of a source; true if the source had none yet. */
  boolean addMediaObject(BValue source, BAbstractFile soundFile);

  /** Takes the sound of a source out. */
  void removeMediaObject(BValue source);

  /**
   * True while any source still has a sound.
   */
  boolean hasMediaObjects();

  /** Plays the sounds, again after each delay while continuous; a player already playing goes on. */
  void play(boolean continuous, BRelTime delay);

  /** Stops playing; the listeners are told. */
  void stop();

  /**
   * A listener hears mediaPlayerStopped when playing ends.
   */
  void addListener(MediaPlayerListener listener);

  void removeListener(MediaPlayerListener listener);

  /** Told when a player stops playing. */
  interface MediaPlayerListener
  {
    void mediaPlayerStopped();
  }
}
