package com.tridium.haystack;

import com.tridium.tagdictionary.condition.BIsTypeCondition;

import java.util.ArrayList;
import java.util.List;

import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

/**
 * The Haystack4 `id` tag represented as a BTagInfo.
 */
@NiagaraType
@NiagaraProperty(
   name     = "validity",
   type     = "BTagRuleCondition",
   defaultValue = "new BIsTypeCondition(BComponent.TYPE)",
   override = true
)
public class BHaystack4IdTag
   extends BTagInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "validity"

  /**
   * Slot for the {@code validity} property.
   */
  @Generated
  public static final Property validity = newProperty(0, new BIsTypeCondition(BComponent.TYPE), null);

  //endregion Property "validity"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHaystack4IdTag.class);

  //endregion Type

/*+ ------------- END BAJA AUTO GENERATED CODE ------------- +*/

  @Override
  public Tag getTag(final Entity entity)
   {
      // we only want to create ids for components that are actually
      // parented under the component space
      if (!(entity instanceof BComponent))
      {
         return null;
      }

      BComponent component = (BComponent)entity;
      final BComponentSpace space = component.getComponentSpace();
      if (space == null)
      {
         return null;
      }

      final BComponent root = space.getRootComponent();
      if (!(root instanceof BStation))
      {
         return null;
      }

      final String stationName = ((BStation)root).getStationName();

      // the id is "nspace:" + stationName + "~slot:" + "." + name for each path element
      List<String> names = new ArrayList<>();
      int namesLength = 0;
      while ( component != null && component != root )
      {
         String name = component.getName();
         names.add(name);
         // add an additional 1 char for each '.'
         namesLength += (1 + name.length());
         component = (BComponent)component.getParent();
      }

      final int idLength = EPREFIX_LEN + stationName.length() + STATION_SLOT_DELIM_LEN + namesLength;

      StringBuilder id = new StringBuilder(idLength)
         .append("nspace:")
         .append(stationName)
         .append("~slot:");

      for ( int i=names.size()-1; i >= 0; --i )
      {
         id.append('.').append(names.get(i));
      }
      // replace every '$' with '~'
      for ( int i = 0; i < idLength; ++i )
      {
         final char ch = id.charAt(i);
         if ( ch == '$' )
         {
            id.setCharAt(i, '~');
         }
      }

      return new Tag(getTagId(), BString.make(id.toString()));
   }

   @Override
   public BIDataValue getDefaultValue()
   {
      return BString.DEFAULT;
   }

   private static final int EPREFIX_LEN = 7;             // length of "nspace:"
   private static final int STATION_SLOT_DELIM_LEN = 6;  // length of "~slot:"
}
