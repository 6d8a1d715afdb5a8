// Stand-in for the host framework: answers the name and password callbacks of a Kerberos login.
package com.tridium.fox.kerberos;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class KerberosCallbackHandler
  implements CallbackHandler
{
  public KerberosCallbackHandler(String username, String password)
  {
    this.username = username;
    this.password = password;
  }

  public void handle(Callback[] callbacks) throws UnsupportedCallbackException
  {
    for (Callback c : callbacks)
    {
      if (c instanceof NameCallback) ((NameCallback)c).setName(username);
      else if (c instanceof PasswordCallback) ((PasswordCallback)c).setPassword(password.toCharArray());
      else throw new UnsupportedCallbackException(c);
    }
  }

  private final String username, password;
}
