package com.tridium.platform.ui.tcpip;

import com.tridium.platform.tcpip.link.BBridgePriority;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Priority Field Editor.
 */
@NiagaraType(
  agent=
    @AgentOn(
      types = {"platform:BridgePriority"},
      requiredPermissions="W"
    )
)
public class BBridgePriorityFE extends BWbFieldEditor
{
  public BBridgePriorityFE()
  {
    // link the drop down events to the FieldEditor
    setContent(combo);
    linkTo( "lk0", combo, BTextDropDown.valueModified, setModified);
    linkTo( "lk1", combo, BTextDropDown.actionPerformed, actionPerformed );

  } // BBridgePriorityFE()

  /**
   * Inform the drop down widget of the read only setting.
   */
  protected void doSetReadonly( boolean isReadonly )
  {
    combo.setDropDownEnabled(!isReadonly);
  } // doSetReadonly()

  //////////////////////////////////////////////////////////////////
  // FieldEditor
  //////////////////////////////////////////////////////////////////

  /**
   * Load the property. Populate the combo box with the priorities whose
   * ordinal needs no correction. Select the one matching the loaded value.
   */
  protected void doLoadValue(BObject value, Context cx)
  {
    BEnum val = (BEnum) value;
    BEnumRange range = val.getRange();
    int[] ordinals = range.getOrdinals();

    BBridgePriority priority
      = BBridgePriority.make(BBridgePriority.getCorrectedOrdinal(val.getOrdinal()));
    BridgePriorityDropDownItem item = null;
    int sel = -1;
    combo.getList().removeAllItems();
    for ( int i = 0; i < ordinals.length; ++i)
    {
      int ordinal = ordinals[i];
      BEnum candidate = BBridgePriority.make(
        BBridgePriority.getCorrectedOrdinal(ordinal ));
      if ( ordinal == candidate.getOrdinal() )
      {
        item = new BridgePriorityDropDownItem(
          (BBridgePriority)  candidate,
          candidate.getDisplayTag(null));
        combo.getList().addItem(item);
        if ( priority == candidate )
        {
          combo.setSelectedItem( item );
        }
      }
    }
  }

  /**
   * Return the current combo's selection
   */
  protected BObject doSaveValue(BObject value, Context cx)
  {
    return ((BridgePriorityDropDownItem)
      combo.getSelectedItem()).getPriority();
  } // doSaveValue()

  /**
   * Combo box of priorities
   */
  private BListDropDown combo = new BListDropDown();

  /**
   * Support class to hold both a BBridgePriority and its
   * display name in the drop down list.
   */
  private class BridgePriorityDropDownItem
  {
    BridgePriorityDropDownItem(BBridgePriority priority, String displayName)
    {
      this.priority = priority;
      this.displayName = displayName;
    }

    public String toString()
    {
      return displayName;
    }

    public BBridgePriority getPriority()
    {
      return priority;
    }

    private BBridgePriority priority;
    private String displayName;
  }

  @Generated
  public static final Type TYPE = Sys.loadType( BBridgePriorityFE.class );

  @Generated
  public Type getType()
  {
    return TYPE;
  }
}
