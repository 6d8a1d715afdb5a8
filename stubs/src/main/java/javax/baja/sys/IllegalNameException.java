// Stand-in for the host framework.
package javax.baja.sys;

public class IllegalNameException
  extends BajaRuntimeException
{
  public IllegalNameException(String name) { super("Illegal name: " + name); }

  /** An error whose message is the lexicon text of the module's key, filled in with the arguments. */
  public IllegalNameException(String module, String key, Object[] args) { super(javax.baja.util.Lexicon.make(module).getText(key, args)); }
}
