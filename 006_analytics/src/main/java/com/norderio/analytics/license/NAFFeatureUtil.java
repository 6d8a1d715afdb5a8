package com.norderio.analytics.license;

import javax.baja.license.Feature;
import javax.baja.license.LicenseException;
import javax.baja.sys.Sys;

import com.norderio.analytics.util.Utils;

/**
 * The analytics feature of the host licence: its limits (attributes such as "point.limit") and
 * its expiry. A feature the licence refuses has no limit above 0, expired long ago.
 */
public final class NAFFeatureUtil
{
  private NAFFeatureUtil() {}

  public static final String VENDOR = "norderio";
  public static final String FEATURE = "analytics";

  /** The limit of the feature's attribute ("none" for no limit); 0 when not licensed. */
  public static long getLimit(String name)
  {
    Feature f = feature();
    if (f == null) return 0L;
    // A missing attribute reads as "0", which means no limit above 0.
    String v = f.get(name, "0").trim();
    // "none" means no limit.
    if (v.equals("none")) return Long.MAX_VALUE;
    // Text that is not a whole number also gives 0.
    try { return Long.parseLong(v); }
    catch (NumberFormatException e) { return 0L; }
  }

  /** The expiry of the feature in milliseconds ("expiration", a date yyyy-mm-dd); 0 when not licensed. */
  public static long getExpiry()
  {
    Feature f = feature();
    if (f == null) return 0L;
    String v = f.get("expiration", "never").trim();
    // A licence that never expires gives Long.MAX_VALUE / 2: this is far in the future yet leaves
    // room to add to it without overflow.
    if (v.equals("never")) return Long.MAX_VALUE / 2;
    // The licence stays valid through the whole expiry day: date d gives the start of day d + 1 in
    // the station's zone. A date that cannot be parsed gives 0, which is already expired.
    try { return java.time.LocalDate.parse(v).plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(); }
    catch (RuntimeException e) { return 0L; }
  }

  /** Whether the licence grants the feature and it has not expired. */
  public static boolean isSubscriptionActive() { return feature() != null && getExpiry() > System.currentTimeMillis(); }

  /** The feature, checked; null when the licence refuses it. */
  private static Feature feature()
  {
    try
    {
      return Sys.getLicenseManager().checkFeature(VENDOR, FEATURE);
    }
    catch (LicenseException e)
    {
      // A refused feature is logged only at fine level and is treated as unlicensed.
      Utils.log().fine(e.getMessage());
      return null;
    }
  }
}
