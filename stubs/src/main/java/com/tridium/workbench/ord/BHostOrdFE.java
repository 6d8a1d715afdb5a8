// Stand-in for the host framework: the field editor of an ord of a host and a session on it
// ("ip:host|fox:1911"): a text field.
package com.tridium.workbench.ord;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.workbench.fieldeditors.BSimpleFE;

public class BHostOrdFE
  extends BSimpleFE
{
  public BHostOrdFE() { this("ip:localhost"); }

  protected BHostOrdFE(String ord) { field.setText(ord); }

  /** Whether a saved ord goes into the history of recent hosts (none is kept here). */
  public void setAutoSaveHistory(boolean autoSaveHistory) {}

  protected BObject fromText(BObject value, String text) { return BOrd.make(text.trim()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHostOrdFE.class);

}
