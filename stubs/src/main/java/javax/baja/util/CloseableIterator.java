// Stand-in for the host framework: an iterator that is closed after use.
package javax.baja.util;

public interface CloseableIterator<T>
  extends java.util.Iterator<T>, AutoCloseable
{
}
