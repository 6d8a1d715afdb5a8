// Stand-in for the host framework: a time zone, known by its id (such as "Europe/Paris").
package javax.baja.timezone;

import java.io.IOException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTimeZone
  extends BSimple
  implements BIDataValue
{
  public static final BTimeZone NULL = new BTimeZone(null);
  public static final BTimeZone DEFAULT = NULL;
  public static final BTimeZone UTC = new BTimeZone(ZoneOffset.UTC);
  public static final BTimeZone GMT = new BTimeZone(ZoneId.of("GMT"));

  /** The time zone of this machine. */
  public static BTimeZone getLocal() { return new BTimeZone(ZoneId.systemDefault()); }

  public static BTimeZone make(String id) { return new BTimeZone(ZoneId.of(id)); }

  public static BTimeZone make(ZoneId id) { return new BTimeZone(id); }

  private BTimeZone(ZoneId zone) { this.zone = zone; }

  public boolean isNull() { return zone == null; }
  public String getId() { return zone == null ? "null" : zone.getId(); }

  /** The zone's java id; the null zone is this machine's. */
  public ZoneId getZoneId() { return zone == null ? ZoneId.systemDefault() : zone; }


  public String encodeToString() { return getId(); }

  public BObject decodeFromString(String s) throws IOException
  {
    s = s.trim();
    if (s.isEmpty() || s.equals("null")) return NULL;
    try { return make(s); }
    catch (DateTimeException e) { throw new IOException("Invalid time zone: " + s); }
  }

  public boolean equals(Object o) { return o instanceof BTimeZone && getId().equals(((BTimeZone)o).getId()); }
  public int hashCode() { return getId().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZone.class);

  private final ZoneId zone;
}
