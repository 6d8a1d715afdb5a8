// Stand-in for the host framework: facts about this host used in licence requests.
package com.tridium.nre.subscription;

import javax.baja.sys.Sys;

public final class SubscriptionLicenseUtil
{
  /** The id of this host's runtime: its host id. */
  public static String getNreId() { return Sys.getHostId(); }

  private SubscriptionLicenseUtil() {}
}
