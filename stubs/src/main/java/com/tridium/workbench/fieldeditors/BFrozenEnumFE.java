// Stand-in for the host framework: the field editor of an enum: a drop down of its range's tags
// (the "range" facet's, else the value's own).
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDropDown;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BFrozenEnumFE
  extends BWbFieldEditor
{
  public BFrozenEnumFE()
  {
    setContent(field);
    linkTo(null, field, BDropDown.valueModified, setModified);
    linkTo(null, field, BDropDown.actionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean readonly) { field.setDropDownEnabled(!readonly); }

  protected void doLoadValue(BObject value, Context cx)
  {
    BEnum e = (BEnum)value;
    range = cx != null && cx.getFacet(BFacets.RANGE) instanceof BEnumRange ? (BEnumRange)cx.getFacet(BFacets.RANGE) : e.getRange();
    ordinals = range.getOrdinals();
    field.getList().removeAllItems();
    for (int i = 0; i < ordinals.length; i++)
    {
      field.getList().addItem(range.getDisplayTag(ordinals[i], cx));
      if (ordinals[i] == e.getOrdinal()) field.setSelectedIndex(i);
    }
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    int i = field.getSelectedIndex();
    return i < 0 ? value : range.get(ordinals[i]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFrozenEnumFE.class);

  private final BListDropDown field = new BListDropDown();
  private BEnumRange range = BEnumRange.NULL;
  private int[] ordinals = new int[0];
}
