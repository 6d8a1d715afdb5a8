// Stand-in for the host framework: the root interface of every host object.
package javax.baja.sys;

public interface BIObject
{
  Type getType();

  default BObject asObject() { return (BObject)this; }
}
