// Stand-in for the host framework: the pane where a user enters a user name and password.
package javax.baja.workbench.authn;

import javax.baja.security.BICredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;

public class BCredInputPane
  extends BGridPane
{
  public BCredInputPane() { this(""); }

  public BCredInputPane(String username)
  {
    super(2);
    user.setText(username == null ? "" : username);
    add(null, new BLabel("User"));
    add("user", user);
    add(null, new BLabel("Password"));
    add("password", password);
  }

  /** The credentials entered. */
  public BICredentials extractCredentials() { return new BUsernameAndPassword(user.getText(), password.getText()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCredInputPane.class);

  private final BTextField user = new BTextField();
  private final BTextField password = new BTextField();
}
