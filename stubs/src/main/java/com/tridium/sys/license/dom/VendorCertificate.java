// Stand-in for the host framework: a vendor's certificate (an XML element with a vendor attribute),
// as it came from a source (a file, the entitlement service...).
package com.tridium.sys.license.dom;

import javax.baja.xml.XElem;

public class VendorCertificate
{
  public static VendorCertificate make(String source, XElem elem) { return new VendorCertificate(source, elem); }

  private VendorCertificate(String source, XElem elem)
  {
    this.source = source;
    this.elem = elem;
  }

  public String getSource() { return source; }
  public String getVendor() { return elem.get("vendor", ""); }
  public String getVersion() { return elem.get("version", ""); }
  public XElem getXElem() { return elem; }

  public String toString() { return getVendor() + " (" + source + ")"; }

  private final String source;
  private final XElem elem;
}
