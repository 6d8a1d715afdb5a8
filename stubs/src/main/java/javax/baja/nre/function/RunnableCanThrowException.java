// Stand-in for the host framework: a runnable that may throw.
package javax.baja.nre.function;

@FunctionalInterface
public interface RunnableCanThrowException<E extends Exception>
{
  void run() throws E;
}
