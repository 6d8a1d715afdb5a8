package com.tridium.orion.priv.ui;

import com.tridium.orion.BIOrionDatabaseObject;
import com.tridium.orion.BIOrionObject;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionSpace;
import com.tridium.orion.BRef;
import com.tridium.orion.OrionException;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComplex;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.list.ListRenderer;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType
(
  agent = @AgentOn(types = "orion:Ref")
)
public class BRefFE
  extends BWbFieldEditor
{
  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BRefFE.class);

  //endregion Type

  public BRefFE()
  {
    dropDown = new BLazyListDropDown(new RefLoader());
    dropDown.getList().setRenderer(new Renderer());
    
    linkTo(dropDown, BListDropDown.valueModified, setModified);
    
    grid = new BGridPane(2);
    grid.setStretchColumn(0);
    grid.add(null, dropDown);
    
    linkButton = new BButton(new Hyperlink());
    linkButton.setButtonStyle(BButtonStyle.toolBar);
    grid.add(null, linkButton);
    
    setContent(grid);
  }

  /**
   * Override doSetReadonly to set widget read only.
   */
  protected void doSetReadonly(boolean readonly)
  {
    if (dropDown != null)
      dropDown.setEnabled(!readonly);
  }

  /**
   * When started load value.
   */
  public void started()
  {
    BObject val = getCurrentValue();
    if (val != null)
      doLoadValue(val, getCurrentContext());
  }

  /**
   * Load value into field editor.
   */
  @Override
  public void doLoadValue(BObject value, Context cx)
  {
    if (!isRunning())
      return;

    boolean allowNull = false;
    if (cx != null && cx.getFacets() != null)
      allowNull = cx.getFacets().getb("allowNull", false);
    
    // Load the values from the database
    boolean shouldClose = false;
    OrionSession session = BOrionSpace.findSessionInContext(cx);
    
    if (session == null)
    {
      session = createNewSession(cx);
      shouldClose = (session != null);
    }
    
    if (session == null)
      throw new OrionException("No database session available.");
    
    db = session.getOrionDatabase();
    
    try
    {
      BRef ref = (BRef)value;
      BIOrionObject target = ref.getTarget(session);
      if (target != null)
      {
        this.dropDown.getList().addItem(target);
        this.dropDown.getList().setSelectedItem(target);
      }
      
      if (allowNull)
      {
        BRef unboundRef = BRef.make(ref.getTargetTypeSpec());
        dropDown.getList().addItem(unboundRef);
        if (target == null)
          dropDown.getList().setSelectedItem(unboundRef);
      }
      
      if (allowLinkButton && getWbShell() != null)
        linkButton.setEnabled(true);
      else
        linkButton.setEnabled(false);
    }
    finally
    {
      if (shouldClose)
        session.close();
    }
  }
  
  /**
   * Call with boolean false to disallow a "Goto Page" command.
   */
  public void allowLinkButton(boolean allow)
  {
    allowLinkButton = allow;
  }

  /**
   * Save value from field editor.
   */
  public BObject doSaveValue(BObject value, Context cx)
  {
    Object selectedObject = dropDown.getSelectedItem();
    if (selectedObject instanceof BIOrionObject)
    {
      BIOrionObject selection = (BIOrionObject)selectedObject;
      return BRef.make(selection);
    }
    else if (selectedObject instanceof BRef)
    {
      return (BRef)selectedObject;
    }
    return value;
  }

  ////////////////////////////////////////////////////////////////
  // Private
  ////////////////////////////////////////////////////////////////
  
  /**
   * Create a new database session to load the list
   * requested.
   * @param cx
   */
  private OrionSession createNewSession(Context cx)
  {
    // We have to search up our parents until we find a BWbEditor, and thence
    // to the database.
    BComplex x = getParent();
    BOrionDatabase db = null;
    
    while ((x != null) && (db == null))
    {
      if (x instanceof BWbEditor)
      {
        BWbEditor editor = (BWbEditor)x;
        BObject val = editor.getCurrentValue();
        if (val instanceof BIOrionDatabaseObject)
        {
          db = ((BIOrionDatabaseObject)val).getOrionDatabase();
          break;
        }
       } //instanceof BWbEditor
      x = x.getParent();
    } //while
    
    if (db != null)
      return db.createSession(cx);
    
    return null;
  }

  ////////////////////////////////////////////////////////////////
  // BLazyListDropDown.Loader
  ////////////////////////////////////////////////////////////////

  private class RefLoader implements BLazyListDropDown.Loader
  {
    /**
     * Load list items for the drop down.
     */
    @Override
    public Object[] loadList()
    {
      Array<Object> list = new Array<Object>(Object.class);

      // If allowNull, set the first item to be an unbound BRef
      boolean allowNull = false;
      Context cx = getCurrentContext();
      
      if (cx != null && cx.getFacets() != null)
        allowNull = cx.getFacets().getb("allowNull", false);
      
      BRef current = (BRef)getCurrentValue();
      
      if (allowNull)
      {
        BRef unboundRef = BRef.make(current.getTargetTypeSpec());
        dropDown.getList().addItem(unboundRef);
        list.add(unboundRef);
      }
      
      boolean doClose = true;
      
      OrionSession session = BOrionSpace.findSessionInContext(cx);
      if (session != null && session.isOpen())
        doClose = false;
      else
        session = null;

      if (session == null)
      {
        session = db.createSession(cx);
        doClose = true;
      }

      try
      {
        OrionType targetType = current.getTargetOrionType(session);
        BIOrionObject[] items = session.scan(targetType).toArray();

        list.addAll(items);
      }
      finally
      {
        if (doClose)
          session.close();
      }

      return list.trim();
    }
  }

  ////////////////////////////////////////////////////////////////
  // ListRenderer
  ////////////////////////////////////////////////////////////////

  private class Renderer extends ListRenderer
  {
    @Override
    public String getItemText(Item item)
    {
      Object value = item.value;
      if (value instanceof BIOrionObject)
      {
        return ((BIOrionObject)value).toDisplayString(null);
      }
      if (value instanceof BRef && !((BRef)value).isBound())
      {
        return Lexicon.make(BRefFE.class).get("refFE.none");
      }
      return value.toString();
    }
  }

  ////////////////////////////////////////////////////////////////
  // Hyperlink
  ////////////////////////////////////////////////////////////////

  private class Hyperlink extends Command
  {
    public Hyperlink()
    {
      super(BRefFE.this, module, "refFE.hyperlink");
    }

    public CommandArtifact doInvoke()
    {
      try
      {
        // see if its an BIOrionObject
        Object selected = dropDown.getList().getSelectedItem();
        if (selected instanceof BIOrionObject)
        {
          BIOrionObject target = (BIOrionObject)selected;
          getWbShell().hyperlink(target.getOrdInSpace());
        }
      }
      catch (Exception e)
      {
        BDialog.error(getOwner(), "Error", "Hyperlink Failed.", e);
      }
      return null;
    }

    public String getLabel()
    {
      return null;
    }
  }

  ////////////////////////////////////////////////////////////////
  // fields
  ////////////////////////////////////////////////////////////////

  private static BModule module = Sys.getModuleForClass(BRefFE.class);
  
  private BGridPane grid;
  private BListDropDown dropDown;
  private BButton linkButton;
  private boolean allowLinkButton = true;
  private BOrionDatabase db;
}
