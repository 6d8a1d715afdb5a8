package com.rennovio.jciN2Parser;

import java.util.Arrays;

/**
 * Generic data type for a property from XML 
 * Acceptable types are:  booleanVal, longVal, enum, listof, array, nil.
 * Essentially a place holder for representing a point value. Only one of each
 * type should have a value, 'nil' being a special case.
 */
public class ValueList {
	/** True/False value */
	private Boolean[]	booleanVal;
	/** Numeric value */
	private Long[] longVal;
	/** Enumerated value of item within text list */
	private Enum[] enumVal;
	/** Reference to another ValueList */
	private ValueList[] listof;
	/** Collection of valueLists */
	private ValueList[] array;
	
	/** Cached value */
	private Object[] curValue;
	/**
	 * Storing any value clears the nil marker, so isNil turns false once a typed value is set.
	 */
	public void setCurValue (final Object[] curValueIn) {
		// Cache the value for isNil query. isNil will be true if nil == 1.
		// Null this field if a value is set.
		setNil(null);
		this.curValue = curValueIn;
	}
	public Object[] getCurValue () {
		return this.curValue;
	}

	/** 1 if the point has no value */
	private Integer nil = new Integer (1);
	public void setNil (final Integer nilIn) {
		this.nil = nilIn;
	}
	public Integer getNil () {
		return this.nil;
	}
	/**
	 * A null marker means not nil; only the exact value 1 means nil.
	 */
	public boolean isNil () {
		if(getNil() == null) {
			return false;
		} else {
			return getNil().intValue() == 1;
		}
	}

	/** BooleanVal setter */
	public void setBooleanVal (final Boolean[] booleanValIn) {
		this.booleanVal = booleanValIn;
		setCurValue(this.booleanVal);
	}
	/** BooleanVal getter */
	public Boolean[] getBooleanVal () {
		return this.booleanVal;
	}
	
	/** LongVal setter */
	public void setLongVal (final Long[] longValIn) {
		this.longVal = longValIn;
		this.setCurValue(this.longVal);
	}
	/** LongVal getter */
	public Long[] getLongVal () {
		return this.longVal;
	}

	/** Enum setter */
	public void setEnum (final Enum[] enumIn) {
		this.enumVal = enumIn;
		setCurValue(this.enumVal);
	}
	/** Enum getter */
	public Enum[] getEnum () {
		return this.enumVal;
	}

	/** Listof setter */ 
	public void setListof (final ValueList[] listofIn) {
		this.listof = listofIn;
		setCurValue(this.listof);
	}
	/** Listof getter */ 
	public ValueList[] getListof () {
		return this.listof;
	}

	/** Array setter */
	public void setArray (final ValueList[] arrayIn) {
		this.array = arrayIn;
		setCurValue(this.array);
	}
	/** Array getter */
	public ValueList[] getArray() {
		return this.array;
	}
	
	/**
	 * Returns a string representation of the current object.
	 */
	@Override
	public String toString() {
		// This prints the array's identity string, not its elements.
		if(this.curValue == null)
			return "null";
		else
			return this.curValue.toString();
	}
	
	/**
	 * @return true only if all the elements are equivalent
	 */
	@Override
	public boolean equals (final Object other) {
		if(other instanceof ValueList) {
			ValueList valueListOther = (ValueList) other;
			// curValue and nil are not compared, so a nil list and one holding empty arrays can
			// differ in isNil yet still be equal.
			return (Arrays.equals(getBooleanVal(), valueListOther.getBooleanVal()) &&
					Arrays.equals(getLongVal(), valueListOther.getLongVal()) &&
					Arrays.equals(getEnum(), valueListOther.getEnum()) &&
					Arrays.equals(getListof(), valueListOther.getListof()) &&
					Arrays.equals(getArray(), valueListOther.getArray()));							
		}
		return false;
	}
	
	/**
	 * The hash is built from the elements that equals compares.
	 */
	@Override
	public int hashCode () {
		return Arrays.deepHashCode(new Object[] { getBooleanVal(), getLongVal(), getEnum(), getListof(), getArray() });
	}
} //valueList.java
