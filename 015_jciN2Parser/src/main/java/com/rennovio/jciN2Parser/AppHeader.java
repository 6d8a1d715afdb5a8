package com.rennovio.jciN2Parser;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This Header class contains all the input data required for generating the
 * Application header in Niagara system side object Database. For more details
 * on the Tags refer &haystackTagDefs_xhtml;
 *
 */
public class AppHeader {
    private String date;

    private String name;

    private String version;

    private String file;

    /**
     * Starts as an empty list so the add methods can append without a null check; setProperty
     * replaces it, and a null passed there makes later adds throw.
     */
    private Collection<JciProperty> property = new ArrayList<JciProperty>(10);

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public void setProperty(Collection<JciProperty> property) {
        this.property = property;
    }

    public Collection<JciProperty> getProperty() {
        return property;
    }

    /**
     * Creates a new enum data along with its properties and adds it to the
     * Application header level object properties
     * 
     * @param attrId
     *            each of the properties are unique and are defined in haystack
     *            tag defs
     * @param w
     *            should be true for writable points otherwise false
     * @param enumSet
     *            defined enums which is the datatype for a niagara point
     * @param enumText
     *            text of the enum
     * @param enumContent
     *            properties value are filled within this parameter
     */
    public void addEnumProperty(int attrId, boolean w, int enumSet,
            String enumText, int enumContent) {
        // The flag w is not stored anywhere; every property is built the same way whether writable
        // or not.
        Data tempData = new Data();
        Enum tempEnum = new Enum();
        JciProperty tempProp = new JciProperty();
        // Create the enum property
        tempProp.setId(new Integer(attrId));
        tempEnum.setSet(new Integer(enumSet));
        tempEnum.setText(enumText);
        // The enum content is stored as the decimal text of enumContent, for example 7 becomes
        // "7".
        tempEnum.setContent(new String(String.valueOf(enumContent)));
        tempData.setEnum(tempEnum);
        tempProp.setData(tempData);
        property.add(tempProp);
    }

    /**
     * Creates a new String data along with its properties and adds it to the
     * Application header level object properties
     * 
     * @param attrId
     *            each of the properties are unique and are defined in haystack
     *            tag defs
     * @param w
     *            should be true for writable points otherwise false
     * @param stringContent
     *            Data string value
     */

    public void addStringProperty(int attrId, boolean w, String stringContent) {
        // Only the string slot of the Data is filled; a null stringContent is stored as is.
        Data tempData = new Data();
        JciProperty tempProp = new JciProperty();

        tempProp.setId(new Integer(attrId));
        tempData.setString(stringContent);
        tempProp.setData(tempData);
        property.add(tempProp);
    }

}
