// Stand-in for the host framework: the station side of a fox login with a username and password:
// it answers the name and password callbacks from the "login" message the client sends; it does
// not take part in SCRAM exchanges.
package com.tridium.fox.authn;

import java.io.IOException;

import javax.baja.fox.authn.BFoxCallbackHandler;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import com.tridium.fox.message.FoxMessage;

public class BFoxUsernamePasswordCallbackHandler
  extends BFoxCallbackHandler
{
  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
  {
    for (Callback c : callbacks)
    {
      if (c instanceof NameCallback) handleNameCallback((NameCallback)c, login());
      else if (c instanceof PasswordCallback) ((PasswordCallback)c).setPassword(login().getString("password", "").toCharArray());
      else throw new UnsupportedCallbackException(c);
    }
  }

  protected void handleNameCallback(NameCallback nc, FoxMessage login)
  {
    username = login.getString("username", null);
    nc.setName(username);
  }

  /** The client's "login" message, received once. */
  private FoxMessage login() throws IOException
  {
    if (login == null)
    {
      try
      {
        session.setState("server.tune receiveLogin");
        login = session.receiveTuning("login");
      }
      catch (Exception e)
      {
        throw new IOException("No login from client: " + e, e);
      }
    }
    return login;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxUsernamePasswordCallbackHandler.class);

  protected String username;
  private FoxMessage login;
}
