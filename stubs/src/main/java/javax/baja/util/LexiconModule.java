// Stand-in for the host framework: a module's lexicon, with the calling context given on each text.
package javax.baja.util;

import javax.baja.sys.BModule;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XWriter;

public class LexiconModule
{
  public static LexiconModule make(String module) { return new LexiconModule(Lexicon.make(module)); }
  public static LexiconModule make(BModule module) { return make(module.getModuleName()); }
  public static LexiconModule make(Type type) { return make(type.getModuleName()); }
  public static LexiconModule make(Class<?> cls) { return make(Sys.getModuleForClass(cls)); }

  private LexiconModule(Lexicon lexicon) { this.lexicon = lexicon; }

  public String getModuleName() { return lexicon.getModuleName(); }
  public Lexicon getLexicon() { return lexicon; }

  public String get(String key) { return lexicon.get(key); }
  public String get(String key, Context cx) { return lexicon.get(key); }
  public String getText(String key) { return lexicon.getText(key); }
  /**
   * The context is ignored here, unlike the framework, which takes the language from it.
   */
  public String getText(String key, Context cx) { return lexicon.getText(key); }
  public String getText(String key, Context cx, Object... args) { return lexicon.getText(key, args); }

  /** The text with the HTML special characters escaped. */
  public String getHtmlSafeText(String key, Context cx) { return XWriter.safeToString(getText(key, cx), false); }

  public String getHtmlSafeText(String key, Context cx, Object... args) { return XWriter.safeToString(getText(key, cx, args), false); }

  private final Lexicon lexicon;
}
