/*
 * Provides an LDAPv3 directory configuration that extends the configurable LDAP config with a bind
 * name format, an optional fixed connection account, and an authentication mechanism. The base
 * class obtains the initial bind identity through getConnectionUser and getConnectionPwd. After
 * the user's entry is found, rebind points the directory context at that user's own bind name and
 * password. checkLicense gates use on the "ldapv3" feature.
 */
package com.tridium.ldap.v3;

import com.tridium.ldap.BConfigurableLdapConfig;
import com.tridium.util.ArrayUtil;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.baja.license.Feature;
import javax.baja.license.LicenseException;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BICredentials;
import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.naming.Context;
import javax.naming.directory.DirContext;

@NiagaraType
@NiagaraProperties({
	// Default bind format "%userName%" binds with the bare user name unless changed.
	@NiagaraProperty(name="bindFormat", type="BFormat", defaultValue="BFormat.make(\"%userName%\")"),
	@NiagaraProperty(name="connectionUser", type="String", defaultValue=""),
	@NiagaraProperty(name="connectionPassword", type="BPassword", defaultValue="BPassword.make(\"\")"),
	@NiagaraProperty(name="authenticationMechanism", type="BAuthenticationMechanism", defaultValue="BAuthenticationMechanism.simple")
})
public class BLdapV3Config
	extends BConfigurableLdapConfig
{

	public BFormat getBindFormat() { return (BFormat)get(bindFormat); }
	public void setBindFormat(BFormat v) { set(bindFormat, v, null); }
	public final static Property bindFormat = newProperty(0, BFormat.make("%userName%"), null);

	public String getConnectionUser() { return getString(connectionUser); }
	public void setConnectionUser(String v) { setString(connectionUser, v, null); }
	// An empty value means no service account is set; both getConnectionUser(String) and
	// getConnectionPwd test for this.
	public final static Property connectionUser = newProperty(0, "", null);

	public BPassword getConnectionPassword() { return (BPassword)get(connectionPassword); }
	public void setConnectionPassword(BPassword v) { set(connectionPassword, v, null); }
	public final static Property connectionPassword = newProperty(0, BPassword.make(""), null);

	public BAuthenticationMechanism getAuthenticationMechanism() { return (BAuthenticationMechanism)get(authenticationMechanism); }
	public void setAuthenticationMechanism(BAuthenticationMechanism v) { set(authenticationMechanism, v, null); }
	// Defaults to simple even though BAuthenticationMechanism.DEFAULT is none.
	public final static Property authenticationMechanism = newProperty(0, BAuthenticationMechanism.simple, null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapV3Config.class);

  @Override
  protected String getConnectionUser(String username) {    
    // A non-empty connection user takes precedence; otherwise the bind name is built by
    // BindNameFormatter from the bind format and the supplied name, with no user base or
    // attributes set.
    if (!getConnectionUser().isEmpty())
    	return getConnectionUser();
    BindNameFormatter bFormatter = new BindNameFormatter(this);
    bFormatter.setUserName(username);
    return bFormatter.getFormattedBindName();
  }
  
  @Override
  protected String getConnectionPwd(String password) {
	  // Uses the same test as getConnectionUser, so the configured password goes with the
	  // configured user, and the caller's password goes with the caller's formatted name.
	  if (!getConnectionUser().isEmpty())
		  return AccessController.doPrivileged((PrivilegedAction<String>)getConnectionPassword()::getValue);
	  return password;
  }

  @Override
  protected void rebind(DirContext dc, BICredentials creds, String foundName) throws Exception{
    
	  // Only username and password credentials can be rebound; any other type fails
	  // authentication.
	  if ((creds instanceof BUsernameAndPassword) == false)
	      throw new AuthenticationException("Invalid Credential Type");
	  BUsernameAndPassword cred = (BUsernameAndPassword)creds;      
	  BindNameFormatter bFormatter = new BindNameFormatter(this);
      bFormatter.setUserName(cred.getUsername());
      // The user base is the found DN after its first comma; for example
      // "cn=user1,ou=People,dc=example,dc=com" gives "ou=People,dc=example,dc=com". With no comma,
      // indexOf returns -1, so the base becomes the whole name.
      bFormatter.setUserBase(foundName.substring(foundName.indexOf(',') + 1));
      // The found entry's attributes are passed in so the format can refer to them.
      bFormatter.setAttributes(dc.getAttributes(foundName));
	
	  String bindName = bFormatter.getFormattedBindName();
	      
	  // bind to the context
	  logger.fine(lex.getText("ldap.login.rebind", new Object[]{bindName}));
	  // Only the context environment is changed here, with the principal set before the
	  // credentials; the new identity takes effect on the context's next operation.
	  dc.addToEnvironment(Context.SECURITY_PRINCIPAL, bindName);
	  dc.addToEnvironment(Context.SECURITY_CREDENTIALS, AccessController.doPrivileged((PrivilegedAction<String>)cred.getPassword()::getValue));
  }

  @Override
  public void checkLicense()
      throws LicenseException
  {
    // The feature is looked up once and cached, but check runs on every call.
    if (ldapv3Feature == null)
      ldapv3Feature = Sys.getLicenseManager().getFeature("tridium", "ldapv3");
    ldapv3Feature.check();
  }

  @Override
  protected String getAuthMech()
  {
    // Passes a null context, so the plain display tag is used.
    return getAuthenticationMechanism().getDisplayTag(null);
  }

  @Override
  public String[] listConfig() {
	// Appends this class's four property names to the base list so they appear with the inherited
	// configuration.
	return (String[])ArrayUtil.add(super.listConfig(),
			new String[] {"bindFormat", "connectionUser", "connectionPassword", "authenticationMechanism"});
  }

  private Feature ldapv3Feature = null;

}
