// Stand-in for the host framework: the web side of a login with a username and password posted as
// j_username and j_password.
package com.tridium.web.authn;

import java.io.IOException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.authn.BWebCallbackHandler;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BWebUsernamePasswordCallbackHandler
  extends BWebCallbackHandler
{
  public int handleRequest(HttpServletRequest req, HttpServletResponse resp) throws IOException
  {
    username = req.getParameter("j_username");
    String p = req.getParameter("j_password");
    if (username == null || p == null)
    {
      resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
      return CHALLENGED;
    }
    password = p.toCharArray();
    return READY;
  }

  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
  {
    for (Callback c : callbacks)
    {
      if (c instanceof NameCallback) ((NameCallback)c).setName(username);
      else if (c instanceof PasswordCallback) ((PasswordCallback)c).setPassword(password);
      else throw new UnsupportedCallbackException(c);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebUsernamePasswordCallbackHandler.class);

  protected String username;
  private char[] password;
}
