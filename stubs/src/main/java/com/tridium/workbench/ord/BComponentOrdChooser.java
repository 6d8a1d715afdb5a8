// Stand-in for the host framework: the chooser of a component's ord: a dialog with the ord, which
// returns with the ord it shows (the one given, unless a test set another answer).
package com.tridium.workbench.ord;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.workbench.ord.BIOrdChooser;

public class BComponentOrdChooser
  extends BObject
  implements BIOrdChooser
{
  public BComponentOrdChooser() {}

  public BOrd openChooser(BWidget owner, BObject base, BOrd ord, Context cx)
  {
    BTextField field = new BTextField(ord == null ? "" : ord.toString());
    if (BDialog.open(owner, toString(), field, BDialog.OK) != BDialog.OK) return null;
    return field.getText().trim().isEmpty() ? BOrd.NULL : BOrd.make(field.getText().trim());
  }

  public String toString() { return "Component Chooser"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentOrdChooser.class);
}
