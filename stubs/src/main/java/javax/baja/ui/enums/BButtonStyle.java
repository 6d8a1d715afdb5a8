// Stand-in for the host framework: how a button is drawn.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BButtonStyle
  extends BFrozenEnum
{
  public static final int NORMAL = 0;
  public static final int TOOL_BAR = 1;
  public static final int HYPERLINK = 2;

  public static final BButtonStyle normal = new BButtonStyle(NORMAL);
  public static final BButtonStyle toolBar = new BButtonStyle(TOOL_BAR);
  public static final BButtonStyle hyperlink = new BButtonStyle(HYPERLINK);

  public static BButtonStyle make(int ordinal) { return (BButtonStyle)normal.getRange().get(ordinal, false); }
  public static BButtonStyle make(String tag) { return (BButtonStyle)normal.getRange().get(tag); }

  private BButtonStyle(int ordinal) { super(ordinal); }

  public static final BButtonStyle DEFAULT = normal;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonStyle.class);
}
