// Stand-in for the host framework: a station template file. In this stand-in its text is a
// properties file that names the template (title, vendor and version) and holds its component.
package com.tridium.template.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.baja.file.BDataFile;
import javax.baja.io.ValueDocDecoder;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.file.BIFileStore;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNtplFile
  extends BDataFile
{
  public BNtplFile(BIFileStore store) { super(store); }

  public BNtplFile() {}

  public String getTitle() { return read().getProperty("title", ""); }
  public String getVendor() { return read().getProperty("vendor", ""); }
  public String getVersion() { return read().getProperty("version", ""); }

  /**
   * A new component made from the template: the station-file XML of its "component" key (a folder
   * when it has none), marked with the template's title, vendor and version in the string slots
   * templateTitle, templateVendor and templateVersion.
   */
  public BComponent getComponent() throws IOException
  {
    BComponent c = (BComponent)ValueDocDecoder.decodeFromString(read().getProperty("component", "<p t=\"baja:Folder\"/>"));
    String[][] marks = { { "templateTitle", getTitle() }, { "templateVendor", getVendor() }, { "templateVersion", getVersion() } };
    for (String[] m : marks)
    {
      if (c.get(m[0]) == null) c.add(m[0], BString.make(m[1]));
      else c.set(m[0], BString.make(m[1]));
    }
    return c;
  }

  private Properties read()
  {
    Properties p = new Properties();
    try (InputStream in = getInputStream()) { p.load(in); }
    catch (IOException e) { throw new BajaRuntimeException("Cannot read template " + getFileName() + ": " + e, e); }
    return p;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtplFile.class);
}
