// Stand-in for the host framework: an immutable block of bytes, encoded as hex.
package javax.baja.sys;

import java.io.IOException;
import java.util.Arrays;
import java.util.HexFormat;

public final class BBlob
  extends BSimple
{
  public static final BBlob DEFAULT = new BBlob(new byte[0]);

  public static BBlob make(byte[] bytes) { return bytes == null || bytes.length == 0 ? DEFAULT : new BBlob(bytes.clone()); }

  private BBlob(byte[] bytes) { this.bytes = bytes; }

  public int size() { return bytes.length; }
  public byte[] copyBytes() { return bytes.clone(); }
  public byte[] getBytes() { return bytes.clone(); }

  public String encodeToString() { return HexFormat.of().formatHex(bytes); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(HexFormat.of().parseHex(s.trim())); }
    catch (IllegalArgumentException e) { throw new IOException("Invalid blob: " + e.getMessage()); }
  }

  public boolean equals(Object o) { return o instanceof BBlob && Arrays.equals(((BBlob)o).bytes, bytes); }
  public int hashCode() { return Arrays.hashCode(bytes); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBlob.class);

  private final byte[] bytes;
}
