// Stand-in for the host framework: the web page templates (.vm files) of modules. With no values to
// put in, a template's text is its result.
package com.tridium.web;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;

public final class Template
{
  public static String process(BOrd template) throws IOException
  {
    BIFile file;
    try
    {
      file = (BIFile)template.get();
    }
    catch (RuntimeException e)
    {
      throw new IOException("Cannot read template " + template + ": " + e, e);
    }
    try (InputStream in = file.getInputStream())
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private Template() {}
}
