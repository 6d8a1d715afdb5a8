// Stand-in for the host framework: the field editor of a simple value in its string form: a text
// field loaded from encodeToString, saved through decodeFromString of the loaded value.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.text.BTextEditor;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BSimpleFE
  extends BWbFieldEditor
{
  public BSimpleFE()
  {
    setContent(field);
    linkTo(null, field, BTextEditor.textModified, setModified);
    linkTo(null, field, BTextEditor.actionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }

  protected void doLoadValue(BObject value, Context cx) throws Exception { field.setText(toText(value)); }

  protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException
  {
    try
    {
      return fromText(value, field.getText());
    }
    catch (CannotSaveException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new CannotSaveException("invalid value: " + field.getText(), e);
    }
  }

  /** The text that shows a value. */
  protected String toText(BObject value) throws Exception
  {
    if (value instanceof BString) return ((BString)value).getString();
    return value instanceof BSimple ? ((BSimple)value).encodeToString() : String.valueOf(value);
  }

  /** The value a text stands for, of the type of the loaded value. */
  protected BObject fromText(BObject value, String text) throws Exception
  {
    if (value == null || value instanceof BString) return BString.make(text);
    if (value instanceof BSimple) return ((BSimple)value).decodeFromString(text.trim());
    throw new CannotSaveException("cannot edit a " + value.getType() + " as text");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleFE.class);

  protected final BTextField field = new BTextField();
}
