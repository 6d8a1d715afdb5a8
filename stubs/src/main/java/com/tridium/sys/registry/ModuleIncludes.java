// Stand-in for the host framework: the registry built from every module-include.xml on the class path.
package com.tridium.sys.registry;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each module-include.xml names one or more modules:
 * {@code <module name="m"><type name="T" class="a.b.BT" ext="x" agent="m:Other m:Third" ordScheme="id"/></module>}.
 * A module's files (module://m/path, module.lexicon) are beside its module-include.xml.
 */
public final class ModuleIncludes
{
  public static URL moduleBase(String module) { return load().bases.get(module); }

  public static String className(String spec) { return load().classes.get(spec); }

  public static String spec(String className) { return load().specs.get(className); }

  /** Every registered type spec, in the order read. */
  public static List<String> specs() { return new ArrayList<>(load().classes.keySet()); }

  /** An attribute of a module's element (vendor, vendorVersion, description), or null. */
  public static String moduleAttribute(String module, String name) { return load().attributes.get(module + "." + name); }

  /** Every module name, in the order read. */
  public static List<String> modules() { return new ArrayList<>(load().bases.keySet()); }

  /** The module whose module-include.xml sits at the root of the given code location, or null. */
  public static String moduleAt(URL codeLocation)
  {
    if (codeLocation == null) return null;
    String loc = codeLocation.toString();
    for (Map.Entry<String, URL> e : load().bases.entrySet())
    {
      String base = e.getValue().toString();
      if (base.equals(loc) || base.equals("jar:" + loc + "!/")) return e.getKey();
    }
    return null;
  }

  /** The type spec registered for a file extension (lower case), or null. */
  public static String typeForExtension(String ext) { return load().exts.get(ext.toLowerCase()); }

  /** The class name of the ord scheme with an id, or null. */
  public static String ordScheme(String id) { return load().schemes.get(id); }

  /** The type specs of the agents registered on a type spec. */
  public static List<String> agentsOn(String spec)
  {
    return load().agents.getOrDefault(spec, Collections.emptyList());
  }

  /** The type specs an agent is registered on. */
  public static List<String> agentTargets(String agentSpec)
  {
    List<String> on = new ArrayList<>();
    for (Map.Entry<String, List<String>> e : load().agents.entrySet())
      if (e.getValue().contains(agentSpec)) on.add(e.getKey());
    return on;
  }

  private static synchronized ModuleIncludes load()
  {
    if (instance == null)
    {
      ModuleIncludes r = new ModuleIncludes();
      try
      {
        Enumeration<URL> urls = ModuleIncludes.class.getClassLoader().getResources("module-include.xml");
        while (urls.hasMoreElements()) r.read(urls.nextElement());
      }
      catch (Exception e)
      {
        throw new IllegalStateException("Cannot read the module registry: " + e, e);
      }
      instance = r;
    }
    return instance;
  }

  private void read(URL url) throws Exception
  {
    String s = url.toString();
    URL base = new URL(s.substring(0, s.length() - "module-include.xml".length()));
    Element root;
    try (InputStream in = url.openStream())
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    }
    List<Element> modules = new ArrayList<>();
    if (root.getTagName().equals("module")) modules.add(root);
    NodeList nested = root.getElementsByTagName("module");
    for (int i = 0; i < nested.getLength(); i++) modules.add((Element)nested.item(i));
    for (Element m : modules)
    {
      String module = m.getAttribute("name");
      // the first module-include.xml of a name sets its base; a part's wins over the stand-in's
      URL had = bases.get(module);
      if (had == null || isStandIn(had) && !isStandIn(base)) bases.put(module, base);
      for (String a : new String[] { "vendor", "vendorVersion", "description" })
        if (m.hasAttribute(a)) attributes.put(module + "." + a, m.getAttribute(a));
      NodeList types = m.getElementsByTagName("type");
      for (int i = 0; i < types.getLength(); i++)
      {
        Element t = (Element)types.item(i);
        String spec = module + ":" + t.getAttribute("name");
        classes.put(spec, t.getAttribute("class"));
        specs.put(t.getAttribute("class"), spec);
        for (String ext : t.getAttribute("ext").split("\\s+"))
          if (!ext.isEmpty()) exts.put(ext.toLowerCase(), spec);
        if (!t.getAttribute("ordScheme").isEmpty()) schemes.put(t.getAttribute("ordScheme"), t.getAttribute("class"));
        for (String on : t.getAttribute("agent").split("\\s+"))
          if (!on.isEmpty()) agents.computeIfAbsent(on, k -> new ArrayList<>()).add(spec);
      }
    }
  }

  /** Whether a base is the root of the stand-in's own classes. */
  private static boolean isStandIn(URL base)
  {
    String own = ModuleIncludes.class.getProtectionDomain().getCodeSource().getLocation().toString();
    return base.toString().equals(own) || base.toString().equals("jar:" + own + "!/");
  }

  private static ModuleIncludes instance;
  private final Map<String, URL> bases = new LinkedHashMap<>();
  private final Map<String, String> attributes = new LinkedHashMap<>();
  private final Map<String, String> classes = new LinkedHashMap<>();
  private final Map<String, String> specs = new LinkedHashMap<>();
  private final Map<String, String> exts = new LinkedHashMap<>();
  private final Map<String, String> schemes = new LinkedHashMap<>();
  private final Map<String, List<String>> agents = new LinkedHashMap<>();
}
