// Stand-in for the absent jciFxDriver module: a link source kept in the app's link folder: the
// source component's ord, slot and type, and (for listed links) the target's ord and slot.
package com.rennovio.jciFxDriver.appliance;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciLink
  extends BComponent
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property sourceType = newProperty(0, "", null);
  public static final Property targetOrd = newProperty(0, BOrd.NULL, null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public void setSourceSlotName(String v) { setString(sourceSlotName, v, null); }
  public void setSourceType(String v) { setString(sourceType, v, null); }
  public BOrd getTargetOrd() { return (BOrd)get(targetOrd); }
  public void setTargetOrd(BOrd v) { set(targetOrd, v, null); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public void setTargetSlotName(String v) { setString(targetSlotName, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  /** Keeps the source component of a link listed from a query (not a slot). */
  public void setSourceComp(BComponent c) { sourceComp = c; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciLink.class);

  private BComponent sourceComp;
}
