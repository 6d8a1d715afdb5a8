// Stand-in for the host framework: writes the public fields of an object (counters and the like) as a spy table.
package com.tridium.ndriver.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.baja.spy.SpyWriter;

public final class SpyUtil
{
  public static void spy(SpyWriter out, String title, Object obj)
  {
    out.startProps(title);
    for (Field f : obj.getClass().getFields())
    {
      if (Modifier.isStatic(f.getModifiers())) continue;
      try { out.prop(f.getName(), f.get(obj)); }
      catch (IllegalAccessException e) { out.prop(f.getName(), e); }
    }
    out.endProps();
  }

  private SpyUtil() {}
}
