package com.tridium.alarm.ui;

import com.tridium.alarm.BTextCustomizer;
import com.tridium.alarm.BTextOp;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BStringFE;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.BFormat;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * 
 * Displays the BTextCustomizer
 *
 */
@NiagaraType(agent=@AgentOn(types={"alarm:TextCustomizer"}))
public class BTextCustomizerFE
  extends BWbFieldEditor
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTextCustomizerFE.class);

  public BTextCustomizerFE()
  {
    BGridPane pane = new BGridPane(2);
    pane.add("c0", opFE);
    pane.add("c1", formatFE);
    
    setContent(pane);
    linkTo(opFE, BFrozenEnumFE.actionPerformed, actionPerformed);
    linkTo(formatFE, BStringFE.actionPerformed, actionPerformed);
    linkTo(opFE, BFrozenEnumFE.pluginModified, setModified);
    linkTo(formatFE, BStringFE.pluginModified, setModified);
    
  }
  
  protected void doSetReadonly(boolean readonly)
  {
    opFE.setReadonly(readonly);
    formatFE.setReadonly(readonly);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BTextCustomizer textCustomizer = (BTextCustomizer)value;

    opFE.loadValue(textCustomizer.getOp(), cx);
    formatFE.loadValue(BString.make(textCustomizer.getText().getFormat()), cx);
    
    opFE.setReadonly(Flags.isReadonly(textCustomizer, BTextCustomizer.op));
    formatFE.setReadonly(Flags.isReadonly(textCustomizer, BTextCustomizer.text));
  }

  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    BTextCustomizer textCustomizer = (BTextCustomizer)value;
    BTextOp op = (BTextOp)opFE.saveValue();
    BString format = (BString)formatFE.saveValue();
    textCustomizer.setOp(op);
    textCustomizer.setText(BFormat.make(format.toString()));
    return textCustomizer;
    
  }
  
  BFrozenEnumFE opFE = new BFrozenEnumFE();
  BStringFE formatFE = new BStringFE();
  
}
