// Stand-in for the host framework: keeps out QNX 7 distributions the target is not licensed for.
package com.tridium.install;

/**
 * The licence feature is "qnx7".
 */
public class Qnx7DistLicenseFeatureFilter
  extends DistLicenseFeatureFilter
{
  public Qnx7DistLicenseFeatureFilter() { super("qnx7", "qnx7"); }
}
