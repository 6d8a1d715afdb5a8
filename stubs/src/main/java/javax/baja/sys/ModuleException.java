// Stand-in for the host framework: a module cannot be loaded.
package javax.baja.sys;

public class ModuleException
  extends BajaRuntimeException
{
  public ModuleException() {}
  public ModuleException(String msg) { super(msg); }
  public ModuleException(String msg, Throwable cause) { super(msg, cause); }
}
