// Stand-in for the host framework: a vendor's certificate file on a platform.
package com.tridium.platform.license;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * The vendor and the certificate's version ("" when the platform has none for the vendor).
 */
public class BCertificateSummary
  extends BStruct
{
  public static final Property vendor = newProperty(0, "", null);
  public static final Property version = newProperty(0, "", null);
  public static final Property fileName = newProperty(0, "", null);

  public String getVendor() { return getString(vendor); }
  public String getVersion() { return getString(version); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertificateSummary.class);

  /** The summary of a certificate file (an XML element with vendor and version attributes). */
  public static BCertificateSummary make(BIFile file) throws Exception
  {
    try (InputStream in = file.getInputStream())
    {
      XElem root = XParser.make(in).parse();
      BCertificateSummary s = makeEmpty(root.get("vendor"));
      s.setString(version, root.get("version", ""), null);
      s.setString(fileName, file.getFileName(), null);
      return s;
    }
  }

  public static BCertificateSummary makeEmpty(String vendorName)
  {
    BCertificateSummary s = new BCertificateSummary();
    s.setString(vendor, vendorName, null);
    return s;
  }
}
