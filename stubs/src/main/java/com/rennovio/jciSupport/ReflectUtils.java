// Stand-in for the absent jciSupport module: slot access by name and type checks by type name.
package com.rennovio.jciSupport;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Type;

public final class ReflectUtils
{
  private ReflectUtils() {}

  /** True when the object's own type is named typeName ("BacnetDevice", no module). */
  public static boolean isType(BObject obj, String typeName)
  {
    return obj != null && obj.getType().getTypeName().equals(typeName);
  }

  /** True when the object's type or one of its super types is named typeName. */
  public static boolean isInTypeHierarchy(BObject obj, String typeName)
  {
    for (Type t = obj == null ? null : obj.getType(); t != null; t = t.getSuperType())
      if (t.getTypeName().equals(typeName)) return true;
    return false;
  }

  /** The child components whose type (or a super type) is named typeName, in slot order. */
  public static BComponent[] getChildrenOfType(BComponent comp, String typeName)
  {
    List<BComponent> list = new ArrayList<>();
    for (BComponent c : comp.getChildComponents())
      if (isInTypeHierarchy(c, typeName)) list.add(c);
    return list.toArray(new BComponent[0]);
  }

  /** The value of the property named propName, or null when there is none. */
  public static BValue getPropertyValue(BObject obj, String propName)
  {
    return ((BComplex)obj).get(propName);
  }

  public static BValue getPropertyGeneralValue(BObject obj, String propName) { return getPropertyValue(obj, propName); }

  /** The int value of the property named propName, or null when there is none. */
  public static Integer getPropertyIntegerValue(BObject obj, String propName)
  {
    BValue v = getPropertyValue(obj, propName);
    return v == null ? null : ((BNumber)v).getInt();
  }

  /** The boolean value of the property named propName, or null when there is none. */
  public static Boolean getPropertyBooleanValue(BObject obj, String propName)
  {
    BValue v = getPropertyValue(obj, propName);
    return v == null ? null : ((BBoolean)v).getBoolean();
  }

  public static String getPropertyStringValue(BObject obj, String propName)
  {
    BValue v = getPropertyValue(obj, propName);
    return v instanceof BString ? ((BString)v).getString() : String.valueOf(v);
  }

  public static void setPropertyValue(BObject obj, String propName, BValue value)
  {
    ((BComplex)obj).set(propName, value);
  }

  public static void setPropertyIntegerValue(BObject obj, String propName, int value) { setPropertyValue(obj, propName, BInteger.make(value)); }
  public static void setPropertyBooleanValue(BObject obj, String propName, boolean value) { setPropertyValue(obj, propName, BBoolean.make(value)); }
  public static void setPropertyStringValue(BObject obj, String propName, String value) { setPropertyValue(obj, propName, BString.make(value)); }

  /** The text without control characters, quotes and the shell's command characters. */
  public static String trimSpecialCharacter(String s)
  {
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray())
      if (c >= ' ' && "\"'`&|;<>$*?".indexOf(c) < 0) sb.append(c);
    return sb.toString().trim();
  }
}
