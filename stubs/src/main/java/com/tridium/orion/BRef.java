// Stand-in for the host framework: a reference from one orion row to a row of another type, by the
// target's (integer) key; its column holds that key, null while unbound.
package com.tridium.orion;

import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

import com.tridium.orion.sql.PropertyValue;

public final class BRef
  extends BSimple
{
  public static final BRef DEFAULT = new BRef(BTypeSpec.NULL, -1);

  /** An unbound reference to a row of the type. */
  public static BRef make(BTypeSpec targetType) { return new BRef(targetType, -1); }

  /** A reference to the row of the type with the key. */
  public static BRef make(BTypeSpec targetType, int key) { return new BRef(targetType, key); }

  /** A reference to the row. */
  public static BRef make(BIOrionObject target)
  {
    OrionType t = target.getOrionType();
    return new BRef(t.getTypeSpec(), ((BNumber)target.get(t.getKey()[0])).getInt());
  }

  private BRef(BTypeSpec targetType, int key)
  {
    this.targetType = targetType;
    this.key = key;
  }

  public BTypeSpec getTargetTypeSpec() { return targetType; }
  public BOrionTypeId getTargetOrionTypeId() { return BOrionTypeId.make(targetType); }
  public OrionType getTargetOrionType(OrionSession session) { return (OrionType)targetType.getResolvedType(); }
  public boolean isBound() { return key >= 0; }
  public int getKey() { return key; }

  /** The row referred to, read in the session, or null. */
  public BIOrionObject getTarget(OrionSession session)
  {
    if (!isBound()) return null;
    OrionType t = getTargetOrionType(session);
    Property k = t.getKey()[0];
    return session.read(t, new PropertyValue(k, BInteger.make(key)));
  }

  public String encodeToString() { return targetType.encodeToString() + "|" + key; }

  public BObject decodeFromString(String s)
  {
    int i = s.lastIndexOf('|');
    if (i < 0) return make(BTypeSpec.make(s.trim()));
    return make(BTypeSpec.make(s.substring(0, i).trim()), Integer.parseInt(s.substring(i + 1).trim()));
  }

  public boolean equals(Object o) { return o instanceof BRef && ((BRef)o).targetType.equals(targetType) && ((BRef)o).key == key; }
  public int hashCode() { return targetType.hashCode() * 31 + key; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRef.class);

  private final BTypeSpec targetType;
  private final int key;
}
