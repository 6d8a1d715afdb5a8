// Stand-in for the host's email module: a text body part of an email: its MIME subtype ("" for
// plain) and its text.
package javax.baja.email;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTextPart
  extends BStruct
{
  public static final Property subtype = newProperty(0, "", null);
  public static final Property text = newProperty(0, "", null);

  public String getSubtype() { return getString(subtype); }
  public void setSubtype(String v) { setString(subtype, v, null); }
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public BTextPart() {}

  public BTextPart(String subtype, String text)
  {
    setSubtype(subtype);
    setText(text);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextPart.class);
}
