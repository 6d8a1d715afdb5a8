// Stand-in for the host framework: the login prompt of a realm: the credentials pane, with the
// cause of a failed attempt above it.
package com.tridium.workbench.auth;

import javax.baja.security.AuthenticationRealm;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.authn.BCredInputPane;

public class BWbLoginPane
  extends BEdgePane
{
  public BWbLoginPane(AuthenticationRealm realm, BCredInputPane pane, boolean showError, String message)
  {
    this.pane = pane;
    String text = realm == null ? "" : realm.getAuthenticationRealmName();
    if (showError) text = (message == null ? "Login failed" : message) + ": " + text;
    setTop(new BLabel(text));
    setCenter(pane);
  }

  public BCredInputPane getCredInputPane() { return pane; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbLoginPane.class);

  private final BCredInputPane pane;
}
