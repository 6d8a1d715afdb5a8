package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * This capability enables the equipRef tag that is used find the
 * associated equipment controller.
 *
 */
/*
 equipRef
   Reference identifier of associated equipment controller
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
  override = true
)
public class BEquipRefTag
  extends BTagInfo
{
  /**
   * A point outside any device still gets the tag, holding BOrd.NULL.
   */
  public Tag getTag(Entity entity)
  {
    if (entity instanceof BControlPoint)
    {
      // stays NULL when the point is not under a device
      BOrd rtnOrd = BOrd.NULL;

      BControlPoint point = (BControlPoint)entity;
      BComponent device = getParentOfType(point, BDevice.TYPE);
      if(device != null)
      {
        // The handle ord stays valid even if the device is renamed or moved.
        rtnOrd = device.getHandleOrd();
      }
      return new Tag(getTagId(), rtnOrd);
    }
    else
    {
      return null;
    }
  }

  /**
   * Searches from the parent upward, so the component itself is never returned even if it matches
   * the type. Subtypes match too.
   */
  BComponent getParentOfType(BComponent comp, Type parentType)
  {
    BComplex parent = comp.getParent();
    while(parent != null && ! parent.getType().is(parentType))
    {
      parent = parent.getParent();
    }

    return parent != null ? parent.asComponent(): null;
  }

  public BIDataValue getDefaultValue()
  {
    return BOrd.DEFAULT;
  }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property validity = newProperty(0, new BIsTypeCondition(BControlPoint.TYPE), null);

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEquipRefTag.class);

//endregion Type

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
