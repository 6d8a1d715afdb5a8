// Stand-in for the host framework: the station session that goes with an HTTP session. The web
// stand-in has no login, so a web session is never authenticated unless doSetAuthenticated is called.
package com.tridium.web.session;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.user.BUser;
import javax.servlet.http.HttpSession;

import com.tridium.authn.LoginFailureCause;
import com.tridium.session.NiagaraSession;

public final class WebSessionUtil
{
  /** The session of an HTTP session, made on first use and kept in it. */
  public static synchronized WebSession getSession(HttpSession httpSession)
  {
    WebSession s = (WebSession)httpSession.getAttribute(KEY);
    if (s == null)
    {
      s = new WebSession(httpSession);
      httpSession.setAttribute(KEY, s);
    }
    return s;
  }

  /** A station session over an HTTP session; its attributes are the HTTP session's. */
  public static final class WebSession
    implements NiagaraSession
  {
    private WebSession(HttpSession httpSession)
    {
      this.httpSession = httpSession;
      this.superId = httpSession.getId();
    }

    public Object getAttribute(String name) { return httpSession.getAttribute(name); }

    public String getId() { return httpSession.getId(); }
    public String getSuperId() { return superId; }
    public void setSuperId(String superId) { this.superId = superId; }
    public long getCreationTime() { return httpSession.getCreationTime(); }
    public Map<String, String> getSessionInfo()
    {
      Map<String, String> m = new LinkedHashMap<>();
      m.put("type", "web");
      if (user != null) m.put("user", user.getName());
      return m;
    }
    public void doSetAuthenticated(BUser user) { this.user = user; }
    public void invalidate() { httpSession.invalidate(); }
    public void invalidate(LoginFailureCause cause) { invalidate(); }
    public String getAuditTarget() { return "web:" + getId(); }
    public boolean isSecure() { return false; }

    private final HttpSession httpSession;
    private volatile String superId;
    private volatile BUser user;
  }

  private static final String KEY = "niagara.session";

  private WebSessionUtil() {}
}
