// Stand-in for the host framework: a key of a module's lexicon, looked up when shown.
package javax.baja.util;

import javax.baja.sys.Context;
import javax.baja.sys.Type;

public class LexiconText
{
  public static LexiconText make(String module, String key) { return new LexiconText(module, key, null); }
  public static LexiconText make(String module, String key, Object[] args) { return new LexiconText(module, key, args); }
  public static LexiconText make(Type type, String key) { return make(type.getModuleName(), key); }
  public static LexiconText make(Type type, String key, Object[] args) { return make(type.getModuleName(), key, args); }

  private LexiconText(String module, String key, Object[] args)
  {
    this.module = module;
    this.key = key;
    this.args = args;
  }

  public String getModule() { return module; }
  public String getKey() { return key; }

  public String getText() { return getText(null); }

  /**
   * This stub ignores the context; the framework uses its language.
   */
  public String getText(Context cx) { return Lexicon.make(module).getText(key, args); }

  public String toString(Context cx) { return getText(cx); }

  public String toString() { return getText(null); }

  private final String module;
  private final String key;
  private final Object[] args;
}
