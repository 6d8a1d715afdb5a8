// Stand-in for the host framework: the acknowledgment filter of a BACnet GetEnrollmentSummary request.
package com.tridium.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAcknowledgmentFilter
  extends BFrozenEnum
{
  public static final BAcknowledgmentFilter all = new BAcknowledgmentFilter(0);
  public static final BAcknowledgmentFilter acked = new BAcknowledgmentFilter(1);
  public static final BAcknowledgmentFilter notAcked = new BAcknowledgmentFilter(2);

  private BAcknowledgmentFilter(int ordinal) { super(ordinal); }

  public static final BAcknowledgmentFilter DEFAULT = all;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAcknowledgmentFilter.class);
}
