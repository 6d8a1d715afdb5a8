// Stand-in for the host framework: the order of the elements of a hierarchy level.
package javax.baja.hierarchy;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLevelSort
  extends BFrozenEnum
{
  public static final int ASCENDING = 0;
  public static final int DESCENDING = 1;

  public static final BLevelSort ascending = new BLevelSort(ASCENDING);
  public static final BLevelSort descending = new BLevelSort(DESCENDING);

  public static BLevelSort make(int ordinal) { return (BLevelSort)ascending.getRange().get(ordinal, false); }

  private BLevelSort(int ordinal) { super(ordinal); }

  public static final BLevelSort DEFAULT = ascending;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLevelSort.class);
}
