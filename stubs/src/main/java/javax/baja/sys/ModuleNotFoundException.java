// Stand-in for the host framework: no module of the name.
package javax.baja.sys;

public class ModuleNotFoundException
  extends ModuleException
{
  public ModuleNotFoundException() {}
  public ModuleNotFoundException(String msg) { super(msg); }
}
