// Stand-in for the host framework: a LON domain id (0, 1, 3 or 6 bytes).
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.util.LonByteArrayUtil;

public final class BDomainId
  extends BSimple
{
  public static final BDomainId DEFAULT = new BDomainId(new byte[0]);

  public static BDomainId make(byte[] id)
  {
    if (id.length != 0 && id.length != 1 && id.length != 3 && id.length != 6)
      throw new IllegalArgumentException("A domain id has 0, 1, 3 or 6 bytes");
    return new BDomainId(id.clone());
  }

  private BDomainId(byte[] id) { this.id = id; }

  public byte[] getByteArray() { return id.clone(); }

  public boolean equals(Object o) { return o instanceof BDomainId && java.util.Arrays.equals(((BDomainId)o).id, id); }
  public int hashCode() { return java.util.Arrays.hashCode(id); }

  /** Hex digits, two a byte; empty for the zero-length domain. */
  public String encodeToString() { return LonByteArrayUtil.toString(id).replace(" ", ""); }

  public BObject decodeFromString(String s)
  {
    s = s.trim();
    return make(s.isEmpty() ? new byte[0] : LonByteArrayUtil.getBytes(s, s.length() / 2));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDomainId.class);

  private final byte[] id;
}
