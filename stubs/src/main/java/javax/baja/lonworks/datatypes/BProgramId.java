// Stand-in for the host framework: the 8-byte program id of a LON application.
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.enums.BLonMfgId;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.util.LonByteArrayUtil;

public final class BProgramId
  extends BSimple
{
  public static final BProgramId DEFAULT = new BProgramId(new byte[8]);

  /** Format (4 bits), manufacturer (20 bits), device class (16), usage and channel (16), model (8). */
  public static BProgramId make(int format, BLonMfgId mfg, int deviceClass, int usage, int model)
  {
    long v = ((long)(format & 0xf) << 60) | ((long)(mfg.getOrdinal() & 0xfffff) << 40)
      | ((long)(deviceClass & 0xffff) << 24) | ((long)(usage & 0xffff) << 8) | (model & 0xff);
    byte[] b = new byte[8];
    for (int i = 0; i < 8; i++) b[i] = (byte)(v >> (56 - 8 * i));
    return new BProgramId(b);
  }

  public static BProgramId make(byte[] b) { return new BProgramId(b.clone()); }

  private BProgramId(byte[] b) { this.id = b; }

  public byte[] getByteArray() { return id.clone(); }

  public boolean equals(Object o) { return o instanceof BProgramId && java.util.Arrays.equals(((BProgramId)o).id, id); }
  public int hashCode() { return java.util.Arrays.hashCode(id); }

  public String encodeToString() { return LonByteArrayUtil.toString(id).replace(" ", ""); }
  public BObject decodeFromString(String s) { return new BProgramId(LonByteArrayUtil.getBytes(s, 8)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProgramId.class);

  private final byte[] id;
}
