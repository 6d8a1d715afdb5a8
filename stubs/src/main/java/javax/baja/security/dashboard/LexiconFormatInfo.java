// Stand-in for the host framework: a lexicon key of a type's module with the arguments of its
// message; format gives the text.
package javax.baja.security.dashboard;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class LexiconFormatInfo
{
  public static LexiconFormatInfo make(Type type, String key, Object... args) { return new LexiconFormatInfo(type.getModuleName(), key, args); }

  public LexiconFormatInfo(String module, String key, Object... args)
  {
    this.module = module;
    this.key = key;
    this.args = args;
  }

  public String getModule() { return module; }
  public String getKey() { return key; }
  public Object[] getArgs() { return args.clone(); }

  /** The lexicon text of the key with the arguments, in the context's language. */
  public String format(Context cx)
  {
    Object[] a = new Object[args.length];
    for (int i = 0; i < args.length; i++) a[i] = args[i] instanceof BObject ? ((BObject)args[i]).toString(cx) : args[i];
    return Lexicon.make(module).getText(key, a);
  }

  public String toString() { return module + ":" + key; }

  private final String module, key;
  private final Object[] args;
}
