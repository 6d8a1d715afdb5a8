// Stand-in for the host framework: a delegated Kerberos credential as login credentials.
package javax.baja.security.kerberos;

import javax.baja.security.BICredentials;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.ietf.jgss.GSSCredential;

public class BKerberosCredentials
  extends BObject
  implements BICredentials
{
  public BKerberosCredentials(GSSCredential credential) { this.credential = credential; }

  public GSSCredential getCredential() { return credential; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKerberosCredentials.class);

  private final GSSCredential credential;
}
