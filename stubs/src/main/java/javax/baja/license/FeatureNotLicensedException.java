// Stand-in for the host framework.
package javax.baja.license;

public class FeatureNotLicensedException
  extends LicenseException
{
  public FeatureNotLicensedException(String feature) { super("Feature not licensed: " + feature); }
}
