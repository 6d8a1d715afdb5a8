package com.tridium.alarm.ui;

import com.tridium.workbench.fieldeditors.BDialogFE;
import com.tridium.workbench.fieldeditors.BIntegerFE;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.list.BCheckList;
import javax.baja.ui.list.DefaultListModel;
import javax.baja.ui.list.ListSelection;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.workbench.CannotSaveException;

@NiagaraType
public class BEnumAlarmRangeFE
  extends BDialogFE
{
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEnumAlarmRangeFE.class);

  public BEnumAlarmRangeFE()
  {
    BFlowPane pane = new BFlowPane();
    pane.add(null, label = new BLabel());
    pane.add(null, getEditButton());
    setContent(pane);
  }

  protected void doSetReadonly(boolean readonly)
  {
    this.readonly = readonly;
    setEditorReadonly(readonly);
  }

  public void doEditPressed()
  {
    initUi();
    BEnumRange prevRange = range;
    int result = BDialog.open(this, "", editor, BDialog.OK_CANCEL);
    if (result == BDialog.OK)
    {
      loadValue(getRange(ctx), ctx);
      if (!range.equals(prevRange)) setModified();
    }
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    range = (BEnumRange)value;
    label.setText(makeDisplayString(range, cx));

    if (cx != null)
    {
      ctx = cx;
    }
  }

  protected BObject doSaveValue(BObject value, Context cx)
    throws CannotSaveException
  {
    value = range;

    if (cx != null)
    {
      ctx = cx;
    }
    return value;
  }

  private Boolean containsEnumRange(BEnumRange src, BEnumRange dst)
  {
    int[] ordinals = src.getOrdinals();
    for (int i = 0; i < ordinals.length; i++)
    {
      if (!range.getTag(ordinals[i]).equals(dst.getTag(ordinals[i])))
        return false;
    }
    return true;
  }

  private BEnumRange getRange(Context cx)
  {
    BEnumRange enumValues = (BEnumRange)ctx.getFacet("range");

    if (enumValues == null || enumValues.isNull())
    {
      int[] items = checkList.getSelection().getItems();
      int[] ordinals  = new int[items.length];
      String[] tags = new String[items.length];

      for (int i = 0; i < items.length; i++)
      {
        Object obj = checkList.getItem(items[i]);
        int intValue = Integer.parseInt(obj.toString());
        ordinals[i] = intValue;
        tags[i] = SlotPath.escape("" + intValue);
      }
      return BEnumRange.make(ordinals, tags);
    }
    else
    {
      int[] items = checkList.getSelection().getItems();
      int[] ordinals  = new int[items.length];
      String[] tags = new String[items.length];

      for (int i = 0; i < items.length; i++)
      {
        String displayTag = (String)checkList.getItem(items[i]);
        int intValue = -1;
        int[] enumOrds = enumValues.getOrdinals();
        for (int j = 0; j < enumOrds.length; j++)
        {
          int ordinal = enumOrds[j];
          String dt = enumValues.getDisplayTag(ordinal, cx);
          if (dt.equals(displayTag))
          {
            intValue = ordinal;
            break;
          }
        }
        ordinals[i] = intValue;
        tags[i] = enumValues.getTag(intValue);
      }
      return BEnumRange.make(ordinals, tags);
    }
  }

  private void initUi()
  {
    BEnumRange values = (BEnumRange)ctx.getFacet("range");

    if (values == null || values.isNull())
    {

      checkList = new BCheckList();
      listModel = new DefaultListModel();
      ListSelection sel = checkList.getSelection();
      int[] ordinals = range.getOrdinals();

      for (int i = 0; i < ordinals.length; i++)
      {
        listModel.addItem("" + ordinals[i]);
        sel.select(i);
      }
      Command addCmd = new Command(getWbShell(), Sys.getModuleForClass(BEnumAlarmRangeFE.class), "alarm.enumRangeFE.add")
      {
        @Override
        public CommandArtifact doInvoke()
        {
          try
          {
            BIntegerFE intFE = new BIntegerFE();
            intFE.loadValue(BInteger.make(listModel.getItemCount()));
            int result = BDialog.open(BEnumAlarmRangeFE.this, "", intFE, BDialog.OK_CANCEL);
            if (result == BDialog.OK)
            {
              BInteger value = (BInteger)intFE.saveValue();
              if (listModel.indexOfItem(value) == -1 &&
                listModel.indexOfItem(value.toString()) == -1)
              {
                listModel.addItem(value);
                ListSelection sel = checkList.getSelection();
                sel.select(listModel.getItemCount() - 1);
                checkList.setSelection(sel);
                checkList.setModel(listModel);
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          return null;
        }
      };
      BButton addBtn = new BButton(addCmd, true, true);
      checkList.setSelection(sel);
      checkList.setModel(listModel);
      BEdgePane ep = new BEdgePane();
      ep.setCenter(checkList);
      ep.setBottom(addBtn);
      editor = ep;
    }
    else
    {
      checkList = new BCheckList();
      listModel = new DefaultListModel();
      ListSelection sel = checkList.getSelection();
      int[] ordinals = values.getOrdinals();

      for (int i = 0; i < ordinals.length; i++)
      {
        listModel.addItem(values.getDisplayTag(ordinals[i], ctx));
        if (range.isOrdinal(ordinals[i])) sel.select(i);
      }

      checkList.setSelection(sel);
      checkList.setModel(listModel);
      editor = checkList;
    }

    setEditorReadonly(readonly);
  }

  private String makeDisplayString(BEnumRange range, Context cx)
  {
    BEnumRange rangeValue = range;
    StringBuilder buf = new StringBuilder();
    if (cx != null && cx.getFacet("range") != null)
    {
      BEnumRange rangeFromContext = (BEnumRange)cx.getFacet("range");
      if (containsEnumRange(range, rangeFromContext))
      {
        rangeValue = rangeFromContext;
      }
    }
    int[] ordinals = range.getOrdinals();
    for (int i = 0; i < ordinals.length; i++)
    {
      if (i > 0) buf.append(", ");
      buf.append(rangeValue.getDisplayTag(ordinals[i], ctx));
    }
    return buf.toString();
  }

  private void setEditorReadonly(boolean readonly)
  {
    if (editor != null)
    {
      editor.setEnabled(!readonly);
      BWidget[] widgets = editor.getChildWidgets();
      for (int i = 0; i < widgets.length; i++)
      {
        widgets[i].setEnabled(!readonly);
      }
    }
  }

  boolean         init = false;
  BEnumRange      range;
  Context         ctx;

  BCheckList      checkList;
  BLabel          config;
  BWidget         editor;
  DefaultListModel     listModel;
  BLabel          label;
  boolean         readonly;
}
