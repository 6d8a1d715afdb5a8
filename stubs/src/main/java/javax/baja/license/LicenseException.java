// Stand-in for the host framework.
package javax.baja.license;

public class LicenseException
  extends javax.baja.sys.BajaRuntimeException
{
  public LicenseException(String msg) { super(msg); }
}
