// Stand-in for the host framework: the 48-bit unique id of a LON node, usable as an address.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.util.LonByteArrayUtil;

public final class BNeuronId
  extends BSimple
  implements LonAddress
{
  public static final BNeuronId DEFAULT = new BNeuronId(new byte[6]);

  public static BNeuronId make(byte[] id)
  {
    if (id.length != 6) throw new IllegalArgumentException("A neuron id has 6 bytes");
    return new BNeuronId(id.clone());
  }

  private BNeuronId(byte[] id) { this.id = id; }

  public byte[] getByteArray() { return id.clone(); }

  public int getAddressType() { return NEURON_ID; }

  public byte[] toAddressBytes()
  {
    byte[] b = new byte[7];
    b[0] = NEURON_ID;
    System.arraycopy(id, 0, b, 1, 6);
    return b;
  }

  public boolean equals(Object o) { return o instanceof BNeuronId && java.util.Arrays.equals(((BNeuronId)o).id, id); }
  public int hashCode() { return java.util.Arrays.hashCode(id); }

  /** Twelve hex digits. */
  public String encodeToString() { return LonByteArrayUtil.toString(id).replace(" ", ""); }

  public BObject decodeFromString(String s) { return new BNeuronId(LonByteArrayUtil.getBytes(s, 6)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNeuronId.class);

  private final byte[] id;
}
