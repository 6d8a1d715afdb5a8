package com.tridium.alarm.ui.audio;

import com.tridium.alarm.ui.IAudioPlayer;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import javax.baja.file.BAbstractFile;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * SoundPlayer plays the sound file of each source in alarm on a thread of its own: each distinct
 * file once a round, and while continuous, a round again after each delay until stopped or until
 * no source is left. It plays a whole file as a clip; MediaPlayer streams it instead.
 */
public class SoundPlayer
  implements IAudioPlayer
{
  public SoundPlayer()
  {
  }

  public synchronized boolean addMediaObject(BValue source, BAbstractFile soundFile)
  {
    // True only when the source had no sound yet. A second add replaces the file.
    return media.put(source, soundFile) == null;
  }

  public synchronized void removeMediaObject(BValue source)
  {
    media.remove(source);
  }

  public synchronized boolean hasMediaObjects()
  {
    return !media.isEmpty();
  }

  public synchronized void play(boolean continuous, BRelTime delay)
  {
    this.continuous = continuous;
    if (delay != null) this.delay = delay;
    // A running thread picks up the new mode and delay. A thread already asked to stop is replaced
    // by a new one.
    if (thread != null && !stopRequest) return;
    stopRequest = false;
    thread = new Thread(this::run, "AlarmConsole:SoundPlayer");
    // A daemon thread, so a playing sound never keeps the VM running.
    thread.setDaemon(true);
    thread.start();
  }

  public synchronized void stop()
  {
    stopRequest = true;
    if (thread != null) thread.interrupt();
  }

  public void addListener(MediaPlayerListener listener) { listeners.addIfAbsent(listener); }

  public void removeListener(MediaPlayerListener listener) { listeners.remove(listener); }

  private void run()
  {
    try
    {
      while (!stopRequest)
      {
        List<Object> round;
        // A snapshot taken under the lock. The set keeps a file shared by several sources to one
        // play a round, in the order the sources were added.
        synchronized (this) { round = new ArrayList<>(new LinkedHashSet<>(media.values())); }
        // With no sources left the thread ends.
        if (round.isEmpty()) break;
        for (Object mediaObject : round)
        {
          if (stopRequest) break;
          try
          {
            processMediaObject(mediaObject);
          }
          catch (InterruptedException e)
          {
            // Rethrown so that an interrupt from stop() ends the whole loop, not just this file.
            throw e;
          }
          catch (Exception e)
          {
            // Any other failure skips only this file.
            logger.warning("Cannot play alarm sound: " + e);
          }
        }
        if (!continuous) break;
        // The delay is read each round, so a delay passed to play() applies from the next pause.
        Thread.sleep(delay.getMillis());
      }
    }
    catch (InterruptedException e)
    {
      // stopped
    }
    finally
    {
      boolean current;
      // Only the current thread clears the field and tells the listeners; an older thread replaced
      // by play() ends quietly.
      synchronized (this) { current = thread == Thread.currentThread(); if (current) thread = null; }
      if (current) for (MediaPlayerListener l : listeners) l.mediaPlayerStopped();
    }
  }

  /** Plays one sound file to its end, or until stopped. */
  protected void processMediaObject(Object mediaObject)
    throws Exception
  {
    BAbstractFile soundFile = (BAbstractFile)mediaObject;
    try (InputStream in = new BufferedInputStream(soundFile.getInputStream());
         AudioInputStream audio = AudioSystem.getAudioInputStream(in);
         Clip clip = AudioSystem.getClip())
    {
      clip.open(audio);
      clip.start();
      // Microseconds to milliseconds: a clip of 2,500,000 µs plays for 2500 ms.
      long end = System.currentTimeMillis() + clip.getMicrosecondLength() / 1000;
      while (!stopRequest && System.currentTimeMillis() < end) Thread.sleep(10);
      clip.stop();
    }
  }

  protected static final Logger logger = Logger.getLogger("alarm");

  /** Set by stop(); the player checks it between reads and between files. */
  protected volatile boolean stopRequest;
  /** The pause between two rounds of a continuous alarm. */
  protected BRelTime delay = BRelTime.make(10000);

  private final Map<BValue, BAbstractFile> media = new LinkedHashMap<>();
  private final CopyOnWriteArrayList<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();
  private volatile boolean continuous;
  private Thread thread;
}
