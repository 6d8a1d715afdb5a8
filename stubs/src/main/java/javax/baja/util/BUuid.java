// Stand-in for the host framework: a universally unique id.
package javax.baja.util;

import java.io.IOException;
import java.util.UUID;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUuid
  extends BSimple
  implements BIDataValue
{
  public static final BUuid DEFAULT = new BUuid(new UUID(0, 0));

  public static BUuid make() { return new BUuid(UUID.randomUUID()); }

  public static BUuid make(String s) { return new BUuid(UUID.fromString(s.trim())); }

  private BUuid(UUID u) { this.u = u; }

  public String encodeToString() { return u.toString(); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(s); }
    catch (IllegalArgumentException e) { throw new IOException("Invalid uuid: " + s); }
  }

  public boolean equals(Object o) { return o instanceof BUuid && ((BUuid)o).u.equals(u); }
  public int hashCode() { return u.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUuid.class);

  private final UUID u;
}
