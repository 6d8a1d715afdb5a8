package com.tridium.ldap.v3;

import java.security.PrivilegedExceptionAction;
import java.util.Base64;

import javax.baja.security.BIUserCredentials;
import javax.baja.security.BUsernameCredential;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;

/**
 * AcquireHttpCredentialsAction, run as the subject of the station's service
 * principal, accepts the token of an HTTP Negotiate header (SPNEGO or Kerberos,
 * Base64) and returns the credentials of the client principal it names.
 */
public class AcquireHttpCredentialsAction
  implements PrivilegedExceptionAction<BIUserCredentials>
{
  public AcquireHttpCredentialsAction(String token)
  {
    this.token = token;
  }

  @Override
  public BIUserCredentials run()
    throws Exception
  {
    // The Base64 decoder rejects whitespace, so the header text is trimmed first.
    byte[] bytes = Base64.getDecoder().decode(token.trim());
    GSSContext context = GSSManager.getInstance().createContext((GSSCredential)null);
    try
    {
      context.acceptSecContext(bytes, 0, bytes.length);
      // A token that needs more exchanges leaves the context unestablished, and it is refused.
      if (!context.isEstablished())
        throw new GSSException(GSSException.DEFECTIVE_TOKEN, 0, "The Negotiate token does not establish a context");
      // The source name still carries its realm, as in "user@REALM".
      return new BUsernameCredential(context.getSrcName().toString());
    }
    finally
    {
      context.dispose();
    }
  }

  private final String token;
}
