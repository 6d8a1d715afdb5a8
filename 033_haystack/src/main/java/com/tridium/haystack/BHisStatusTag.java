package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * BHisStatusTag provides the {@link Tag} definition for the history status of an entity.
 * If the entity is a BControlPoint, then we look to see if it has a history extension and get the
 * status from there.
 */
@NiagaraType
@NiagaraProperty(
        name = "validity",
        type = "BTagRuleCondition",
        defaultValue = "new BIsTypeCondition(BControlPoint.TYPE)",
        override = true )
public class BHisStatusTag extends BTagInfo
{
  @Generated
  public static final Property validity = newProperty( 0, new BIsTypeCondition( BControlPoint.TYPE ), null );

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType( BHisStatusTag.class );

  /**
   * Return the {@link Tag} of this entity.
   *
   * @param entity The entity that this {@link Tag} will be tracked by.
   * @return The {@link Tag} for this entity, or null if the entity is not a control point
   *         with a history extension.
   */
  public Tag getTag( Entity entity )
  {
    if( entity instanceof BControlPoint )
    {
      SlotCursor<Property> c = ( (BControlPoint) entity ).getProperties();
      if( c.next( BHistoryExt.class ) )
      {
        BHistoryExt ext = (BHistoryExt) c.get();
        BStatus status = ext.getStatus();

        if( !status.isOk() )
        {
          if( status.isDisabled() )
          {
            return new Tag( getTagId(), DISABLED );
          }
          else if( status.isFault() )
          {
            return new Tag( getTagId(), FAULT );
          }
          else if( status.isDown() )
          {
            return new Tag( getTagId(), DOWN );
          }
        }
        if( ext.getLastRecord() == null || ext.getLastRecord().isNull() )
        {
          //  Might also want to check Null or Invalid status, but the lastRecord
          //  check should be preferred since we want to know if data is available
          //  and not the status
          return new Tag( getTagId(), PENDING );
        }
        return new Tag( getTagId(), OK );
      }
    }
    return null;
  }

  @Override
  public BIDataValue getDefaultValue()
  {
    return UNKNOWN;
  }

//////////////////////////////////////////////////////////////////////////
//  Fields
//////////////////////////////////////////////////////////////////////////
  private static final BString OK = BString.make( "ok" );
  private static final BString FAULT = BString.make( "fault" );
  private static final BString DOWN = BString.make( "down" );
  private static final BString DISABLED = BString.make( "disabled" );
  private static final BString UNKNOWN = BString.make( "unknown" );
  private static final BString PENDING = BString.make( "pending" );
  @SuppressWarnings( "unused" )
  private static final BString SYNCING = BString.make( "syncing" );
}
