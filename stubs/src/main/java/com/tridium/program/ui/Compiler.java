// Stand-in for the host framework: helpers for compiling program code with the JDK's javac, and for signing it.
package com.tridium.program.ui;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.baja.sys.BBlob;
import javax.baja.sys.Property;

import com.tridium.program.BCode;
import com.tridium.workbench.console.BConsole;

public final class Compiler
{
  /** Accepts jar files. */
  public static class JarFilenameFilter
    implements FilenameFilter
  {
    public boolean accept(File dir, String name) { return name.endsWith(".jar"); }
  }

  /** The Java compact profile the dependencies need: none on this JDK. */
  public static String getCompactProfile(String[] depends) { return ""; }

  /** The javac command line that compiles the source into the output folder. */
  public static String getCompileJavaCommand(String profile, String classPath, String outDir, String source)
  {
    String javac = new File(new File(System.getProperty("java.home"), "bin"), "javac").getPath();
    String p = profile == null || profile.isEmpty() ? "" : " -profile " + profile;
    return "\"" + javac + "\"" + p + " -cp \"" + classPath + "\" -d \"" + outDir + "\" \"" + source + "\"";
  }

  /** Signs the code: its signature becomes the digest of its class name and class files (the stand-in's signature). */
  public static void signCode(BCode code, BConsole console) throws Exception
  {
    code.setSignature(BBlob.make(digest(code)));
    if (console != null) console.appendLine("Signed " + code.getClassName());
  }

  /** The SHA-256 digest of the class name, the class file and the inner class files. */
  public static byte[] digest(BCode code)
  {
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA-256");
      md.update(code.getClassName().getBytes(StandardCharsets.UTF_8));
      md.update(code.getClassFile().getBytes());
      for (Property p : code.getDynamicPropertiesArray())
        if (code.get(p) instanceof BBlob) md.update(((BBlob)code.get(p)).getBytes());
      return md.digest();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  private Compiler() {}
}
