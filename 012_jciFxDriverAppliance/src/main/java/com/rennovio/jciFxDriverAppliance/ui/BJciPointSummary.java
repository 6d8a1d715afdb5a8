package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFolder;

/**
 * Component that keeps its column and row configuration in child folders named "Columns" and
 * "Rows".
 */
@NiagaraType
public class BJciPointSummary
  extends BComponent
{ 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciPointSummary.class);
       
  public String toPathString()
  {  
    // Appends a fixed tag to the normal path string, so this component can be told apart in output
    // that prints it.
    return super.toPathString() + ", FX PointSummary toPathString";
  }

//Returns a String that is the parent Display Name
  public static String getDisplayNameInParent()
  {
    // The display name comes from the lexicon, so it follows the lexicon entry rather than any
    // slot name.
    return lex.getText("JciPointSummary.DisplayNameInParent");
  }

  /**
   * Return the columns folder
   */    
  public BFolder getColumnFolder()
  {
    // The child is cast to BFolder, so a non-folder child named "Columns" would throw
    // ClassCastException instead of being replaced.
    BFolder columnFolder;
    //Get the columns folder, creating it if missing
    if ((columnFolder = (BFolder) get("Columns"))== null)
    {
      columnFolder= new BFolder();
      // Adding the folder on first access means callers never get null, and later calls return
      // this same folder.
      add("Columns", columnFolder);
    }
    return columnFolder;
  }
  
  /**
   * Return the rows folder
   */    
  public BFolder getRowFolder()
  {
    BFolder rowFolder;
    //Get the rows folder, creating it if missing
    if ((rowFolder = (BFolder) get("Rows"))== null)
    {
      rowFolder= new BFolder();
      // Same lazy creation as the columns folder, under the child name "Rows".
      add("Rows", rowFolder);
    }
    return rowFolder;
  }
  
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("doc.png");
  private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPointSummary.class);
}
