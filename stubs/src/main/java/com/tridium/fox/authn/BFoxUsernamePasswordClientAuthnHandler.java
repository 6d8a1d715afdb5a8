// Stand-in for the host framework: the client side of a fox login with a username and password: it
// sends the "login" message with the credentials the authentication client gives.
package com.tridium.fox.authn;

import javax.baja.fox.authn.BFoxClientAuthnHandler;
import javax.baja.security.BICredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.security.CancelledAuthenticationException;
import javax.baja.sys.BIObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.authn.AuthenticationClient;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxAuthenticationException;
import com.tridium.fox.session.FoxSession;
import com.tridium.fox.sys.BFoxClientConnection;

public class BFoxUsernamePasswordClientAuthnHandler
  extends BFoxClientAuthnHandler
{
  public void handleAuthentication(FoxSession session, AuthenticationClient client) throws Exception
  {
    BFoxClientConnection conn = (BFoxClientConnection)session.conn();
    BICredentials cred = client.requestInformation(conn.getFoxSession(), conn.getAuthenticationScheme(), 0, data);
    if (cred == null) throw new CancelledAuthenticationException();
    if (!(cred instanceof BUsernameAndPassword))
      throw new FoxAuthenticationException("Unsupported credentials: " + cred.getType(), conn.getAuthenticationScheme(), null, session);
    BUsernameAndPassword up = (BUsernameAndPassword)cred;
    FoxMessage login = new FoxMessage();
    login.add("username", up.getUsername());
    login.add("password", up.getPassword().getValue());
    session.setState("client.tune sendLogin");
    session.sendTuning("login", login);
  }

  public void setData(BIObject data) { this.data = data; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxUsernamePasswordClientAuthnHandler.class);

  private BIObject data;
}
