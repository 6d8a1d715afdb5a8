package com.tridium.box;

import java.util.HashMap;
import java.util.Map;

import javax.baja.box.BBoxClientEnv;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.user.BUser;
import javax.baja.web.WebOp;

/**
 * BoxOp is the context of one BOX request: the caller's context, whether it came over a secure
 * connection and from which address, the client's environment and protocol version, and
 * attributes that the transports and channels put on it.
 */
public final class BoxOp
  implements Context
{
  /**
   * cx may be null: the Context methods then answer empty facets, "en" and no user.
   */
  public BoxOp(Context cx, boolean secure, String addr)
  {
    this.cx = cx;
    this.secure = secure;
    this.addr = addr;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public void put(String key, Object value) { attrs.put(key, value); }

  /**
   * Null when the key was never put.
   */
  public Object get(String key) { return attrs.get(key); }

////////////////////////////////////////////////////////////////
// Request
////////////////////////////////////////////////////////////////

  public boolean isSecure() { return secure; }

  public String getRemoteAddress() { return addr; }

  /**
   * Without an environment from the client, the service's default environment is used.
   */
  public BBoxClientEnv getClientEnv() { return clientEnv != null ? clientEnv : BBoxService.defaultClientEnv; }

  public void setClientEnv(BBoxClientEnv clientEnv) { this.clientEnv = clientEnv; }

  public void setVersion(String version) { this.version = version; }

  /** Did the client give a protocol version of 2 or more (one that takes unsolicited events)? */
  public boolean isVersion2OrGreater()
  {
    try
    {
      // Only the major part counts: "2.4" gives true, "1.9" gives false. A null version, "", or a
      // major part that is not a number all give false.
      return version != null && Integer.parseInt(version.split("\\.")[0].trim()) >= 2;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /** The HTTP request this op came from (through the contexts it was made of), or null. */
  public WebOp getWebOp()
  {
    // The walk starts at the wrapped context, since this op is never a WebOp.
    for (Context c = cx; c != null; c = c.getBase())
      if (c instanceof WebOp) return (WebOp)c;
    return null;
  }

  /** The name of the user, or "" when the request has none. */
  public String getUsername()
  {
    BUser user = getUser();
    // A request without a user gets "" rather than null.
    return user == null ? "" : user.getName();
  }

////////////////////////////////////////////////////////////////
// Context
////////////////////////////////////////////////////////////////

  @Override
  public BFacets getFacets() { return cx == null ? BFacets.NULL : cx.getFacets(); }

  @Override
  public String getLanguage() { return cx == null ? "en" : cx.getLanguage(); }

  @Override
  public BUser getUser() { return cx == null ? null : cx.getUser(); }

  /**
   * The wrapped context is the base, so walks down the base chain reach the caller's context.
   */
  @Override
  public Context getBase() { return cx; }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private final Context cx;
  private final boolean secure;
  private final String addr;
  private final Map<String, Object> attrs = new HashMap<>();
  private BBoxClientEnv clientEnv;
  private String version;
}
