// Stand-in for the host framework: the workbench's saved logins (by realm name, kept while the
// program runs) and the open-connection dialog.
package com.tridium.workbench.auth;

import java.util.HashMap;
import java.util.Map;

import javax.baja.security.BICredentials;
import javax.baja.ui.BDialog;
import javax.baja.workbench.BWbShell;

public final class AuthUtil
{
  private AuthUtil() {}

  /** The credentials saved for a realm, or null. */
  public static synchronized BICredentials getCredentials(String realm) { return credentials.get(realm); }

  /** Saves a login for a realm (as the user does who asks the workbench to remember it). */
  public static synchronized void saveCredentials(String realm, BICredentials cred) { credentials.put(realm, cred); }

  public static synchronized void removeCredentials(String realm) { credentials.remove(realm); }

  /** Forgets the user name saved for a realm. */
  public static synchronized void removeSavedUser(String realm) { users.remove(realm); }

  static synchronized String getSavedUser(String realm) { return users.get(realm); }

  static synchronized void saveUser(String realm, String user) { users.put(realm, user); }

  /** Opens the connection dialog of the handlers and goes to the connection the user chose (the
   *  dialog returns with the first handler and its defaults). */
  public static void connect(BWbShell shell, BCnxHandler[] handlers)
  {
    if (handlers.length == 0) return;
    BCnxConfigPane pane = new BCnxConfigPane(handlers);
    if (BDialog.open(shell, "Open", pane, BDialog.OK) != BDialog.OK) return;
    try
    {
      BCnxHandler handler = pane.saveCnxHandler();
      handler.saveCnx();
      shell.hyperlink(handler.toHyperlink());
    }
    catch (Exception e)
    {
      BDialog.error(shell, "Open", e.getMessage(), e);
    }
  }

  private static final Map<String, BICredentials> credentials = new HashMap<>();
  private static final Map<String, String> users = new HashMap<>();
}
