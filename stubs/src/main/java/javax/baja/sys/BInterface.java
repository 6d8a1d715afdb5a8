// Stand-in for the host framework: the base of the interfaces that are host types.
package javax.baja.sys;

public interface BInterface
  extends BIObject
{
}
