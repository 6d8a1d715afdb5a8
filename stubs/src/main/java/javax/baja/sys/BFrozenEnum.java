// Stand-in for the host framework: an enumeration fixed by its class; each tag is the name of the
// static field that holds the instance.
package javax.baja.sys;

public abstract class BFrozenEnum
  extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag() { return getRange().getTag(ordinal); }

  public BEnumRange getRange() { return BEnumRange.make(getType()); }

  /** The text of the tag in the lexicon of the enum's module, else the tag. */
  public String getDisplayTag(Context cx) { return javax.baja.util.Lexicon.make(getType().getModuleName()).getText(getTag()); }

  public String encodeToString() { return getTag(); }

  public BObject decodeFromString(String s) { return getRange().get(s.trim()); }

  public boolean equals(Object o) { return o == this || (o instanceof BFrozenEnum && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal); }
  public int hashCode() { return ordinal; }

  private final int ordinal;
}
