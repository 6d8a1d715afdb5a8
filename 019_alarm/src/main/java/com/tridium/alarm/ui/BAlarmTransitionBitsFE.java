package com.tridium.alarm.ui;

import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType(agent = @AgentOn(types = "alarm:AlarmTransitionBits"))
public class BAlarmTransitionBitsFE
  extends BWbFieldEditor
{
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmTransitionBitsFE.class);

  protected void doSetReadonly(boolean readonly)
  {
    init = false;
    if (readonly)
    {
      setContent(new BTextField("", 45, false));
    }
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BAlarmTransitionBits b = (BAlarmTransitionBits) value;

    if (this.isReadonly())
    {
      ((BTextField)getContent()).setText(value.toString(cx));
    }
    else
    {
      if (!init)
      {
        initCheckBoxes(cx);
      }

      offnormal.setSelected(b.isToOffnormal());
      fault.setSelected(b.isToFault());
      normal.setSelected(b.isToNormal());
      alert.setSelected(b.isToAlert());
    }
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    int bits = 0;
    if (offnormal.isSelected())
    {
      bits |= 1;
    }
    if (fault.isSelected())
    {
      bits |= 2;
    }
    if (normal.isSelected())
    {
      bits |= 4;
    }
    if (alert.isSelected())
    {
      bits |= 8;
    }
    return BAlarmTransitionBits.make(bits);
  }

  ////////////////////////////////////////////////////////////////
  // Private Methods
  ////////////////////////////////////////////////////////////////

  private void initCheckBoxes(Context cx)
  {
    init = true;
    int gridCols = 4;

    if (getBooleanFacetValue(cx, "multiLine", false))
    {
      gridCols = 1;
    }

    BGridPane pane = new BGridPane(gridCols);

    offnormal = new BCheckBox(getStringFacetValue(cx, OFF_NORMAL_LABEL, offnormalText));
    fault = new BCheckBox(getStringFacetValue(cx, FAULT_LABEL, faultText));
    normal = new BCheckBox(getStringFacetValue(cx, NORMAL_LABEL, normalText));
    alert = new BCheckBox(getStringFacetValue(cx, ALERT_LABEL, alertText));

    if (getBooleanFacetValue(cx, SHOW_OFF_NORMAL, true))
    {
      pane.add("offNormal", offnormal, null);
    }
    if (getBooleanFacetValue(cx, SHOW_FAULT, true))
    {
      pane.add("fault", fault, null);
    }
    if (getBooleanFacetValue(cx, SHOW_NORMAL, true))
    {
      pane.add("normal", normal, null);
    }
    if (getBooleanFacetValue(cx, SHOW_ALERT, true))
    {
      pane.add("alert", alert, null);
    }

    setContent(pane);

    linkTo("l0", offnormal, BCheckBox.actionPerformed, setModified);
    linkTo("l1", fault, BCheckBox.actionPerformed, setModified);
    linkTo("l2", normal, BCheckBox.actionPerformed, setModified);
    linkTo("l3", alert, BCheckBox.actionPerformed, setModified);
  }

  private boolean getBooleanFacetValue(Context cx, String facetName, boolean def)
  {
    if (cx == null)
    {
      return def;
    }
    BBoolean value = (BBoolean)cx.getFacet(facetName);
    return value == null ? def : value.getBoolean();
  }

  private String getStringFacetValue(Context cx, String facetName, String def)
  {
    if (cx == null)
    {
      return def;
    }
    BString value = (BString)cx.getFacet(facetName);
    return value == null ? def : value.toString();
  }

  final static String offnormalText = BAlarmTransitionBits.ALL.getTag(1);
  final static String faultText = BAlarmTransitionBits.ALL.getTag(2);
  final static String normalText = BAlarmTransitionBits.ALL.getTag(4);
  final static String alertText = BAlarmTransitionBits.ALL.getTag(8);

  /** showOffNormal */
  public static final String SHOW_OFF_NORMAL   = "showOffNormal";
  /** showNormal */
  public static final String SHOW_NORMAL   = "showNormal";
  /** showFault */
  public static final String SHOW_FAULT   = "showFault";
  /** showAlert */
  public static final String SHOW_ALERT   = "showAlert";
  /** offNormalLabel */
  public static final String OFF_NORMAL_LABEL   = "offNormalLabel";
  /** normalLabel */
  public static final String NORMAL_LABEL   = "normalLabel";
  /** faultLabel */
  public static final String FAULT_LABEL   = "faultLabel";
  /** alertLabel */
  public static final String ALERT_LABEL   = "alertLabel";

  private boolean init = false;
  private BCheckBox offnormal;
  private BCheckBox fault;
  private BCheckBox normal;
  private BCheckBox alert;
}
