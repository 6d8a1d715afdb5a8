// Stand-in for the host framework: a supplier that may throw.
package javax.baja.nre.function;

@FunctionalInterface
public interface SupplierCanThrowException<T, E extends Exception>
{
  T get() throws E;
}
