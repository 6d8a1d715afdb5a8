// Stand-in for the host framework: a web developer switch (e.g. "bajaScript"), off unless the
// system property niagara.webdev.<name> is true.
package javax.baja.web;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebDev
{
  public static WebDev get(String name) { return all.computeIfAbsent(name, WebDev::new); }

  public static boolean isAnyWebDevEnabled()
  {
    for (String key : System.getProperties().stringPropertyNames())
      if (key.startsWith(PREFIX) && Boolean.getBoolean(key)) return true;
    return false;
  }

  private WebDev(String name) { this.name = name; }

  public boolean isEnabled() { return Boolean.getBoolean(PREFIX + name); }

  private static final String PREFIX = "niagara.webdev.";
  private static final Map<String, WebDev> all = new ConcurrentHashMap<>();
  private final String name;
}
