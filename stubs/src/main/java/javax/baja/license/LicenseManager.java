// Stand-in for the host framework's licence manager: it holds no licence and refuses every feature.
package javax.baja.license;

public final class LicenseManager
{
  public static final LicenseManager INSTANCE = new LicenseManager();

  /** Always refuses: no feature is licensed here. */
  public Feature checkFeature(String vendor, String feature)
  {
    // Refuses every feature, unlike the framework, which returns licensed ones.
    throw new FeatureNotLicensedException(vendor + ":" + feature);
  }

  /** The feature, unlicensed: its check() refuses. */
  public Feature getFeature(String vendor, String feature) { return new Feature(vendor, feature); }

  public String getHostId()
  {
    try { return java.net.InetAddress.getLocalHost().getHostName(); }
    catch (java.io.IOException e) { return "localhost"; }
  }

  private LicenseManager() {}
}
