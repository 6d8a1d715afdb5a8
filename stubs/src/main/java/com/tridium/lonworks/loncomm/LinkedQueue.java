// Stand-in for the host framework: a first-in first-out queue between threads of the comm stack.
package com.tridium.lonworks.loncomm;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LinkedQueue
{
  public void enqueue(Object o) { q.add(o); }

  /** The oldest entry; null when none comes within half a second or the thread is interrupted. */
  public Object dequeue()
  {
    try { return q.poll(500, TimeUnit.MILLISECONDS); }
    catch (InterruptedException e) { return null; }
  }

  private final LinkedBlockingQueue<Object> q = new LinkedBlockingQueue<>();
}
