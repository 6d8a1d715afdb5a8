package com.tridium.alarm.ui;

import com.tridium.alarm.BTextOp;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BStringFE;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType
@NiagaraAction(
  name = "textOpChanged",
  flags = 4
)
public class BDeviceExtAlarmClassFE
  extends BWbFieldEditor
{
// ---- Generated accessors for Action [textOpChanged] ----

  @Generated
  public static final Action textOpChanged = newAction(4, null);

  @Generated
  public void textOpChanged() { invoke(textOpChanged, null, null); }

// ---- End accessors ----

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BDeviceExtAlarmClassFE.class);

  public static final UiLexicon lexicon =
    UiLexicon.makeUiLexicon(BDeviceExtAlarmClassFE.class);

  // placeholder that stands for the alarm class in the stored text
  private static final String ALARM_CLASS = "%alarmClass%";

  public BDeviceExtAlarmClassFE()
  {
    opFE = new BFrozenEnumFE();
    formatFE = new BStringFE();

    pane.add(null, opFE);
    pane.add("formatFE", formatFE);
    setContent(pane);

    linkTo("l1", formatFE, BWbFieldEditor.pluginModified, setModified);
    linkTo("l2", opFE, BFrozenEnumFE.pluginModified, textOpChanged);
  }

  protected void doSetReadonly(boolean readonly)
  {
    opFE.setReadonly(readonly);
    formatFE.setReadonly(readonly);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    this.cx = cx;
    formatFE = new BStringFE();
    String text = value.toString();
    BTextOp op;
    String alarmClassText;

    if (text.equals(ALARM_CLASS))
    {
      op = BTextOp.useExisting;
      alarmClassText = "";
    }
    else if (text.startsWith(ALARM_CLASS))
    {
      op = BTextOp.append;
      alarmClassText = text.substring(ALARM_CLASS.length());
    }
    else if (text.endsWith(ALARM_CLASS))
    {
      op = BTextOp.prepend;
      alarmClassText = text.substring(0, text.indexOf(ALARM_CLASS));
    }
    else
    {
      op = BTextOp.replace;
      alarmClassText = text;
      formatFE = new BAlarmClassFE();
    }

    // ---- clean up changing the FE so we can update the current screen ----

    // set the current fe display to the correct field editor
    if (op == BTextOp.useExisting)
    {
      pane.set("formatFE", new BLabel(""));
    }
    else
    {
      pane.set("formatFE", formatFE);
      remove("l1", cx);
      linkTo("l1", formatFE, BWbFieldEditor.pluginModified, setModified);
    }

    this.doSetReadonly(this.isReadonly());

    opFE.loadValue(op, cx);
    formatFE.loadValue(BString.make(alarmClassText), cx);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BTextOp textOp = (BTextOp)opFE.saveValue(cx);
    String prevValue = formatFE.saveValue(value, cx).toString();
    prevValue = prevValue.replace(ALARM_CLASS, "");

    if (textOp == BTextOp.useExisting)
    {
      return BString.make(ALARM_CLASS);
    }
    else if (textOp == BTextOp.replace)
    {
      return BString.make(prevValue);
    }
    else if (textOp == BTextOp.prepend)
    {
      return BString.make(prevValue + ALARM_CLASS);
    }
    else if (textOp == BTextOp.append)
    {
      return BString.make(ALARM_CLASS + prevValue);
    }
    else
    {
      return BString.make("");
    }
  }

  public void doTextOpChanged() throws Exception
  {
    BTextOp textOp = (BTextOp)opFE.saveValue(cx);

    String text = "";

    if (formatFE != null && formatFE.saveValue(cx) != null)
    {
      text = formatFE.saveValue(cx).toString();
    }

    if (textOp == BTextOp.replace)
    {
      formatFE = new BAlarmClassFE();
    }
    else
    {
      formatFE = new BStringFE();
    }

    text = text.replace(ALARM_CLASS, "");

    if (textOp == BTextOp.useExisting)
    {
      pane.set("formatFE", new BLabel(""));
    }
    else
    {
      pane.set("formatFE", formatFE);
      remove("l1", cx);
      linkTo("l1", formatFE, BWbFieldEditor.pluginModified, setModified);
    }

    if (textOp == BTextOp.replace)
    {
      formatFE.loadValue(BString.make("defaultAlarmClass"), cx);
    }
    else
    {
      formatFE.loadValue(BString.make(""), cx);
    }

    this.setModified();
    this.repaint();
  }

  public void doToggleUseExisting()
  {
    this.setModified();
  }

  BFrozenEnumFE opFE;
  BWbFieldEditor formatFE;
  Context cx;
  BGridPane pane = new BGridPane(2);
  protected BAlarmClassFE alarmClassFE;
}
