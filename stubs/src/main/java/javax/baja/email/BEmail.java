// Stand-in for the host's email module: an email: its addresses, date, subject, body and headers.
package javax.baja.email;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEmail
  extends BStruct
{
  public static final Property to = newProperty(0, BEmailAddressList.DEFAULT, null);
  public static final Property cc = newProperty(0, BEmailAddressList.DEFAULT, null);
  public static final Property bcc = newProperty(0, BEmailAddressList.DEFAULT, null);
  public static final Property date = newProperty(0, BAbsTime.NULL, null);
  public static final Property subject = newProperty(0, "", null);
  public static final Property body = newProperty(0, new BTextPart(), null);

  public BEmailAddressList getTo() { return (BEmailAddressList)get(to); }
  public void setTo(BEmailAddressList v) { set(to, v, null); }
  public BEmailAddressList getCc() { return (BEmailAddressList)get(cc); }
  public void setCc(BEmailAddressList v) { set(cc, v, null); }
  public BEmailAddressList getBcc() { return (BEmailAddressList)get(bcc); }
  public void setBcc(BEmailAddressList v) { set(bcc, v, null); }
  public BAbsTime getDate() { return (BAbsTime)get(date); }
  public void setDate(BAbsTime v) { set(date, v, null); }
  public String getSubject() { return getString(subject); }
  public void setSubject(String v) { setString(subject, v, null); }
  public BTextPart getBody() { return (BTextPart)get(body); }
  public void setBody(BTextPart v) { set(body, v, null); }

  /** The extra header lines of the mail. */
  public Headers getHeaders() { return headers; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmail.class);

  public static class Headers
  {
    public void addHeader(String name, String value) { map.put(name, value); }
    private final Map<String, String> map = new LinkedHashMap<>();
  }

  private final Headers headers = new Headers();
}
