// Stand-in for the host framework: keeps out Azul JRE 8 distributions the target is not licensed for.
package com.tridium.install;

/**
 * The licence feature is "jre8azul".
 */
public class Jre8AzulDistLicenseFeatureFilter
  extends DistLicenseFeatureFilter
{
  public Jre8AzulDistLicenseFeatureFilter() { super("azul", "jre8azul"); }
}
