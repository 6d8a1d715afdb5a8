package com.tridium.orion.priv.ui;

import com.tridium.orion.BOrionSpace;
import com.tridium.orion.OrionException;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.util.BOrionTypeDef;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BSpace;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType (
  agent = @AgentOn ( types = "orion:OrionTypeDef" )
)
@NiagaraAction (
  name = "modeChanged",
  flags = Flags.HIDDEN
)
public class BOrionTypeDefFE
  extends BWbFieldEditor
{

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>modeChanged</code> action.
   * @see com.tridium.orion.priv.ui.BOrionTypeDefFE#modeChanged()
   */
  @Generated
  public static final Action modeChanged = newAction(Flags.HIDDEN,null);
  
  /**
   * Invoke the <code>modeChanged</code> action.
   * @see com.tridium.orion.priv.ui.BOrionTypeDefFE#modeChanged
   */
  @Generated
  public void modeChanged() { invoke(modeChanged,null,null); }


  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
    @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BOrionTypeDefFE.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  
  private final static int EXISTING      = 0;
  private final static int DYNAMIC       = 1;
  
    
  private static BEnumRange modeRange = BEnumRange.make(
    new String [] { "existing", "dynamic"}    
    );

  private BGridPane main;
  private BWbFieldEditor modeChoice;
  private BListDropDown typeChooser;
  private BLabel tempLabel;
  private BuildTypeCmd buildCmd;
  private OrionType dtype;
  
////////////////////////////////////////////////////////////////
// BWbFieldEditor overrides
////////////////////////////////////////////////////////////////
  
  @Override
  public void doLoadValue(BObject o, Context cx)
  {
    throw new UnsupportedOperationException("Not implemented.");
  }
  
  @Override
  public BObject doSaveValue(BObject o, Context cx) throws Exception
  {
    BDynamicEnum mode = (BDynamicEnum)modeChoice.saveValue(cx);
    
    if (mode.getOrdinal() == EXISTING)
    {
      OrionType selectedType = (OrionType)typeChooser.getSelectedItem();
      return BOrionTypeDef.make(selectedType.getOrionTypeId());
    }
    
    throw new OrionException("Not implemented.");
  }
  
////////////////////////////////////////////////////////////////
// Widget Construction
////////////////////////////////////////////////////////////////
  
  private BListDropDown makeTypeChooser(BOrionSpace space, Context cx)
  {
    throw new UnsupportedOperationException("Not implemented.");
  }
  
////////////////////////////////////////////////////////////////
// Utility Methods
////////////////////////////////////////////////////////////////

  private BOrionSpace getOrionSpace(Context cx)
  {
    BSpace space = getCurrentValueSpace();
    if (!(space instanceof BOrionSpace))
    {
      // The starting context may be the Station
      space = (BSpace)BOrd.make("orion:").resolve(space).get();
    }
    return (BOrionSpace)space;
  }
  
////////////////////////////////////////////////////////////////
// Action Callbacks
////////////////////////////////////////////////////////////////
  
  /**
   * Update drop down for state type to display the other type values.
   */
  public void doModeChanged()
  {
    try
    {
      BDynamicEnum mode = (BDynamicEnum)modeChoice.saveValue();
      if (mode.getOrdinal() == EXISTING)
      {
        if (typeChooser == null)
        {
          typeChooser = makeTypeChooser(getOrionSpace(getCurrentContext()), getCurrentContext());
        }
        main.set("chooser", typeChooser);
        buildCmd.setEnabled(false);
      }
      else if (mode.getOrdinal() == DYNAMIC)
      {
        if (tempLabel == null)
        {
          tempLabel = new BLabel("temporary");
        }
        main.set("chooser", tempLabel);
        buildCmd.setEnabled(true);
      }
      relayout();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////
  
  private class BuildTypeCmd
    extends Command
  {
    public BuildTypeCmd()
    {
      super(BOrionTypeDefFE.this, BOrionTypeDefFE.this.getType().getModule(), "command.buildType");
    }
    
    public CommandArtifact doInvoke()
    {
      return null;
    }
  }
}
