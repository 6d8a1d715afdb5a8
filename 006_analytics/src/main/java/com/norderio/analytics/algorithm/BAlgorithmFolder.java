/*
 * Folder component for algorithms, shown with a gear-badged folder icon. When a child is renamed,
 * any algorithm child refreshes its configuration, so it re-registers under a data id built from
 * its new name.
 */
package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * General purpose folder for algorithms.
 * 
 */
@NiagaraType
public class BAlgorithmFolder extends BComponent
{

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  @Override 
  public Type getType() { return TYPE; }
  
  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BAlgorithmFolder.class);
  
  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  
  /**
   * Runs updateConfig before passing the rename to the superclass. An algorithm whose new name
   * clashes with another data id gets a fault status through its own configFail path.
   */
  @Override
  public void renamed(Property property, String oldName, Context cx)
  {
    BObject obj = get(property);
    if (obj instanceof BAlgorithm)
      ((BAlgorithm)obj).updateConfig();
    super.renamed(property, oldName, cx);
  }

////////////////////////////////////////////////////////////////
// Fields 
////////////////////////////////////////////////////////////////

  private static BIcon icon = BIcon.make(BIcon.std("folder.png"), BIcon.std("badges/gear.png"));


}
