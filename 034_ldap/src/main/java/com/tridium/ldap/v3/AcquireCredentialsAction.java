package com.tridium.ldap.v3;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxSession;

import java.security.PrivilegedExceptionAction;
import java.util.Base64;

import javax.baja.security.kerberos.BKerberosCredentials;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;

/**
 * AcquireCredentialsAction, run as the subject of the station's service principal,
 * accepts the Kerberos token a fox client sends (see GSSDelegCredAction) and
 * returns the credential the client delegated with it.
 */
public class AcquireCredentialsAction
  implements PrivilegedExceptionAction<BKerberosCredentials>
{
  public AcquireCredentialsAction(FoxSession session)
  {
    this.session = session;
  }

  @Override
  public BKerberosCredentials run()
    throws Exception
  {
    // The state is set before the wait for the client's "gss" tuning, which GSSDelegCredAction
    // sends either with a "token" or with "error".
    session.setState("server.tune receiveGss");
    FoxMessage msg = session.receiveTuning("gss");
    // A client that could not delegate sends "error" and no token, so the token is never read in
    // that case.
    if (msg.getBoolean("error", false))
      throw new GSSException(GSSException.NO_CRED, 0, "The client has no Kerberos token");

    // A null credential accepts with the default acceptor credential, which comes from the service
    // subject this action runs as.
    GSSContext context = GSSManager.getInstance().createContext((GSSCredential)null);
    try
    {
      byte[] token = Base64.getDecoder().decode(msg.getString("token"));
      context.acceptSecContext(token, 0, token.length);
      // A context that is established but carries no delegated credential leaves nothing to
      // return.
      if (!context.isEstablished() || !context.getCredDelegState())
        throw new GSSException(GSSException.NO_CRED, 0, "No credential delegated by " + context.getSrcName());
      return new BKerberosCredentials(context.getDelegCred());
    }
    finally
    {
      context.dispose();
    }
  }

  private final FoxSession session;
}
