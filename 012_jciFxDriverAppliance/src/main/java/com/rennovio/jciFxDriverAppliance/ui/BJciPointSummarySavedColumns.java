package com.rennovio.jciFxDriverAppliance.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.util.UiLexicon;

/**
 * The BJciPointSummarySavedColumns class is the component holding the saved
 * columns of a point summary.
 * 
 */
@NiagaraType
public class BJciPointSummarySavedColumns extends BComponent {
  /*+ ------------ tBEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciPointSummarySavedColumns.class);

  /*+ ------------ tEND BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Constructor
   */
  public BJciPointSummarySavedColumns() {}

  /**
   * Method to get the path string of the saved columns list
   */
  @Override
  public String toPathString() {
    // The path string adds a fixed label to the inherited path, for example "<parent path>, FX
    // Point Summary Columns List toPathString".
    return super.toPathString() + ", " + "FX Point Summary Columns List" + " toPathString";
  }
  
  /**
   * The display name comes from the lexicon, so it follows the workbench locale rather than the
   * slot name.
   */
  public static String getDisplayNameInParent()
  {
    return lex.getText("JciPointSummarySavedColumns.DisplayNameInParent");
  }

  private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPointSummarySavedColumns.class);
}
