// Stand-in for the host framework: the workbench's side of a login: it answers with the saved
// user and credentials of the realm (the realm prefix keeps apart logins of different tools),
// else asks the user in a login dialog, which returns with what its panes hold.
package com.tridium.workbench.auth;

import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BICredentials;
import javax.baja.security.BIUserCredentials;
import javax.baja.sys.BIObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.workbench.authn.BCredInputPane;

import com.tridium.authn.AuthenticationClient;

public class WbAuthenticationClient
  implements AuthenticationClient
{
  public WbAuthenticationClient(BWidget owner) { this.owner = owner; }

  /** Put before a realm's name where its logins are saved. */
  public String getRealmPrefix() { return ""; }

  /** The failure of the last attempt, shown in the next prompt. */
  public void setException(Exception exception) { this.exception = exception; }

  public BIUserCredentials requestUsername(AuthenticationRealm realm)
  {
    String key = getRealmPrefix() + realm.getAuthenticationRealmName();
    BICredentials saved = AuthUtil.getCredentials(key);
    if (saved instanceof BIUserCredentials) return (BIUserCredentials)saved;
    BICredentials c = acquireUserCredentials(realm, new BCredInputPane(AuthUtil.getSavedUser(key)));
    if (!(c instanceof BIUserCredentials)) return null;
    AuthUtil.saveUser(key, ((BIUserCredentials)c).getUsername());
    last = c;
    return (BIUserCredentials)c;
  }

  public BICredentials requestInformation(AuthenticationRealm realm, String scheme, int attemptCount, BIObject details)
  {
    String key = getRealmPrefix() + realm.getAuthenticationRealmName();
    BICredentials saved = AuthUtil.getCredentials(key);
    if (saved != null && attemptCount == 0) return saved;
    BICredentials c = attemptCount == 0 && last != null ? last : acquireUserCredentials(realm, new BCredInputPane(AuthUtil.getSavedUser(key)));
    if (c != null) AuthUtil.saveCredentials(key, c);
    return c;
  }

  /** Shows the login pane; the credentials it holds, or null if cancelled. */
  protected BICredentials acquireUserCredentials(AuthenticationRealm realm, BCredInputPane pane)
  {
    BWbLoginPane login = new BWbLoginPane(realm, pane, exception != null, exception == null ? null : exception.getMessage());
    exception = null;
    if (BDialog.open(owner, "Login", login, BDialog.OK) != BDialog.OK) return null;
    return pane.extractCredentials();
  }

  private final BWidget owner;
  protected Exception exception;
  private BICredentials last;
}
