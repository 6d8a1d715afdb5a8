/*
 * Acts as the server-side callback handler for Kerberos over Fox. For each KerberosCallback it
 * sends the server, realm and KDC to the client as a "kInfo" tuning message, and then, running as
 * the callback's subject, waits for the credentials the client delegates. Those credentials are
 * stored on the callback. Any callback of another type ends handling with
 * UnsupportedCallbackException.
 */
package com.tridium.ldap.v3;

import com.tridium.fox.message.FoxMessage;
import com.tridium.ldap.BLdapConfig;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;

import javax.baja.fox.authn.BFoxCallbackHandler;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.kerberos.BKerberosCredentials;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * BFoxKerberosCallbackHandler acquires Kerberos credentials over a fox session.
 */
@NiagaraType( 
  agent = @AgentOn( types = "ldap:KerberosAuthenticationScheme" )
)
public class BFoxKerberosCallbackHandler
  extends BFoxCallbackHandler
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxKerberosCallbackHandler.class);

  /**
   * Sends the Kerberos info to the client and sets the acquired
   * credentials on each KerberosCallback.
   *
   * @throws java.io.IOException if the credentials could not be acquired
   * @throws UnsupportedCallbackException if a callback is not a KerberosCallback
   */
  public void handle(Callback[] callbacks)
    throws IOException, UnsupportedCallbackException
  {
    // Callbacks are processed in order; if a later one is rejected, the earlier ones have already
    // been given credentials.
    for (Callback callback : callbacks)
    {
      if (callback instanceof KerberosCallback)
      {
        KerberosCallback kCallback = (KerberosCallback) callback;

        try
        {
          FoxMessage kInfo = new FoxMessage(); 
          kInfo.add("server", kCallback.getServer()); 
          kInfo.add("realm", kCallback.getRealm()); 
          kInfo.add("kdc", kCallback.getKdc());

          // The send must come before AcquireCredentialsAction runs, because the client waits for
          // this message before it delegates.
          session.setState("client.tune sendKInfo"); 
          session.sendTuning("kInfo", kInfo);
          
          final KerberosCallback kb = kCallback;
          // AcquireCredentialsAction runs as the callback's subject, so it accepts the delegation
          // with that subject's credentials; whatever it returns is cast to BKerberosCredentials.
          BKerberosCredentials cred = (BKerberosCredentials)AccessController.doPrivileged(new PrivilegedExceptionAction()
          {
            public Object run() throws Exception
            {
              return Subject.doAs(kb.getSubject(),
                  new AcquireCredentialsAction(session));
            }
          });

          kCallback.setCredentials(cred);
        }
        catch (Exception e)
        {
          // Every failure, including a failed cast or send, becomes an IOException with a
          // localized message; the cause is only logged, not chained.
          String msg = lex.getText("ldap.error.couldNotGetCreds");
          BLdapConfig.logException(msg, e, Level.SEVERE);
          throw new IOException(msg);         
        }
      }
      else
      {
        throw new UnsupportedCallbackException(callback,
          lex.getText("ldap.error.callbackUnsupported", new Object[]{callback.getClass()}));
      }
    }
  }

  public String getUsername()
  {
    return username;
  }

  /**
   * Package-visible; no code in this class assigns it, so getUsername returns whatever value other
   * code in the package sets.
   */
  String username = null;

  protected static final Lexicon lex = Lexicon.make("ldap");
}
