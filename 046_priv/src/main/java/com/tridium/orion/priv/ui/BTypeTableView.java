package com.tridium.orion.priv.ui;

import com.tridium.orion.BIOrionObject;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionType;
import com.tridium.orion.OrionException;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;
import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BIProtected;
import javax.baja.security.BPermissions;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbView;

@NiagaraType
(
  agent = @AgentOn
  (
    types = { "orion:OrionType" },
    requiredPermissions = { "R" }
  )
)
public class BTypeTableView
  extends BWbView
{
  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTypeTableView.class);

  //endregion Type

  public void doLoadValue(BObject obj, Context context)
  {
    BEdgePane main = new BEdgePane();
    
    OrionType type = ((BOrionType)obj).getOrionType();
    
    this.table = new BTypeTable(this, (BOrionType)obj);
    main.setCenter(BTitlePane.makePane(type.getOrionTypeId().toString(), table));
    
    // Main table view also has add new and delete actions
    BPermissions permissions = BPermissions.all;
    if (obj instanceof BIProtected)
      permissions = ((BIProtected)obj).getPermissions(context);

    if (permissions.hasAdminWrite())
    {
      BGridPane buttonPane = new BGridPane(3);
      BButton newButton = new BButton(new NewCommand());
      buttonPane.add("new", newButton);
      
      BButton deleteButton = new BButton(((BNiagaraWbShell)getShell()).commands.delete);
      buttonPane.add("delete", deleteButton);
      
      main.setBottom(new BBorderPane(buttonPane, BInsets.make(5, 5, 5, 5)));
    }
    
    setContent(main);
    setTransferWidget(table);
  }

  /**
   * Open the field sheet so the user can create a new object.
   */
  public void newObject()
  {
    BOrionType btype = (BOrionType)getCurrentValue();
    OrionType type = btype.getOrionType();
    BOrionDatabase db = btype.getOrionDatabase();
    
    BFieldSheet fieldSheet = new BFieldSheet(0, db);
    BIOrionObject newObj = (BIOrionObject)type.getInstance();
    newObj.setOrionDatabase(db);
    fieldSheet.doLoadValue((BObject)newObj, getCurrentContext());
    
    // Format the title
    String title = getType().getModule().getLexicon().getText("command.new.label") + " " + type.getTypeName();
    int rc = BDialog.open(this, title, fieldSheet, BDialog.OK_CANCEL);
    if (rc == BDialog.CANCEL)
      return;
      
    // Get the new object out of the field editor to insert
    try
    {
      newObj = (BIOrionObject)fieldSheet.saveValue((BObject)newObj, getCurrentContext());
    }
    catch (Exception ex)
    {
      throw new OrionException("Cannot create new object.", ex);
    }

    // Insert
    OrionSession session = db.createSession(null);
    try
    {
      session.insert(newObj);
    }
    finally { session.close(); }
    
    // Reload the whole thing
    ((BTypeTable.Model)table.getModel()).load();
  }
  
  /**
   * Delete the selected objects.
   */
  public void deleteObjects()
  {
    Lexicon lex = getType().getModule().getLexicon();
    String title = lex.getText("command.delete.label");
    String msg = lex.getText("confirm.deleteObjects");
    
    int rc = BDialog.confirm(this, title, msg);
    if (rc == BDialog.NO)
      return;
    
    TableSelection selection = table.getSelection();
    if (selection.isEmpty())
      return;
    
    int[] rows = selection.getRows();    
    
    // Collect the selected objects
    BIOrionObject[] toDelete = new BIOrionObject[rows.length];
    for (int i = 0; i < rows.length; i++)
      toDelete[i] = (BIOrionObject)table.getModel().getSubject(rows[i]);
    
    // Delete
    OrionSession session = ((BOrionType)getCurrentValue()).getOrionDatabase().createSession(null);
    try
    {
      for (int i = 0; i < toDelete.length; i++)
        session.delete(toDelete[i]);
    }
    finally { session.close(); }
    
    // Reload the whole thing
    ((BTypeTable.Model)table.getModel()).load();
  }

  ////////////////////////////////////////////////////////////////
  // Commands
  ////////////////////////////////////////////////////////////////
  
  private class NewCommand
    extends Command
  {
    public NewCommand()
    {
      super(BTypeTableView.this, BTypeTableView.this.getType().getModule(), "command.new");
    }

    public CommandArtifact doInvoke(CommandEvent event)
    {
      newObject();
      return null;
    }
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private BTable table;
}
