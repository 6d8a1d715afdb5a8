/*
 * Folder manager shown on the subordinate export tag network extension that lists the station's
 * export tags rather than the extension's own children. Loading resolves the station root and
 * hands it to the folder manager, then turns on the all-descendants option so nested tags are
 * included. Rows are limited to BNiagaraExportTag, and new folders are plain BFolders.
 * Double-clicking a row hyperlinks the shell to that tag. The command bar contains only the
 * inherited edit command and a command that invokes setAllSupervisorStationNames on the extension,
 * which is still the manager's current value.
 */
package com.tridium.exporttags.ui;

import com.tridium.exporttags.BNiagaraExportTag;
import com.tridium.exporttags.BSubordinateExportTagNetworkExt;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.commands.InvokeActionCommand;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.folder.BFolderManager;
import javax.baja.workbench.mgr.folder.FolderController;
import javax.baja.workbench.mgr.folder.FolderModel;

/**
 * Manager listing the export tags of the station.
 */
@NiagaraType(
  agent = @AgentOn(
    types = {"exportTags:SubordinateExportTagNetworkExt"}
  ))
public final class BExportTagSummaryManager
  extends BFolderManager
{
  /**
   * @exclude
   */
  public Type getType() { return TYPE; }

  /**
   * Type for this class.
   */
  @SuppressWarnings ("hiding")
  public static final Type TYPE = Sys.loadType(BExportTagSummaryManager.class);
  
  // The model defines the row types, the columns and the folder type.
  @Override
  protected MgrModel makeModel()
  {
    return new Model(this);
  }
  
  // The controller defines double-click navigation and the reduced command set.
  @Override
  protected MgrController makeController()
  {
    return new Controller(this);
  }

  
  @Override
  public void doLoadValue(BObject x, Context cx)
  {
    // Resolves the station root relative to the loaded extension, so the table is rooted at the
    // whole station and not at the extension.
    BObject root = BOrd.make("station:|slot:/").get(x);
    // The all-descendants toggle is set only after the base load has run on the root.
    super.doLoadValue(root, cx);
    
    ((FolderController)getController()).allDescendants.setSelected(true);
  }

////////////////////////////////////////////////////////////////
//Model
////////////////////////////////////////////////////////////////

  private class Model
    extends FolderModel
  {
    /**
     * Constructor
     */
    public Model(BExportTagSummaryManager man)
    {
      super(man);     
    }
    
    @Override
    public Type[] getIncludeTypes()
    {
      // Only export tags become rows; folders are handled by the folder model itself.
      return new Type[] { BNiagaraExportTag.TYPE };
    }
    
    @Override
    protected MgrColumn[] makeColumns()
    {
      // Created with MgrColumn.class so that trim can return a typed MgrColumn[] instead of
      // Object[].
      Array<MgrColumn> columns = new Array<MgrColumn>(MgrColumn.class);
      
      // add the columns in the desired order
      columns.add(colName);
      columns.add(colType);
      columns.add(colPath);
      columns.add(colStatus);
      columns.add(colEnabled);
      columns.add(colSupervisorStation);
      columns.add(colStationSlotPath);
      
      // trim gives back an array sized to the columns added.
      return columns.trim();
    }  
    
    @Override
    public Type getFolderType()
    {
      // Folders created from this manager are plain BFolders.
      return BFolder.TYPE;
    }
    
  }

////////////////////////////////////////////////////////////////
//Controller
////////////////////////////////////////////////////////////////
  
  private class Controller
    extends FolderController
  {
    /**
     * Constructor
     */
    public Controller(BExportTagSummaryManager man)
    {
      super(man);
    }
    
    public void cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col)
    {
      // getComponentAt can return null for a row without a component, which the check below
      // covers.
      BComponent comp = table.getComponentAt(row);
      
      BWbShell shell = BExportTagSummaryManager.this.getWbShell();
      
      // Nothing happens when either the row component or the shell is missing.
      if (comp != null && shell != null)
        shell.hyperlink(comp.getNavOrd());

    }
    
    @Override
    protected MgrController.IMgrCommand[] makeCommands()
    {
      // Replaces the superclass command set entirely, so only edit and the supervisor-name command
      // appear.
      return new IMgrCommand[] { edit, setAllSupNames };
    }
            
    protected IMgrCommand[] makeTagCommands()
    {      
      // Returns an empty array, so no tag commands are offered.
      return new MgrController.IMgrCommand[0];
    }
    
    /**
     * Command that sets the supervisor station name on all export tags.
     */
    private SetAllSupervisorStationNamesCmd setAllSupNames = new SetAllSupervisorStationNamesCmd();

  }  
  
////////////////////////////////////////////////////////////////
//SetAllSupervisorStationNamesCmd
////////////////////////////////////////////////////////////////
  /**
   * Invokes the setAllSupervisorStationNames action on the network extension.
   */
  private class SetAllSupervisorStationNamesCmd
    extends MgrController.MgrCommand
  {
    /**
     * Constructor
     */
    SetAllSupervisorStationNamesCmd()
    {
      // The label comes from the lexicon key commands.setAllSupervisorStationNames.
      super(BExportTagSummaryManager.this,
          lex, "commands.setAllSupervisorStationNames");
      
      setFlags(7);
    }
    
    @Override
    public CommandArtifact doInvoke()
      throws Exception
    {
      // The current value is still the extension, because doLoadValue passes the station root only
      // to the base class.
      BSubordinateExportTagNetworkExt ext =
        (BSubordinateExportTagNetworkExt)BExportTagSummaryManager.this.getCurrentValue();
      
      // Wraps the extension's setAllSupervisorStationNames action in a standard invoke command.
      InvokeActionCommand cmd =
        new InvokeActionCommand(BExportTagSummaryManager.this, ext,
          BSubordinateExportTagNetworkExt.setAllSupervisorStationNames);
      
      // Runs the action at once instead of returning the command to the caller.
      cmd.invoke();
      
      return null;
    }
  }
  
////////////////////////////////////////////////////////////////
//Columns
////////////////////////////////////////////////////////////////
  
  private MgrColumn colName = new MgrColumn.Name();
  private MgrColumn colType = new MgrColumn.Type(MgrColumn.UNSEEN);
  // The path column is created with flags 0.
  private MgrColumn colPath = new MgrColumn.Path(0);
  private MgrColumn colStatus = new MgrColumn.Prop(BNiagaraExportTag.status);
  private MgrColumn colEnabled = new MgrColumn.Prop(BNiagaraExportTag.enabled, 3);
  // The supervisor station and station slot path columns are editable from the table.
  private MgrColumn colSupervisorStation = new MgrColumn.Prop(BNiagaraExportTag.supervisorStation, MgrColumn.EDITABLE);
  private MgrColumn colStationSlotPath = new MgrColumn.Prop(BNiagaraExportTag.stationSlotPath, MgrColumn.EDITABLE);
  
  // Supplies the label for the supervisor-name command.
  private static final Lexicon lex = Lexicon.make(BExportTagSummaryManager.class);
}
