package com.tridium.ldap.v3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * BindNameFormatter makes the name an LDAP bind uses from the bindFormat of a
 * BLdapV3Config: %userName% is the name the user logs in with, %userBase% the
 * base of the user's entry (the config's userBase until the entry is found) and
 * any other %name% the value of that attribute of the user's entry.
 */
public class BindNameFormatter
{
  /**
   * userBase starts as the config's search base. setUserBase replaces it with the base of the
   * entry once that entry is found.
   */
  public BindNameFormatter(BLdapV3Config config)
  {
    this.format = config.getBindFormat().getFormat();
    this.userBase = config.getUserBase();
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setUserBase(String userBase)
  {
    this.userBase = userBase;
  }

  public void setAttributes(Attributes attributes)
  {
    this.attributes = attributes;
  }

  public String getFormattedBindName()
  {
    StringBuffer sb = new StringBuffer();
    Matcher m = SCRIPT.matcher(format);
    // Each %name% is replaced in turn, and quoteReplacement keeps '$' and '\' in a value literal.
    // For example, "uid=%userName%,%userBase%" with "avery" and "ou=people,dc=example,dc=com"
    // gives "uid=avery,ou=people,dc=example,dc=com".
    while (m.find())
      m.appendReplacement(sb, Matcher.quoteReplacement(valueOf(m.group(1))));
    m.appendTail(sb);
    return sb.toString();
  }

  private String valueOf(String name)
  {
    if (name.equals("userName")) return userName == null ? "" : userName;
    if (name.equals("userBase")) return userBase;
    try
    {
      // An attribute that is unknown, missing or unreadable becomes empty text instead of failing
      // the bind.
      Attribute a = attributes == null ? null : attributes.get(name);
      return a == null ? "" : String.valueOf(a.get());
    }
    catch (NamingException e)
    {
      return "";
    }
  }

  /**
   * A lone '%' with no closing partner is left in the name as written.
   */
  private static final Pattern SCRIPT = Pattern.compile("%([^%]+)%");

  private final String format;
  private String userName;
  private String userBase;
  private Attributes attributes;
}
