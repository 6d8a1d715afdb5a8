package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelation;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * BRefTag is used to extract a relation ord from the source
 */
@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
  override = true
)
public class BRefTag extends BTagInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region /*+ BRefTag(BRefTag) CLASS DECLARATIONS */
  @Generated
  public static final Property validity = newProperty(0, new BIsTypeCondition(BControlPoint.TYPE), null);

  //endregion /*+ BRefTag(BRefTag) CLASS DECLARATIONS */

  //region /*+ BRefTag(BRefTag) CONSTRUCTOR */
  public BRefTag()
  {
  }

  //endregion /*+ BRefTag(BRefTag) CONSTRUCTOR */

  //region /*+ BRefTag(BRefTag) Type */
  @Override
  @Generated
  public Type getType() {return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BRefTag.class);

  //endregion /*+ BRefTag(BRefTag) Type */

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public Tag getTag(Entity entity)
  {
    if (entity instanceof BComponent)
    {
      BComponent point =  (BComponent)entity;
      BRelation[] relations = point.getComponentRelations();
      for( BRelation r : relations)
      {
        if (r.getId().equals(getTagId()))
          return new Tag(getTagId(), r.getEndpointOrd());
      }

      return null;
    }

    return null;

  }

  BComponent getParentOfType(BComponent comp, Type parentType)
  {
    BComplex parent = comp.getParent();
    while( (parent != null) && !parent.getType().is(parentType))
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
