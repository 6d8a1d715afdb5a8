// Stand-in for the host's email module: a list of email addresses, encoded joined by ';'.
package javax.baja.email;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEmailAddressList
  extends BSimple
{
  public static final BEmailAddressList DEFAULT = new BEmailAddressList(new String[0]);

  /** The list of the addresses in a text, separated by ';' or ','. */
  public static BEmailAddressList make(String text)
  {
    List<String> a = new ArrayList<>();
    for (String s : text.split("[;,]")) if (!s.trim().isEmpty()) a.add(s.trim());
    return a.isEmpty() ? DEFAULT : new BEmailAddressList(a.toArray(new String[0]));
  }

  private BEmailAddressList(String[] addresses) { this.addresses = addresses; }

  public boolean isNull() { return addresses.length == 0; }

  public String encodeToString() { return String.join(";", addresses); }

  public BObject decodeFromString(String s) { return make(s); }

  public boolean equals(Object o) { return o instanceof BEmailAddressList && encodeToString().equals(((BEmailAddressList)o).encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAddressList.class);

  private final String[] addresses;
}
