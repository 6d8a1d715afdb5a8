package com.tridium.tunnel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Reading and writing the parts of tunnel messages. A string is its UTF-8 length as an int and
 * the bytes; authentication data travels as a data message (11) holding one string.
 */
public final class TunnelUtils
  implements TunnelConst
{
  public static final Logger log = Logger.getLogger("tunnel");

  public static String readString(DataInputStream in)
    throws IOException
  {
    int len = in.readInt();
    // A negative length is refused before any bytes are read; zero gives an empty string.
    if (len < 0)
    {
      throw new IOException("invalid string length " + len);
    }
    // readNBytes grows with the bytes that actually arrive instead of trusting the length up front
    byte[] bytes = in.readNBytes(len);
    // readNBytes comes back short only at end of stream, so the peer closed in mid-string.
    if (bytes.length < len)
    {
      throw new EOFException();
    }
    return new String(bytes, StandardCharsets.UTF_8);
  }

  /**
   * Reads the MAGIC and the type of the next message and returns the type; reader names who reads
   * in the log.
   */
  public static int readMessage(DataInputStream in, String reader)
    throws IOException, TunnelMagicException
  {
    byte[] magic = new byte[MAGIC.length];
    in.readFully(magic);
    // The type is read only after a full four-byte match; a short stream fails in readFully with
    // EOFException.
    if (!Arrays.equals(magic, MAGIC))
    {
      throw new TunnelMagicException(reader + ": invalid magic " + Arrays.toString(magic));
    }
    // Read unsigned, so types run 0..255 and never come out negative.
    int type = in.readUnsignedByte();
    log.fine(reader + " recv message " + type);
    return type;
  }

  public static String readAuthData(DataInputStream in)
    throws IOException, TunnelException
  {
    int type = readMessage(in, "auth");
    // Any other type, refusals included, becomes a TunnelException carrying that type.
    if (type != 11)
    {
      throw new TunnelException(type, "Expected authentication data, received message " + type);
    }
    return readString(in);
  }

  public static void writeAuthData(DataOutputStream out, String data)
    throws IOException
  {
    byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
    out.write(MAGIC);
    out.write(11);
    // The count of UTF-8 bytes, not chars, as readString expects: "é" is 1 char but 2 bytes.
    out.writeInt(bytes.length);
    out.write(bytes);
    out.flush();
  }

  private TunnelUtils() {}
}
