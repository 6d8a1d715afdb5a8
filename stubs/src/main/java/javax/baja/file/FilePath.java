// Stand-in for the host framework: the path of a file in a file space: "^a/b" is in the station's
// home, "~a/b" in the user home, "!a/b" in the installation home, "/a/b" is absolute, any other
// path is relative.
package javax.baja.file;

import javax.baja.naming.OrdQuery;

public class FilePath
  implements OrdQuery
{
  public FilePath(String body)
  {
    if (body == null) body = "";
    if (body.startsWith("file:")) body = body.substring(5);
    this.body = body.replace('\\', '/');
  }

  public String getScheme() { return "file"; }

  public String getBody() { return body; }

  public boolean isNull() { return body.isEmpty(); }

  /** "^", "~", "!" or "/" for a rooted path, "" for a relative one. */
  public String getRoot()
  {
    if (body.isEmpty()) return "";
    char c = body.charAt(0);
    return "^~!/".indexOf(c) >= 0 ? String.valueOf(c) : "";
  }

  public boolean isRelative() { return getRoot().isEmpty(); }

  /** The path below the root, without a leading slash. */
  public String getRelativeBody()
  {
    String s = body.substring(getRoot().length());
    while (s.startsWith("/")) s = s.substring(1);
    return s;
  }

  public String[] getNames()
  {
    String s = getRelativeBody();
    return s.isEmpty() ? new String[0] : s.split("/+");
  }

  /** The last name of the path. */
  public String getName()
  {
    String[] n = getNames();
    return n.length == 0 ? "" : n[n.length - 1];
  }

  /** The path without its last name, or null at a root. */
  public FilePath getParent()
  {
    String[] n = getNames();
    if (n.length == 0) return null;
    StringBuilder s = new StringBuilder(getRoot());
    for (int i = 0; i < n.length - 1; i++) s.append(i == 0 ? "" : "/").append(n[i]);
    return new FilePath(s.toString());
  }

  /** A relative path is added below this one; a rooted path stands for itself. */
  public FilePath merge(FilePath p)
  {
    if (!p.isRelative()) return p;
    if (body.isEmpty()) return p;
    return new FilePath(body.endsWith("/") || body.equals(getRoot()) ? body + p.body : body + "/" + p.body);
  }

  public FilePath merge(String p) { return merge(new FilePath(p)); }

  public String toString() { return "file:" + body; }

  public boolean equals(Object o) { return o instanceof FilePath && ((FilePath)o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }

  private final String body;
}
