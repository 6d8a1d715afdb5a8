// Stand-in for the host framework: links a slot of a source component to a slot of a target.
// A slot left null is asked for in the link dialog, which returns with the first slot offered.
package javax.baja.workbench.commands;

import javax.baja.sys.BComponent;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Slot;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;

public class LinkCommand
  extends Command
{
  public LinkCommand(BWidget owner, BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
  {
    super(owner, "Link");
    this.source = source;
    this.sourceSlot = sourceSlot;
    this.target = target;
    this.targetSlot = targetSlot;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    Slot from = sourceSlot, to = targetSlot;
    if (from == null || to == null)
    {
      BListDropDown fromList = slots(source, from), toList = slots(target, to);
      BGridPane pane = new BGridPane(2);
      pane.add(null, fromList);
      pane.add(null, toList);
      if (BDialog.open(getOwner(), getLabel(), pane, BDialog.OK) != BDialog.OK) return null;
      from = source.getSlot(String.valueOf(fromList.getSelectedItem()));
      to = target.getSlot(String.valueOf(toList.getSelectedItem()));
    }
    LinkCheck check = target.checkLink(source, from, to, null);
    if (!check.isValid()) throw new IllegalArgumentException(check.getInvalidReason());
    target.add(null, target.makeLink(source, from, to, null));
    return null;
  }

  /** A drop down of the component's slots (the given one alone if not null). */
  private static BListDropDown slots(BComponent c, Slot slot)
  {
    BListDropDown list = new BListDropDown();
    if (slot != null) list.getList().addItem(slot.getName());
    else for (Slot s : c.getSlotsArray()) list.getList().addItem(s.getName());
    if (list.getList().getItemCount() > 0) list.setSelectedIndex(0);
    return list;
  }

  private final BComponent source, target;
  private final Slot sourceSlot, targetSlot;
}
