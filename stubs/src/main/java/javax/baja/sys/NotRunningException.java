// Stand-in for the host framework: something was used that is not running.
package javax.baja.sys;

public class NotRunningException
  extends BajaRuntimeException
{
}
