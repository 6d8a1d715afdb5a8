package com.tridium.ldap.v3;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxSession;
import com.tridium.ldap.BLdapConfig;

import java.security.PrivilegedAction;
import java.util.Base64;
import java.util.logging.Level;

import javax.baja.util.Lexicon;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * GSSDelegCredAction, run as the subject of a client's Kerberos login, sends the
 * station (the "gss" tuning of the fox session) the Kerberos token of a context with
 * the server principal that delegates the client's credential. When it fails, the
 * station is sent the error token instead.
 */
public class GSSDelegCredAction
  implements PrivilegedAction<Object>
{
  public GSSDelegCredAction(String server, FoxSession session)
  {
    this.server = server;
    this.session = session;
  }

  @Override
  public Object run()
  {
    try
    {
      GSSManager manager = GSSManager.getInstance();
      GSSName name = manager.createName(server, KRB5_PRINCIPAL);
      // A null credential makes the context initiate with the client's ticket from the subject
      // this action runs as.
      GSSContext context = manager.createContext(name, KRB5, null, GSSContext.DEFAULT_LIFETIME);
      try
      {
        // Without delegation, the station's AcquireCredentialsAction refuses the token.
        context.requestCredDeleg(true);
        // Without mutual authentication the first token completes the exchange, so no reply from
        // the station is awaited.
        context.requestMutualAuth(false);
        // The empty input starts the exchange, and the result is the only token sent.
        byte[] token = context.initSecContext(new byte[0], 0, 0);
        FoxMessage msg = new FoxMessage();
        msg.add("token", Base64.getEncoder().encodeToString(token));
        session.setState("client.tune sendGss");
        session.sendTuning("gss", msg);
      }
      finally
      {
        context.dispose();
      }
    }
    catch (Exception e)
    {
      // Every failure, including a missing ticket, still sends the error token, so the station is
      // not left waiting for the "gss" tuning.
      BLdapConfig.logException(lex.getText("kerberos.gss.couldNotDelegate"), e, Level.SEVERE);
      sendErrorToken(session);
    }
    return null;
  }

  /** Tells the station that the client has no token for it. */
  public static void sendErrorToken(FoxSession session)
  {
    FoxMessage msg = new FoxMessage();
    msg.add("error", true);
    session.sendTuning("gss", msg);
  }

  static Oid oid(String s)
  {
    // The OIDs are fixed text, so a parse failure is raised as IllegalStateException when the
    // class is initialised.
    try { return new Oid(s); }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  static final Oid KRB5 = oid("1.2.840.113554.1.2.2");
  static final Oid KRB5_PRINCIPAL = oid("1.2.840.113554.1.2.2.1");

  private final String server;
  private final FoxSession session;

  private static final Lexicon lex = Lexicon.make("ldap");
}
