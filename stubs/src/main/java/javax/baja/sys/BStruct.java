// Stand-in for the host framework: a complex with only frozen properties.
package javax.baja.sys;

public class BStruct
  extends BComplex
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStruct.class);
}
