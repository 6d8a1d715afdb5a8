// Stand-in for the host framework: the manifest of a distribution file.
package com.tridium.install.installable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.baja.util.Version;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import com.tridium.install.BVersion;
import com.tridium.install.part.BPart;

/**
 * A distribution is a zip holding meta-inf/dist.xml: <dist name version model><part type name
 * version vendor/>...</dist>.
 */
public class DistributionManifest
{
  public static final String ENTRY = "meta-inf/dist.xml";

  public static DistributionManifest make(File distFile) throws Exception
  {
    try (ZipFile zip = new ZipFile(distFile))
    {
      ZipEntry e = zip.getEntry(ENTRY);
      if (e == null) throw new IOException("No " + ENTRY + " in " + distFile);
      try (InputStream in = zip.getInputStream(e)) { return new DistributionManifest(XParser.make(in).parse()); }
    }
  }

  public DistributionManifest(XElem root) { this.root = root; }

  public String getName() { return root.get("name", ""); }
  public BVersion getVersion() { return BVersion.make(root.get("version", "")); }
  public String getModel() { return root.get("model", ""); }

  public BPart[] getParts()
  {
    List<BPart> parts = new ArrayList<>();
    for (XElem p : root.elems("part"))
      parts.add(new BPart(p.get("type", "module"), p.get("name", ""), BVersion.make(p.get("version", "")), p.get("vendor", "")));
    return parts.toArray(new BPart[0]);
  }

  /** The version of the named part in the distribution, or null. */
  public Version getPartVersion(String partName)
  {
    for (BPart p : getParts()) if (p.getPartName().equals(partName)) return p.getVersion().getVersion();
    return null;
  }

  public XElem getXElem() { return root; }

  private final XElem root;
}
