package com.tridium.wiresheet;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.ui.BMenu;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;

import com.tridium.wiresheet.commands.DeleteLinksCommand;

/**
 * The input handler of a wire sheet: the keys and the mouse on the sheet (in the sheet's pixels)
 * and on its thumbnail, the selection and the status message.
 */
public class WsController
{
  WsController(BWireSheetPane ws, BComponent container)
  {
    this.ws = ws;
    this.container = container;
  }

  /** Delete deletes the selected links. */
  public void keyPressed(BKeyEvent event)
  {
    // Delete does nothing while no link is selected.
    if (event.getKeyCode() == KeyEvent.VK_DELETE && ws.getSelectedLinks().length > 0) new DeleteLinksCommand(ws).invoke();
  }

  public void keyReleased(BKeyEvent event) {}
  public void keyTyped(BKeyEvent event) {}

  /** On the thumbnail it moves the view there; on the sheet it selects, opens the popup or the double click of a glyph. */
  public void mousePressed(BMouseEvent event)
  {
    if (event.getWidget() instanceof BThumbnail)
    {
      center(event);
      return;
    }
    Glyph g = glyphAt(event);
    if (event.isPopupTrigger())
    {
      if (g == null) return;
      // A popup on a glyph not yet selected selects it first; on a selected one the selection
      // stays.
      if (!selection.contains(g)) select(g);
      g.popup(event.getX(), event.getY());
    }
    else if (event.getClickCount() == 2 && g != null) g.doubleClicked(event);
    else select(g);
  }

  public void mouseReleased(BMouseEvent event) {}
  public void mouseEntered(BMouseEvent event) {}

  public void mouseExited(BMouseEvent event)
  {
    hover = null;
    status = "";
  }

  /** The glyph under the mouse shows its status message. */
  public void mouseMoved(BMouseEvent event)
  {
    Glyph g = glyphAt(event);
    // The status changes only when the mouse crosses onto another glyph or off all of them.
    if (g == hover) return;
    hover = g;
    if (g == null) status = "";
    else g.mouseEntered();
  }

  public void mouseDragged(BMouseEvent event)
  {
    if (event.getWidget() instanceof BThumbnail) center(event);
  }

  public void mousePulsed(BMouseEvent event) {}

  public void mouseWheel(BMouseWheelEvent event)
  {
    BScrollBar v = ws.getScrollPane().getVscrollBar();
    // A wheel notch scrolls three wixels: 30 pixels at 10 pixels a wixel.
    v.setPosition(v.getPosition() + event.getWheelRotation() * 3 * ws.grid.wixel);
    ws.thumbnail.repaintBuffer();
  }

  /** Adds an item to the menu to select each link on the wixel. */
  void addLinkSelection(BMenu menu, int p, int q)
  {
    boolean first = true;
    for (Glyph g : ws.getCanvas().getRootGlyph().kids)
    {
      if (!(g instanceof LinkGlyph) || !g.contains(p, q)) continue;
      // The separator goes once, before the first link found.
      if (first) menu.addSeparator();
      first = false;
      menu.add(null, new Command(ws.getCanvas(), "Select " + g.getStatusMessage())
      {
        public CommandArtifact doInvoke()
        {
          select(g);
          return null;
        }
      });
    }
  }

  void select(Glyph g)
  {
    selection.clear();
    if (g != null) selection.add(g);
  }

  /** Selects the link between these slots, if it is on the sheet. */
  void selectLink(String sourceHandle, String sourceSlot, String targetHandle, String targetSlot)
  {
    for (Glyph g : ws.getCanvas().getRootGlyph().kids)
    {
      if (!(g instanceof LinkGlyph)) continue;
      LinkGlyph l = (LinkGlyph)g;
      // All four ends must match; select clears first, so the last match stays selected.
      if (l.getGotoLinkSourceHandle().equals(sourceHandle) && l.getGotoLinkSourceSlotName().equals(sourceSlot) &&
        targetHandle.equals(l.getGotoLinkTargetHandle()) && targetSlot.equals(l.getGotoLinkTargetSlotName()))
        select(g);
    }
  }

  private Glyph glyphAt(BMouseEvent event)
  {
    // Pixels map to wixels by whole division: x 57 at 10 pixels a wixel is column 5.
    return ws.getCanvas().getRootGlyph().glyphAt((int)(event.getX() / ws.grid.wixel), (int)(event.getY() / ws.grid.wixel));
  }

  /** Centers the view on the wixel under the mouse on the thumbnail (a pixel a wixel, inside its outline). */
  private void center(BMouseEvent event)
  {
    BThumbnail t = (BThumbnail)event.getWidget();
    BScrollBar h = ws.getScrollPane().getHscrollBar(), v = ws.getScrollPane().getVscrollBar();
    // The 1 skips the thumbnail's outline.
    double p = event.getX() - h.getPosition() - t.getX() - 1;
    double q = event.getY() - v.getPosition() - t.getY() - 1;
    // The view is centered on the wixel: column 40 at 10 pixels in a view 600 wide puts the
    // position at 400 - 300 = 100.
    h.setPosition(p * ws.grid.wixel - ws.getScrollPane().getWidth() / 2);
    v.setPosition(q * ws.grid.wixel - ws.getScrollPane().getHeight() / 2);
    t.repaintBuffer();
  }

  final BWireSheetPane ws;
  /** The component whose children the sheet shows. */
  public final BComponent container;
  final List<Glyph> selection = new ArrayList<>();
  Glyph hover;
  /** The status message of the glyph under the mouse. */
  String status = "";
}
