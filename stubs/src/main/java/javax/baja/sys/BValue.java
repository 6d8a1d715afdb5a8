// Stand-in for the host framework: a value that a property can hold.
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  /** A copy of this value; simples are immutable and return themselves. */
  public abstract BValue newCopy(boolean exact);

  public BValue newCopy() { return newCopy(false); }

  /** Its text with no context. */
  public String toString() { return toString(null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValue.class);
}
