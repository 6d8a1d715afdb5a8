// Stand-in for the host framework: a forward-only cursor.
package javax.baja.sys;

public interface Cursor<T>
  extends AutoCloseable
{
  boolean next();

  T get();

  default void close() {}
}
