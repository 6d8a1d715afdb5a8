// Stand-in for the host framework: a station template file. In this stand-in its text is a
// properties file that names the template: title, vendor and version.
package com.tridium.template.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.baja.file.BDataFile;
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
