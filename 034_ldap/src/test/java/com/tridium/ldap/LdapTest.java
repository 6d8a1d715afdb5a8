package com.tridium.ldap;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivilegedExceptionAction;
import java.util.Base64;
import java.util.Hashtable;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.naming.BOrd;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BPasswordCache;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.security.BUsernameCredential;
import javax.baja.sys.BStation;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BFormat;
import javax.baja.web.authn.BWebCallbackHandler;
import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.Oid;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.authn.BAuthenticationService;
import com.tridium.fox.kerberos.KerberosCallbackHandler;
import com.tridium.fox.kerberos.KerberosConfig;
import com.tridium.fox.message.FoxMessage;
import com.tridium.ldap.v3.BAuthenticationMechanism;
import com.tridium.ldap.v3.BKerberosAuthenticationScheme;
import com.tridium.ldap.v3.BKerberosConfig;
import com.tridium.ldap.v3.BLdapV3Config;
import com.tridium.sys.launcher.Launcher;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import standin.LdapDirectory;

/**
 * LDAP and Kerberos logins against the in-memory directory and KDC of standin.LdapDirectory. Logins
 * through the schemes stop at the ldapv3 licence; what follows the check runs on BLdapConfig's paths.
 */
class LdapTest
{
  /**
   * The temporary folder becomes baja.userHome, so the "~ldap" paths of the configs resolve inside
   * it.
   */
  @TempDir static Path home;
  static InMemoryDirectoryServer directory;
  static SimpleKdcServer kdc;
  static BStation station;

  static final String LDIF = "dn: dc=example,dc=com\nobjectClass: domain\ndc: example\n\n"
    + "dn: ou=people,dc=example,dc=com\nobjectClass: organizationalUnit\nou: people\n\n"
    + "dn: uid=avery,ou=people,dc=example,dc=com\nobjectClass: inetOrgPerson\nuid: avery\ncn: Avery Lane\nsn: Lane\n"
    + "mail: avery@example.com\nmemberOf: cn=guests,ou=groups,dc=example,dc=com\nmemberOf: cn=operators,ou=groups,dc=example,dc=com\nuserPassword: Ldap-Pass-1\n\n"
    + "dn: uid=blake,ou=people,dc=example,dc=com\nobjectClass: inetOrgPerson\nuid: blake\ncn: Blake Moss\nsn: Moss\n"
    + "memberOf: cn=operators,ou=groups,dc=example,dc=com\nuserPassword: Kerb-Pass-1\n\n"
    + "dn: uid=station,ou=people,dc=example,dc=com\nobjectClass: inetOrgPerson\nuid: station\ncn: Lookup\nsn: Lookup\nuserPassword: Lookup-Pass-1\n";

  static String url() { return "ldap://127.0.0.1:" + directory.getListenPort(); }

  @BeforeAll
  static void start() throws Exception
  {
    // This must be set before BKerberosConfig or the station resolves any user-home path.
    System.setProperty("baja.userHome", home.toString());
    File ldif = home.resolve("directory.ldif").toFile();
    Files.writeString(ldif.toPath(), LDIF);
    // Port 0 lets the directory choose a free port, and url() reads it back.
    directory = LdapDirectory.startDirectory(ldif, 0);
    int kdcPort;
    // The socket only finds a free port and is closed again, so that krb5.conf can name the port
    // the KDC then uses.
    try (ServerSocket s = new ServerSocket(0)) { kdcPort = s.getLocalPort(); }
    Files.createDirectories(home.resolve("ldap"));
    // The service principal, realm and keytab file match the servicePrincipal, realm and
    // keyTabLocation of the Kerberos scheme below.
    kdc = LdapDirectory.startKdc(directory, "EXAMPLE.COM", "127.0.0.1", kdcPort, "niagara/127.0.0.1", home.resolve("ldap/niagara.keytab").toFile());
    // This second principal's keytab holds no keys for the service. kerberosWebLoginStopsAtLicence
    // points the scheme at it.
    kdc.createPrincipal("other/127.0.0.1@EXAMPLE.COM");
    kdc.exportPrincipal("other/127.0.0.1@EXAMPLE.COM", home.resolve("ldap/other.keytab").toFile());
    // udp_preference_limit = 1 makes the JDK send every KDC request over TCP.
    Files.writeString(home.resolve("ldap/krb5.conf"), "[libdefaults]\n default_realm = EXAMPLE.COM\n udp_preference_limit = 1\n"
      + "[realms]\n EXAMPLE.COM = {\n  kdc = 127.0.0.1:" + kdcPort + "\n }\n");
    // This is set once here, so the client login in webLogin reads the same krb5.conf.
    BKerberosConfig.setKrb5ConfLocation();
    // Both schemes share these directory settings. The LDAP scheme binds with bindFormat, while
    // the Kerberos scheme searches as the connection user.
    String common = "<p n=\"connectionUrl\" v=\"" + url() + "\"/><p n=\"userLoginAttr\" v=\"uid\"/>"
      + "<p n=\"userBase\" v=\"ou=people,dc=example,dc=com\"/><p n=\"attrPrototype\" v=\"memberOf\"/>"
      + "<p n=\"attrEmail\" v=\"mail\"/><p n=\"attrFullName\" v=\"cn\"/>";
    Path f = home.resolve("station.xml");
    Files.writeString(f, "<p t=\"baja:Station\" h=\"1\"><p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
      + "<p n=\"UserService\" t=\"baja:UserService\" h=\"3\"><p n=\"userPrototypes\">"
      + " <p n=\"operators\" t=\"baja:UserPrototype\"><p n=\"roles\" v=\"operator\"/></p></p></p>"
      + "<p n=\"AuthenticationService\" t=\"baja:AuthenticationService\" h=\"5\"><p n=\"authenticationSchemes\">"
      + " <p n=\"LDAP\" t=\"ldap:LdapAuthenticationScheme\"><p n=\"config\"><p n=\"typeSpec\" v=\"ldap:LdapV3Config\"/>"
      + "  <p n=\"config\" t=\"ldap:LdapV3Config\">" + common + "<p n=\"bindFormat\" v=\"uid=%userName%,%userBase%\"/></p></p></p>"
      + " <p n=\"Kerberos\" t=\"ldap:KerberosAuthenticationScheme\"><p n=\"config\">" + common
      + "  <p n=\"servicePrincipal\" v=\"niagara/127.0.0.1\"/><p n=\"realm\" v=\"EXAMPLE.COM\"/><p n=\"kdc\" v=\"127.0.0.1\"/>"
      + "  <p n=\"keytab\"><p n=\"keyTabLocation\" v=\"file:~ldap/niagara.keytab\"/></p>"
      + "  <p n=\"connectionUser\" v=\"uid=station,ou=people,dc=example,dc=com\"/><p n=\"connectionPassword\" v=\"Lookup-Pass-1\"/></p></p>"
      + "</p></p></p></p>");
    station = Launcher.start(f.toFile());
  }

  @AfterAll
  static void stop() throws Exception
  {
    // The null checks let stop run after a start that failed part way.
    if (station != null) station.stop();
    if (kdc != null) kdc.stop();
    if (directory != null) directory.shutDown(true);
  }

  static BAuthenticationService authn() { return (BAuthenticationService)station.getServices().get("AuthenticationService"); }
  static BUserService users() { return (BUserService)station.getServices().get("UserService"); }
  static BAuthenticationScheme scheme(String name) { return authn().getAuthenticationScheme(name); }

  /** A plain BLdapConfig (no licence check of its own) with the scheme's directory settings. */
  static BLdapConfig plainConfig(String url)
  {
    BLdapConfig cfg = new BLdapConfig();
    cfg.setConnectionUrl(url);
    cfg.setUserLoginAttr("uid");
    cfg.setUserBase("ou=people,dc=example,dc=com");
    cfg.setAttrPrototype("memberOf");
    cfg.setAttrEmail("mail");
    cfg.setAttrFullName("cn");
    // The scheme is set so that users made here carry the LDAP scheme's name.
    cfg.setScheme(scheme("LDAP"));
    return cfg;
  }

  static String refusal(BAuthenticationScheme scheme, javax.security.auth.callback.CallbackHandler handler)
  {
    // No name or password is passed here; the handler supplies them through the callbacks.
    return assertThrows(AuthenticationException.class, () -> authn().authenticate(null, null, handler, scheme)).getMessage();
  }

  /** The LDAP scheme's login module makes the configured LDAPv3 profile, whose licence check refuses. */
  @Test
  void ldapSchemeLoginStopsAtLicence()
  {
    // Any callback other than a name or password callback would fail the cast.
    String why = refusal(scheme("LDAP"), cbs -> {
      for (javax.security.auth.callback.Callback c : cbs)
      {
        if (c instanceof NameCallback) ((NameCallback)c).setName("avery");
        else ((PasswordCallback)c).setPassword("Ldap-Pass-1".toCharArray());
      }
    });
    // The refusal message names the ldapv3 licence.
    assertTrue(why.contains("ldapv3"), why);
  }

  /** The LDAP login behind the licence: bind, search, group to prototype (roles), cached credentials, wrong password. */
  @Test
  void ldapUserLogsInBehindLicence() throws Exception
  {
    BUser u = plainConfig(url()).authenticate("blake", "Kerb-Pass-1");
    assertSame(u, users().getUser("blake"));
    assertEquals("operator", u.getRoles());
    assertEquals("operators", u.getPrototypeName());
    assertEquals("Blake Moss", u.getFullName());
    assertEquals("LDAP", u.getAuthenticationSchemeName());
    assertTrue(((BPasswordCache)u.getAuthenticator()).validate("Kerb-Pass-1"));
    // A wrong password fails even while the right one is cached.
    assertThrows(LoginException.class, () -> plainConfig(url()).authenticate("blake", "wrong"));

    // the directory out of reach: the cached password still logs in, another does not
    String down = "ldap://127.0.0.1:" + freePort();
    // The password cached by the login above still admits the user while the directory is out of
    // reach.
    assertSame(u, plainConfig(down).authenticate("blake", "Kerb-Pass-1"));
    assertThrows(LoginException.class, () -> plainConfig(down).authenticate("blake", "Other-1"));
  }

  /** A group with no prototype of its name (guests) is passed over for the next one. */
  @Test
  void groupWithoutPrototypeIsSkipped() throws Exception
  {
    // This user is in guests and operators. Only operators has a prototype, so it is the one
    // chosen.
    BUser u = plainConfig(url()).authenticate("avery", "Ldap-Pass-1");
    assertEquals("operators", u.getPrototypeName());
    assertEquals("avery@example.com", u.getEmail());
  }

  /** The LDAPv3 bind name comes from bindFormat (the search base, then the entry's base), unless a connection user is set. */
  @Test
  void v3BindNameAndMechanism() throws Exception
  {
    BLdapV3Config v3 = new BLdapV3Config();
    v3.setUserBase("ou=people,dc=example,dc=com");
    v3.setBindFormat(BFormat.make("uid=%userName%,%userBase%"));
    BLdapConfig cfg = v3;
    // Before any entry is found, %userBase% is the config's userBase.
    assertEquals("uid=avery,ou=people,dc=example,dc=com", cfg.getConnectionUser("avery"));

    v3.setBindFormat(BFormat.make("%mail%"));
    Hashtable<String, String> env = new Hashtable<>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, url());
    DirContext dc = new InitialDirContext(env);
    // With "%mail%", the bind principal is taken from the mail attribute of the found entry.
    cfg.rebind(dc, new BUsernameAndPassword("avery", "Ldap-Pass-1"), "uid=avery,ou=people,dc=example,dc=com");
    assertEquals("avery@example.com", dc.getEnvironment().get(Context.SECURITY_PRINCIPAL));
    dc.close();

    v3.setConnectionUser("uid=station,ou=people,dc=example,dc=com");
    v3.setConnectionPassword(javax.baja.security.BPassword.make("Lookup-Pass-1"));
    // A connection user, once set, replaces the formatted bind name for every login name.
    assertEquals("uid=station,ou=people,dc=example,dc=com", cfg.getConnectionUser("avery"));
    assertEquals("Lookup-Pass-1", cfg.getConnectionPwd("x"));

    // the lexicon gives the JNDI names of the mechanisms
    v3.setAuthenticationMechanism(BAuthenticationMechanism.cramMd5);
    assertEquals("CRAM-MD5", cfg.getAuthMech());
    v3.setAuthenticationMechanism(BAuthenticationMechanism.digestMd5);
    assertEquals("DIGEST-MD5", cfg.getAuthMech());
  }

  /** The scheme turns the global LDAP mix-in on; its lower-casing copes with a login without a user name. */
  @Test
  void userNameHandlersLowerCaseAndMissingName() throws Exception
  {
    assertTrue(authn().getComponentSpace().isMixInEnabled(BGlobalLdapConfiguration.TYPE));
    ((BGlobalLdapConfiguration)authn().getMixIn(BGlobalLdapConfiguration.TYPE)).setPreventDuplicateUsernames(true);
    try
    {
      // Both handlers lower-case the name because preventDuplicateUsernames is on.
      BFoxLdapUsernamePasswordCallbackHandler fox = new BFoxLdapUsernamePasswordCallbackHandler();
      NameCallback nc = new NameCallback("username");
      FoxMessage login = new FoxMessage();
      login.add("username", "Avery");
      fox.handleNameCallback(nc, login);
      assertEquals("avery", nc.getName());
      nc = new NameCallback("username");
      // A login message without a user name leaves the callback's name null instead of throwing.
      fox.handleNameCallback(nc, new FoxMessage());
      assertNull(nc.getName());

      BWebLdapUsernamePasswordCallbackHandler web = new BWebLdapUsernamePasswordCallbackHandler();
      // A request without an Authorization header is challenged.
      assertEquals(BWebCallbackHandler.CHALLENGED, web.handleRequest(request(null), response()));
    }
    finally
    {
      ((BGlobalLdapConfiguration)authn().getMixIn(BGlobalLdapConfiguration.TYPE)).setPreventDuplicateUsernames(false);
    }
  }

  /** A Negotiate token from the KDC's ticket is accepted with the keytab; the login then stops at the licence. */
  @Test
  void kerberosWebLoginStopsAtLicence() throws Exception
  {
    BKerberosAuthenticationScheme scheme = (BKerberosAuthenticationScheme)scheme("Kerberos");
    // niagara.keytab accepts the token, so the refusal comes only at the licence.
    assertTrue(webLogin(scheme, "blake", "Kerb-Pass-1").contains("ldapv3"));

    // A keytab without the service's keys, or none, gets no credentials
    BKerberosConfig cfg = scheme.getConfig();
    try
    {
      // other.keytab holds no key for the service's ticket, so the token cannot be accepted.
      cfg.getKeytab().setKeyTabLocation(BOrd.make("file:~ldap/other.keytab"));
      assertTrue(webLogin(scheme, "blake", "Kerb-Pass-1").contains("ldap.error.couldNotGetCreds"));
      cfg.getKeytab().setKeyTabLocation(BOrd.make("file:~ldap/missing.keytab"));
      // A missing keytab fails earlier, in loginService, and the licence is never reached.
      assertFalse(webLogin(scheme, "blake", "Kerb-Pass-1").contains("ldapv3"));
    }
    finally
    {
      // The working keytab is restored for the other tests, which share the station.
      cfg.getKeytab().setKeyTabLocation(BOrd.make("file:~ldap/niagara.keytab"));
    }
  }

  /** The Kerberos login behind the licence: the user the KDC vouched for is looked up with the connection user and made from its group's prototype. */
  @Test
  void kerberosUserLookedUpBehindLicence() throws Exception
  {
    BKerberosConfig cfg = ((BKerberosAuthenticationScheme)scheme("Kerberos")).getConfig();
    // The scheme and user service are set here so that prepareUser makes a Kerberos user in this
    // station.
    cfg.setScheme(scheme("Kerberos"));
    cfg.userService = users();
    BUsernameCredential cred = new BUsernameCredential("blake");
    // The context binds as the connection user, because a username credential carries no password.
    DirContext dir = cfg.initialDirContext(cred);
    javax.naming.directory.SearchResult sr = cfg.getSearchResult(dir, "uid=blake");
    // The search result name is relative to userBase.
    String name = sr.getName() + "," + cfg.getUserBase();
    ((BLdapConfig)cfg).rebind(dir, cred, name);
    BUser u = cfg.prepareUser(cred, users().getUser("blake"), dir.getAttributes(name), dir);
    dir.close();
    assertEquals("operator", u.getRoles());
    assertEquals("Kerberos", u.getAuthenticationSchemeName());
  }

  /** Logs the client in to the KDC, makes a Kerberos token for the station's service and posts it as a Negotiate header. */
  static String webLogin(BAuthenticationScheme scheme, String user, String password) throws Exception
  {
    // This is a separate JAAS login as the client, which gets its ticket from the KDC with its
    // password.
    LoginContext lc = new LoginContext("client", null, new KerberosCallbackHandler(user, password), new KerberosConfig(user + "@EXAMPLE.COM"));
    lc.login();
    // The token is made as the client's subject, so initSecContext finds its ticket there.
    byte[] token = Subject.doAs(lc.getSubject(), (PrivilegedExceptionAction<byte[]>)() -> {
      GSSManager m = GSSManager.getInstance();
      // The service name and OIDs are the same ones GSSDelegCredAction uses as KRB5_PRINCIPAL and
      // KRB5.
      GSSContext c = m.createContext(m.createName("niagara/127.0.0.1@EXAMPLE.COM", new Oid("1.2.840.113554.1.2.2.1")),
        new Oid("1.2.840.113554.1.2.2"), null, GSSContext.DEFAULT_LIFETIME);
      return c.initSecContext(new byte[0], 0, 0);
    });
    // The token already exists, so the client's ticket is no longer needed.
    lc.logout();
    BWebCallbackHandler handler = (BWebCallbackHandler)scheme.getAgentOn(BWebCallbackHandler.class);
    // READY means the handler took the Negotiate header. The login itself then runs in refusal.
    assertEquals(BWebCallbackHandler.READY, handler.handleRequest(request("Negotiate " + Base64.getEncoder().encodeToString(token)), response()));
    return refusal(scheme, handler);
  }

  static HttpServletRequest request(String authorization)
  {
    // The proxy answers only the Authorization header and isSecure. Every other call returns null.
    return (HttpServletRequest)Proxy.newProxyInstance(LdapTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
      (p, m, a) -> m.getName().equals("getHeader") && "Authorization".equals(a[0]) ? authorization
        : m.getName().equals("isSecure") ? Boolean.FALSE : null);
  }

  static HttpServletResponse response()
  {
    return (HttpServletResponse)Proxy.newProxyInstance(LdapTest.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> null);
  }

  static int freePort() throws Exception
  {
    // The socket is closed on return, so nothing listens on the port afterwards.
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }
}
