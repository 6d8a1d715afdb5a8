// Stand-in for the host framework: the registry of login sessions and of the authenticated Subject
// of each login (by super id).
package com.tridium.session;

import java.security.Principal;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.user.BUser;
import javax.security.auth.Subject;

public final class SessionManager
{
  /** A random id of the given length, for a session of the class. */
  public static String generateSessionId(Class<?> cls, int length)
  {
    StringBuilder sb = new StringBuilder(length);
    for (int i = 0; i < length; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
    return sb.toString();
  }

  public static void addSession(NiagaraSession session)
  {
    if (session.getId() != null) sessions.put(session.getId(), session);
  }

  public static void removeSession(NiagaraSession session)
  {
    if (session.getId() != null) sessions.remove(session.getId());
    String superId = session.getSuperId();
    if (superId != null && sessions.values().stream().noneMatch(s -> superId.equals(s.getSuperId()))) subjects.remove(superId);
  }

  /** Records an authenticated login: the session gets a super id and the Subject of its user. */
  public static void setAuthenticated(NiagaraSession session, BUser user, Subject subject)
  {
    if (session.getSuperId() == null) session.setSuperId(session.getId() != null ? session.getId() : generateSessionId(SessionManager.class, 25));
    subject.getPrincipals().add(new UserPrincipal(user.getName()));
    subjects.put(session.getSuperId(), subject);
    addSession(session);
    session.doSetAuthenticated(user);
  }

  /** The Subject of an authenticated login, or null. */
  public static Subject getAuthenticatedSubjectFromSession(String superId)
  {
    return superId == null ? null : subjects.get(superId);
  }

  /** The principal naming the station user a Subject is logged in as. */
  public static final class UserPrincipal
    implements Principal
  {
    public UserPrincipal(String name) { this.name = name; }
    public String getName() { return name; }
    public boolean equals(Object o) { return o instanceof UserPrincipal && ((UserPrincipal)o).name.equals(name); }
    public int hashCode() { return name.hashCode(); }
    public String toString() { return "user:" + name; }
    private final String name;
  }

  private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final Map<String, NiagaraSession> sessions = new ConcurrentHashMap<>();
  private static final Map<String, Subject> subjects = new ConcurrentHashMap<>();

  private SessionManager() {}
}
