package com.tridium.videoDriver.videoStream;

/**
 * Handed to a decoder that is told to stop: the decoder signals it once decoding has ended, and
 * the one who stopped the decoder may wait for that.
 */
public class WaitForStopDecoding
{
  public synchronized void decodingStopped()
  {
    stopped = true;
    notifyAll();
  }

  /** Waits at most timeout ms for the decoder to stop; true if it has. */
  public synchronized boolean waitForStop(long timeout)
    throws InterruptedException
  {
    // A timeout of 0 or less returns the current state at once. Wait is never given 0, which would
    // wait forever.
    long end = System.currentTimeMillis() + timeout;
    while (!stopped && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
    return stopped;
  }

  private boolean stopped;
}
