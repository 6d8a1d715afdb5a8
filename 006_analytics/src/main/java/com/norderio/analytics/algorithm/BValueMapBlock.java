package com.norderio.analytics.algorithm;

import com.norderio.analytics.data.Values;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * {@code BValueMapBlock} provides mapping of an input value to
 * any number of discrete values.
 *
 * 
 */
@NiagaraType
/*
The incoming value to be tested.
 */
@NiagaraProperty(
  name = "in",
  type = "BBlockPin",
  defaultValue = "new BBlockPin()",
  flags = 8
)
/*
The behavior when the incoming value does not map to anything.
 */
@NiagaraProperty(
  name = "unmappedMode",
  type = "BValueMapMode",
  defaultValue = "BValueMapMode.passThrough",
  flags = 8
)
/*
The default facets for key entries.
 */
@NiagaraProperty(
  name = "defaultKeyFacets",
  type = "BFacets",
  defaultValue = "facets()",
  facets = { @Facet("BFacets.make(BFacets.FIELD_EDITOR,BString.make(\"analytics:AnalyticFacetsFe\"))") }
)
/*
The default facets for value entries.
 */
@NiagaraProperty(
  name = "defaultValueFacets",
  type = "BFacets",
  defaultValue = "facets()",
  facets = { @Facet("BFacets.make(BFacets.FIELD_EDITOR,BString.make(\"analytics:AnalyticFacetsFe\"))") }
)
/*
The default value map entry.
 */
@NiagaraProperty(
  name = "defaultEntry",
  type = "BValueMapEntry",
  defaultValue = "BValueMapEntry.makeDefault()"
)
@NiagaraAction(
  name = "configureUnmappedMode",
  parameterType = "BValueMapMode",
  defaultValue = "BValueMapMode.passThrough"
)
@NiagaraAction(
  name = "addEntry",
  flags = 4
)
public class BValueMapBlock extends BOutputBlock
{ 


	// Any newly added child may be a map entry, so the cached lookup map is dropped and rebuilt on
	// the next getMap call.
	@Override
	public void added(Property property, Context context)
	{
		// Cleared without a running check, unlike changed, so entries added before start are also
		// picked up.
		myMap = null;
	}
	
	@Override
	public void changed(Property property, Context context)
	{
		// Only edits to value-map entries invalidate the cache; other property changes leave the
		// built map in place while running.
		if (isRunning() && get(property) instanceof BValueMapEntry)
			myMap = null;
		
		super.changed(property, context);
	}
	
	// Adds a new entry under a generated unique name; it joins the lookup map because the add
	// callback clears the cache.
	public void doAddEntry(Context cx)
	{
		add("entry?", new BValueMapEntry());
	}
	
	public void doConfigureUnmappedMode(BValueMapMode mode)
	{
		setUnmappedMode(mode);
	}

	// Looks up the current input value and maps it; on a miss the unmapped mode decides between
	// returning the input, flagging it, or using the default entry's value.
	@Override
	public AnalyticValue getValue(AnalyticContext cx)
	{
		AnalyticValue key = getInput(0).getValue(cx);

		Map<BSimple, BSimple> map = getMap();
		// The lookup relies on MyComparator, so numeric-like keys match by numeric value rather
		// than by exact type.
		Object val = map.get(key);
		
		if (val == null)
		{
			switch(getUnmappedMode().getOrdinal())
			{
			case BValueMapMode.PASS_THROUGH:
				// On a miss in pass-through mode the input value itself is returned unchanged.
				return key;
				
			case BValueMapMode.FILTER_OUT:
				// Filter-out keeps the input value but replaces its status with 64, so this
				// single-value path still returns a value rather than skipping it.
				return key.setStatus(BStatus.NULL);
	
			default:
				// Any mode other than pass-through and filter-out, meaning useDefault, falls back
				// to the default entry's value.
				val = getDefaultEntry().getValue();
			}
		}
		
		// The mapped value takes its timestamp and status from the input, so only the value itself
		// changes.
		return Values.make(val).copyTimestamp(key).copyStatus(key);
	}
	
	@Override
	public AnalyticTrend getTrend(AnalyticContext cx)
	{
		// The trend captures the map, mode and default value once at creation, so later edits do
		// not affect a trend already in progress.
		return new MyTrend(this, cx);
	}

	@Override
	public void removed(Property property, BValue value, Context context)
	{
		myMap = null;
	}

	// Shared default for both facet properties: enum facets with a precision of 2 decimal places.
	private static BFacets facets()
	{
		BFacets ret = BFacets.makeEnum();
		
		ret = BFacets.make(ret,  BFacets.PRECISION, BInteger.make(2));
		
		return ret;
	}
	
//////////////////////////////////////////////////////////////////////////
// MyComparator
//////////////////////////////////////////////////////////////////////////
	
	public static class MyComparator implements Comparator<Object>
	{
		

		/**
		 * Orders keys for the TreeMap, so its result decides which keys count as equal. Numbers,
		 * booleans and enums compare numerically, so an enum ordinal 1 and the number 1.0 land on
		 * the same key.
		 */
		@SuppressWarnings("unchecked")
		public int compare(Object o1, Object o2)
		{
			if (o1 == o2)
				return 0;
			
			if (isNum(o1) && isNum(o2))
			{
				double n1 = Values.getNumeric(o1);
				double n2 = Values.getNumeric(o2);
				
				// NaN sorts after every other number, and two NaNs count as equal so a NaN key can
				// be found.
				if (Double.isNaN(n1))
					return Double.isNaN(n2) ? 0 : 1;
	
				if (Double.isNaN(n2))
					return -1;
				
				// Any infinity sorts after finite numbers and every infinity equals every other,
				// so +Inf and -Inf share one key; NaN is checked first so it still sorts above
				// them.
				if (Double.isInfinite(n1))
					return Double.isInfinite(n2) ? 0 : 1;
				
				if (Double.isInfinite(n2))
					return -1;
				
				return Double.compare(n1, n2);
			}
			
			// Mixed types such as a string against a number reach here; the Comparable's own
			// compareTo decides, which may reject a type it does not accept.
			if (o1 instanceof Comparable)
				return ((Comparable<Object>)o1).compareTo(o2);
			
			// The last fallback compares string forms; String.valueOf lets a null o2 compare as
			// the text "null".
			return o1.toString().compareTo(String.valueOf(o2));
		}
		
		private boolean isNum(Object o)
		{
			if (Values.isNumeric(o))
				return true;
	
			if (Values.isBoolean(o))
				return true;
	
			if (Values.isEnum(o))
				return true;
	
			return false;
		}

	}
	
//////////////////////////////////////////////////////////////////////////
// MyTrend
//////////////////////////////////////////////////////////////////////////
	
	private static class MyTrend extends BlockTrend
	{
		MyTrend(BValueMapBlock block, AnalyticContext cx)
		{
			super(block, cx);
			
			defaultValue = block.getDefaultEntry().getValue();
			map = block.getMap();
			mode = block.getUnmappedMode();
		}

		/**
		 * Yields the next mapped sample; in filter-out mode unmatched samples are skipped, and
		 * null marks the end of the input trend.
		 */
		@Override
		public AnalyticValue getNext()
		{
			Object val;
			AnalyticValue key;
			
			while(advance())
			{
				key = getValue(0);
				val = map.get(key);
				if (val != null)
					return Values.make(val).copyTimestamp(key).copyStatus(key);
				
				switch(mode.getOrdinal())
				{
				case BValueMapMode.PASS_THROUGH:
					return key;

				case BValueMapMode.USE_DEFAULT:
					return Values.make(defaultValue).copyTimestamp(key).copyStatus(key);
					
				// Filter-out falls through and loops, dropping the unmatched sample from the trend
				// entirely.
				default:
				}
			}
			
			return null;
		}

		private BSimple defaultValue; 
		private Map<BSimple, BSimple> map;
		private BValueMapMode mode;
	}
	
	// Builds the key-to-value lookup lazily and caches it until an entry is added, changed or
	// removed.
	private Map<BSimple, BSimple> getMap()
	{
		if (myMap == null)
		{
			// Keys that MyComparator treats as equal collapse into one map entry.
			Map<BSimple, BSimple> tmp = new TreeMap<BSimple, BSimple>(new MyComparator());
			BValueMapEntry[] entries = getChildren(BValueMapEntry.class);
			// index 0 is the frozen defaultEntry, which is not part of the map
			for(int i = entries.length; --i > 0; )
				tmp.put(entries[i].getKey(), entries[i].getValue());
			
			myMap = tmp;
		}
		
		return myMap;
	}

	private Map<BSimple, BSimple> myMap = null;

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  //region Property "in"

  /**
   * Slot for the {@code in} property.
   * The incoming value to be tested.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#getIn
   * @see com.norderio.analytics.algorithm.BValueMapBlock#setIn
   */
  public static final Property in = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code in} property.
   * The incoming value to be tested.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#in
   */
  public BBlockPin getIn() { return (BBlockPin)get(in); }
  
  /**
   * Set the {@code in} property.
   * The incoming value to be tested.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#in
   */
  public void setIn(BBlockPin v) { set(in, v, null); }

  //endregion Property "in"

  //region Property "unmappedMode"

  /**
   * Slot for the {@code unmappedMode} property.
   * The behavior when the incoming value does not map to anything.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#getUnmappedMode
   * @see com.norderio.analytics.algorithm.BValueMapBlock#setUnmappedMode
   */
  public static final Property unmappedMode = newProperty(8, BValueMapMode.passThrough, null);
  
  /**
   * Get the {@code unmappedMode} property.
   * The behavior when the incoming value does not map to anything.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#unmappedMode
   */
  public BValueMapMode getUnmappedMode() { return (BValueMapMode)get(unmappedMode); }
  
  /**
   * Set the {@code unmappedMode} property.
   * The behavior when the incoming value does not map to anything.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#unmappedMode
   */
  public void setUnmappedMode(BValueMapMode v) { set(unmappedMode, v, null); }

  //endregion Property "unmappedMode"

  //region Property "defaultKeyFacets"

  /**
   * Slot for the {@code defaultKeyFacets} property.
   * The default facets for key entries.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#getDefaultKeyFacets
   * @see com.norderio.analytics.algorithm.BValueMapBlock#setDefaultKeyFacets
   */
  public static final Property defaultKeyFacets = newProperty(0, facets(), BFacets.make("fieldEditor",BString.make("analytics:AnalyticFacetsFe")));
  
  /**
   * Get the {@code defaultKeyFacets} property.
   * The default facets for key entries.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#defaultKeyFacets
   */
  public BFacets getDefaultKeyFacets() { return (BFacets)get(defaultKeyFacets); }
  
  /**
   * Set the {@code defaultKeyFacets} property.
   * The default facets for key entries.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#defaultKeyFacets
   */
  public void setDefaultKeyFacets(BFacets v) { set(defaultKeyFacets, v, null); }

  //endregion Property "defaultKeyFacets"

  //region Property "defaultValueFacets"

  /**
   * Slot for the {@code defaultValueFacets} property.
   * The default facets for value entries.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#getDefaultValueFacets
   * @see com.norderio.analytics.algorithm.BValueMapBlock#setDefaultValueFacets
   */
  public static final Property defaultValueFacets = newProperty(0, facets(), BFacets.make("fieldEditor",BString.make("analytics:AnalyticFacetsFe")));
  
  /**
   * Get the {@code defaultValueFacets} property.
   * The default facets for value entries.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#defaultValueFacets
   */
  public BFacets getDefaultValueFacets() { return (BFacets)get(defaultValueFacets); }
  
  /**
   * Set the {@code defaultValueFacets} property.
   * The default facets for value entries.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#defaultValueFacets
   */
  public void setDefaultValueFacets(BFacets v) { set(defaultValueFacets, v, null); }

  //endregion Property "defaultValueFacets"

  //region Property "defaultEntry"

  /**
   * Slot for the {@code defaultEntry} property.
   * The default value map entry.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#getDefaultEntry
   * @see com.norderio.analytics.algorithm.BValueMapBlock#setDefaultEntry
   */
  public static final Property defaultEntry = newProperty(0, BValueMapEntry.makeDefault(), null);
  
  /**
   * Get the {@code defaultEntry} property.
   * The default value map entry.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#defaultEntry
   */
  public BValueMapEntry getDefaultEntry() { return (BValueMapEntry)get(defaultEntry); }
  
  /**
   * Set the {@code defaultEntry} property.
   * The default value map entry.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#defaultEntry
   */
  public void setDefaultEntry(BValueMapEntry v) { set(defaultEntry, v, null); }

  //endregion Property "defaultEntry"

  //region Action "configureUnmappedMode"

  /**
   * Slot for the {@code configureUnmappedMode} action.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#configureUnmappedMode(BValueMapMode parameter)
   */
  public static final Action configureUnmappedMode = newAction(0, BValueMapMode.passThrough, null);
  
  /**
   * Invoke the {@code configureUnmappedMode} action.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#configureUnmappedMode
   */
  public void configureUnmappedMode(BValueMapMode parameter) { invoke(configureUnmappedMode, parameter, null); }

  //endregion Action "configureUnmappedMode"

  //region Action "addEntry"

  /**
   * Slot for the {@code addEntry} action.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#addEntry()
   */
  public static final Action addEntry = newAction(4, null);
  
  /**
   * Invoke the {@code addEntry} action.
   * @see com.norderio.analytics.algorithm.BValueMapBlock#addEntry
   */
  public void addEntry() { invoke(addEntry, null, null); }

  //endregion Action "addEntry"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueMapBlock.class);

  //endregion Type

}
