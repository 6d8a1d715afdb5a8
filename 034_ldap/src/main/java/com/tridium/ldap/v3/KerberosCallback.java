package com.tridium.ldap.v3;

import javax.baja.security.BICredentials;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;

/**
 * KerberosCallback asks a callback handler for the credentials of a Kerberos
 * login. It carries the subject of the station's service principal, which accepts
 * the client's Kerberos token, and the service principal, realm and KDC that the
 * client needs to reach the station.
 */
public class KerberosCallback
  implements Callback
{
  public KerberosCallback(Subject subject, String server, String realm, String kdc)
  {
    this.subject = subject;
    this.server = server;
    this.realm = realm;
    this.kdc = kdc;
  }

  /**
   * Accepting the client's token must run as this subject, because it holds the service's keys
   * from loginService.
   */
  public Subject getSubject() { return subject; }
  public String getServer() { return server; }
  public String getRealm() { return realm; }
  public String getKdc() { return kdc; }

  /**
   * This stays null until the handler sets it, and KerberosLoginModule fails the login on null.
   */
  public BICredentials getCredentials() { return credentials; }
  public void setCredentials(BICredentials credentials) { this.credentials = credentials; }

  private final Subject subject;
  private final String server;
  private final String realm;
  private final String kdc;
  private BICredentials credentials;
}
