// Stand-in for the host framework: a module's lexicon for user interfaces: texts, and menus and
// images named by its keys.
package javax.baja.ui.util;

import javax.baja.gx.BImage;
import javax.baja.sys.BModule;
import javax.baja.sys.Sys;
import javax.baja.ui.BMenu;
import javax.baja.util.Lexicon;

public class UiLexicon
{
  public static UiLexicon makeUiLexicon(Class<?> cls) { return make(Sys.getModuleForClass(cls)); }
  public static UiLexicon make(BModule module) { return new UiLexicon(module); }
  public static UiLexicon make(String module) { return make(BModule.make(module)); }

  /** The host's own user interface texts. */
  public static UiLexicon bajaui() { return BAJAUI; }

  private UiLexicon(BModule module)
  {
    this.module = module;
    this.lexicon = Lexicon.make(module);
  }

  public Lexicon getLexicon() { return lexicon; }

  public String get(String key) { return lexicon.get(key); }
  public String get(String key, String def) { return lexicon.get(key, def); }
  public String getText(String key) { return lexicon.getText(key); }
  public String getText(String key, Object... args) { return lexicon.getText(key, args); }
  public BImage getImage(String key) { return BImage.make(lexicon.get(key)); }

  /** An empty menu titled by the key's text. */
  public BMenu buildMenu(String key) { return new BMenu(getText(key)); }

  public final BModule module;
  private final Lexicon lexicon;

  private static final UiLexicon BAJAUI = make("bajaui");
}
