// Stand-in for the host framework: settings of the module ord scheme.
package javax.baja.naming;

public final class BModuleScheme
{
  /** Module development mode (files served from source folders) is off here. */
  public static boolean isModuleDevEnabled() { return Boolean.getBoolean("niagara.moduleDev"); }

  private BModuleScheme() {}
}
