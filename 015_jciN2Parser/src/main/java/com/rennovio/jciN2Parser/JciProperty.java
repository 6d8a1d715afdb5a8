package com.rennovio.jciN2Parser;

import java.util.Objects;

/**
 * Wrapper containing the decedent object for the JciProperty node and all of
 * it's elements.
 * It's up the end user on how they wish to use this object, so most of the fields have no comment
 */
public class JciProperty {
	
	/**
	 * Default constructor
	 */
	public JciProperty() {
		
	}
	
	/**
	 * convenience constructor that takes in the required elements
	 * @param data Property data
	 * @param id property ID
	 * @param name property name
	 */
	public JciProperty(Data data, Integer id, String name) {
		this.data = data;
		this.id=id;
		this.name = name;
	}	

	/**
	 * Static creator
	 * @param anId Integer
	 * @return JciProperty
	 */
	public static JciProperty createProperty(int anId) {
		JciProperty property = new JciProperty();
		Data data = new Data();
		property.setData(data);
		// The property gets an empty Data element, so getData never returns null right after
		// creation.
		property.setId(new Integer(anId));
		return property;
	}

	/** Data element grouping */
	private Data data;

	public void setData (final Data dataIn) {
		this.data = dataIn;
	}
	public Data getData () {
		return this.data;
	}
	
	/** ID of the property */
	private Integer id;

	public void setId (final Integer idIn) {
		this.id = idIn;
	}
	public Integer getId () {
		return this.id;
	}

	/** Label of the property, may be overridden */
	private String label;

	public void setLabel (final String labelIn) {
		this.label = labelIn;
	}
	public String getLabel () {
		return this.label;
	}

	/** Name, overrides the label */
	private String name;
	public void setName (final String nameIn) {
		this.name = nameIn;
	}
	public String getName () {
		return this.name;
	}

	/** Status of the property */
	private Integer status = new Integer(0);

	public void setStatus (final Integer statusIn) {
		this.status = statusIn;
	}
	public Integer getStatus () {
		return this.status;
	}

	/** If the property is an array, the index value is located here */
	private Integer arrayIndex;
	public void setArrayIndex (final Integer arrayIndexIn) {
		this.arrayIndex = arrayIndexIn;
	}
	public Integer getArrayIndex () {
		return this.arrayIndex;
	}

	/** true if the property is write */
	private Boolean w;
	public void setW (final Boolean wIn) {
		this.w = wIn;
	}
	public Boolean getW () {
		return this.w;
	}

	/** true if the property is a constant */
	private Boolean c;
	public void setC (final Boolean cIn) {
		this.c = cIn;
	}
	public Boolean getC () {
		return this.c;
	}

	/** true if the property is a zombie */
	private Boolean z;
	public void setZ (final Boolean zIn) {
		this.z = zIn;
	}
	public Boolean getZ () {
		return this.z;
	}

	private Boolean n;
	public void setN (final Boolean nIn) {
		this.n = nIn;
	}
	public Boolean getN () {
		return this.n;
	}

	/** true if the property is fixed */
	private Boolean f;
	public void setF (final Boolean fIn) {
		this.f = fIn;
	}
	public Boolean getF () {
		return this.f;
	}

	/** What this property is assigned for priority */
	private Integer priority;
	public void setPriority (final Integer priorityIn) {
		this.priority = priorityIn;
	}
	public Integer getPriority () {
		return this.priority;
	}

	/** Reliability of this point/property */
	private Integer reliability;
	public void setReliability (final Integer reliabilityIn) {
		this.reliability = reliabilityIn;
	}
	public Integer getReliability () {
		return this.reliability;
	}
	
	/** The reference to the object to which this property belongs */
	private String objectReference;
	public void setObjectReference (final String reference) {
		this.objectReference = reference;
	}
	public String getObjectReference () {
		return this.objectReference;
	}
	
	@Override
	public boolean equals (final Object other) {
		if(other instanceof JciProperty) {
			JciProperty propertyOther = (JciProperty) other;
			// objectReference is not compared, so properties that differ only in their owning
			// object are treated as equal.
			return (equals(data, propertyOther.data) &&
					equals(priority, propertyOther.priority) &&
					equals(reliability, propertyOther.reliability) &&
					equals(id, propertyOther.id) &&
					equals(name, propertyOther.name) &&
					equals(arrayIndex, propertyOther.arrayIndex) &&
					equals(w, propertyOther.w) &&
					equals(c, propertyOther.c) &&
					equals(z, propertyOther.z) &&
					equals(n, propertyOther.n) &&
					equals(f, propertyOther.f) &&
					equals(label, propertyOther.label) &&
					equals(status, propertyOther.status));							
		}
		return false;
	}
	
	/**
	 * Two nulls count as equal, and a null never equals a non-null value.
	 */
	private boolean equals (final Object o1, final Object o2) {
		if(o1 == null) {
			return (o2 == null);
		} else {
			return (o1.equals(o2));
		}
	}
	/**
	 * The hash is built from values that equals compares (data excluded), so equal properties land
	 * in the same hash bucket.
	 */
	@Override
	public int hashCode () {
		return Objects.hash(priority, reliability, id, name, arrayIndex, w, c, z, n, f, label, status);
	}
}
