// Stand-in for the host framework: pastes marked objects into a target (new slots of unique
// names, or files in a directory).
package com.tridium.workbench.transfer;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

public final class TransferUtil
{
  private TransferUtil() {}

  public static CommandArtifact insert(BWidget owner, int flags, Mark mark, BObject target, BComponent unused, Context cx)
  {
    mark.copyTo(target, unused, cx);
    return null;
  }
}
