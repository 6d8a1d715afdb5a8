// Stand-in for the host framework: the permissions granted on each category, by category index
// (index 0 is not a category); encoded as "index=permissions" pairs joined by ';', or "super".
package javax.baja.security;

import java.io.IOException;
import java.util.Arrays;

import javax.baja.category.BCategoryMask;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPermissionsMap
  extends BSimple
{
  /** The map of a super user, who has every permission everywhere. */
  public static final BPermissionsMap SUPER_USER = new BPermissionsMap(new BPermissions[0], true);
  public static final BPermissionsMap DEFAULT = new BPermissionsMap(new BPermissions[0], false);

  /** Null entries grant nothing. */
  public static BPermissionsMap make(BPermissions[] byIndex) { return new BPermissionsMap(byIndex.clone(), false); }

  private BPermissionsMap(BPermissions[] byIndex, boolean superUser)
  {
    this.byIndex = byIndex;
    this.superUser = superUser;
  }

  public boolean isSuperUser() { return superUser; }

  public int size() { return byIndex.length; }

  /** The permissions on a category index. */
  public BPermissions getPermissions(int index)
  {
    if (superUser) return BPermissions.all;
    BPermissions p = index >= 0 && index < byIndex.length ? byIndex[index] : null;
    return p == null ? BPermissions.none : p;
  }

  /** The union of the permissions on every category in the mask. */
  public BPermissions getPermissions(BCategoryMask mask)
  {
    if (superUser) return BPermissions.all;
    int bits = 0;
    for (int i = 1; i < byIndex.length; i++) if (mask.get(i)) bits |= getPermissions(i).getMask();
    return BPermissions.make(bits);
  }

  /** The union of two maps, category by category. */
  public BPermissionsMap or(BPermissionsMap other)
  {
    if (superUser || other.superUser) return SUPER_USER;
    BPermissions[] a = new BPermissions[Math.max(size(), other.size())];
    for (int i = 1; i < a.length; i++) a[i] = getPermissions(i).or(other.getPermissions(i));
    return new BPermissionsMap(a, false);
  }

  public String encodeToString()
  {
    if (superUser) return "super";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < byIndex.length; i++)
    {
      if (byIndex[i] == null || byIndex[i].getMask() == 0) continue;
      if (sb.length() > 0) sb.append(';');
      sb.append(i).append('=').append(byIndex[i].encodeToString());
    }
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s.equals("super")) return SUPER_USER;
    BPermissions[] a = new BPermissions[0];
    try
    {
      for (String pair : s.split(";"))
      {
        if (pair.isEmpty()) continue;
        int eq = pair.indexOf('=');
        int index = Integer.parseInt(pair.substring(0, eq));
        if (index >= a.length) a = Arrays.copyOf(a, index + 1);
        a[index] = BPermissions.make(pair.substring(eq + 1));
      }
    }
    catch (RuntimeException e)
    {
      throw new IOException("Invalid permissions map: " + s);
    }
    return new BPermissionsMap(a, false);
  }

  public boolean equals(Object o) { return o instanceof BPermissionsMap && ((BPermissionsMap)o).encodeToString().equals(encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPermissionsMap.class);

  private final BPermissions[] byIndex;
  private final boolean superUser;
}
