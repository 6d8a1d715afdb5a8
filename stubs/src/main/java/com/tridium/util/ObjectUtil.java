// Stand-in for the host framework: object and naming helpers.
package com.tridium.util;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.security.PermissionException;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public final class ObjectUtil
{
  /** The names already taken. */
  public interface NameContainer
  {
    void put(String name);
    boolean contains(String name);
  }

  /** The name, or the name followed by the lowest number (from 1) not taken; it is put in the container. */
  public static String generateUniqueSlotName(String name, NameContainer names)
  {
    String n = name;
    for (int i = 1; names.contains(n); i++) n = name + i;
    names.put(n);
    return n;
  }

  /** Resolves the ord; PermissionException if the context's user may not read the target. */
  public static OrdTarget resolveAndCheckRead(BOrd ord, BObject base, Context cx)
  {
    OrdTarget t = ord.resolve(base, cx);
    if (!t.canRead()) throw new PermissionException("Cannot read " + ord);
    return t;
  }

  private ObjectUtil() {}
}
