// Stand-in for the host framework: the pending result of a posted action.
package javax.baja.util;

public interface IFuture
{
  boolean isCompleted();
}
