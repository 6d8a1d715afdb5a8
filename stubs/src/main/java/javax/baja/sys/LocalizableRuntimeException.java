// Stand-in for the host framework: an unchecked exception whose message is a module's lexicon text.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableRuntimeException
  extends BajaRuntimeException
  implements Localizable
{
  public LocalizableRuntimeException(String module, String key) { this(module, key, null, null); }
  public LocalizableRuntimeException(String module, String key, Object[] args) { this(module, key, args, null); }
  public LocalizableRuntimeException(String module, String key, Throwable cause) { this(module, key, null, cause); }

  public LocalizableRuntimeException(String module, String key, Object[] args, Throwable cause)
  {
    super(Lexicon.make(module).getText(key, args), cause);
    this.module = module;
    this.key = key;
    this.args = args;
  }

  public String getLexiconModule() { return module; }
  public String getLexiconKey() { return key; }

  public String toString(Context cx) { return Lexicon.make(module).getText(key, args); }

  private final String module;
  private final String key;
  private final Object[] args;
}
