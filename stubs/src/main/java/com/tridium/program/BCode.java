// Stand-in for the host framework: compiled program code: class files, signature and dependencies.
package com.tridium.program;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCode
  extends BComponent
{
  public static final Property className = newProperty(0, "", null);
  public static final Property classFile = newProperty(0, BBlob.DEFAULT, null);
  public static final Property signature = newProperty(0, BBlob.DEFAULT, null);
  public static final Property dependencies = newProperty(0, "", null);

  public String getClassName() { return getString(className); }
  public void setClassName(String v) { setString(className, v, null); }
  public BBlob getClassFile() { return (BBlob)get(classFile); }
  public void setClassFile(BBlob v) { set(classFile, v, null); }
  public BBlob getSignature() { return (BBlob)get(signature); }
  public void setSignature(BBlob v) { set(signature, v, null); }
  public String getDependencies() { return getString(dependencies); }
  public void setDependencies(String v) { setString(dependencies, v, null); }

  /** A new class name that no earlier code used. */
  public static synchronized String generateClassName()
  {
    long t = Math.max(System.currentTimeMillis(), last + 1);
    last = t;
    return "Code" + Long.toHexString(t);
  }

  public void addInnerClassFile(String name, BBlob bytes) { add(name, bytes, 1); }

  public void clearInnerClassFiles()
  {
    for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BBlob) remove(p);
  }

  /** The module names of the dependencies (separated by ';'). */
  public String[] parseDependencies()
  {
    List<String> list = new ArrayList<>();
    for (String s : getDependencies().split(";")) if (!s.trim().isEmpty()) list.add(s.trim());
    return list.toArray(new String[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCode.class);

  private static long last;
}
