// Stand-in for the host framework: the field editor of a string that names a component: a drop
// down of the names of the components that list() gives.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDropDown;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public abstract class BComponentNamePickerFE
  extends BWbFieldEditor
{
  public BComponentNamePickerFE()
  {
    setContent(field);
    linkTo(null, field, BDropDown.valueModified, setModified);
    linkTo(null, field, BDropDown.actionPerformed, actionPerformed);
  }

  /** The components whose names may be picked. */
  public abstract BComponent[] list() throws Exception;

  /** The running service of a type. */
  protected BComponent loadService(Type type) { return (BComponent)Sys.getService(type); }

  protected void doSetReadonly(boolean readonly) { field.setDropDownEnabled(!readonly); }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    String name = value.toString();
    field.getList().removeAllItems();
    BComponent[] list = list();
    for (int i = 0; i < list.length; i++)
    {
      field.getList().addItem(list[i].getName());
      if (list[i].getName().equals(name)) field.setSelectedIndex(i);
    }
    if (field.getSelectedIndex() < 0 && !name.isEmpty())
    {
      field.getList().addItem(name);
      field.setSelectedIndex(list.length);
    }
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    Object item = field.getSelectedItem();
    return item == null ? value : BString.make(item.toString());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentNamePickerFE.class);

  private final BListDropDown field = new BListDropDown();
}
