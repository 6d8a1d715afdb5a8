// Stand-in for the host framework: a licence feature; none is licensed here, so check() always refuses.
package javax.baja.license;

public final class Feature
{
  Feature(String vendor, String name)
  {
    this.vendor = vendor;
    this.name = name;
  }

  public String getVendor() { return vendor; }
  public String getName() { return name; }

  public void check() { throw new FeatureNotLicensedException(vendor + ":" + name); }

  /** An unlicensed feature has no attributes: the default is returned. */
  public String get(String key, String def) { return def; }

  public boolean getb(String key, boolean def) { return def; }

  /**
   * Always empty, unlike a licensed framework feature, which lists its attribute names.
   */
  public String[] list() { return new String[0]; }

  private final String vendor;
  private final String name;
}
