package com.norderio.analytics.algorithm;

import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * {@code BValueMapEntry} represents an entry in a 
 * {@link BValueMapBlock}.
 *
 * 
 */
@NiagaraType
@NiagaraProperty(
  name = "key",
  type = "BSimple",
  defaultValue = "BString.DEFAULT"
)
@NiagaraProperty(
  name = "keyFacets",
  type = "BFacets",
  defaultValue = "BFacets.NULL",
  facets = { @Facet("BFacets.make(BFacets.FIELD_EDITOR,BString.make(\"analytics:AnalyticFacetsFe\"))") }
)
@NiagaraProperty(
  name = "value",
  type = "BSimple",
  defaultValue = "BString.DEFAULT"
)
@NiagaraProperty(
  name = "valueFacets",
  type = "BFacets",
  defaultValue = "facets()",
  facets = { @Facet("BFacets.make(BFacets.FIELD_EDITOR,BString.make(\"analytics:AnalyticFacetsFe\"))") }
)
public class BValueMapEntry extends BStruct
{
	// True only for the entry stored in this block's defaultEntry slot; an unparented entry has no
	// name and is never the default.
	public boolean isDefault()
	{
		final String name = getName();
		if (name == null)
			return false;
		return name.equals("defaultEntry");
	}
	
	// Gives each key and value slot the facets stored on the same entry, so each row can be shown
	// with its own formatting.
	@Override
	public BFacets getSlotFacets(Slot slot)
	{
		if (slot == key)
			return getKeyFacets();
		
		if (slot == value)
			return getValueFacets();

		return super.getSlotFacets(slot);
	}
	
	// Builds the fallback entry: a localized "default" text key mapped to the value 0.
	public static BValueMapEntry makeDefault()
	{
		BValueMapEntry entry = new BValueMapEntry();
		// The key is only a label; getMap skips the defaultEntry child, so this key never takes
		// part in matching.
		entry.setKey(BString.make(Utils.lex("default")));
		entry.setValue(BDouble.make(0));
		return entry;
	}
	
	// Enum facets with precision 2, the same as the block's default facets, used as the initial
	// value facets of every entry.
	private static BFacets facets()
	{
		BFacets ret = BFacets.makeEnum();
		
		ret = BFacets.make(ret,  BFacets.PRECISION, BInteger.make(2));
		
		return ret;
	}

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  //region Property "key"

  /**
   * Slot for the {@code key} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#getKey
   * @see com.norderio.analytics.algorithm.BValueMapEntry#setKey
   */
  public static final Property key = newProperty(0, BString.DEFAULT, null);
  
  /**
   * Get the {@code key} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#key
   */
  public BSimple getKey() { return (BSimple)get(key); }
  
  /**
   * Set the {@code key} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#key
   */
  public void setKey(BSimple v) { set(key, v, null); }

  //endregion Property "key"

  //region Property "keyFacets"

  /**
   * Slot for the {@code keyFacets} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#getKeyFacets
   * @see com.norderio.analytics.algorithm.BValueMapEntry#setKeyFacets
   */
  public static final Property keyFacets = newProperty(0, BFacets.NULL, BFacets.make("fieldEditor",BString.make("analytics:AnalyticFacetsFe")));
  
  /**
   * Get the {@code keyFacets} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#keyFacets
   */
  public BFacets getKeyFacets() { return (BFacets)get(keyFacets); }
  
  /**
   * Set the {@code keyFacets} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#keyFacets
   */
  public void setKeyFacets(BFacets v) { set(keyFacets, v, null); }

  //endregion Property "keyFacets"

  //region Property "value"

  /**
   * Slot for the {@code value} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#getValue
   * @see com.norderio.analytics.algorithm.BValueMapEntry#setValue
   */
  public static final Property value = newProperty(0, BString.DEFAULT, null);
  
  /**
   * Get the {@code value} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#value
   */
  public BSimple getValue() { return (BSimple)get(value); }
  
  /**
   * Set the {@code value} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#value
   */
  public void setValue(BSimple v) { set(value, v, null); }

  //endregion Property "value"

  //region Property "valueFacets"

  /**
   * Slot for the {@code valueFacets} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#getValueFacets
   * @see com.norderio.analytics.algorithm.BValueMapEntry#setValueFacets
   */
  public static final Property valueFacets = newProperty(0, facets(), BFacets.make("fieldEditor",BString.make("analytics:AnalyticFacetsFe")));
  
  /**
   * Get the {@code valueFacets} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#valueFacets
   */
  public BFacets getValueFacets() { return (BFacets)get(valueFacets); }
  
  /**
   * Set the {@code valueFacets} property.
   * @see com.norderio.analytics.algorithm.BValueMapEntry#valueFacets
   */
  public void setValueFacets(BFacets v) { set(valueFacets, v, null); }

  //endregion Property "valueFacets"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueMapEntry.class);

  //endregion Type

}
