package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * BIdTag defines the {@link Tag} for the 'id' of the
 * entity.
 *
 * <p>The value in the Tag is set to the handle {@link BOrd}
 * of the entity, which must be a mounted component.
 */
@NiagaraType
@NiagaraProperty(
        name = "validity",
        type = "BTagRuleCondition",
        defaultValue = "new BIsTypeCondition(BComponent.TYPE)",
        override = true )
public class BIdTag
        extends BTagInfo
{
  @Generated
  public static final Property validity = newProperty( 0, new BIsTypeCondition( BComponent.TYPE ), null );

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType( BIdTag.class );

  /**
   * Return the {@link Tag} of this entity.
   *
   * @param entity The entity that this {@link Tag} will be tracked by.
   * @return The {@link Tag} for this entity, or null if the entity is not a mounted component.
   */
  public Tag getTag( Entity entity )
  {
    if( entity instanceof BComponent && ( (BComponent) entity ).isMounted() )
    {
      return new Tag( getTagId(), ( (BComponent) entity ).getHandleOrd() );
    }
    return null;
  }

  @Override
  public BIDataValue getDefaultValue()
  {
    return BOrd.NULL;
  }
}
