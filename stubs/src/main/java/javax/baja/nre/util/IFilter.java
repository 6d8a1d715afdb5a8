// Stand-in for the host framework: a yes/no test on an object.
package javax.baja.nre.util;

public interface IFilter
{
  boolean accept(Object obj);
}
