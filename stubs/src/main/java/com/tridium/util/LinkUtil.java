// Stand-in for the host framework: link display helpers.
package com.tridium.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;

public final class LinkUtil
{
  /** "source.slot -> target.slot" */
  public static String toDisplay(Knob knob) { return toDisplaySource(knob) + " -> " + toDisplayTarget(knob); }

  public static String toDisplaySource(Knob knob) { return path(knob.getSourceComponent()) + "." + knob.getSourceSlotName(); }

  public static String toDisplayTarget(Knob knob) { return path(knob.getTargetComponent()) + "." + knob.getTargetSlotName(); }

  /** Whether the link ties a composite slot: one of its ends carries the COMPOSITE flag. */
  public static boolean isCompositeLink(BLink link)
  {
    if (link == null) return false;
    return composite(link.getSourceComponent(), link.getSourceSlot()) || composite(link.getTargetComponent(), link.getTargetSlot());
  }

  private static boolean composite(BComponent c, Slot s) { return c != null && s != null && (c.getFlags(s) & Flags.COMPOSITE) != 0; }

  private static String path(BComponent c) { return c == null ? "?" : c.toPathString(); }

  private LinkUtil() {}
}
