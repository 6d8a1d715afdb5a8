package com.tridium.orion.priv.ui;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.list.BList;

/**
 * BLazyListDropDown loads the content of the list before opening it,
 * using a lazy loading model with the help of a Loader object passed
 * to the constructor. Before loading occurs, the list might be
 * empty.
 *
 */
@NiagaraType
public class BLazyListDropDown
  extends BListDropDown
{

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
  public static final Type TYPE = Sys.loadType(BLazyListDropDown.class);
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
  /**
   * Don't allow use of default constructor
   */
  public BLazyListDropDown()
  {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Construct a list dropdown with object loader.
   */
  public BLazyListDropDown(Loader loader)
  {
    super();
    this.loader = loader;
  }
  
  /**
   * Open the drop down
   */
  @Override
  public void doOpenDropDown()
  {
    if (loader != null && !loaded)
    {
      // Save the currently selected item
      Object current = getSelectedItem();
      
      // Get all items available for the list
      Object[] items = loader.loadList();
        
      // Now using lazy list loading
      BList list = getList();
      list.removeAllItems();
      int selIndex = -1;
      for (int i = 0; i < items.length; i++)
      {
        if (current != null && selIndex == -1 &&
            ((BObject)current).getType() == ((BObject)items[i]).getType() &&
            ((BObject)current).equivalent(items[i]))
          selIndex = i;
        list.addItem(items[i]);
      }
      if (selIndex != -1)
        list.setSelectedIndex(selIndex);
    }
    loaded = true;
    super.doOpenDropDown();
  }

  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private Loader loader;
  private boolean loaded = false;

////////////////////////////////////////////////////////////////
// Loader
////////////////////////////////////////////////////////////////
  
  public interface Loader
  {
    // @return an array containing all the elements
    public Object[] loadList();
  }
}
