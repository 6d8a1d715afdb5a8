package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.data.BIDataValue;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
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
 * This tag will display the handle ord of the network that
 * contains the device.
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BDevice.TYPE)",
  override = true
)
public class BNetworkRefTag extends BTagInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //region /*+ BNetworkRefTag(BNetworkRefTag) CLASS DECLARATIONS */
  @Generated
  public static final Property validity = newProperty(0, new BIsTypeCondition(BDevice.TYPE), null);

  //endregion /*+ BNetworkRefTag(BNetworkRefTag) CLASS DECLARATIONS */

  //region /*+ BNetworkRefTag(BNetworkRefTag) CONSTRUCTOR */
  public BNetworkRefTag()
  {
  }

  //endregion /*+ BNetworkRefTag(BNetworkRefTag) CONSTRUCTOR */

  //region /*+ BNetworkRefTag(BNetworkRefTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BNetworkRefTag.class);

  //endregion /*+ BNetworkRefTag(BNetworkRefTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Tag getTag(Entity entity)
  {
    if (entity instanceof BDevice)
    {
      BOrd rtnOrd = BOrd.NULL;

      BDevice point = (BDevice)entity;
      BComponent  net = getParentOfType(point, BDeviceNetwork.TYPE);
      if (net != null)
        rtnOrd = net.getHandleOrd();

      return new Tag(getTagId(), rtnOrd);
    }

    return null;
  }

  BComponent getParentOfType(BComponent comp, Type parentType)
  {
    BComplex parent  = comp.getParent();
    while(parent != null && !parent.getType().is(parentType))
    {
      parent = parent.getParent();
    }

    if (parent != null)
      return parent.asComponent();

    return null;
  }

  @Override
  public BIDataValue getDefaultValue() {return BOrd.DEFAULT;}
}
