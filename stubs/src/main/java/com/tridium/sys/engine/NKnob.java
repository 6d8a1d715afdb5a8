// Stand-in for the host framework: the engine's knob, numbered within its source component.
package com.tridium.sys.engine;

import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;

public class NKnob
  extends Knob
{
  public NKnob(BLink link, Slot sourceSlot, int id)
  {
    super(link, sourceSlot);
    this.id = id;
  }

  public final int id;
}
