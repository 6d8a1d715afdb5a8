package com.tridium.box.mux;

import com.tridium.box.BBoxService;
import com.tridium.box.BoxOp;
import com.tridium.box.IBoxEventHandler;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.baja.sys.Context;

/**
 * BoxEnvelope is BOX data of a server session that travels as numbered fragments, each small
 * enough for one web socket message: "F;version;session id;envelope id;fragment count;fragment
 * index;kind;part of the payload", the kind "u" for unsolicited events and "r" for the answer to
 * an envelope of requests (which has the same envelope id).
 */
public final class BoxEnvelope
{
  /** Do clients that can take fragments get their events and answers as envelopes? */
  public static final boolean MUX_ENABLED = Boolean.parseBoolean(System.getProperty("box.mux.enabled", "true"));

  /** The largest payload of an envelope, in bytes. */
  public static final int MAX_ENVELOPE_SIZE = Integer.getInteger("box.mux.maxEnvelopeSize", 16 * 1024 * 1024);

  /**
   * Only writeBoxFragments reads kind, so envelopes put together from a client's fragments carry
   * null. Unsolicited envelopes have no op.
   */
  BoxEnvelope(String sessionId, long id, String kind, int maxFragmentSize, int maxEnvelopeSize, BoxOp op)
  {
    this.sessionId = sessionId;
    this.id = id;
    this.kind = kind;
    this.maxFragmentSize = maxFragmentSize;
    this.maxEnvelopeSize = maxEnvelopeSize;
    this.op = op;
  }

  /**
   * An envelope of events that the server sends unasked.
   */
  public static BoxEnvelope unsolicited(String sessionId, long id, int maxFragmentSize, int maxEnvelopeSize)
  {
    return new BoxEnvelope(sessionId, id, "u", maxFragmentSize, maxEnvelopeSize, null);
  }

  /**
   * What code writes to a writer, as UTF-8.
   */
  public static byte[] writeStrings(Consumer<Writer> code)
  {
    StringWriter writer = new StringWriter();
    code.accept(writer);
    // The bytes are whatever code wrote, encoded as UTF-8.
    return writer.toString().getBytes(StandardCharsets.UTF_8);
  }

  /**
   * The op of the request that completed this envelope (null for one the server sends).
   */
  public BoxOp getOp()
  {
    return op;
  }

  /**
   * Add data to the payload.
   */
  public void append(byte[] data)
  {
    // The size is checked before writing, so the payload never exceeds the limit and a refused
    // append leaves it unchanged.
    if (payload.size() + data.length > maxEnvelopeSize)
      throw new IllegalStateException("BOX envelope " + id + " larger than " + maxEnvelopeSize + " bytes");
    payload.write(data, 0, data.length);
  }

  /**
   * Send the envelope to the client through a handler, as fragments that each fit in the
   * largest fragment size; the payload is split between characters.
   */
  public void writeBoxFragments(IBoxEventHandler handler, Context cx)
  {
    String header = "F;" + BBoxService.BOX_VERSION + ';' + sessionId + ';' + id + ';';
    // room for a part: the header, fragment count, index and kind (10 digits each at most) aside
    int room = maxFragmentSize - header.getBytes(StandardCharsets.UTF_8).length - 25;
    // Every part must fit one code point of up to 4 UTF-8 bytes; with less room a single character
    // could overflow a part.
    if (room < 4) throw new IllegalStateException("BOX fragment size too small: " + maxFragmentSize);

    String text = new String(payload.toByteArray(), StandardCharsets.UTF_8);
    List<String> parts = new ArrayList<>();
    int start = 0;
    int size = 0;
    for (int i = 0; i < text.length(); )
    {
      int c = text.codePointAt(i);
      // This is the UTF-8 length of the code point: 1 to 4 bytes.
      int n = c < 0x80 ? 1 : c < 0x800 ? 2 : c < 0x10000 ? 3 : 4;
      // A part is closed before a code point that would overflow it. Stepping by charCount never
      // splits a surrogate pair.
      if (size + n > room)
      {
        parts.add(text.substring(start, i));
        start = i;
        size = 0;
      }
      size += n;
      i += Character.charCount(c);
    }
    // The last part goes in too; an empty payload still sends one fragment, with count 1 and index
    // 0.
    parts.add(text.substring(start));

    for (int i = 0; i < parts.size(); i++)
    {
      // Fragments go out in index order. For example, 3 parts of envelope 5 are answers
      // "…;5;3;0;r;…" through "…;5;3;2;r;…".
      String fragment = header + parts.size() + ';' + i + ';' + kind + ';' + parts.get(i);
      handler.writeBoxEvents(sessionId, fragment.getBytes(StandardCharsets.UTF_8), cx);
    }
  }

  /**
   * Handle the BOX frames of this envelope (one frame, or an array of them) with the service, and
   * send the answers back through the handler as an envelope of the same id.
   */
  public void respond(BBoxService service, IBoxEventHandler handler, BoxOp op)
    throws Exception
  {
    // The payload is one JSON value: an array of frames is answered as an array in the same order;
    // anything else must be a single frame object.
    Object frames = new JSONTokener(new String(payload.toByteArray(), StandardCharsets.UTF_8)).nextValue();
    StringWriter out = new StringWriter();
    if (frames instanceof JSONArray)
    {
      JSONArray array = (JSONArray)frames;
      out.write('[');
      for (int i = 0; i < array.length(); i++)
      {
        if (i > 0) out.write(',');
        service.handleBoxFrame(array.getJSONObject(i), out, op);
      }
      out.write(']');
    }
    else
    {
      service.handleBoxFrame((JSONObject)frames, out, op);
    }

    // The answer keeps the envelope id, so the client can match it to its request.
    BoxEnvelope answer = new BoxEnvelope(sessionId, id, "r", maxFragmentSize, maxEnvelopeSize, op);
    // An answer larger than the envelope limit throws here, and then no fragment is sent.
    answer.append(out.toString().getBytes(StandardCharsets.UTF_8));
    answer.writeBoxFragments(handler, op);
  }

  private final String sessionId;
  private final long id;
  private final String kind;
  private final int maxFragmentSize;
  private final int maxEnvelopeSize;
  private final BoxOp op;
  private final ByteArrayOutputStream payload = new ByteArrayOutputStream();
}
