// Stand-in for the host framework: a component that the station offers as a service by type.
package javax.baja.sys;

public interface BIService
  extends BInterface
{
  Type[] getServiceTypes();

  default void serviceStarted() throws Exception {}

  default void serviceStopped() throws Exception {}

  Type TYPE = Sys.loadType(BIService.class);
}
