package com.tridium.ldap;

import com.tridium.authn.NiagaraFailedLoginException;
import com.tridium.util.EscUtil;

import java.net.InetAddress;
import java.net.URI;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.license.LicenseException;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BAes256Pbkdf2HmacSha256PasswordEncoder;
import javax.baja.security.BICredentials;
import javax.baja.security.BIUserCredentials;
import javax.baja.security.BPassword;
import javax.baja.security.BPasswordCache;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.user.BUser;
import javax.baja.user.BUserPrototype;
import javax.baja.user.BUserPrototypeMergePolicy;
import javax.baja.user.BUserPrototypes;
import javax.baja.user.BUserService;
import javax.baja.user.IHasPrototypeMergePolicy;
import javax.baja.util.Lexicon;
import javax.naming.CommunicationException;
import javax.naming.ConfigurationException;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.security.auth.login.LoginException;

/**
 * BLdapConfig is the base class for authenticating
 * user identities against LDAP servers.  It supports authentication
 * as well as restoring "cached credentials", when the LDAP server(LDS) is not available.
 * <p>
 * BLdapConfig defines many configuration parameters.
 * User authentication is often different on each network:
 * <ul>
 * <li><code>connectionUrl</code> - Typically "ldap://a.b.c.d", this is the IP of
 * the LDAP server.</li>
 * <li><code>userLoginAttr</code> - When searching a user, this is attribute used to
 * match the username
 * specified by the user identity of the scheme invoking this method.  For example,
 * if a user has a user identity username of "operator", this attribute could be
 * set to "sAMAccountName" and LdapAuthenticationService will search for "sAMAccountName=operator."  The user's login
 * password is then used to bind to that record.</li>
 * <li><code>userBase</code> - When searching a user, this is where to start.  It's
 * linked to
 * the userLoginAttr and the user identity username like so: "sAMAccountName=operator,dc=example,dc=com."</li>
 * <li><code>attrEmail,attrFullName,attrLanguage</code>, etc - When
 * getting the attributes
 * about a user, these attributes are mapped to corresponding
 * fields in the Baja user account.</li>
 * </ul>
 * <p>Cached credentials are held in the Baja Password Cache store. When an
 * LDAP server is temporarily
 * not available, passwords are validated against this store.</p>
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "enableConnectionPooling",
  type = "boolean",
  defaultValue = "true"
)
@NiagaraProperty(
  name = "connectionUrl",
  type = "String",
  defaultValue = "BLdapConfig.DEFAULT_LDAP_URI_VALUE"
)
@NiagaraProperty(
  name = "SSL",
  type = "boolean",
  defaultValue = "false",
  facets = {
    @Facet("BFacets.make(BFacets.SECURITY, BBoolean.TRUE)")
  }
)
@NiagaraProperty(
  name = "userLoginAttr",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "userBase",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "attrEmail",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "attrFullName",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "attrLanguage",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "attrCellPhoneNumber",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "attrPrototype",
  type = "String",
  defaultValue = ""
)
@NiagaraProperty(
  name = "cacheExpiration",
  type = "BRelTime",
  defaultValue = "BRelTime.make(7*24*60*60*1000L)"
)
@NiagaraProperty(
  name = "connectionTimeout",
  type = "int",
  defaultValue = "15",
  facets = {
    @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
    @Facet(name = "BFacets.MIN", value = "0"),
    @Facet(name = "BFacets.MAX", value = "60")
  }
)
@NiagaraProperty(
  name = "initialContextFactory",
  type = "String",
  flags = Flags.HIDDEN,
  defaultValue = "BLdapConfig.DEFAULT_LDAP_CONTEXT_VALUE"
)
@NiagaraProperty(
  name = "referral",
  type = "String",
  flags = Flags.HIDDEN,
  defaultValue = "follow"
)
public class BLdapConfig
  extends BComponent
{
////////////////////////////////////////////////////////////////////////
// Controlling
////////////////////////////////////////////////////////////////////////

  public BLdapConfig()
  {
  }
  
  public BUser authenticate(String username, String password)
    throws LoginException
  {
    return authenticate(new BUsernameAndPassword(username, password));
  }

  public BUser authenticate(BIUserCredentials credentials)
    throws LoginException
  {
    checkLicense();

    // try login
    this.userService = (BUserService)Sys.getService(BUserService.TYPE);
  
    // Set the context class loader for the LDAP library
    AccessController.doPrivileged(
      new PrivilegedAction()
      {
        public Object run()
        {
          Thread.currentThread()
            .setContextClassLoader(BLdapConfig.this.getClass().getClassLoader());
          return null;
        }
      }
    );

    String username = credentials.getUsername();
    logger.fine(lex.getText("ldap.login.attemptingLogin",
      new Object[]{username, scheme.getName()}));

    BUser ret = userService.getUser(username);

    // initialize search base directory
    DirContext dir = null;
    try
    {
      dir = initialDirContext(credentials);
    }
    catch (CommunicationException | ServiceUnavailableException | ConfigurationException ce)
    {
      logException(lex.getText("ldap.error.unableToConnect"), ce, Level.SEVERE);

      // try login using previously cached credentials, if they exist
      return authCachedCredentials(credentials);
    }
    catch (Exception x)
    {
      String msg = lex.getText("ldap.error.authFailed", new Object[]{username});
      logException(msg, x, Level.SEVERE);

      // throw Niagara login failure
      throw new NiagaraFailedLoginException(username, msg);
    }

    try
    {
      // search to find the search root from the user-specified login path
      String name = this.getUserLoginAttr() + "=" + escapeFilterValue(username);
      logger.fine(lex.getText("ldap.login.searching", new Object[]{name}));
      SearchResult sr = getSearchResult(dir, name);

      if (sr == null)
      {
        String msg = lex.getText("ldap.error.userNotFound", new Object[]{username});
        logger.warning(msg);
        throw new NiagaraFailedLoginException(username, msg);
      }

      logger.fine(lex.getText("ldap.login.searchResults", new Object[]{sr.getName()}));

      Attributes attrs;
      try
      {
        // rebind for basic credentials
        name = getUserBase();

        if (name.length() > 0)
          name = sr.getName() + "," + name;
        else
          name = sr.getName();

        rebind(dir, credentials, name);

        attrs = dir.getAttributes(name);

        if (logger.isLoggable(Level.FINER))
        {
          logger.finer(lex.getText("ldap.login.userAttributes"));
          logAttributes(attrs);
        }
      }
      catch (Exception x)
      {
        String msg = lex.getText("ldap.error.ldapsearch", new Object[]{name});
        logException(msg, x, Level.SEVERE);
        throw new NiagaraFailedLoginException(username, lex.getText(msg, new Object[]{username}));
      }

      try
      {
        // get the application/niagara user account based on user's LDAP attrs
        ret = prepareUser(credentials, ret, attrs, dir);
      }
      catch (Exception x)
      {
        String msg = lex.getText("ldap.error.attributes", new Object[]{username});
        logException(msg, x, Level.SEVERE);
        throw new NiagaraFailedLoginException(username, msg);
      }
    }
    finally
    {
      try { dir.close(); } catch (Exception ignored) { }
    }

    if (!userService.canLogin(ret))
    {
      String msg = lex.getText("ldap.error.lockout", new Object[]{username});
      logger.severe(msg);
      throw new NiagaraFailedLoginException(username, msg);
    }

    logger.fine(lex.getText("ldap.login.success", new Object[]{username}));

    return ret;
  }

  protected DirContext initialDirContext(BIUserCredentials credentials)
    throws Exception
  {
    String username = credentials.getUsername();
    String password = null;

    if (credentials instanceof BUsernameAndPassword)
    {
      password = AccessController.doPrivileged(
        (PrivilegedAction<String>)((BUsernameAndPassword)credentials).getPassword()::getValue);
      // a simple bind with an empty password would be an unauthenticated bind
      if ("simple".equals(getAuthMech()) && (password == null || password.isEmpty()))
        throw new Exception("password is empty.");
    }

    String url = getConnectionUrl();
    // reject an empty connection url
    if (url.isEmpty())
      throw new Exception("connection url is empty.");

    Hashtable<String, String> h = new Hashtable<String, String>();
    h.put("java.naming.factory.initial", getInitialContextFactory());
    h.put("java.naming.provider.url", getAllConnectionUrls());

    username = getConnectionUser(username);
    password = getConnectionPwd(password);

    // use the credentials to bind to the LDAP server
    if (username != null)
    {
      logger.fine(lex.getText("ldap.login.initialBind", new Object[]{username}));
      logger.fine(lex.getText("ldap.login.authMech", new Object[]{getAuthMech()}));
      h.put("java.naming.security.authentication", getAuthMech());
      h.put("java.naming.security.principal", username);
      h.put("java.naming.security.credentials", password);
    }
    else
    { // anonymous bind
      logger.fine(lex.getText("ldap.login.anonymous"));
    }

    String timeout = String.valueOf(getConnectionTimeout() * 1000);
    h.put("com.sun.jndi.ldap.connect.timeout", timeout);

    if( !getEnableConnectionPooling())
    {
      h.put("com.sun.jndi.ldap.connect.pool", "false");
    }

    // configure connection to use SSL
    if (getSSL())
    {
      // set the security protocol to SSL
      h.put("java.naming.security.protocol", "ssl");

      // set the SSL socket factory
      h.put("java.naming.ldap.factory.socket",
        "javax.baja.security.crypto.se.BajaSSLSocketFactory");
    }

    String s = getReferral();

    if (s.length() > 0)
      h.put("java.naming.referral", s);

    return new InitialDirContext(h);
  }

  /**
   * Rebind to the entry at <code>userBase</code> with
   * the specified <code>credentials</code>.  Does nothing by default.
   *
   * @param dir         DirContext to rebind to.
   * @param credentials BICredentials
   * @param userBase    Name of the entry to rebind.
   * @throws Exception
   */
  protected void rebind(DirContext dir, BICredentials credentials, String userBase)
    throws Exception
  {
  }

  /**
   * If a previous login succeeded, cached credentials will be used to
   * validate the user.  This only works if the user's authenticator is a
   * BPasswordCache.  If the credentials cannot be validated, the login fails.
   */
  protected BUser authCachedCredentials(BIUserCredentials credentials)
    throws LoginException
  {
    logger.info(lex.getText("ldap.login.authCached"));

    String username = credentials.getUsername();

    if (credentials instanceof BUsernameAndPassword)
    {
      String password = AccessController.doPrivileged(
        (PrivilegedAction<String>)((BUsernameAndPassword)credentials).getPassword()::getValue);
      BUser user = userService.getUser(username);

      if (null != user && userService.canLogin(user))
      {
        if (((BPasswordCache)user.getAuthenticator()).validate(password))
          return user;
        else
          logger.warning(lex.getText("ldap.warning.invalidCachedCreds"));
      }
      else
        logger.warning(lex.getText("ldap.warning.noCachedUser"));
    }

    throw new NiagaraFailedLoginException(username,
      lex.getText("ldap.error.authFailed", new Object[]{username}));
  }

  /**
   * Get the SearchResult for the specified <code>name</code> that
   * contains <code>userLoginAttr</code> at any level of
   * the hierarchy below the <code>userBase</code>.
   * <code>userBase</code> is a comma-separated list of name=value
   * LDAP path components that denote the search root in the LDAP
   * tree. The values are examined using a jndi query. If <code>userBase</code>
   * is an empty string, the search starts from the root object.
   *
   * @param dir  DirContext
   * @param name Search filter for the user.
   * @return the first SearchResult found, or null if there is none
   * @throws LoginException
   */
  protected SearchResult getSearchResult(DirContext dir, String name)
    throws LoginException
  {
    SearchResult sr = null;

    try
    {
      SearchControls sc = new SearchControls();
      sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
      sc.setCountLimit(1);

      NamingEnumeration<SearchResult> ne = dir.search(getUserBase(), name, sc);
      try
      {
        if (ne.hasMore()) sr = ne.next();
      }
      finally
      {
        ne.close();
      }
    }
    catch (Exception x)
    {
      String msg = lex.getText("ldap.error.ldapsearch", new Object[]{name});
      logException(msg, x, Level.SEVERE);
      throw new LoginException(msg);
    }

    return sr;
  }


  /**
   * Get the user specified, then update it accordingly
   *
   * @param credentials BIUserCredentials
   * @param user        Current User value for this login.
   * @param attributeSet       Attributes containing the user's attributes.
   */
  protected BUser prepareUser(BIUserCredentials credentials,
                              BUser user,
                              Attributes attributeSet,
                              DirContext dir)
    throws NamingException
  {
    String name = credentials.getUsername();
    
    String password = "";
    if (credentials instanceof BUsernameAndPassword)
    {
      password = AccessController.doPrivileged(
        (PrivilegedAction<String>)((BUsernameAndPassword) credentials).getPassword()::getValue);
    }
    
    // get the prototype for this user
    BUserPrototypes prototypes = userService.getUserPrototypes();
    BValue temp = prototypes.get(prototypes.getAlternateDefaultPrototype());
    BComponent defaultPrototype;
    if (temp instanceof BUser || temp instanceof BUserPrototype)
    {
      defaultPrototype = (BComponent)temp;
    }
    else
    {
      defaultPrototype = userService.getUserPrototypes().getDefaultPrototype();
    }

    BComponent prototype = getPrototypeUserAccount(attributeSet, dir, defaultPrototype, name);
    
    // if no net user exists, create one
    if (user == null)
      user = addUser(name, prototype);

    // set the user's authenticator
    if (password != null &&
        scheme.getDefaultAuthenticator() instanceof BPasswordCache)
      user.setAuthenticator(
        new BPasswordCache(
          BPassword.make(
            password,
            BAes256Pbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE)));
    else
      user.setAuthenticator(scheme.getDefaultAuthenticator());
    
    updateUserFromPrototype(user, prototype, attributeSet);

    return user;
  }


  /**
   * Gets the user's email from the LDAP attribute listed in BLdapConfig.
   *
   * @param attributeSet       Attributes containing the user's attributes.
   * @return The user's email.
   */
  protected String getEmailFromLDAPAttribute(Attributes attributeSet,
                                             String name)
    throws NamingException
  {

    if (!getAttrEmail().isEmpty())
    {
      Attribute attr = attributeSet.get(getAttrEmail());
      if (attr != null)
        return attr.get().toString();
      else
        logger.warning(lex.getText("ldap.error.userEmailAtt",
          new Object[]{name, getAttrEmail()}));
    }
    
    return null;
  }


  /**
   * Gets the user's full name from the LDAP attribute listed in BLdapConfig.
   *
    * @param attributeSet       Attributes containing the user's attributes.
   * @return The user's full name.
   */
  protected String getFullNameFromLDAPAttribute(Attributes attributeSet,
                                                String name)
    throws NamingException
  {

    if (!getAttrFullName().isEmpty())
    {
      Attribute attr = attributeSet.get(getAttrFullName());
      if (attr != null)
        return attr.get().toString();
      else
        logger.warning(lex.getText("ldap.error.userNameAtt",
          new Object[]{name, getAttrFullName()}));
    }
    return null;
  }


  /**
   * Gets the user's language from the LDAP attribute listed in BLdapConfig.
   *
   * @param attributeSet       Attributes containing the user's attributes.
   * @return The user's language.
   */
  protected String getLanguageFromLDAPAttribute(Attributes attributeSet,
                                                String name)
    throws NamingException
  {

    if (!getAttrLanguage().isEmpty())
    {
      Attribute attr = attributeSet.get(getAttrLanguage());
      if (attr != null)
        return attr.get().toString();
      else
        logger.warning(lex.getText("ldap.error.userLangAtt",
          new Object[]{name, getAttrLanguage()}));

    }
    return null;
  }

  /**
   * Gets the user's cell phone number from the LDAP attribute listed in BLdapConfig.
   *
   * @param attributeSet       Attributes containing the user's attributes.
   * @return The user's cell phone number.
   */
  protected String getCellPhoneNumberFromLDAPAttribute(Attributes attributeSet,
                                                       String name)
    throws NamingException
  {

    if (!getAttrCellPhoneNumber().isEmpty())
    {
      Attribute attr = attributeSet.get(getAttrCellPhoneNumber());
      if (attr != null)
        return attr.get().toString();
      else
        logger.warning(lex.getText("ldap.error.userCellAtt",
          new Object[]{name, getAttrCellPhoneNumber()}));
    }
    return null;
  }

  /**
   * Considers the attrPrototype attribute returned from the ldap server and get the best matching
   * prototype.
   * @param attributeSet entire attribute set returned form ldap
   * @param dir directory context used to parse prototype names
   * @param prototype fall back prototype unless a better match is found
   * @param name name of the user
   * @return user prototype with the lowest index in the list, or a merged prototype
   * @throws NamingException
   */
  protected BComponent getPrototypeUserAccount(Attributes attributeSet,
                                               DirContext dir,
                                               BComponent prototype,
                                               String name)
    throws NamingException
  {
    if (getAttrPrototype().isEmpty())
    {
      logger.warning(lex.getText("ldap.error.prototypeAttrNotConfigured",
        new Object[]{scheme.getName()}));
      return prototype;
    }
    BComponent[] protoUsers = getProtoUsers();

    if (protoUsers == null || protoUsers.length == 0)
    {
      return prototype;
    }

    // get the user prototypes
    Attribute attribute = attributeSet.get(getAttrPrototype());

    if (attribute == null || attribute.size() == 0)
    {
      logger.warning(lex.getText("ldap.error.missingPrototypeAtt",
        new Object[]{name, getAttrPrototype()}));
      return prototype;
    }
    if (scheme instanceof IHasPrototypeMergePolicy)
    {
      BUserPrototypeMergePolicy prototypeMergePolicy =
        ((IHasPrototypeMergePolicy)scheme).getPrototypeMergePolicy();
      if (prototypeMergePolicy.getEnabled())
      {
        return getMergedUserPrototypeAccount(prototypeMergePolicy, protoUsers, attribute, dir,
          prototype, name);
      }
    }
    return getSingleUserPrototypeAccount(protoUsers, attribute, dir, prototype, name);

  }

  private BComponent getMergedUserPrototypeAccount(BUserPrototypeMergePolicy prototypeMergePolicy,
                                                   BComponent[] protoUsers,
                                                   Attribute prototypeAttribute,
                                                   DirContext dir,
                                                   BComponent prototype,
                                                   String username)
    throws NamingException
  {
    int size = prototypeAttribute.size();
    NameParser np = dir.getNameParser("");
    BComponent mainPrototype = prototype;
    Set<BComponent> prototypes = new HashSet<>();

    int lowestIndex = Integer.MAX_VALUE;
    // cycle through attrs for index of best prototype
    for (int i = 0; i < size; i++)
    {
      String prototypeName = prototypeAttribute.get(i).toString().trim();
      // if prototypeAttr doesn't contain a = sign
      // then assume this is the name rather than the dn
      if (prototypeName.indexOf('=') >= 0)
      {
        try
        {
          prototypeName = prototypeName(np.parse(prototypeName));
        }
        catch (Exception ignored)
        {
        }
      }
      if (prototypeName.length() > 0)
      {
        int index = indexOf(prototypeName, protoUsers);
        if (index >= 0)
        {
          prototypes.add(protoUsers[index]);
          if (index < lowestIndex)
          {
            mainPrototype = protoUsers[index];
            lowestIndex = index;
          }
        }
      }
    }
    prototypes.remove(mainPrototype);
    if (lowestIndex == Integer.MAX_VALUE)
    {
      logger.warning(lex.getText("ldap.warning.prototypeNotFound", new Object[]{username}));
    }
    if (prototypes.isEmpty())
    {
      return mainPrototype;
    }
    // the main prototype goes first in the list used for the merged name
    List<BComponent> prototypesList = new ArrayList<>(prototypes);
    prototypesList.add(0, mainPrototype);
    BComponent dummyParent = new BComponent();
    BUserPrototype mergedPrototype =
      prototypeMergePolicy.mergePrototypes(
        mainPrototype,
        prototypes.toArray(EMPTY_COMPONENT_ARRAY));
    dummyParent.add(BUserPrototypeMergePolicy.getMergedPrototypeName(prototypesList),
      mergedPrototype);
    return mergedPrototype;
  }

  private BComponent getSingleUserPrototypeAccount(BComponent[] protoUsers, Attribute prototypeAttribute, DirContext dir, BComponent prototype, String name)
    throws NamingException
  {
    int size = prototypeAttribute.size();
    NameParser np = dir.getNameParser("");

    int lowestIndex = Integer.MAX_VALUE;
    // cycle through attrs for index of best prototype
    for (int i = 0; i < size; i++)
    {
      String prototypeName = prototypeAttribute.get(i).toString().trim();
      // if prototypeAttr doesn't contain a = sign
      // then assume this is the name rather than the dn
      if (prototypeName.indexOf('=') >= 0)
      {
        try
        {
          prototypeName = prototypeName(np.parse(prototypeName));
        }
        catch (Exception ignored)
        {
        }
      }
      if (prototypeName.length() > 0)
      {
        int index = indexOf(prototypeName, protoUsers);
        if (index >= 0 && index < lowestIndex)
          lowestIndex = index;
      }
    }
    if (lowestIndex < Integer.MAX_VALUE)
    {
      prototype = protoUsers[lowestIndex];
    }
    else
    {
      logger.warning(lex.getText("ldap.warning.prototypeNotFound", new Object[]{name}));
    }
    return prototype;
  }

  /**
   * Gets the list of authentication prototypes this instance has to search for in the LDAP server.
   * @return the list of authentication prototypes this instance has to search for in the LDAP server.
   */
  protected BComponent[] getProtoUsers()
  {
    BUserPrototypes f = userService.getUserPrototypes();
    return f.getPrototypes();
  }

  protected String prototypeName(Name n)
  {
    n = n.getSuffix(n.size() - 1);
    String s = n.toString();
    return s.substring(s.indexOf('=') + 1);
  }

  protected int indexOf(String name, BComponent[] prototypes)
  {
    name = SlotPath.escape(name);
    int i = prototypes.length;

    while (--i >= 0)
      if (prototypes[i].getName().equals(name))
        return i;

    return -1;
  }

  /**
   * Adds a new user to the niagara configuration.
   *
   * @param username  Name of the new user.
   * @param prototype User account to use as a basis for the new user.
   * @return BUser representing new user.
   */
  protected BUser addUser(String username, BComponent prototype)
  {
    String prototypeName = prototype.getName();
    logger.fine(
      lex.getText("ldap.login.userAdd", new Object[]{username, prototypeName}));

    // Create user
    BUser user;
    if (prototype instanceof BUser)
      user = (BUser)prototype.newCopy(true);
    else
      user = new BUser();
    userService.add(EscUtil.slot.escape(username), user);
    return user;
  }

  protected void updateUserFromPrototype(BUser user,
                                         BComponent prot,
                                         Attributes attrs)
    throws NamingException
  {
    if (prot instanceof BUser)
    {
      updateUserFromLegacyPrototype(user, (BUser)prot, attrs);
    }
    else if (prot instanceof BUserPrototype)
    {
      BUserPrototype prototype = (BUserPrototype)prot;
      final String userName = user.getName();
      final Map<String, BValue> values = new HashMap<String, BValue>();
      // Get the values from the attributes
      String email = getEmailFromLDAPAttribute(attrs, userName);
      String name = getFullNameFromLDAPAttribute(attrs, userName);
      String language = getLanguageFromLDAPAttribute(attrs, userName);
      String cell = getCellPhoneNumberFromLDAPAttribute(attrs, userName);
      // Fill in Baja values if the attributes exist
      if (email != null) values.put("email", BString.make(email));
      if (name != null) values.put("fullName", BString.make(name));
      if (language != null)
        values.put("language", BString.make(language));
      if (cell != null)
        values.put("cellPhoneNumber", BString.make(cell));

      // Calculate the user expiration
      BAbsTime expirationTime = (BAbsTime)prototype.getExpiration().getValue();
      BRelTime rt = getCacheExpiration();
      if (rt.getMillis() > 0)
      {
        BAbsTime tmp = Clock.time().add(rt);
        if (expirationTime.isNull() || tmp.isBefore(expirationTime))
        {
          expirationTime = tmp;
        }
      }
      values.put("expiration", expirationTime);

      // Update the prototype and authentication scheme names
      values.put("prototypeName",
        BString.make(prototype.getName()));
      values.put("authenticationSchemeName",
        BString.make(scheme.getName()));

      // a changed prototype forces a full update from the new prototype
      if (!prototype.getName().equals(user.getPrototypeName()))
      {
        prototype.updateUserFromPrototype(user, values, true);
      }
      else
      {
        prototype.updateUserFromPrototype(user, values);
      }
      // mark the scheme and prototype names as readonly on the user
      user.setFlags(BUser.authenticationSchemeName,
        user.getFlags(BUser.authenticationSchemeName) | Flags.READONLY);
      user.setFlags(BUser.prototypeName,
        user.getFlags(BUser.prototypeName) | Flags.READONLY);
    }
    else
    {
      throw new IllegalArgumentException("BUser or BUserPrototype required for prototype.");
    }
  }

  protected void updateUserFromLegacyPrototype(BUser user,
                                               BUser prototype,
                                               Attributes attrs)
    throws NamingException
  {
    // Take enabled state and roles from the prototype
    user.setEnabled(prototype.getEnabled());
    user.setRoles(prototype.getRoles());
    user.setPrototypeName(prototype.getName());

    final String userName = user.getName();

    String email = getEmailFromLDAPAttribute(attrs, userName);
    String name = getFullNameFromLDAPAttribute(attrs, userName);
    String language = getLanguageFromLDAPAttribute(attrs, userName);
    String cell = getCellPhoneNumberFromLDAPAttribute(attrs, userName);

    if (email != null)
      user.setEmail(email);

    if (name != null)
      user.setFullName(name);

    if (language != null)
      user.setLanguage(language);

    if (cell != null)
      user.setCellPhoneNumber(cell);

    BAbsTime expirationTime = prototype.getExpiration();
    final BRelTime rt = getCacheExpiration();

    // a positive cache expiration can shorten the prototype's expiration
    if (rt.getMillis() > 0)
    {
      BAbsTime tmp = Clock.time().add(rt);
      if (expirationTime.isNull() || tmp.isBefore(expirationTime))
      {
        expirationTime = tmp;
      }
    }
    
    user.setExpiration(expirationTime);
    
    user.setPrototypeName(prototype.getName());
    user.setAuthenticationSchemeName(scheme.getName());
  }

////////////////////////////////////////////////////////////////////////
// Helpers
////////////////////////////////////////////////////////////////////////

  protected String getAuthMech()
  {
    return "simple";
  }

  /**
   * Returns the basic LDAP account name to use when connecting to the
   * LDAP server.  Subclasses can override this method to modify the LDAP
   * account name.
   * <p>
   * The default implementation of this method returns the username
   * from the supplied <code>BIUserCredentials</code> information.
   *
   * @param user The username from the supplied credential information.
   * @return The account name to use when connecting to the LDAP server.
   */
  protected String getConnectionUser(String user)
  {
    return user;
  }

  /**
   * Returns the basic LDAP account password to use when connecting to the
   * LDAP server.  Subclasses can override this method to modify the LDAP
   * account password.
   * <p>
   * The default implementation of this method returns the password
   * from the supplied <code>BIUserCredentials</code> information.
   *
   * @param pwd The password from the supplied credential information.
   * @return The account password to use when connecting to the LDAP server.
   */
  protected String getConnectionPwd(String pwd)
  {
    return pwd;
  }

  /**
   * Set the authentication scheme
   *
   * @param scheme BAuthenticationScheme
   */
  public void setScheme(BAuthenticationScheme scheme)
  {
    this.scheme = scheme;
  }

  public void checkLicense()
    throws LicenseException
  {
  }

  /**
   * Returns a space-delimited list of ldap connection urls for all
   * addresses that the supplied <code>connectionUrl</code> property
   * resolves to.
   *
   * @return A String containing a space delimited list of ldap connection
   * urls.
   */
  public String getAllConnectionUrls()
  {
    String origConnectionUrl = getConnectionUrl();

    try
    {
      URI connectionUri = new URI(origConnectionUrl);
      String host = connectionUri.getHost();
      InetAddress[] addrs = InetAddress.getAllByName(host);
      StringBuilder builder = new StringBuilder();
      for (InetAddress addr : addrs)
      {
        if (builder.length() > 0)
        {
          builder.append(" ");
        }
        String url = origConnectionUrl.replace(host, addr.getCanonicalHostName());
        builder.append(url);
      }

      String url = builder.toString();
      logger.fine(
        lex.getText("ldap.login.connectionUrlResolve",
          new Object[]{origConnectionUrl, url}));
      return url;
    }
    catch (Exception e)
    {
      logException(
        lex.getText("ldap.login.connectionUrlResolveFailed", new Object[]{origConnectionUrl}),
        e, Level.FINE);
    }

    // Just return original
    return origConnectionUrl;
  }

  /**
   * Escapes the characters that have a special meaning in an LDAP search filter.
   */
  private static String escapeFilterValue(String value)
  {
    if (value == null)
      return null;

    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '\\': sb.append("\\5c"); break;
        case '*':  sb.append("\\2a"); break;
        case '(':  sb.append("\\28"); break;
        case ')':  sb.append("\\29"); break;
        case '\0': sb.append("\\00"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

////////////////////////////////////////////////////////////////////////
// Debugging
////////////////////////////////////////////////////////////////////////


  /**
   * Log all of the attributes associated with <code>attrs</code>.
   *
   * @param attrs Atributes to log.
   */
  protected static void logAttributes(Attributes attrs)
  {
    try
    {
      System.out.println("\n*************************************");

      NamingEnumeration<? extends Attribute> e = attrs.getAll();
      try
      {
        while (e.hasMore())
        {
          Attribute a = e.next();
          String id = a.getID();
          int len = a.size();
          for (int i = 0; i < len; ++i)
            System.out.println(id + ": " + a.get(i));
        }
      }
      finally
      {
        e.close();
      }

      System.out.println("*************************************\n");
    }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Log the specified error at <code>level</code>.  The stack trace
   * is printed when FINER is loggable.
   *
   * @param message Message explaining the error.
   * @param e Exception The exception to log.
   * @param level Level to be logged at.
   */
  public static void logException(
    String message, Exception e, Level level)
  {
    logger.log(level, message + ": " + e);
    if (logger.isLoggable(Level.FINER)) e.printStackTrace();
  }

////////////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////////////


  protected static final Lexicon lex = Lexicon.make("ldap");

  protected BUserService userService = null;
  private BAuthenticationScheme scheme = null;
  
  protected static Logger logger = Logger.getLogger("ldap");

  private static final BComponent[] EMPTY_COMPONENT_ARRAY = new BComponent[0];
  
////////////////////////////////////////////////////////////////////////
// Property defaults
////////////////////////////////////////////////////////////////////////
  
  private static final String DEFAULT_LDAP_URI_VALUE = "ldap://example.com";
  private static final String DEFAULT_LDAP_CONTEXT_VALUE = "com.sun.jndi.ldap.LdapCtxFactory";
//region Property "enableConnectionPooling"

  /**
   * Slot for the <code>enableConnectionPooling</code> property.
   *
   * @see #getEnableConnectionPooling
   * @see #setEnableConnectionPooling
   */
  @Generated
  public static final Property enableConnectionPooling = newProperty(0, true, null);
  
  /**
   * Get the <code>enableConnectionPooling</code> property.
   *
   * @see #enableConnectionPooling
   */
  @Generated
  public boolean getEnableConnectionPooling()
  {
    return getBoolean(enableConnectionPooling);
  }
  
  /**
   * Set the <code>enableConnectionPooling</code> property.
   *
   * @see #enableConnectionPooling
   */
  @Generated
  public void setEnableConnectionPooling(final boolean v)
  {
    setBoolean(enableConnectionPooling, v, null);
  }

//endregion

//region Property "connectionUrl"

  /**
   * Slot for the <code>connectionUrl</code> property.
   * Typically "ldap://<b>10.0.0.5</b>", this is the IP of
   *the LDAP server.
   *
   * @see #getConnectionUrl
   * @see #setConnectionUrl
   */
  @Generated
  public static final Property connectionUrl = newProperty(0, "ldap://example.com", null);
  
  /**
   * Get the <code>connectionUrl</code> property.
   * Typically "ldap://<b>10.0.0.5</b>", this is the IP of
   *the LDAP server.
   *
   * @see #connectionUrl
   */
  @Generated
  public String getConnectionUrl()
  {
    return getString(connectionUrl);
  }
  
  /**
   * Set the <code>connectionUrl</code> property.
   * Typically "ldap://<b>10.0.0.5</b>", this is the IP of
   *the LDAP server.
   *
   * @see #connectionUrl
   */
  @Generated
  public void setConnectionUrl(final String v)
  {
    setString(connectionUrl, v, null);
  }

//endregion

//region Property "SSL"

  /**
   * Slot for the <code>SSL</code> property.
   * Allow LdapAuthentication to connect to the LDAP server over SSL.
   *
   * @see #getSSL
   * @see #setSSL
   */
  @Generated
  public static final Property SSL = newProperty(0, false, BFacets.make("security", BBoolean.TRUE));
  
  /**
   * Get the <code>SSL</code> property.
   * Allow LdapAuthentication to connect to the LDAP server over SSL.
   *
   * @see #SSL
   */
  @Generated
  public boolean getSSL()
  {
    return getBoolean(SSL);
  }
  
  /**
   * Set the <code>SSL</code> property.
   * Allow LdapAuthentication to connect to the LDAP server over SSL.
   *
   * @see #SSL
   */
  @Generated
  public void setSSL(final boolean v)
  {
    setBoolean(SSL, v, null);
  }

//endregion

//region Property "userLoginAttr"

  /**
   * Slot for the <code>userLoginAttr</code> property.
   * When searching a user, this is attribute used to
   *match the username
   *specified by the user identity of the scheme invoking this method.  For example,
   *if a user has a user identity of "EXAMPLE\operator", this property attribute could be
   *set to "sAMAccountName" and LdapAuthenticationService will search for "sAMAccountName=operator."  The user's login
   *password is then used to bind to that record.
   *
   * @see #getUserLoginAttr
   * @see #setUserLoginAttr
   */
  @Generated
  public static final Property userLoginAttr = newProperty(0, "", null);
  
  /**
   * Get the <code>userLoginAttr</code> property.
   * When searching a user, this is attribute used to
   *match the username
   *specified by the user identity of the scheme invoking this method.  For example,
   *if a user has a user identity of "EXAMPLE\operator", this property attribute could be
   *set to "sAMAccountName" and LdapAuthenticationService will search for "sAMAccountName=operator."  The user's login
   *password is then used to bind to that record.
   *
   * @see #userLoginAttr
   */
  @Generated
  public String getUserLoginAttr()
  {
    return getString(userLoginAttr);
  }
  
  /**
   * Set the <code>userLoginAttr</code> property.
   * When searching a user, this is attribute used to
   *match the username
   *specified by the user identity of the scheme invoking this method.  For example,
   *if a user has a user identity of "EXAMPLE\operator", this property attribute could be
   *set to "sAMAccountName" and LdapAuthenticationService will search for "sAMAccountName=operator."  The user's login
   *password is then used to bind to that record.
   *
   * @see #userLoginAttr
   */
  @Generated
  public void setUserLoginAttr(final String v)
  {
    setString(userLoginAttr, v, null);
  }

//endregion

//region Property "userBase"

  /**
   * Slot for the <code>userBase</code> property.
   * When searching a user, this is where to start.  It's linked to
   *the userLoginAttr and the user identity username like so: "sAMAccountName=operator,dc=example,dc=com."
   *
   * @see #getUserBase
   * @see #setUserBase
   */
  @Generated
  public static final Property userBase = newProperty(0, "", null);
  
  /**
   * Get the <code>userBase</code> property.
   * When searching a user, this is where to start.  It's linked to
   *the userLoginAttr and the user identity username like so: "sAMAccountName=operator,dc=example,dc=com."
   *
   * @see #userBase
   */
  @Generated
  public String getUserBase()
  {
    return getString(userBase);
  }
  
  /**
   * Set the <code>userBase</code> property.
   * When searching a user, this is where to start.  It's linked to
   *the userLoginAttr and the user identity username like so: "sAMAccountName=operator,dc=example,dc=com."
   *
   * @see #userBase
   */
  @Generated
  public void setUserBase(final String v)
  {
    setString(userBase, v, null);
  }

//endregion

//region Property "attrEmail"

  /**
   * Slot for the <code>attrEmail</code> property.
   * When getting the attributes about a 
   *user, typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #getAttrEmail
   * @see #setAttrEmail
   */
  @Generated
  public static final Property attrEmail = newProperty(0, "", null);
  
  /**
   * Get the <code>attrEmail</code> property.
   * When getting the attributes about a 
   *user, typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #attrEmail
   */
  @Generated
  public String getAttrEmail()
  {
    return getString(attrEmail);
  }
  
  /**
   * Set the <code>attrEmail</code> property.
   * When getting the attributes about a 
   *user, typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #attrEmail
   */
  @Generated
  public void setAttrEmail(final String v)
  {
    setString(attrEmail, v, null);
  }

//endregion

//region Property "attrFullName"

  /**
   * Slot for the <code>attrFullName</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #getAttrFullName
   * @see #setAttrFullName
   */
  @Generated
  public static final Property attrFullName = newProperty(0, "", null);
  
  /**
   * Get the <code>attrFullName</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #attrFullName
   */
  @Generated
  public String getAttrFullName()
  {
    return getString(attrFullName);
  }
  
  /**
   * Set the <code>attrFullName</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #attrFullName
   */
  @Generated
  public void setAttrFullName(final String v)
  {
    setString(attrFullName, v, null);
  }

//endregion

//region Property "attrLanguage"

  /**
   * Slot for the <code>attrLanguage</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #getAttrLanguage
   * @see #setAttrLanguage
   */
  @Generated
  public static final Property attrLanguage = newProperty(0, "", null);
  
  /**
   * Get the <code>attrLanguage</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #attrLanguage
   */
  @Generated
  public String getAttrLanguage()
  {
    return getString(attrLanguage);
  }
  
  /**
   * Set the <code>attrLanguage</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #attrLanguage
   */
  @Generated
  public void setAttrLanguage(final String v)
  {
    setString(attrLanguage, v, null);
  }

//endregion

//region Property "attrCellPhoneNumber"

  /**
   * Slot for the <code>attrCellPhoneNumber</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #getAttrCellPhoneNumber
   * @see #setAttrCellPhoneNumber
   */
  @Generated
  public static final Property attrCellPhoneNumber = newProperty(0, "", null);
  
  /**
   * Get the <code>attrCellPhoneNumber</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #attrCellPhoneNumber
   */
  @Generated
  public String getAttrCellPhoneNumber()
  {
    return getString(attrCellPhoneNumber);
  }
  
  /**
   * Set the <code>attrCellPhoneNumber</code> property.
   * Typically these attributes are mapped to corresponding
   *fields in the Baja user account.
   *
   * @see #attrCellPhoneNumber
   */
  @Generated
  public void setAttrCellPhoneNumber(final String v)
  {
    setString(attrCellPhoneNumber, v, null);
  }

//endregion

//region Property "attrPrototype"

  /**
   * Slot for the <code>attrPrototype</code> property.
   * LDAP attribute naming the user prototype for the user account.
   * If left blank, the default prototype is used.
   *
   * @see #getAttrPrototype
   * @see #setAttrPrototype
   */
  @Generated
  public static final Property attrPrototype = newProperty(0, "", null);
  
  /**
   * Get the <code>attrPrototype</code> property.
   * LDAP attribute naming the user prototype for the user account.
   * If left blank, the default prototype is used.
   *
   * @see #attrPrototype
   */
  @Generated
  public String getAttrPrototype()
  {
    return getString(attrPrototype);
  }
  
  /**
   * Set the <code>attrPrototype</code> property.
   * LDAP attribute naming the user prototype for the user account.
   * If left blank, the default prototype is used.
   *
   * @see #attrPrototype
   */
  @Generated
  public void setAttrPrototype(final String v)
  {
    setString(attrPrototype, v, null);
  }

//endregion

//region Property "cacheExpiration"

  /**
   * Slot for the <code>cacheExpiration</code> property.
   * If positive, the user account expires after this time,
   * unless the prototype expires earlier.
   *
   * @see #getCacheExpiration
   * @see #setCacheExpiration
   */
  @Generated
  public static final Property cacheExpiration = newProperty(0, BRelTime.make(7*24*60*60*1000L), null);
  
  /**
   * Get the <code>cacheExpiration</code> property.
   * If positive, the user account expires after this time,
   * unless the prototype expires earlier.
   *
   * @see #cacheExpiration
   */
  @Generated
  public BRelTime getCacheExpiration()
  {
    return (BRelTime)get(cacheExpiration);
  }
  
  /**
   * Set the <code>cacheExpiration</code> property.
   * If positive, the user account expires after this time,
   * unless the prototype expires earlier.
   *
   * @see #cacheExpiration
   */
  @Generated
  public void setCacheExpiration(final BRelTime v)
  {
    set(cacheExpiration, v, null);
  }

//endregion

//region Property "connectionTimeout"

  /**
   * Slot for the <code>connectionTimeout</code> property.
   * Timeout for the connection attempt.
   *
   * @see #getConnectionTimeout
   * @see #setConnectionTimeout
   */
  @Generated
  public static final Property connectionTimeout = newProperty(0, 15, BFacets.make(BFacets.make(BFacets.make("units", BUnit.getUnit("second")), BFacets.make("min", 0)), BFacets.make("max", 60)));
  
  /**
   * Get the <code>connectionTimeout</code> property.
   * Timeout for the connection attempt.
   *
   * @see #connectionTimeout
   */
  @Generated
  public int getConnectionTimeout()
  {
    return getInt(connectionTimeout);
  }
  
  /**
   * Set the <code>connectionTimeout</code> property.
   * Timeout for the connection attempt.
   *
   * @see #connectionTimeout
   */
  @Generated
  public void setConnectionTimeout(final int v)
  {
    setInt(connectionTimeout, v, null);
  }

//endregion

//region Property "initialContextFactory"

  /**
   * Slot for the <code>initialContextFactory</code> property.
   * In most cases you can leave this as LDAP, but other options
   * exist.
   *
   * @see #getInitialContextFactory
   * @see #setInitialContextFactory
   */
  @Generated
  public static final Property initialContextFactory = newProperty(Flags.HIDDEN, "com.sun.jndi.ldap.LdapCtxFactory", null);
  
  /**
   * Get the <code>initialContextFactory</code> property.
   * In most cases you can leave this as LDAP, but other options
   * exist.
   *
   * @see #initialContextFactory
   */
  @Generated
  public String getInitialContextFactory()
  {
    return getString(initialContextFactory);
  }
  
  /**
   * Set the <code>initialContextFactory</code> property.
   * In most cases you can leave this as LDAP, but other options
   * exist.
   *
   * @see #initialContextFactory
   */
  @Generated
  public void setInitialContextFactory(final String v)
  {
    setString(initialContextFactory, v, null);
  }

//endregion

//region Property "referral"

  /**
   * Slot for the <code>referral</code> property.
   * Referral handling passed to JNDI.
   *
   * @see #getReferral
   * @see #setReferral
   */
  @Generated
  public static final Property referral = newProperty(Flags.HIDDEN, "follow", null);
  
  /**
   * Get the <code>referral</code> property.
   * Referral handling passed to JNDI.
   *
   * @see #referral
   */
  @Generated
  public String getReferral()
  {
    return getString(referral);
  }
  
  /**
   * Set the <code>referral</code> property.
   * Referral handling passed to JNDI.
   *
   * @see #referral
   */
  @Generated
  public void setReferral(final String v)
  {
    setString(referral, v, null);
  }

//endregion

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BLdapConfig.class);

//endregion

}
