// Stand-in for the host framework: a complex with only frozen properties.
package javax.baja.sys;

public abstract class BStruct
  extends BComplex
{
}
