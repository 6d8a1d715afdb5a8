// Stand-in for the host framework: a component whose values are dynamic properties, kept in order.
package javax.baja.sys;

public class BVector
  extends BComponent
{
  public BVector() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVector.class);
}
