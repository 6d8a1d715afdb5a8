// Stand-in for the host framework: a vendor's licence file (XML: a <license vendor=".." ...>
// element with <feature name=".."/> children). Holding one licenses nothing here: the licence
// manager refuses every feature whatever the files say.
package com.tridium.sys.license.dom;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class VendorLicense
{
  public static VendorLicense make(BIFile file) throws Exception
  {
    try (InputStream in = file.getInputStream())
    {
      return make(XParser.make(in).parse());
    }
  }

  public static VendorLicense make(XElem root)
  {
    if (!root.name().equals("license")) throw new IllegalArgumentException("Not a licence: <" + root.name() + ">");
    return new VendorLicense(root);
  }

  private VendorLicense(XElem root) { this.root = root; }

  public String getVendor() { return root.get("vendor", ""); }
  public String getVersion() { return root.get("version", ""); }
  public String getHostId() { return root.get("hostId", ""); }
  public String getExpiration() { return root.get("expiration", ""); }
  public XElem getXElem() { return root; }

  /** The names of the features the file lists. */
  public String[] getFeatureNames()
  {
    XElem[] f = root.elems("feature");
    String[] names = new String[f.length];
    for (int i = 0; i < f.length; i++) names[i] = f[i].get("name", "");
    return names;
  }

  public String toString() { return getVendor() + " " + getVersion(); }

  private final XElem root;
}
