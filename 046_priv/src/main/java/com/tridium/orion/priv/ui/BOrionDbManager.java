package com.tridium.orion.priv.ui;

import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionModule;
import com.tridium.orion.BOrionType;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BOrionDbManager shows a list of the type contained inside the
 * database.
 */
@NiagaraType(agent={@AgentOn(types="orion:OrionDatabase", 
                             requiredPermissions="r"),
                    @AgentOn(types="orion:OrionRoot", 
                             requiredPermissions="r")
                   })
public class BOrionDbManager
  extends BOrionTypeListView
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
  public static final Type TYPE = Sys.loadType(BOrionDbManager.class);

////////////////////////////////////////////////////////////////
// BOrionTypeListView
////////////////////////////////////////////////////////////////

  @Override
  protected String getTableTitle(BObject target, Context cx)
  {
    BOrionDatabase db = (BOrionDatabase)target;
    Object[] args = new Object[] {
      db.getName()
    };
    return Lexicon.make(getType().getModule(), cx).getText("orion.dbTypeList", args);
  }
  
  /**
   * Return an array of types given the current context
   */
  @Override
  protected BOrionType[] loadTypes(BObject target, Context cx)
  {
    Array<BOrionType> temp = new Array<BOrionType>(BOrionType.class);
    BOrionDatabase db = (BOrionDatabase)target;
    SlotCursor<Property> mc = db.loadSlots().getProperties();
    while(mc.next(BOrionModule.class))
    {
      BOrionModule m = (BOrionModule)mc.get();
      SlotCursor<Property> tc = m.loadSlots().getProperties();
      while(tc.next(BOrionType.class))
      {
        temp.add((BOrionType)tc.get());
      }
    }
    return temp.trim();
  }

}
