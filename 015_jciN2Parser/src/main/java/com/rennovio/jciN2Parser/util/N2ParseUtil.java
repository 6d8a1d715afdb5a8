package com.rennovio.jciN2Parser.util;

import com.rennovio.jciCoreParser.imports.DataTypeEnum;
import com.rennovio.jciCoreParser.util.ParseUtil;
import com.rennovio.jciN2Parser.Data;
import com.rennovio.jciN2Parser.JciObject;
import com.rennovio.jciN2Parser.JciProperty;
import com.rennovio.jciN2Parser.ValueList;
import com.rennovio.jciN2Parser.imports.N2ImpConst;
import com.rennovio.jciN2Parser.imports.N2Maps;

import java.util.ArrayList;

/**
 * Provides methods used in parsing N2 to JCI
 */
public class N2ParseUtil extends ParseUtil{

    /**
      * Creates a new object and initializes it with the Class and object ID
      * @param nClassId		    Class ID of the object currently being created
      * @param nObjectId		Object ID of the object currently being created
      * @return	tempObj (JciObject)
      */
    public static JciObject createObject(int nClassId, Integer nObjectId){
        JciObject tempObj = new JciObject();                                        //Create the object
        tempObj.setClassId(new Integer(nClassId));                                  //Set the Object Class Id
        tempObj.setObjectid(nObjectId);                                             //Set the Object Id for this object
        // Every later add*Property call appends to this list, so an object must come from here
        // before properties are added.
        ArrayList<Object> tempArray = new ArrayList<Object>(10);                          //Create an array list to hold all the properties for this object
        tempObj.setProperty(tempArray);                                             //Set the Object properties list

        return(tempObj);
    }

    public static void addEnumProperty(int nPropertyId, int nSet, String sText, String sAlternate,
                            boolean bC, boolean bW, boolean bF, JciObject currObject){
        Data tempData = new Data();
        com.rennovio.jciN2Parser.Enum tempEnum = new com.rennovio.jciN2Parser.Enum();
        tempEnum.setSet(new Integer(nSet));
        tempEnum.setText(sText);
        tempEnum.setContent(sAlternate);

        tempData.setEnum(tempEnum);

        // The flags below are set only when true, so a false flag stays unset on the property
        // rather than holding FALSE.
        JciProperty tempProp = new JciProperty(tempData, new Integer(nPropertyId), "");

        if(bC){
            tempProp.setC(new Boolean(bC));
        }
        if(bW){
            tempProp.setW(new Boolean(bW));
        }
        if(bF){
            tempProp.setF(new Boolean(bF));
        }

        currObject.getProperty().add(tempProp);
    }

    public static void addStringProperty(int nPropertyId, String sValue,
                            boolean bC, boolean bW, boolean bF, JciObject currObject){
        Data tempData = new Data();

        tempData.setString(sValue);

        JciProperty tempProp = new JciProperty(tempData, new Integer(nPropertyId), "");

        if(bC){
            tempProp.setC(new Boolean(bC));
        }
        if(bW){
            tempProp.setW(new Boolean(bW));
        }
        if(bF){
            tempProp.setF(new Boolean(bF));
        }

        currObject.getProperty().add(tempProp);
    }


    public static void addNumericProperty(int nPropertyId, int nValue,
                            boolean bC, boolean bW, boolean bF, JciObject currObject){
        Data tempData = new Data();
        Integer tempInt = new Integer(nValue);

        // The number is stored in decimal text, so 42 becomes "42" and -7 becomes "-7".
        tempData.setNumeric(tempInt.toString());

        JciProperty tempProp = new JciProperty(tempData, new Integer(nPropertyId), "");

        if(bC){
            tempProp.setC(new Boolean(bC));
        }
        if(bW){
            tempProp.setW(new Boolean(bW));
        }
        if(bF){
            tempProp.setF(new Boolean(bF));
        }

        currObject.getProperty().add(tempProp);
    }

    /**
     * nPropertySub is accepted but never read, so it has no effect on the property added.
     */
    public static void addValueListProperty(int nPropertyId, ValueList valRaw,
                            boolean bC, boolean bW, boolean bF,
                            int nPropertySub, JciObject currObject){
        //Create a reference to ValueList
        Data tempData = new Data();

        // The list is stored by reference; later changes to valRaw show through this property.
        tempData.setListof(valRaw);

        JciProperty tempProp = new JciProperty(tempData, new Integer(nPropertyId), "");

        if (bC) {
            tempProp.setC(new Boolean(bC));
        }
        if (bW) {
            tempProp.setW(new Boolean(bW));
        }
        if (bF) {
            tempProp.setF(new Boolean(bF));
        }

        currObject.getProperty().add(tempProp);
    }

    /**
     * buildUnitsFromPoint: create units correspondign to point name, based on cross-reference table.
     * @param pointName name string of point, searched for the lookup strings in N2ImpConst
     * @param npt point type selecting which lookup table is used
     * @return Units enum object pointing to corresponding enumset/enum combination for caller to use in setting Punit
     */
    public static DataTypeEnum buildUnitsFromPoint(String pointName, int npt){

        int i;

        // default generic units to flip through
        DataTypeEnum units = new DataTypeEnum();
        units.enumVal = -1;
        units.sEnum = "";

        // flip through table, return first match
        // if no match, set generic unit
        switch(npt){
            case 3:
            case 5:
            case 1: {
                units.enumSet = 507;

                for(i=0; i<N2ImpConst.VCT_UNIT_LOOKUP.length; i++) {
                    // Matching is a substring test on the lower-cased name, so table entries only
                    // match if they are lower case; the first entry found wins, so table order
                    // sets priority when a name contains several keys.
                    if (pointName.toLowerCase().indexOf(N2ImpConst.VCT_UNIT_LOOKUP[i]) != -1) {
                        // The map is keyed by table index, so every index of VCT_UNIT_LOOKUP needs
                        // an entry here or unboxing the missing value throws NullPointerException.
                        units.enumVal = N2Maps.NAME_INDEX_TO_UNITS.get(new Integer(i)).intValue();
                        // verify enum val and grab the string if we're playing with a valid range
                        if((units.enumVal>=0)&&(units.enumVal < N2ImpConst.sUnitStrings.length)){
                            units.sEnum = N2ImpConst.sUnitStrings[units.enumVal];
                        }
                        break;
                    }
                }
                // if flipped through whole loop and found nothing, grab generic EU
                if(units.enumVal == -1){
                    // No key matched: fall back to value 95 in set 507, leaving sEnum empty.
                    units.enumVal = 95;
                }
            } break;
            case 2:
            case 4:
            case 7: {
                units.enumSet = 801;
                for(i=0; i<N2ImpConst.VCT_ENUMSET_LOOKUP.length; i++) {
                    // A null pointName throws NullPointerException here and in the other two
                    // cases.
                    if (pointName.toLowerCase().indexOf(N2ImpConst.VCT_ENUMSET_LOOKUP[i]) != -1) {
                        // Only the value is set in this branch; sEnum is always left empty, so the
                        // caller must build the text itself.
                        units.enumVal = N2Maps.NAME_INDEX_TO_ENUM_SET.get(new Integer(i)).intValue();
                        // having only assigned enumset, have to construct string yourself
                        break;
                    }
                }
                // if flipped through whole loop and found nothing, grab generic EU
                if(units.enumVal == -1){
                    // Fallback for set 801 is 90, not the 95 used by the unit tables.
                    units.enumVal = 90;
                }
            } break;
            case 6:
             {
                 units.enumSet = 507;

                 // Point type 6 uses its own ADI key table and map but the same set 507 and
                 // sUnitStrings range check as types 1, 3 and 5.
                 for(i=0; i<N2ImpConst.VCT_ADI_UNIT_LOOKUP.length; i++) {
                     if (pointName.toLowerCase().indexOf(N2ImpConst.VCT_ADI_UNIT_LOOKUP[i]) != -1) {
                         units.enumVal = N2Maps.NAME_INDEX_TO_ADI_UNITS.get(new Integer(i)).intValue();
                         // verify enum val and grab the string if we're playing with a valid range
                         if((units.enumVal>=0)&&(units.enumVal < N2ImpConst.sUnitStrings.length)){
                             units.sEnum = N2ImpConst.sUnitStrings[units.enumVal];
                         }
                         break;
                     }
                 }

                 // if flipped through whole loop and found nothing, grab generic EU
                 if(units.enumVal == -1){
                     units.enumVal = 95;
                 }
             }
             break;
        }

        // Any other point type skips every case and returns enumSet at its default, enumVal -1 and
        // an empty sEnum.
        return units;
    }

}
