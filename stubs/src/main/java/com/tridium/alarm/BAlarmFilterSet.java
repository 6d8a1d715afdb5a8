// Stand-in for the host framework: the filters an alarm console applies to alarm records.
package com.tridium.alarm;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.bql.filter.BFilterSet;

public class BAlarmFilterSet
  extends BFilterSet
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmFilterSet.class);
}
