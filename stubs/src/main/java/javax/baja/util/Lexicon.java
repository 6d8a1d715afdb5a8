// Stand-in for the host framework: a module's localized texts, read from module.lexicon
// (key=value lines) beside the module's module-include.xml; a missing key or file gives the key.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BModule;
import javax.baja.sys.Context;

import com.tridium.sys.registry.ModuleIncludes;

public class Lexicon
{
  public static Lexicon make(String module) { return lexicons.computeIfAbsent(module, Lexicon::new); }
  /**
   * This stub ignores the context and keeps one lexicon per module; the framework picks the texts
   * by the context's language.
   */
  public static Lexicon make(String module, Context cx) { return make(module); }
  public static Lexicon make(BModule module) { return make(module.getModuleName()); }
  public static Lexicon make(BModule module, Context cx) { return make(module.getModuleName()); }
  public static Lexicon make(Class<?> cls) { return make(javax.baja.sys.Sys.getModuleForClass(cls)); }
  public static Lexicon make(Class<?> cls, Context cx) { return make(cls); }

  private Lexicon(String module)
  {
    this.module = module;
    URL base = ModuleIncludes.moduleBase(module);
    if (base == null) return;
    try (InputStream in = new URL(base, "module.lexicon").openStream())
    {
      props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (Exception e)
    {
      // no lexicon: every text is its key
    }
  }

  public String getModuleName() { return module; }
  public BModule getModule() { return BModule.make(module); }

  public String get(String key) { return props.getProperty(key); }

  public String get(String key, String def) { return props.getProperty(key, def); }

  public String getText(String key) { return props.getProperty(key, key); }

  /** The text with {0}, {1}... filled in from the arguments (left as it is when there are none). */
  public String getText(String key, Object... args) { return args == null || args.length == 0 ? getText(key) : MessageFormat.format(getText(key), args); }

  private static final ConcurrentHashMap<String, Lexicon> lexicons = new ConcurrentHashMap<>();
  private final String module;
  private final Properties props = new Properties();
}
