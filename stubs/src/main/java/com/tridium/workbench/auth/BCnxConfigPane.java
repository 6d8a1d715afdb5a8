// Stand-in for the host framework: the open-connection pane: a choice of the handlers and the
// editor of the chosen one.
package com.tridium.workbench.auth;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.pane.BEdgePane;

public class BCnxConfigPane
  extends BEdgePane
{
  public BCnxConfigPane(BCnxHandler[] handlers)
  {
    this.handlers = handlers;
    for (BCnxHandler h : handlers) choice.getList().addItem(h.getLabel());
    if (handlers.length > 0)
    {
      choice.setSelectedIndex(0);
      setCenter(handlers[0].getPane());
    }
    setTop(choice);
  }

  /** The handler chosen. */
  public BCnxHandler saveCnxHandler() { return handlers[Math.max(0, choice.getSelectedIndex())]; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCnxConfigPane.class);

  private final BCnxHandler[] handlers;
  private final BListDropDown choice = new BListDropDown();
}
