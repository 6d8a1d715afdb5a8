// Stand-in for the host framework: a video event as a point's read value.
package com.tridium.nvideo.event;

import com.tridium.videoDriver.event.BVideoEvent;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVideoEventStatus
  extends BStatusValue
{
  public static final Property value = newProperty(0, new BVideoEvent(), null);
  public BVideoEvent getValue() { return (BVideoEvent)get(value); }
  public void setValue(BVideoEvent v) { set(value, v, null); }

  public BVideoEventStatus() {}

  public BVideoEventStatus(BVideoEvent event) { setValue(event); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoEventStatus.class);
}
