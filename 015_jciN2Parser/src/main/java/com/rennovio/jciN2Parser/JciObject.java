package com.rennovio.jciN2Parser;

import java.util.Collection;

/**
 * An object has one or more Properties associated with it. An object has a
 * Category and an optional 'ref' attribute that indicates which type of
 * category.
 */

public class JciObject {
	/** Object ID */
	private Integer objectid;

	/** Object reference (XPM, point, template, etc) if needed */
	private String ref;

	/** Object class ID */
	private Integer classId;

	/** Object class version */
	private Float classVersion;

	/** View */
	private Collection<Object> view;

	/** Property */
	private Collection<Object> property;

	/**
	 * Sets the object's reference
	 * 
	 * @param ref
	 *            The object's reference
	 * 
	 */
	public void setRef(String ref) {
		// The reference is optional and may stay null for objects that need none.
		this.ref = ref;
	}

	/**
	 * Provides the object's reference if it exists
	 * 
	 * @return The objects reference. Returns NULL if the reference is not set.
	 */
	public String getRef() {
		return this.ref;
	}

	/**
	 * Sets the object's class id
	 * 
	 * @param classId
	 *            The object's class id
	 * 
	 */
	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	/**
	 * Provides the object's class id
	 * 
	 * @return The objects class id
	 */
	public Integer getClassId() {
		// Class id and version are boxed values, so both are null until they are set.
		return this.classId;
	}

	/**
	 * Sets the object's class version
	 * 
	 * @param classVersion
	 *            The object's class version
	 * 
	 */
	public void setClassVersion(Float classVersion) {
		this.classVersion = classVersion;
	}

	/**
	 * Provides the object's class version
	 * 
	 * @return The objects class version
	 */
	public Float getClassVersion() {
		return this.classVersion;
	}

	/**
	 * Sets the object's object id
	 * 
	 * @param newValue
	 *            The object's object id
	 * 
	 */
	public void setObjectid(final Integer newValue) {
		this.objectid = newValue;
	}

	/**
	 * Provides the object's object id
	 * 
	 * @return The objects object id
	 */
	public Integer getObjectid() {
		return this.objectid;
	}

	/**
	 * Sets the object's view
	 * 
	 * @param view
	 *            The collection of views
	 */
	public void setView(Collection<Object> view) {
		// Views and properties are stored by reference; the caller keeps ownership of the
		// collections and nothing is copied.
		this.view = view;
	}

	/**
	 * Gets the object's view
	 * 
	 * @return The object's view
	 */
	public Collection<Object> getView() {
		return this.view;
	}

	/**
	 * Sets the object's property
	 * 
	 * @param property
	 *            The object's list of properties
	 */
	public void setProperty(Collection<Object> property) {
		this.property = property;
	}

	/**
	 * Gets the object's property
	 * 
	 * @return The object's list of properties
	 */
	public Collection<Object> getProperty() {
		// Null until setProperty is called; nothing creates a default collection.
		return this.property;
	}
}
