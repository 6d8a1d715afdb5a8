/*
 * Workbench manager for the category filters under a category filter extension, with one extra
 * command that tests the selected filters as a job. The model lists only BCategoryFilter children
 * using the shared column array declared at the end of the class, and it offers BCategoryFilter as
 * the only new type. The controller appends the test command to the standard commands and enables
 * it only while at least one row is selected. When invoked, the test command collects the handle
 * ords of the selected rows, passes them to the extension's submitCategoryFilterTest, and opens a
 * JobTracker on the result.
 */
package com.tridium.exporttags.ui;

import com.tridium.exporttags.category.BCategoryFilter;
import com.tridium.exporttags.category.BCategoryFilterExt;
import com.tridium.workbench.category.Category;

import javax.baja.category.BCategoryMask;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Registered as an agent on exportTags:CategoryFilterExt, which is why the test command can cast
 * getCurrentValue to BCategoryFilterExt.
 */
@NiagaraType(
  agent = @AgentOn(
    types = {"exportTags:CategoryFilterExt"}
  ))
/**
 * A manager for category filters
 */
public final class BCategoryFilterManager
  extends BAbstractManager
{
  
  /**
   * @exclude
   */
  public javax.baja.sys.Type getType() { return TYPE; }

  /**
   * Type for this class.
   */
  @SuppressWarnings ("hiding")
  public static final javax.baja.sys.Type TYPE = Sys.loadType(BCategoryFilterManager.class);

  @Override
  protected MgrModel makeModel()
  {
    return new Model(this);
  }

  @Override
  protected MgrController makeController()
  {
    return new Controller(this);
  }
//////////////////////////////////////////////////////////////////
//Model
//////////////////////////////////////////////////////////////////
  
  /**
   * MgrModel for the category filter manager. This will show the list 
   * of category filters.
   */
  private class Model
    extends MgrModel
  {
    public Model(BCategoryFilterManager man)
    {
      super(man);
    }

    @Override
    protected MgrColumn[] makeColumns()
    {
      // Returns the same outer-class array on every call, in the order name, type, property
      // filters, category mask.
      return cols;
    }

    public javax.baja.sys.Type[] getIncludeTypes()
    {
      // Only BCategoryFilter components become rows; other children of the extension are not
      // listed.
      return new javax.baja.sys.Type[] { BCategoryFilter.TYPE };
    }
    
    public MgrTypeInfo[] getNewTypes()
    {
      return MgrTypeInfo.makeArray(BCategoryFilter.TYPE);
    }
  }
  
//////////////////////////////////////////////////////////////////
//Controller
//////////////////////////////////////////////////////////////////
private class Controller
  extends MgrController
{
  /**
   * Constructor
   */
  public Controller(BCategoryFilterManager man)
  {
    super(man);
    
    // The command is stored in a field so that updateCommands can change its enablement later.
    testCmd = new TestCmd();
    
    testCmd.setFlags(7);
  }

  @Override
  protected IMgrCommand[] makeCommands()
  {
    // The test command is placed after whatever commands the superclass builds.
    return append(super.makeCommands(), new IMgrCommand[] { testCmd });
  }
  
  protected IMgrCommand[] makeTagCommands()
  {
    // An empty array means this manager shows no tag commands.
    return new IMgrCommand[0];
  }
  
  
  @Override
  public void updateCommands()
  {
    // override the superclass selection based enablement
    testCmd.setEnabled(getController().getSelectedComponents().length > 0);

    // The superclass update still runs after the test command's enablement has been set.
    super.updateCommands();
  }

  private TestCmd testCmd;    
  
}

    /**
     * MgrCommand for testing
     */
  private class TestCmd
    extends MgrController.MgrCommand
  {
    /**
     * Constructor
     */
    public TestCmd()
    {
      // Takes its label and other display text from the lexicon key commands.testCategoryFilters.
      super(BCategoryFilterManager.this, lex, "commands.testCategoryFilters");
    }
    
    /**
     * Submit a test of the selected category filters and track the job.
     */
    public CommandArtifact doInvoke()
      throws Exception
    {
      BComponent[] comps = BCategoryFilterManager.this.getController().getSelectedComponents();
      BOrd[] ords = new BOrd[comps.length];
      
      // ords[i] is the handle ord of comps[i], so the list keeps the order of the selection.
      for (int i=0; i<comps.length; i++)
        ords[i] = comps[i].getHandleOrd();

      // The cast depends on the manager being shown on a BCategoryFilterExt; any other current
      // value throws ClassCastException.
      BCategoryFilterExt ext = (BCategoryFilterExt)BCategoryFilterManager.this.getCurrentValue();
      JobTracker.open(BCategoryFilterManager.this, ext, ext.submitCategoryFilterTest(BOrdList.make(ords)));
      
      // Returning null means no artifact, so the test cannot be undone.
      return null;
    }
  }

////////////////////////////////////////////////////////////////////////////////////
//MgrColumns
////////////////////////////////////////////////////////////////////////////////////
  
  /**
   * Column that shortens long property filter strings.
   */
  private static class PropFiltersCol
    extends MgrColumn.Prop
  {
    private PropFiltersCol()
    {
      super(BCategoryFilter.stationInfoPropertyFilters, MgrColumn.EDITABLE);
    }
    
    public String toDisplayString(Object row, Object value, Context cx)
    {
      String s = super.toDisplayString(row, value, cx);
      
      // A 60-character string is shown as its first 49 characters plus "...", 52 characters in
      // all; a string of exactly 50 characters is shown unchanged.
      if (s.length() > 50)
        return s.substring(0, 49) + "...";
      else
        return s;
    }
  }
  
  private class CategoryMaskCol
  extends MgrColumn.Prop
{
  private CategoryMaskCol()
  {
    super(BCategoryFilter.categoryMask, MgrColumn.EDITABLE);
  }

  public String toDisplayString(Object row, Object value, Context cx)
  {
    BWbShell shell = BCategoryFilterManager.this.getWbShell();
    BCategoryMask mask = (BCategoryMask)value;
    
    // A wildcard mask is printed as a whole, because it has no individual category bits to list.
    if (mask.isWildcard())
    {
      return mask.toString(cx);
    }
    else
    {
      // Loads one more category than the mask's size, and uses the shell to do it.
      Category.Result result = Category.load(shell, mask.size()+1);
      StringBuilder buff = new StringBuilder();
      
      // Starts at entry 1, so entry 0 of the loaded categories is never shown. Each entry is
      // checked by its own index field, not by its position in the array.
      for (int i=1; i<result.categories.length; i++)
      {
        if (mask.get(result.categories[i].index))
        {
          // The separator is " ," with the space before the comma, so categories A and B display
          // as "A ,B".
          if (buff.length() > 0)
            buff.append(" ,");
          buff.append(result.categories[i].display);
        }
      }        
      // A mask with no matching bits displays as an empty string.
      return buff.toString();
    }
  }
}
  
////////////////////////////////////////////////////////////////
//Fields
////////////////////////////////////////////////////////////////
  
  private MgrColumn colName = new MgrColumn.Name();
  // The type column is created with the UNSEEN flag.
  private MgrColumn colType = new MgrColumn.Type(MgrColumn.UNSEEN);
  private MgrColumn colPropertyFilters = new PropFiltersCol();
  private MgrColumn colCategoryMask = new CategoryMaskCol();
  private MgrColumn[] cols = { colName, colType, colPropertyFilters, colCategoryMask };
    
  // Shared by the test command for its lexicon-based label.
  private static final Lexicon lex = Lexicon.make(BCategoryFilterManager.class);
}
