// Stand-in for the host framework: changes a text by an op (keep it, replace it, prepend or append)
// with a formatted text.
package com.tridium.alarm;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BTextCustomizer
  extends BStruct
{
  public static final Property op = newProperty(0, BTextOp.useExisting, null);
  public static final Property text = newProperty(0, BFormat.DEFAULT, null);

  public BTextCustomizer() {}

  public BTextCustomizer(BTextOp op, BFormat text)
  {
    setOp(op);
    setText(text);
  }

  public BTextOp getOp() { return (BTextOp)get(op); }
  public void setOp(BTextOp v) { set(op, v, null); }
  public BFormat getText() { return (BFormat)get(text); }
  public void setText(BFormat v) { set(text, v, null); }

  /** The existing text changed by the op, the format worked out against this customizer. */
  public String customize(String existing)
  {
    String t = getText().format(this, null);
    switch (getOp().getOrdinal())
    {
      case BTextOp.REPLACE: return t;
      case BTextOp.PREPEND: return t + existing;
      case BTextOp.APPEND: return existing + t;
      default: return existing;
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextCustomizer.class);
}
