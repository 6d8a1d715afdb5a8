// Stand-in for the host framework: a module part.
package com.tridium.install.part;

import java.io.File;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.crypto.core.cert.CertificateChainValidator;
import com.tridium.install.BVersion;
import com.tridium.install.ModuleSignatureStatusEnum;

/**
 * With its build time and the jar it comes from (whose signature can be checked).
 */
public class BModulePart
  extends BPart
{
  public static final Property buildTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property jarFile = newProperty(0, "", null);

  public BAbsTime getBuildTime() { return (BAbsTime)get(buildTime); }
  public void setBuildTime(BAbsTime v) { set(buildTime, v, null); }
  public String getJarFile() { return getString(jarFile); }
  public void setJarFile(String v) { setString(jarFile, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModulePart.class);

  public BModulePart() {}

  public BModulePart(String name, BVersion version, String vendor) { super("module", name, version, vendor); }

  /** The build time, or null when it is not known. */
  public BAbsTime getBuildAbsTime() { return getBuildTime().isNull() ? null : getBuildTime(); }

  /**
   * The outcome of checking the signature of the module's jar: UNSIGNED when it has none (or no
   * jar is known), INVALID_SIGNATURE when an entry does not match it, UNTRUSTED when the signer's
   * chain is not valid for the validator, else OK.
   */
  public List<ModuleSignatureStatusEnum> getSignatureStatus(CertificateChainValidator validator)
  {
    File f = new File(getJarFile());
    if (getJarFile().isEmpty() || !f.isFile()) return Collections.singletonList(ModuleSignatureStatusEnum.UNSIGNED);
    List<ModuleSignatureStatusEnum> out = new ArrayList<>();
    try (JarFile jar = new JarFile(f, true))
    {
      byte[] buf = new byte[8192];
      CodeSigner[] signers = null;
      for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); )
      {
        JarEntry entry = e.nextElement();
        try (InputStream in = jar.getInputStream(entry)) { while (in.read(buf) >= 0) {} }
        if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) signers = entry.getCodeSigners();
      }
      if (signers == null || signers.length == 0) out.add(ModuleSignatureStatusEnum.UNSIGNED);
      else
      {
        List<? extends Certificate> certs = signers[0].getSignerCertPath().getCertificates();
        X509Certificate[] chain = certs.toArray(new X509Certificate[0]);
        out.add(validator != null && validator.isValid(chain) ? ModuleSignatureStatusEnum.OK : ModuleSignatureStatusEnum.UNTRUSTED);
      }
    }
    catch (SecurityException e)
    {
      out.add(ModuleSignatureStatusEnum.INVALID_SIGNATURE);
    }
    catch (Exception e)
    {
      out.add(ModuleSignatureStatusEnum.UNSIGNED);
    }
    return out;
  }
}
