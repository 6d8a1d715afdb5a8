// Stand-in for the host framework: how one orion type reaches another: a row of the "from" type
// joins the rows of the "to" type whose toProperty equals its fromProperty. A dependency with no
// "to" type is the "from" type itself (self).
package com.tridium.orion;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeDependency
  extends BSimple
{
  public static final BTypeDependency NULL = new BTypeDependency(BOrionTypeId.NULL, "", BOrionTypeId.NULL, "");
  public static final BTypeDependency DEFAULT = NULL;

  public static BTypeDependency make(BOrionTypeId fromTypeId, String fromProperty, BOrionTypeId toTypeId, String toProperty)
  {
    return new BTypeDependency(fromTypeId, fromProperty, toTypeId, toProperty);
  }

  private BTypeDependency(BOrionTypeId fromTypeId, String fromProperty, BOrionTypeId toTypeId, String toProperty)
  {
    this.fromTypeId = fromTypeId;
    this.fromProperty = fromProperty;
    this.toTypeId = toTypeId;
    this.toProperty = toProperty;
  }

  public BOrionTypeId getFromTypeId() { return fromTypeId; }
  public String getFromProperty() { return fromProperty; }
  public BOrionTypeId getToTypeId() { return toTypeId; }
  public String getToProperty() { return toProperty; }

  public boolean isNull() { return fromTypeId.isNull(); }
  public boolean isSelf() { return !fromTypeId.isNull() && toTypeId.isNull(); }

  /** The "from" side as a user reads it: Type.property (or the type alone). */
  public String getFromDisplay()
  {
    String type = fromTypeId.getTypeSpec().getTypeName();
    return fromProperty.isEmpty() ? type : type + "." + fromProperty;
  }

  public String encodeToString() { return fromTypeId.encodeToString() + "|" + fromProperty + "|" + toTypeId.encodeToString() + "|" + toProperty; }

  public BObject decodeFromString(String s)
  {
    String[] a = s.split("\\|", -1);
    if (a.length != 4) return NULL;
    return make((BOrionTypeId)BOrionTypeId.NULL.decodeFromString(a[0]), a[1], (BOrionTypeId)BOrionTypeId.NULL.decodeFromString(a[2]), a[3]);
  }

  public boolean equals(Object o) { return o instanceof BTypeDependency && ((BTypeDependency)o).encodeToString().equals(encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeDependency.class);

  private final BOrionTypeId fromTypeId;
  private final String fromProperty;
  private final BOrionTypeId toTypeId;
  private final String toProperty;
}
