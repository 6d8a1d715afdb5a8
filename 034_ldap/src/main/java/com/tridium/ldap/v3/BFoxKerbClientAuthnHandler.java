/*
 * Runs the client side of a Fox Kerberos handshake: it receives the server's Kerberos info, sets
 * the JVM Kerberos properties, and then delegates credentials to the server inside a privileged
 * Subject.doAs. If setData supplied Kerberos credentials, those are delegated directly. Otherwise
 * it obtains a username and password, through the authentication client if needed, logs in to the
 * realm with them, delegates, then logs out. setData must be called before handleAuthentication,
 * because the branch and the seed username come from fields that setData fills.
 */
package com.tridium.ldap.v3;

import com.sun.security.jgss.GSSUtil;
import com.tridium.authn.AuthenticationClient;
import com.tridium.fox.kerberos.KerberosCallbackHandler;
import com.tridium.fox.kerberos.KerberosConfig;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxAuthenticationException;
import com.tridium.fox.session.FoxSession;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.ldap.BLdapConfig;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;

import javax.baja.fox.authn.BFoxClientAuthnHandler;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BICredentials;
import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.security.BUsernameCredential;
import javax.baja.security.kerberos.BKerberosCredentials;
import javax.baja.sys.BIObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.security.auth.Subject;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * BFoxKerbClientAuthnHandler should be installed via an agent on
 * KerberosAuthScheme.
 */
@NiagaraType( 
  agent = @AgentOn( types = "ldap:KerberosAuthenticationScheme" )
)
public class BFoxKerbClientAuthnHandler extends BFoxClientAuthnHandler
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxKerbClientAuthnHandler.class);

  /**
   * Step index handed to requestInformation to ask for a username and password.
   */
  private static final int USERNAME_PASSWORD_STEP = 0;

  public void handleAuthentication(final FoxSession session, final AuthenticationClient authenticationClient)
    throws Exception
  {
    // The state is set before the blocking receive; the "kInfo" tuning read here is the message
    // the server-side BFoxKerberosCallbackHandler sends, carrying server, realm and kdc.
    session.setState("client.tune receiveKInfo"); 
    FoxMessage kInfo = session.receiveTuning("kInfo"); 
    
    final String serv = kInfo.getString("server"); 
    final String kRealm  = kInfo.getString("realm");
    final String kdc = kInfo.getString("kdc");

    final String server = serv+"@"+kRealm;

    // These are JVM-wide system properties, so the realm and KDC from the last handshake apply to
    // every later Kerberos login in the process.
    AccessController.doPrivileged(new PrivilegedAction()
    {
      public Object run()
      {
        System.setProperty("java.security.krb5.realm", kRealm);
        System.setProperty("java.security.krb5.kdc", kdc);
        BKerberosConfig.setKrb5ConfLocation();
        return null;
      }
    });

    // Any exception from this login attempt is discarded, and the branch below depends only on
    // whether kerbCredentials was set.
    try
    {
      LoginContext lc = new LoginContext("com.tridium.workbench.auth.WbAuthenticationClient",
          null,
          null,
          new KerberosConfig(true, true));
      lc.login();      
    } catch (Exception e){}
      
    // kerbCredentials is set only when setData received a BKerberosCredentials.
    if (kerbCredentials != null)
    {
      // Wraps the existing GSS credential and its name in a Subject so the delegation action runs
      // under that identity.
      final Subject sub = GSSUtil.createSubject(kerbCredentials.getCredential().getName(), kerbCredentials.getCredential());

      AccessController.doPrivileged(new PrivilegedAction()
      {
        public Object run()
        {
          Subject.doAs(sub, new GSSDelegCredAction(server, session));
          return null;
        }
      });
    }
    else
    {
      BFoxClientConnection foxClientConnection = (BFoxClientConnection) session.conn();
      AuthenticationRealm realm = foxClientConnection.getFoxSession();
      // The seed pre-fills the prompt with the known username and an empty password.
      BUsernameAndPassword seedCredential = new BUsernameAndPassword(username.getUsername(), BPassword.DEFAULT);
      String scheme = foxClientConnection.getAuthenticationScheme();
      // credentials is an instance field, so a value obtained earlier on this handler is reused
      // and the user is not prompted again.
      if (credentials == null)
        credentials = authenticationClient.requestInformation(realm, scheme, USERNAME_PASSWORD_STEP, seedCredential);
      
      // A null answer from the prompt is treated as the user cancelling.
      if (credentials == null)
        throw new FoxAuthenticationException("Cancelled", scheme, null, session);         
      
      if (!(credentials instanceof BUsernameAndPassword ))
        throw new FoxAuthenticationException(lex.getText("ldap.kerberos.authnHandler.unsupportedCredentials", new Object[] {credentials.getType()}), scheme, null, session); 
      
      final BUsernameAndPassword cred = (BUsernameAndPassword)credentials;    
      try
      {
        final String username = cred.getUsername()+"@"+kRealm;
        final LoginContext lc = kerberosClientLogin(username, AccessController.doPrivileged((PrivilegedAction<String>) cred.getPassword()::getValue));
        AccessController.doPrivileged(new PrivilegedAction()
        {
          public Object run()
          {
            Subject.doAs(lc.getSubject(), new GSSDelegCredAction(server, session));
            return null;
          }
        });

        // Logout runs only after delegation has finished under the subject's tickets.
        lc.logout();
      }
      catch (Exception e)
      {
        BLdapConfig.logException(lex.getText("kerberos.gss.couldNotDelegate"), e, Level.SEVERE);
        // On any failure of login or delegation, an error token is sent on the session in place of
        // delegated credentials, and no exception leaves this method.
        GSSDelegCredAction.sendErrorToken(session);
      }
    }
  }
  
  /**
   * Stores either Kerberos credentials or a username, depending on the runtime type; any other
   * type throws, and a second call of the same kind replaces the earlier value.
   */
  public void setData(BIObject data)
  {
    if (data instanceof BKerberosCredentials)
      this.kerbCredentials = (BKerberosCredentials)data;
    else if (data instanceof BUsernameCredential)
      this.username = (BUsernameCredential)data;
    else
      throw new UnsupportedOperationException("Data type not supported.");
  }

  /**
   * Builds a login configuration for the given principal and performs the login in a privileged
   * block; a LoginException comes out wrapped in a PrivilegedActionException, and the returned
   * context is already logged in.
   */
  private static LoginContext kerberosClientLogin(final String username, final String password) throws PrivilegedActionException
  {
    final Configuration kerberosConfig = new KerberosConfig(username);
    LoginContext lc = (LoginContext) AccessController.doPrivileged(new PrivilegedExceptionAction()
    {
      public Object run()
          throws LoginException
      {
        LoginContext temp = new LoginContext("com.tridium.ldap.authn.BFoxKerbClientAuthnHandler",
                                             null,
                                             new KerberosCallbackHandler(username, password),
                                             kerberosConfig);
        temp.login();

        return temp;
      }
    });
    return lc;
  }

  private BKerberosCredentials kerbCredentials = null;
  private BUsernameCredential username = null;
  private BICredentials credentials = null;
  
  /**
   * Message lookups use the "ldap" lexicon module.
   */
  protected static final Lexicon lex = Lexicon.make("ldap");
}
