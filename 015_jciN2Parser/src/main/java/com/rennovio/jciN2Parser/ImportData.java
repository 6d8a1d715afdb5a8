package com.rennovio.jciN2Parser;

import com.rennovio.jciN2Parser.util.N2ParseUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Imported data object
 */
public class ImportData {
	/**
	 * Construct an ImportData object and initialize the collections.
	 */
	public ImportData() {
		category = new ArrayList<>(10);
	}

	/**
	 * Sets collection of parsing error
	 * 
	 * @param error Error
	 */
	public void setError(Collection<Object> error) {
		this.error = error;
	}
	/**
	 * Get collection of parsing error
	 * 
	 * @return error
	 */
	public Collection<Object> getError() {
		return error;
	}

	/**
	 * Sets the application header information found in the import XML file
	 * @param appHeader Wrapped application header information
	 */
	public void setAppHeader(AppHeader appHeader) {
		this.appHeader = appHeader;
	}
	/**
	 * Gets the application header information found in the import XML file
	 * @return appHeader Wrapped application header information
	 */
	public AppHeader getAppHeader() {
		return appHeader;
	}

	/**
	 * Set collection of categories
	 * 
	 * @param category category
	 */
	public void setCategory(Collection<Object> category) {
		this.category = category;
	}
	/**
	 * Get collection of categories
	 * 
	 * @return category
	 */
	public Collection<Object> getCategory() {
		return category;
	}
	/**
	 * Set the current category
	 * 
	 * @param catIn Category
	 */
	public void setCurrentCategory (final Category catIn) {
		this.currCategory = catIn;
	}
	/**
	 * Get the current category
	 * 
	 * @return currCategory
	 */
	public Category getCurrentCategory () {
		return currCategory;
	}
	/**
	 * Get the current object
	 * 
	 * @return currObject
	 */
	public JciObject getCurrentObject () {
		return currObject;
	}

	public void setMappingFile(final String fileName) {
		this.mappingFileName = fileName;
	}
	public String getMappingFile() {
		return this.mappingFileName;
	}

	/** 
	 * Sets the name of the XML import file name without a device path
	 * @param fileName Name of the XML import file without a path
	 */
	public void setNoPathXmlFileName (final String fileName) {
		this.noPathXmlFileName = fileName;
	}
	
	/** 
	 * Sets the name of the item reference. This is used as a prefix to the file name
	 * @param itemRef The name of the item reference
	 */
	public void setItemReference (final String itemRef) {
		// Only the text after the last '/' or ':' is kept; for example "A/B:C" yields the prefix
		// "C.". An input without either separator is used whole.
		final String[] subStrings = N2ParseUtil.tocanizeString(itemRef, "/:", false);
		this.itemReferenceFileName = subStrings[subStrings.length - 1] + ".";
	}
	/**
	 * Get the name of the XML file. This name can be used when marshalling the
	 * object
	 * 
	 * @return item reference prefix followed by the XML file name
	 */
	public String getXmlFileName() {		
		// A complete xml file name contains the device item reference and file name
		String completeXmlFileName = this.itemReferenceFileName + this.noPathXmlFileName;
		// Before setItemReference is called, the prefix is empty and only the bare file name is
		// returned; a file name that was never set appends "null".
		return completeXmlFileName;		
	}

	/**
	 * Clear the categories and reset the current category and object
	 */
	public void clearAllData () {
		category.clear();
		currCategory = null;
		currObject = null;
	}

	/**
	 * Add a category to the category collection
	 * 
	 * @param enumSet
	 *            Category set; the text is only kept when this is -1
	 * @param enumVal
	 *            int Index in category
	 * @param text
	 *            category header text
	 * @param mappable true if value is candiate for mapping
	 */
	public void addCategory(final int enumSet,
									final int enumVal,
									final String text,
									final boolean mappable) {
		final Category catTemp = new Category();

		// Only enumSet -1 keeps header text; any other set stores null text, as described for the
		// enumSet parameter.
		catTemp.setIsMappable(new Boolean(mappable));
		catTemp.setSet(enumSet);
		catTemp.setEnum(enumVal);
		if (enumSet == -1) {
			catTemp.setText(N2ParseUtil.removeInvalidChars(text,false));
		} else {
			catTemp.setText(null);
		}
		category.add(catTemp);
		// The newest category becomes current, so later addObject and addSubCategory calls attach
		// to it. This relies on the collection keeping insertion order, as the ArrayList from the
		// constructor does.
		currCategory = (Category) category.toArray()[category.size() - 1];
	}

	/**
	 * Removes the current category if the object collection is empty
	 */
	public void removeLastCategoryIfEmpty() {
		// Only the current category is checked, so this is meant to be called right after that
		// category's objects were added.
		if (currCategory != null && currCategory.getObject().isEmpty()) {
			// If last category doesn't contain any objects, remove it!
			category.remove(currCategory);

			// Update the data carrier currCategory variable
			int index = category.size() - 1;
			// When the last category has been removed, the current category is cleared so that
			// later calls do not touch a removed entry.
			if (index < 0) {
				currCategory = null;
			} else {
				currCategory = (Category) category.toArray()[index];
			}
		}
	}
	/**
	 * Add a sub-category to the last category
	 * 
	 * @param enumSet Category set; the text is only kept when this is -1
	 * @param enumVal int Index in category
	 * @param text category header text
	 * @param mappable true if value is candiate for mapping
	 */
	public void addSubCategory(final int enumSet,
									final int enumVal,
									final String text,
									final boolean mappable) {
		final Category catTemp = new Category();

		catTemp.setIsMappable(new Boolean(mappable));
		catTemp.setSet(enumSet);
		catTemp.setEnum(enumVal);
		if (enumSet == -1) {
			catTemp.setText(N2ParseUtil.removeInvalidChars(text,false));
		} else {
			catTemp.setText(null);
		}
		// Add to the last category
		currCategory = (Category) category.toArray()[category.size() - 1];
		currCategory.getCategory().add(catTemp);
		// The new sub-category becomes current, so later objects go into it rather than into its
		// parent.
		currCategory = (Category) currCategory.getCategory().toArray()[currCategory.getCategory().size() - 1];
	}

	/**
	 * Removes the current sub-category if the object collection is empty
	 */
	public void removeLastSubCategoryIfEmpty() {
		// The current sub-category is removed from the last top-level category; if it was not a
		// child of that category, the remove does nothing.
		if (currCategory != null && currCategory.getObject().isEmpty()) {
			// If last sub-category has no objects, remove it.
			((Category) category.toArray()[category.size() - 1]).getCategory().remove(currCategory);

			// Update the data carrier currCategory variable
			if (currCategory.getCategory().size() > 0) {
				// The current pointer is moved only when the removed sub-category has children of
				// its own; otherwise it still points at the removed entry.
				currCategory = (Category) currCategory.getCategory().toArray()[currCategory.getCategory().size() - 1];
			}
		}
	}
	/**
	 * Add object to category collection
	 * 
	 * @param objIn
	 *            appended object
	 */
	public void addObject(final JciObject objIn) {
		// Add an object to the last category
		currCategory.getObject().add(objIn);
		// addObject throws a NullPointerException when no category is current, for example after
		// clearAllData.
		currObject = (JciObject) currCategory.getObject().toArray()[currCategory.getObject().size() - 1];
	}

	public boolean marshal() {
		return false;
	}

	/** The name of the N2 File excluding the path */
	private String noPathXmlFileName;
	/** Collection of parsing errors */
	private Collection<Object> error;
	/** Container for the collection of Category objects */
	private Collection<Object> category;
	/** Reference to the most recently added category */
	private Category currCategory;
	/** Reference to the most recently added object */
	private JciObject currObject;
	/** Wrapped application header information in the import XML file */
	private AppHeader appHeader;
	/** The name of the mapping file */
	private String mappingFileName;
	/** The name of the item reference */
	private String itemReferenceFileName = "";
} // ImportData.java
