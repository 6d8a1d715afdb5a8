// Stand-in for the host framework: listens to navigation tree changes.
package javax.baja.nav;

public interface NavListener
{
  void navEvent(NavEvent event);
}
