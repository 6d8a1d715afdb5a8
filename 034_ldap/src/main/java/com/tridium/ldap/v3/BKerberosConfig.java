package com.tridium.ldap.v3;

import com.tridium.authn.NiagaraLoginConfiguration;

import java.io.File;
import java.util.HashMap;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BICredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.naming.directory.DirContext;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * BKerberosConfig configures Kerberos single sign-on: the station's service
 * principal, its realm and KDC, and the keytab holding the service's keys. The
 * users that the KDC vouches for are looked up in the directory with the
 * connection user of the LDAPv3 configuration.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name="servicePrincipal", type="String", defaultValue=""),
  @NiagaraProperty(name="realm", type="String", defaultValue=""),
  @NiagaraProperty(name="kdc", type="String", defaultValue=""),
  @NiagaraProperty(name="keytab", type="BKeytabFile", defaultValue="new BKeytabFile()")
})
public class BKerberosConfig
  extends BLdapV3Config
{
  public String getServicePrincipal() { return getString(servicePrincipal); }
  public void setServicePrincipal(String v) { setString(servicePrincipal, v, null); }
  public static final Property servicePrincipal = newProperty(0, "", null);

  public String getRealm() { return getString(realm); }
  public void setRealm(String v) { setString(realm, v, null); }
  public static final Property realm = newProperty(0, "", null);

  public String getKdc() { return getString(kdc); }
  public void setKdc(String v) { setString(kdc, v, null); }
  public static final Property kdc = newProperty(0, "", null);

  public BKeytabFile getKeytab() { return (BKeytabFile)get(keytab); }
  public void setKeytab(BKeytabFile v) { set(keytab, v, null); }
  public static final Property keytab = newProperty(0, new BKeytabFile(), null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKerberosConfig.class);

  /**
   * Points the JDK's Kerberos at the krb5.conf file in the ldap folder of the
   * user home, when there is one.
   */
  public static void setKrb5ConfLocation()
  {
    // "~ldap" is the ldap folder of the user home. When the file is missing, the JDK keeps its own
    // Kerberos configuration.
    File conf = BFileSystem.INSTANCE.pathToLocalFile(new FilePath("~ldap/krb5.conf"));
    // The system property is global to the VM and stays set for every later Kerberos login.
    if (conf.isFile())
      System.setProperty("java.security.krb5.conf", conf.getAbsolutePath());
  }

  /** The local file named by the keytab's location. */
  public File getKeytabFile()
  {
    // A location that resolves to nothing, or to something that is not a file, throws a runtime
    // exception, which loginService reports as a LoginException.
    BIFile file = (BIFile)getKeytab().getKeyTabLocation().get(this);
    return BFileSystem.INSTANCE.pathToLocalFile(file.getFilePath());
  }

  /**
   * Logs the service principal in from the keytab, without the KDC; the
   * subject of the login accepts the clients' Kerberos tokens.
   */
  public LoginContext loginService()
    throws LoginException
  {
    File file;
    try
    {
      file = getKeytabFile();
    }
    catch (RuntimeException e)
    {
      throw new LoginException("No keytab at " + getKeytab().getKeyTabLocation() + ": " + e);
    }
    // The krb5.conf location must be set before the login module reads it. refreshKrb5Config below
    // makes the module read it again on every login.
    setKrb5ConfLocation();
    HashMap<String, String> options = new HashMap<>();
    options.put("useKeyTab", "true");
    options.put("keyTab", file.getAbsolutePath());
    options.put("principal", getServicePrincipal() + "@" + getRealm());
    // storeKey keeps the service's keys in the subject, and accepting a client's token needs them.
    options.put("storeKey", "true");
    // As an acceptor only, the login asks the KDC for no ticket.
    options.put("isInitiator", "false");
    // The LoginContext has no callback handler, so a missing key has to fail the login rather than
    // prompt.
    options.put("doNotPrompt", "true");
    options.put("refreshKrb5Config", "true");
    // The configuration entry is built here and named after the scheme, so no JAAS configuration
    // file is read.
    LoginContext lc = new LoginContext(BKerberosAuthenticationScheme.SCHEME_NAME, new Subject(), null,
      new NiagaraLoginConfiguration("com.sun.security.auth.module.Krb5LoginModule",
        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options));
    lc.login();
    return lc;
  }

  /**
   * A password is checked by binding with it; a user the KDC vouched for has
   * none and is not bound again.
   */
  @Override
  protected void rebind(DirContext dc, BICredentials creds, String foundName)
    throws Exception
  {
    // Any other credential keeps the binding of the connection user.
    if (creds instanceof BUsernameAndPassword)
      super.rebind(dc, creds, foundName);
  }
}
