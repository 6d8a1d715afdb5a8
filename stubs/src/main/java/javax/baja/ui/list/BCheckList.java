// Stand-in for the host framework: a list whose selection is a check mark on each item.
package javax.baja.ui.list;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCheckList
  extends BList
{
  public BCheckList() { setMultipleSelection(true); }
  public BCheckList(ListModel model) { super(model); setMultipleSelection(true); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckList.class);
}
