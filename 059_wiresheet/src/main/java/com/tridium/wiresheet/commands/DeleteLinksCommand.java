package com.tridium.wiresheet.commands;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.LinkGlyph;

import javax.baja.sys.BLink;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Deletes the links selected on the wire sheet.
 */
public class DeleteLinksCommand
  extends Command
{
  public DeleteLinksCommand(BWireSheetPane ws)
  {
    super(ws.getCanvas(), "Delete Links");
    this.ws = ws;
  }

  public CommandArtifact doInvoke()
  {
    for (LinkGlyph g : ws.getSelectedLinks())
    {
      BLink link = g.getLink();
      // A link without a parent component is skipped.
      if (link != null && link.getParentComponent() != null) link.getParentComponent().remove(link);
    }
    // Reload drops the removed links' glyphs and clears the selection.
    ws.reload();
    return null;
  }

  private final BWireSheetPane ws;
}
