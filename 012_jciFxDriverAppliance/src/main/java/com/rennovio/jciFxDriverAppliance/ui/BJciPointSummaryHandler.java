package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.tridium.fox.sys.LocalizableServerException;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.list.BList;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFolder;

/**
 * Holds the current point summary row and column lists in memory and keeps named column templates
 * as folders under the app.
 */
@NiagaraType
public class BJciPointSummaryHandler
  extends BComponent
{ 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPointSummaryHandler.class);

  private BJciApplianceApp app;
  private BList rowList;
  private BList columnList;

  public String toPathString()
  {  
    return super.toPathString() + ", FX Point Summary Columns List toPathString";
  }

  //Returns a String that is the parent Display Name
  public static String getDisplayNameInParent()
  {
    return lex.getText("JciPointSummaryColumnsList.DisplayNameInParent");
  }

  /**
   * The no-arg constructor leaves app null, so any method that reaches getSavedColumns() will
   * throw until the component is built with an app.
   */
  public BJciPointSummaryHandler () {}
  public BJciPointSummaryHandler (BJciApplianceApp app) 
  { 
    this.app = app;
    // Leases the app before the children below are read and added.
    app.lease(3);

    //
    //Makes folder to hold saved columns if it doesn't exist
    //
    if (getSavedColumns() == null)
      app.add(lex.getText("JciPointSummary.savedColumns"), new BJciPointSummarySavedColumns());
    //
    //saves current rows and columns
    //
    BList currentConfigColumns = new BList();
    // Every construction resets the current configuration to these defaults: four columns and one
    // "All Devices" row.
    BList currentConfigRows = new BList();

    //starting configs
    currentConfigColumns.addItem("Device");
    currentConfigColumns.addItem("Station");
    currentConfigColumns.addItem("Network");
    currentConfigColumns.addItem("Enabled");

    currentConfigRows.addItem("All Devices");

    // Lists are stored as copies, so changing the local lists afterwards does not affect the
    // handler.
    saveCurrentRowConfig(currentConfigRows);
    saveCurrentColConfig(currentConfigColumns);

    //
    //Creates a folder to store Templates
    //
    if (getSavedTemplatesFolder() == null)
    {
      BFolder tFolder = new BFolder();
      // Runs after the saved-columns folder is guaranteed to exist, so the chained call does not
      // return null.
      getSavedColumns().add(lex.getText("JciPointSummary.savedTemplates"), tFolder);
    }
  }

  /**
   * @return Folder to store saved columns and templates in
   */
  public BJciPointSummarySavedColumns getSavedColumns()
  {
    // The child name comes from the lexicon, so renaming that lexicon entry makes earlier saved
    // folders unreachable under the new name.
    return (BJciPointSummarySavedColumns) app.get(lex.getText("JciPointSummary.savedColumns"));
  }

  /**
   * @return Folder containing saved templates
   */
  public BFolder getSavedTemplatesFolder()
  {
    return ((BFolder) (getSavedColumns().get(lex.getText("JciPointSummary.savedTemplates"))));
  }

  /**
   * @param   templateName    Name of template to return as BFolder
   * @return  Retrieved template as BFolder.  Null if not found
   */  
  public BFolder getSavedTemplateFolder(String templateName)
  {
    // Returns null when no template folder has that name.
    return (BFolder) getSavedTemplatesFolder().get(templateName);
  }

  /**
   * @param   index           index of template to return as BFolder
   * @return  Retrieved template as BFolder
   */  
  public BFolder getSavedTemplateFolder(int index)
  {
    // Resolves by display name. The name lookup is by index, but the get is by that name, so both
    // must match for the result to be correct.
    return (BFolder) getSavedTemplatesFolder().get(getSavedTemplateName(index));
  }

  /**
   * @param   index           index of saved template to get name of
   * @return  name of the template as a string
   */
  public String getSavedTemplateName(int index)
  {
    String name;

    // The index follows getChildren order. An index outside 0 to count-1 throws
    // ArrayIndexOutOfBoundsException.
    BFolder[] savedTemplateFolders = (BFolder[])getSavedTemplatesFolder().getChildren(BFolder.class);
    name = savedTemplateFolders[index].getDisplayName(null);

    return name;
  }

  /**
   * @return number of saved templates
   */
  public int getNumberOfSavedTemplates()
  {
    return (((BFolder[])getSavedTemplatesFolder().getChildren(BFolder.class)).length);
  }

  /** 
   * @return  BList containing current rows configuration
   */
  public BList getCurrentRowConfig()
  {
    // Returns a copy, so callers cannot alter the stored configuration through the returned list.
    return copyListItems(rowList);
  }

  /**
   * @return  BList containing current column configuration
   */
  public BList getCurrentColConfig()
  {
    return copyListItems(columnList);
  }
 
  /**
   * Helper function to copy a list into a new list.  This works better than assignment since that just gives a new pointer to the list info
   * @param   inList   BList to copy
   * @return  new BList with identical values of inList
   */
  private BList copyListItems (BList inList)
  {
    // Items are shared references; only the list is new. An empty input yields an empty list.
    BList outList = new BList();
    for (int i = 0; i < inList.getItemCount(); i++)
    {
      outList.addItem(inList.getItem(i));
    }
    return outList;
  }

  /**
   * @param   templateName    name of template to get as BList
   * @return  BList containing columns for the specified configuration template.
   */
  public BList getSavedTemplate(String templateName)
  {
    // An unknown name gives a null folder, and getColumnsList then throws NullPointerException.
    return getColumnsList(getSavedTemplateFolder(templateName));
  }

  /**
   * @param   index           index of template to get as BList
   * @return  BList containing columns for the specified configuration template.
   */
  public BList getSavedTemplate(int index)
  {
    return getColumnsList(getSavedTemplateFolder(getSavedTemplateName(index)));
  }

  /**
   * Finds the template that matches the passed in list of columns and returns its name as a String
   * 
   * @param   columns    BList to match to other templates
   * @return  String name of the template that matches the columns.  Empty string if no match
   */
  public String findMatchingTemplateName(BList columns)
  {
    //loop through templates
    for (int i = 0; i < getNumberOfSavedTemplates(); i++)
    {
      //Get template i as a BList
      BList templateColumns = getSavedTemplate(i);
      //initialize match to true
      boolean templateMatch = true;
      //If the number of columns differ, then this isn't the match, otherwise check column values
      if (templateColumns.getItemCount() == columns.getItemCount())
      {
        //Find if any of the values don't match
        for (int j = 0; j < templateColumns.getItemCount(); j++)
          if (!((BString) templateColumns.getItem(j)).getString().equals(columns.getItem(j).toString()))
            templateMatch = false;
      }
      else
        //1 is greater than the other, so no match
        templateMatch = false;

      //this is the match, so return it
      if (templateMatch == true)
        return getSavedTemplateFolder(i).getDisplayName(null);
    }
    //No match, so return empty string
    return "";
  }

  /**
   * Helper function that returns BList containing string values of the passed in BFolder
   * 
   * @param    folder     BFolder containing columns of strings
   * @return   BList      The list of string columns
   */
  public BList getColumnsList(BFolder folder)
  {
    // Only BString children are collected, in child order, so template columns come back in the
    // order they were saved.
    BList columnsList = new BList();
    BString[] columns = (BString[])folder.getChildren(BString.class);

    for (int i = 0; i < columns.length; i++)
      columnsList.addItem(columns[i]);

    return columnsList;
  }

  /**
   * Saves passed in list as current row configuration.  Convenience method to copyListItems
   * 
   * @param    rows     list to set as current configuration
   */
  public void saveCurrentRowConfig(BList rows)
  {
    // Replaces rather than merges: the previous row list is discarded.
    rowList = copyListItems(rows);
  }

  /**
   * Saves passed in list as current column configuration.  Convenience method to copyListItems
   * 
   * @param    columns     list to set as current configuration
   */
  public void saveCurrentColConfig(BList columns)
  {
    columnList = copyListItems(columns);
  }

  /**
   * Removes a saved template from the folder
   * 
   * @param template   name of the template to remove
   */
  public void removeTemplate(String template)
  {
    BFolder tFolder = getSavedTemplatesFolder();
    // Removes by slot name, which must match the name used when the template was added.
    tFolder.remove(template);
  }

  /**
   * Saves a template to the saved templates folder.
   * 
   * @param   columns     List of columns to save to template file
   */
  public void saveTemplate(BList columns)
  {
    //initializes items needed
    BFolder savedTemplatesFolder = getSavedTemplatesFolder();
    // saveTemplate becomes false on cancel or a declined overwrite. newTemplate becomes false when
    // an existing folder is reused after a confirmed overwrite.
    boolean saveTemplate = true, newTemplate = true;

    //Return error message if nothing to save
    if (columns.getItemCount() > 0)
    {
      //FIND MATCHING TEMPLATE.  IF MATCHES, DON'T SAVE

      //Check if there is a matching folder
      String existingTemplateName = findMatchingTemplateName(columns);
      // Stays null when a matching template already exists. That null then also suppresses the
      // save, so identical column lists are never stored twice.
      String templateName = null;

      //Need the template name from user if they didn't find a matching template
      if (existingTemplateName.equals(""))
      {
        // BDialog.prompt returns null when the user cancels.
        templateName = BDialog.prompt(null, "Please give template a name", "", 40);
      }
      else
      {
        //template already exists, tell user
        BDialog.info(null, "Template Already Exists", "This template already exists: " + existingTemplateName);
      }

      //If name is null, then user pressed cancel, so don't save
      if (templateName == null)
        saveTemplate = false;

      //Check for name duplicate
      else for (int i = 0; i < getNumberOfSavedTemplates(); i++)
      {
        // Compares against display names, so a duplicate is detected only when the typed name
        // equals a display name exactly.
        if (templateName.equals(getSavedTemplateName(i)))
        {
          // Answering yes clears the existing folder's children, so its old columns are gone even
          // if the later add fails.
          int reply = BDialog.confirm(null, "Overwrite?", "A template by that name already exists, do you want to overwrite it?", BDialog.YES | BDialog.NO);
          if (reply == BDialog.YES)
            {  getSavedTemplateFolder(i).removeAll(); newTemplate = false; }
          else
            //don't overwrite, so don't save
            saveTemplate = false;
        }
      }

      //Save the template
      if (saveTemplate)
      {
        //Puts template in modified BFolder
        try 
        {
          //only add a new folder if it's new.  If overwriting, this isn't needed
          if (newTemplate)
            savedTemplatesFolder.add(templateName, new BFolder());

          //Get template folder and add components to it
          BFolder templateFolder = getSavedTemplateFolder(templateName);

          // Children are named PointSummaryColumn1, PointSummaryColumn2 and so on. For example,
          // three columns produce names ending in 1 to 3, which keep their order.
          for (int i = 0; i < columns.getItemCount(); i++)
            templateFolder.add("PointSummaryColumn" + (i+1), BString.make(columns.getItem(i).toString()));
      }
      catch(LocalizableServerException e)
      {
          // Raised when the typed name is not accepted as a slot name. No template is saved in
          // that case, but a cleared overwrite stays cleared.
          BDialog.error(null, "Invalid name chosen.  Please try again.");
      }
      }
    }
    else
    {
      // Reached only when the column list is empty. No dialog asks for a name in that case.
      BDialog.open(null, "Nothing to Save", "You must have a list of columns selected in order to save a template", BDialog.OK);
    }
    // The lease is renewed on every path, including cancel and error.
    app.lease(5);
  }

  private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPointSummaryHandler.class);
}
