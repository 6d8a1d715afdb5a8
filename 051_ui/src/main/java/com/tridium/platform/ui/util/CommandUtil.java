package com.tridium.platform.ui.util;

import javax.baja.ui.BDialog;
import javax.baja.ui.Command;

/**
 * Static helpers for commands.
 */
public class CommandUtil
{
  /** Tells the user that a command failed: an error dialog titled with the command's label. */
  public static void error(Command command, Throwable e)
  {
    // Exceptions with no message show their toString, so the dialog always has text.
    BDialog.error(command.getOwner(), command.getLabel(), e.getMessage() == null ? e.toString() : e.getMessage(), e);
  }

  private CommandUtil() {}
}
