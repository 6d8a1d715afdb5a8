package com.tridium.orion.priv.ui;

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
 * BOrionModuleTypes shows a list of the types defined in the
 * module.
 */
@NiagaraType(agent=@AgentOn(types="orion:OrionModule",
                            requiredPermissions="r"))
public class BOrionModuleTypes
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
  public static final Type TYPE = Sys.loadType(BOrionModuleTypes.class);

////////////////////////////////////////////////////////////////
// BOrionTypeListView
////////////////////////////////////////////////////////////////

  @Override
  protected String getTableTitle(BObject target, Context cx)
  {
    BOrionModule module = (BOrionModule)target;
    Object[] args = new Object [] { module.getName() };
    return Lexicon.make(getType().getModule(), cx).getText("orion.dbTypeList", args);
  }

  @Override
  protected BOrionType[] loadTypes(BObject target, Context cx)
  {
    Array<BOrionType> temp = new Array<BOrionType>(BOrionType.class);
    BOrionModule module = (BOrionModule)target;
    SlotCursor<Property> mc = module.loadSlots().getProperties();
    while (mc.next(BOrionType.class))
    {
      temp.add((BOrionType)mc.get());
    }
    return temp.trim();
  }
}
