// Stand-in for the host framework: the version of a part ("4.10.1.36"); "" is the null version.
package com.tridium.install;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public final class BVersion
  extends BSimple
  implements Comparable<BVersion>
{
  /** checkVersionRequirement: the candidate is this version. */
  public static final int SAME = 2;
  /** checkVersionRequirement: the candidate is newer. */
  public static final int NEWER = 4;
  /** checkVersionRequirement: the candidate is older. */
  public static final int OLDER = 8;
  /** checkVersionRequirement: either version is null. */
  public static final int UNKNOWN = 16;

  public static final BVersion NULL = new BVersion("");
  public static final BVersion DEFAULT = NULL;

  public static BVersion make(String s) { return s == null || s.trim().isEmpty() ? NULL : new BVersion(s.trim()); }

  public static BVersion make(Version v) { return v == null ? NULL : make(v.toString()); }

  private BVersion(String s) { this.s = s; }

  public boolean isNull() { return s.isEmpty(); }

  public Version getVersion() { return isNull() ? Version.NULL : new Version(s); }

  public int compareTo(BVersion v) { return getVersion().compareTo(v.getVersion()); }

  /** How a candidate version stands against this one (SAME, NEWER, OLDER or UNKNOWN). */
  public int checkVersionRequirement(BVersion candidate)
  {
    if (isNull() || candidate == null || candidate.isNull()) return UNKNOWN;
    int c = candidate.compareTo(this);
    return c == 0 ? SAME : c > 0 ? NEWER : OLDER;
  }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String str) { return make(str); }
  public String toString() { return s; }
  public boolean equals(Object o) { return o instanceof BVersion && ((BVersion)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVersion.class);

  private final String s;
}
