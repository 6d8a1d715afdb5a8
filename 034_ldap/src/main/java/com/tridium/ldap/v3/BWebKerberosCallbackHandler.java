/*
 * Handles web login for the Kerberos scheme in two phases. handleRequest reads the HTTP request
 * and stores either a posted username and password (accepted only on secure connections) or a
 * Negotiate token from the Authorization header; when neither is present it sends a 401 Negotiate
 * challenge. handle then fills each KerberosCallback, preferring the token, which is validated as
 * the callback's subject, and falling back to the stored username and password. handle must not
 * run before handleRequest has stored a token or a password.
 */
package com.tridium.ldap.v3;

import com.tridium.ldap.BLdapConfig;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BIUserCredentials;
import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.web.authn.BWebCallbackHandler;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BWebKerberosCallbackHandler handles Kerberos (Negotiate) and
 * username/password web authentication.
 */
@NiagaraType(agent = @AgentOn( types = "ldap:KerberosAuthenticationScheme" ))
public class BWebKerberosCallbackHandler extends BWebCallbackHandler
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebKerberosCallbackHandler.class);

  @Override
  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
  {
    // readyForCallback is set only by the branches of handleRequest that store input, so calling
    // handle first throws.
    if(readyForCallback == false)
      throw new IllegalStateException("Not ready for callback");

    for (Callback callback : callbacks)
    {
      if (callback instanceof KerberosCallback)
      {
        KerberosCallback kCallback = (KerberosCallback) callback;
        
        // A stored token wins over a stored password.
        if (token != null)
        {
          try
          {
            final KerberosCallback kb = kCallback;
            BIUserCredentials cred = (BIUserCredentials)AccessController.doPrivileged(new PrivilegedExceptionAction()
            {
              public Object run() throws Exception
              {
                // AcquireHttpCredentialsAction runs as the callback's subject, so the token is
                // accepted with that subject's service credentials.
                return Subject.doAs(kb.getSubject(),
                  new AcquireHttpCredentialsAction(token));
              }
            });
            kCallback.setCredentials(cred);
          }
          catch (Exception e)
          {
            String msg = lex.getText("ldap.error.couldNotGetCreds");
            BLdapConfig.logException(msg, e, Level.SEVERE);
            // The cause is logged but not chained into the IOException.
            throw new IOException(msg);
          }
        }
        else if (password != null && username != null)
        {
          //try to authenticate anyway
          BIUserCredentials cred = new BUsernameAndPassword(username, BPassword.make(password));
          kCallback.setCredentials(cred);
        }
        else
        {
          // Reached when neither a token nor both username and password were stored, for example
          // when j_password was posted without j_username.
          throw new IOException("Could not acquire credentials.");
        }
      }
      else
      {
        throw new UnsupportedCallbackException(callback,
          lex.getText("ldap.error.callbackUnsupported", new Object[]{callback.getClass()}));
      }
    }
  }

  @Override
  public int handleRequest(HttpServletRequest req, HttpServletResponse resp)
    throws IOException
  {
    
    // The mere presence of j_password selects the form path, even if it is empty.
    if (req.getParameter(__J_PASSWORD)!=null)
    {
      // passwords are only accepted over a secure connection
      if(req.isSecure() == false)
        return 3;
        
      username = req.getParameter(__J_USERNAME);
      // Kept as a char array and later wrapped by BPassword.make in handle.
      password = req.getParameter(__J_PASSWORD).toCharArray();
        
      readyForCallback = true;
      return 0;
    }
    else
  	{
  	  String header = req.getHeader("Authorization");
      if (header != null)
      {
        // Strips the first ten characters, the length of "Negotiate "; for example "Negotiate
        // YIIx" leaves "YIIx". The prefix itself is not checked.
        token = header.substring("Negotiate ".length());
        readyForCallback = true;
          
        return 0;
      }
      else
      {
        // No credentials at all: asks the browser to start Negotiate and returns 1 after sending
        // the 401.
        resp.addHeader("www-authenticate", "Negotiate");
        resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);

        return 1;
      }
    }
  }

  public String getUsername()
  {
    return username;
  }

  private String username = null;
  private char[] password = null;
  private boolean readyForCallback = false;
  private String token = null;

  /**
   * Form field names for the posted username and password.
   */
  public static final String __J_USERNAME = "j_username";
  public static final String __J_PASSWORD = "j_password";


  protected static final Lexicon lex = Lexicon.make("ldap");
}
