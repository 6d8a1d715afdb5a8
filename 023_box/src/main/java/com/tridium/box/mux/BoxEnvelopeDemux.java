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
    if (fragmentCount < 1 || index < 0 || index >= fragmentCount)
      throw new IllegalArgumentException("Bad BOX fragment " + index + " of " + fragmentCount);
    if (data.length > maxFragmentSize)
      throw new IllegalArgumentException("BOX fragment larger than " + maxFragmentSize + " bytes");

    byte[][] parts;
    synchronized (pending)
    {
      parts = pending.computeIfAbsent(envelopeId, k -> new byte[fragmentCount][]);
      if (parts.length != fragmentCount)
      {
        pending.remove(envelopeId);
        throw new IllegalArgumentException("BOX envelope " + envelopeId + " has fragments of different counts");
      }
      parts[index] = data;
      for (byte[] part : parts)
        if (part == null) return;
      pending.remove(envelopeId);
    }

    BoxEnvelope envelope = new BoxEnvelope(sessionId, envelopeId, null, maxFragmentSize, maxEnvelopeSize, op);
    for (byte[] part : parts)
      envelope.append(part);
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
  private final Map<Long, byte[][]> pending = new HashMap<>();
}
