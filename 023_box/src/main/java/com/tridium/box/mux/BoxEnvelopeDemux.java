package com.tridium.box.mux;

import com.tridium.box.BoxOp;

import java.util.HashMap;
import java.util.Map;

/**
 * BoxEnvelopeDemux puts the envelopes a client sends to a server session back together from their
 * fragments, which may come in any order, and hands each complete envelope to its listener.
 */
public final class BoxEnvelopeDemux
{
  public interface EnvelopeListener
  {
    void envelopeComplete(BoxEnvelope envelope) throws Exception;
  }

  public BoxEnvelopeDemux(String sessionId, int maxFragmentSize, int maxEnvelopeSize, EnvelopeListener listener)
  {
    this.sessionId = sessionId;
    this.maxFragmentSize = maxFragmentSize;
    this.maxEnvelopeSize = maxEnvelopeSize;
    this.listener = listener;
  }

  /**
   * Take one fragment of an envelope; the fragment that completes it (with its op) passes the
   * envelope on.
   */
  public void receiveFragment(long envelopeId, int fragmentCount, int index, byte[] data, BoxOp op)
  {
    // The count must be at least 1 and the index must lie in [0, count).
    if (fragmentCount < 1 || index < 0 || index >= fragmentCount)
      throw new IllegalArgumentException("Bad BOX fragment " + index + " of " + fragmentCount);
    if (data.length > maxFragmentSize)
      throw new IllegalArgumentException("BOX fragment larger than " + maxFragmentSize + " bytes");

    Parts parts;
    synchronized (pending)
    {
      // The first fragment of an id fixes its count; a fragment with another count drops
      // everything received under that id.
      parts = pending.computeIfAbsent(envelopeId, k -> new Parts(fragmentCount));
      if (parts.count != fragmentCount)
      {
        pending.remove(envelopeId);
        throw new IllegalArgumentException("BOX envelope " + envelopeId + " has fragments of different counts");
      }
      // A repeated index replaces the earlier data, and the size changes by the difference. For
      // example, 100 bytes replaced by 40 gives −60.
      byte[] old = parts.put(index, data);
      parts.bytes += data.length - (old == null ? 0 : old.length);
      if (parts.bytes > maxEnvelopeSize)
      {
        pending.remove(envelopeId);
        throw new IllegalArgumentException("BOX envelope " + envelopeId + " larger than " + maxEnvelopeSize + " bytes");
      }
      // Indexes lie below the count, so the map holds count entries only when every index has
      // arrived.
      if (parts.size() < fragmentCount) return;
      // The envelope is removed under the lock, so only one caller completes it, and its id is
      // free for reuse.
      pending.remove(envelopeId);
    }

    // The envelope is assembled outside the lock, in index order, whatever order the fragments
    // came in.
    BoxEnvelope envelope = new BoxEnvelope(sessionId, envelopeId, null, maxFragmentSize, maxEnvelopeSize, op);
    for (int i = 0; i < fragmentCount; i++)
      envelope.append(parts.get(i));
    // Checked exceptions from the listener are wrapped in an IllegalStateException that keeps the
    // cause; runtime exceptions pass unchanged.
    try
    {
      listener.envelopeComplete(envelope);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  private final String sessionId;
  private final int maxFragmentSize;
  private final int maxEnvelopeSize;
  private final EnvelopeListener listener;
  /**
   * All access is under a lock on this map.
   */
  private final Map<Long, Parts> pending = new HashMap<>();

  /** The fragments of an envelope received so far, by index, and their size in bytes. */
  private static final class Parts
    extends HashMap<Integer, byte[]>
  {
    Parts(int count) { this.count = count; }

    final int count;
    int bytes;
  }
}
