// Stand-in for the host framework: whether and how the prototypes of a user with several are merged:
// the main prototype's values with the roles of them all.
package javax.baja.user;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserPrototypeMergePolicy
  extends BStruct
{
  public static final Property enabled = newProperty(0, false, null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  /** A prototype with the main prototype's values and the roles of every prototype. */
  public BUserPrototype mergePrototypes(BComponent main, BComponent[] others)
  {
    BUserPrototype merged = new BUserPrototype();
    Set<String> roles = new LinkedHashSet<>(roles(main));
    for (BComponent o : others) roles.addAll(roles(o));
    merged.setRoles(String.join(",", roles));
    if (main instanceof BUserPrototype)
    {
      merged.setEnabled(((BUserPrototype)main).getEnabled());
      merged.getExpiration().setValue(((BUserPrototype)main).getExpiration().getValue().newCopy());
    }
    else if (main instanceof BUser)
    {
      merged.setEnabled(((BUser)main).getEnabled());
      merged.getExpiration().setValue(((BUser)main).getExpiration());
    }
    return merged;
  }

  /** The slot name of a merged prototype: the names of its prototypes, main first. */
  public static String getMergedPrototypeName(List<BComponent> prototypes)
  {
    List<String> names = new ArrayList<>();
    for (BComponent c : prototypes) names.add(c.getName());
    return String.join("_", names);
  }

  private static List<String> roles(BComponent c)
  {
    String s = c instanceof BUserPrototype ? ((BUserPrototype)c).getRoles() : c instanceof BUser ? ((BUser)c).getRoles() : "";
    List<String> list = new ArrayList<>();
    for (String r : s.split(",")) if (!r.trim().isEmpty()) list.add(r.trim());
    return list;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserPrototypeMergePolicy.class);
}
