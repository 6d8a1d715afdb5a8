package com.tridium.box.mux;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.baja.sys.Context;

import org.junit.jupiter.api.Test;

import com.tridium.box.IBoxEventHandler;

/** Envelopes split into fragments that fit the socket's message size, and put back together. */
class BoxEnvelopeTest
{
  /**
   * Collects each fragment written for session "s1" as UTF-8 text, in send order; the handler
   * reports itself open and mux-enabled.
   */
  static List<String> fragments(BoxEnvelope envelope)
  {
    List<String> sent = new ArrayList<>();
    envelope.writeBoxFragments(new IBoxEventHandler()
    {
      public void writeBoxEvents(String serverSessionId, byte[] data, Context cx)
      {
        assertEquals("s1", serverSessionId);
        sent.add(new String(data, StandardCharsets.UTF_8));
      }
      public boolean isClosed() { return false; }
      public boolean isMuxEnabled() { return true; }
    }, null);
    return sent;
  }

  @Test
  void fragmentsFitAndArePutBackTogetherInAnyOrder()
  {
    // Characters of 2, 3 and 4 UTF-8 bytes, so a fragment must never split one: each fragment is
    // decoded on its own and the joined parts must equal the payload.
    String payload = "[{\"d\":\"caf\u00e9 \u20ac \ud83d\ude00\"}]".repeat(20);
    BoxEnvelope envelope = BoxEnvelope.unsolicited("s1", 9, 60, 4096);
    envelope.append(payload.getBytes(StandardCharsets.UTF_8));
    List<String> sent = fragments(envelope);
    assertTrue(sent.size() > 10);

    List<BoxEnvelope> done = new ArrayList<>();
    BoxEnvelopeDemux demux = new BoxEnvelopeDemux("s1", 60, 4096, done::add);
    // Reversed, so the demux must reassemble out of order and complete only on the last fragment.
    Collections.reverse(sent);
    for (String fragment : sent)
    {
      assertTrue(fragment.getBytes(StandardCharsets.UTF_8).length <= 60, fragment);
      // Limit 8 keeps any ';' inside the part in f[7].
      String[] f = fragment.split(";", 8);   // F;version;session;envelope;count;index;kind;part
      assertEquals("u", f[6]);
      assertTrue(done.isEmpty());
      demux.receiveFragment(Long.parseLong(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]), f[7].getBytes(StandardCharsets.UTF_8), null);
    }
    assertEquals(1, done.size());
    StringBuilder again = new StringBuilder();
    for (String fragment : fragments(done.get(0)))
      again.append(fragment.split(";", 8)[7]);
    assertEquals(payload, again.toString());

    // A reassembled envelope takes no more data.
    assertThrows(IllegalStateException.class, () -> done.get(0).append(new byte[4096]));
    demux.receiveFragment(3, 2, 0, new byte[1], null);
    // Envelope 3 began with a count of 2, so a fragment claiming 3 is rejected.
    assertThrows(IllegalArgumentException.class, () -> demux.receiveFragment(3, 3, 1, new byte[1], null));
    // 61 bytes exceeds the 60-byte fragment size.
    assertThrows(IllegalArgumentException.class, () -> demux.receiveFragment(4, 1, 0, new byte[61], null));
  }
}
