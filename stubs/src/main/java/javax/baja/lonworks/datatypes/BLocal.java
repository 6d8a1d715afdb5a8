// Stand-in for the host framework: the address of the local LON node itself.
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLocal
  extends BSimple
  implements LonAddress
{
  public static final BLocal DEFAULT = new BLocal();

  private BLocal() {}

  public int getAddressType() { return LOCAL; }
  public byte[] toAddressBytes() { return new byte[] { (byte)LOCAL }; }

  public String encodeToString() { return "local"; }
  public BObject decodeFromString(String s) { return DEFAULT; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocal.class);
}
