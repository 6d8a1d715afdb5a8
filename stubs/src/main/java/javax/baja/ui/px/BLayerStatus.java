// Stand-in for the host framework: whether a px layer is visible, hidden or locked.
package javax.baja.ui.px;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLayerStatus
  extends BFrozenEnum
{
  public static final int VISIBLE = 0;
  public static final int HIDDEN = 1;
  public static final int LOCKED = 2;

  public static final BLayerStatus visible = new BLayerStatus(VISIBLE);
  public static final BLayerStatus hidden = new BLayerStatus(HIDDEN);
  public static final BLayerStatus locked = new BLayerStatus(LOCKED);

  public static BLayerStatus make(String tag) { return (BLayerStatus)visible.getRange().get(tag); }

  private BLayerStatus(int ordinal) { super(ordinal); }

  public static final BLayerStatus DEFAULT = visible;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLayerStatus.class);
}
