// Stand-in for the host's email module: an account that sends mail. No mail server is here: each
// mail it sends is kept as a transient line "sentN" on it.
package javax.baja.email;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOutgoingAccount
  extends BComponent
{
  public static final Property hostname = newProperty(0, "localhost", null);
  public static final Property port = newProperty(0, 25, null);
  public static final Property account = newProperty(0, "", null);

  public String getHostname() { return getString(hostname); }
  public void setHostname(String v) { setString(hostname, v, null); }
  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }
  public String getAccount() { return getString(account); }
  public void setAccount(String v) { setString(account, v, null); }

  public synchronized void send(BEmail mail)
  {
    String line = "to " + mail.getTo() + (mail.getCc().isNull() ? "" : " cc " + mail.getCc())
      + (mail.getBcc().isNull() ? "" : " bcc " + mail.getBcc()) + ": " + mail.getSubject() + ": " + mail.getBody().getText();
    add("sent" + (++sent), BString.make(line), Flags.READONLY | Flags.TRANSIENT);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutgoingAccount.class);

  private int sent;
}
