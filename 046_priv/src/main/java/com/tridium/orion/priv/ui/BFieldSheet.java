package com.tridium.orion.priv.ui;

import com.tridium.orion.BIOrionObject;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionObject;
import com.tridium.orion.BOrionSpace;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;

import javax.baja.gx.Graphics;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BValign;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * A property sheet that allows editing of object
 * fields using a grid of labels and editors.
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "labelMargin",
    type = "double",
    defaultValue = "10d"
  ),
  @NiagaraProperty(
    name = "rowGap",
    type = "double",
    defaultValue = "8d"
  ),
  @NiagaraProperty(
    name = "indent",
    type = "double",
    defaultValue = "0d"
  )
})
public class BFieldSheet
  extends BWbEditor
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
  @Generated
  public static final Property labelMargin = newProperty(0, 10.0, null);
  @Generated
  public double getLabelMargin() { return getDouble(labelMargin); }
  @Generated
  public void setLabelMargin(double v) { setDouble(labelMargin, v, null); }

  @Generated
  public static final Property rowGap = newProperty(0, 8.0, null);
  @Generated
  public double getRowGap() { return getDouble(rowGap); }
  @Generated
  public void setRowGap(double v) { setDouble(rowGap, v, null); }

  @Generated
  public static final Property indent = newProperty(0, 0.0, null);
  @Generated
  public double getIndent() { return getDouble(indent); }
  @Generated
  public void setIndent(double v) { setDouble(indent, v, null); }

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFieldSheet.class);
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final int MODE_NEW      = 0;
  public static final int MODE_EDIT     = 1;

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  public BFieldSheet()
  {
    throw new UnsupportedOperationException();
  }

  public BFieldSheet(int mode, BOrionDatabase db)
  {
    this.mode = mode;
    this.db = db;
  }

////////////////////////////////////////////////////////////////
// BWbEditor
////////////////////////////////////////////////////////////////

  /**
   * Load value and construct a field editor for
   * each of properties.
   */
  public void doLoadValue(BObject value, Context cx)
  {
    BIOrionObject obj = (BIOrionObject)value;
    OrionType type = obj.getOrionType();

    OrionSession session = BOrionSpace.findSessionInContext(cx);
    boolean shouldCloseSession = false;
    if (session == null)
    {
      BOrionDatabase odb = db;
      if (odb == null) odb = obj.getOrionDatabase();
      session = odb.createSession(cx);
      shouldCloseSession = true;
    }

    try
    {
      // configure a field for each property
      Property[] props = type.getProperties();
      fields = new Array<Field>(Field.class, props.length);
      divs = new double[props.length];
      for (int i=0; i<props.length; ++i)
      {
        // if new and its an identity property, then skip it
        final Property prop = props[i];
        if (mode != MODE_NEW || !BOrionObject.isIdentity(prop))
        {
          Context propContext = new BasicContext(session, obj.getSlotFacets(prop));
          BValue propValue = obj.get(prop);
          BWbFieldEditor ed = BWbFieldEditor.makeFor(propValue, propContext);
          ed.setReadonly((prop.getDefaultFlags() & 1) != 0);
          ed.loadValue(propValue, propContext);

          if (BOrionObject.isIdentity(prop)) ed.setReadonly(true);
          BLabel label = new BLabel(obj.getDisplayName(prop, session));
          label.setValign(BValign.top);

          Field f = new Field(prop, label, ed);
          add("label" + i, f.label);
          add("editor" + i, f.editor);
          linkTo(f.editor, BWbFieldEditor.setModified, setModified);
          fields.add(f);
        }
      }
    }
    finally
    {
      if (shouldCloseSession) session.close();
    }
  }

  /**
   * Save value by walking through each field editor
   * and only updating property if the editor is modified.
   */
  public BObject doSaveValue(BObject value, Context cx)
    throws CannotSaveException, Exception
  {
    BIOrionObject obj = (BIOrionObject)value;

    int fc = fields.size();
    for (int i=0; i<fc; ++i)
    {
      Field f = fields.get(i);
      if (f.editor.isModified())
        if (mode == MODE_NEW)
          obj.init(f.prop,
                   (BValue)f.editor.saveValue(obj.get(f.prop), cx));
        else
          obj.set(f.prop,
                  (BValue)f.editor.saveValue(obj.get(f.prop), cx));
    }

    clearModified();
    return (BObject)obj;
  }

////////////////////////////////////////////////////////////////
// Layout
////////////////////////////////////////////////////////////////

  public void computePreferredSize()
  {
    if (fields == null) { setPreferredSize(0, 0); return; }
    double maxLabel  = 0;
    double maxEditor = 0;

    double ph = 0;
    int fc = fields.size();
    for (int i=0; i<fc; ++i)
    {
      Field f = fields.get(i);
      f.label.computePreferredSize();
      f.editor.computePreferredSize();
      if (i == 0)
      {
        maxLabel  = f.label.getPreferredWidth();
        maxEditor = f.editor.getPreferredWidth();
      }
      else
      {
        maxLabel  = Math.max(maxLabel,  f.label.getPreferredWidth());
        maxEditor = Math.max(maxEditor, f.editor.getPreferredWidth());
      }
      ph += getRowGap();
      ph += Math.max(f.label.getPreferredHeight(), f.editor.getPreferredHeight());
    }
    ph += getRowGap();

    ph += getRowGap();

    setPreferredSize(getIndent() + maxLabel + maxEditor + getLabelMargin(), ph);
  }

  public void doLayout(BWidget[] kids)
  {
    if (fields == null) return;
    double labelWidth = 0;
    int fc = fields.size();
    for (int i=0; i<fc; ++i)
    {
      Field f = fields.get(i);
      f.label.computePreferredSize();
      f.editor.computePreferredSize();
      if (i == 0)
        labelWidth  = f.label.getPreferredWidth();
      else
        labelWidth = Math.max(labelWidth, f.label.getPreferredWidth());
    }

    double y = 0;
    double h = 0;
    double indent = getIndent();
    for (int i=0; i<fc; ++i)
    {
      Field f = fields.get(i);

      h = Math.max(f.label.getPreferredHeight(), f.editor.getPreferredHeight());
      f.label.setBounds(indent, y + (h-f.label.getPreferredHeight())/2d,
                        f.label.getPreferredWidth(), h);
      f.editor.setBounds(indent + labelWidth + getLabelMargin(), y + (h-f.editor.getPreferredHeight())/2d,
                         f.editor.getPreferredWidth(), h);

      y = y + h + getRowGap();
      divs[i] = y;
    }
  }

  public void paint(Graphics g)
  {
    paintChildren(g);
    // nothing loaded yet, so there are no dividers
    if (divs == null) return;
    for (int i=0; i<divs.length; ++i)
    {
      double y = divs[i] - getRowGap()/2;
      g.strokeLine(0,y, getWidth(),y);
    }
  }

////////////////////////////////////////////////////////////////
// Internal
////////////////////////////////////////////////////////////////

  private class Field
  {
    public Field(Property prop, BLabel label, BWbFieldEditor editor)
    {
      this.prop = prop;
      this.label = label;
      this.editor = editor;
    }

    public Property prop;
    public BLabel label;
    public BWbFieldEditor editor;
  }

  private double[] divs;
  private BOrionDatabase db;
  private int mode;
  private Array<Field> fields;
}
