// Stand-in for the host framework: the spanning tree priority of a host's network bridge.
package com.tridium.platform.tcpip.link;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * 0 to 61440 in steps of 4096 (the ordinal is the priority).
 */
public final class BBridgePriority
  extends BFrozenEnum
{
  public static final int STEP = 4096;

  public static final BBridgePriority priority0 = new BBridgePriority(0);
  public static final BBridgePriority priority4096 = new BBridgePriority(4096);
  public static final BBridgePriority priority8192 = new BBridgePriority(8192);
  public static final BBridgePriority priority12288 = new BBridgePriority(12288);
  public static final BBridgePriority priority16384 = new BBridgePriority(16384);
  public static final BBridgePriority priority20480 = new BBridgePriority(20480);
  public static final BBridgePriority priority24576 = new BBridgePriority(24576);
  public static final BBridgePriority priority28672 = new BBridgePriority(28672);
  public static final BBridgePriority priority32768 = new BBridgePriority(32768);
  public static final BBridgePriority priority36864 = new BBridgePriority(36864);
  public static final BBridgePriority priority40960 = new BBridgePriority(40960);
  public static final BBridgePriority priority45056 = new BBridgePriority(45056);
  public static final BBridgePriority priority49152 = new BBridgePriority(49152);
  public static final BBridgePriority priority53248 = new BBridgePriority(53248);
  public static final BBridgePriority priority57344 = new BBridgePriority(57344);
  public static final BBridgePriority priority61440 = new BBridgePriority(61440);

  public static BBridgePriority make(int ordinal) { return (BBridgePriority)priority0.getRange().get(ordinal, false); }

  /** The priority a value stands for: rounded down to a step, within 0 to 61440. */
  public static int getCorrectedOrdinal(int ordinal) { return Math.max(0, Math.min(61440, ordinal / STEP * STEP)); }

  private BBridgePriority(int ordinal) { super(ordinal); }

  public static final BBridgePriority DEFAULT = priority32768;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBridgePriority.class);
}
