// Stand-in for the host framework: a cursor that can also be iterated.
package javax.baja.sys;

public interface IterableCursor<T>
  extends Cursor<T>, Iterable<T>
{
}
