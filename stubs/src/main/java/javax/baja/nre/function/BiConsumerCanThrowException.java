// Stand-in for the host framework: a two-argument consumer that may throw.
package javax.baja.nre.function;

@FunctionalInterface
public interface BiConsumerCanThrowException<T, U, E extends Exception>
{
  void accept(T t, U u) throws E;
}
