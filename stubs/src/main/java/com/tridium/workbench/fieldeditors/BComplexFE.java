// Stand-in for the host framework: the field editor of a struct or component: a sheet with a
// label and a field editor for each visible property; saving sets the edited properties.
package com.tridium.workbench.fieldeditors;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComplex;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BComplexFE
  extends BWbFieldEditor
{
  public BComplexFE() {}

  protected void doSetReadonly(boolean readonly) { for (BWbFieldEditor fe : editors) fe.setReadonly(readonly); }

  protected void doLoadValue(BObject value, Context cx)
  {
    BComplex c = (BComplex)value;
    BGridPane grid = new BGridPane(2);
    props.clear();
    editors.clear();
    for (BLink l : getLinks()) remove(l.getPropertyInParent());
    for (Property p : c.getPropertiesArray())
    {
      if ((c.getFlags(p) & Flags.HIDDEN) != 0) continue;
      BWbFieldEditor fe = makeFor(c.get(p), p.getFacets());
      fe.setReadonly((c.getFlags(p) & Flags.READONLY) != 0);
      linkTo(null, fe, pluginModified, setModified);
      grid.add(null, new BLabel(p.getName()));
      grid.add(null, fe);
      props.add(p);
      editors.add(fe);
    }
    setContent(grid);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BComplex c = (BComplex)value;
    for (int i = 0; i < props.size(); i++)
    {
      Property p = props.get(i);
      if ((c.getFlags(p) & Flags.READONLY) != 0) continue;
      BValue v = (BValue)editors.get(i).saveValue(cx);
      if (v != c.get(p)) c.set(p, v, cx);
    }
    return c;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComplexFE.class);

  private final List<Property> props = new ArrayList<>();
  private final List<BWbFieldEditor> editors = new ArrayList<>();
}
