package com.rennovio.jciFxDriverAppliance.ui;
import java.util.HashMap;
import java.util.StringTokenizer;
import javax.baja.nre.util.Array;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.table.BTable;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

public class BJciLibraryEditor extends BDialog
{

    Array origptrows = new Array(BJciFXOrigLibraryPoint.class);
    Array fxfecptrows = new Array(BJciFXFECLibraryPoint.class);
    Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class);

    Array fxwt4000ptrows = new Array(BJciWT4000LibraryPoint.class);
    Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);

    Array fxelecmeterptrows = new Array(BJciElecMeterLibraryPoint.class);

    BTable FxOrigtable;
    BTable FxFECtable;
    BTable FECGraphicstable;

    BTable FxWT4000table;
    BTable WT4000Graphicstable;

    BTable ElecMetertable;

private HashMap<String, String> controlSeqBacoids;
private BACnetPropNames bacnetpropnames = new BACnetPropNames();
private BACnetPropNumbers bacnetpropnums = new BACnetPropNumbers();
private int libraryType = -1;


/*
 *  Routine to get a system descriptor for the FEC device from the rec file.
 */
protected String getSystemConfigType(XElem fecObj)
{
	String result = null;
	String systyp = null;
	String configtyp = null;
		
	int propcount = fecObj.elems().length;
	for (int j = 0; j < propcount; j++)
	{
		XElem currentprop = fecObj.elems()[j];
		String id = currentprop.get("id");

		if (id != null && id.equals("3900"))
		{
			// Both 3900 and 3899 are read as unsignedShort values from their data element. When an
			// id repeats, the last occurrence wins.
			systyp = getPropertyData(currentprop, 1, -1, true);
		}
		else if (id != null && id.equals("3899"))
		{
			configtyp = getPropertyData(currentprop, 1, -1, true);
		}
	}

	// With a config type the result is "system-config". If 3900 is absent but 3899 is present, the
	// result starts with "null-".
	if (configtyp != null)
		result = systyp + "-" + configtyp;
	else
		result = systyp;

	return result;
}

/*
 * Routine to create the library points given the parsed xml REC file.
 */
public void populatePointInfo(XElem rt)
{
	int libPtCount = rt.elems().length;
	for (int i = 0; i < libPtCount; i++)
	{
		XElem currentpt = rt.elems()[i];
		processLibPoint(currentpt, i);
	}
	// The table is refreshed once after all rows are added rather than after each point.
	FxOrigtable.getModel().updateTable(true);
}

/*
 * Routine to get data out of the parsed xml document.  This method depends heavily on the
 * layout of the BACnet Object xml code and the attributes and elements of that format.
 */
public String getPropertyData(XElem currentprop, int type, int subtype, boolean usedata)
{
	String result = "";
	boolean isEnum = false;
	boolean isBacoid = false;
	boolean isBoolean = false;
	boolean isNotSpecial = true;
	boolean isList = false;

	if (currentprop != null)
	{
		XElem currentdata;
		
		if (usedata)
			currentdata = currentprop.elem("data");
		else
			currentdata = currentprop;
		
		if (currentdata != null)
		{
			// Type codes are 0 string, 1 unsignedShort, 2 boolean, 3 enum, 5 BACoid, 6 listof, 7
			// unsignedByte and 8 array. Code 4 and unknown codes keep the data element itself and
			// return its text.
			switch (type)
			{

			case 0:
			{
				currentdata = currentdata.elem("string");
				break;
			}

			case 1:
			{
				currentdata = currentdata.elem("unsignedShort");
				break;
			}

			case 2:
			{
				isBoolean = true;
				isNotSpecial = false;
				currentdata = currentdata.elem("boolean");
				break;
			}

			case 3:
			{
				isEnum = true;
				isNotSpecial = false;
				currentdata = currentdata.elem("enum");
				break;
			}

			case 5:
			{
				isBacoid = true;
				isNotSpecial = false;
				currentdata = currentdata.elem("BACoid");
				break;
			}

			case 6:
			{
				isNotSpecial = false;
				isList = true;
				currentdata = currentdata.elem("listof");
				break;
			}
			
			case 7:
			{
				currentdata = currentdata.elem("unsignedByte");
				break;
			}
			
			case 8:
			{
				isNotSpecial = false;
				isList = true;

				currentdata = currentdata.elem("array");
				break;
			}
			
			default:
				break;
			}


			// If the expected typed child is missing, the result stays "" rather than null.
			if (currentdata != null)
			{
				if (isNotSpecial)
				{
					if (currentdata.text() != null)
						result = currentdata.text().string();
					else
						result = "";
				}
				else
				{
					if (isBoolean)
					{
						// Boolean text "1"/"0" becomes "true"/"false" in lower case, and
						// processDetailsCAFPoint compares against "true". Any other text is passed
						// through unchanged, and a boolean with no text gives "".
						if (currentdata.text() != null)
						{
							result = currentdata.text().string();
							if (result.equals("1"))
								result = "True".toLowerCase();
							else if (result.equals("0"))
								result = "False".toLowerCase();
						}
					}
					else if (isEnum)
					{
						// Enum results are "set:value" and bacoid results are "id:value". Missing
						// text yields a value of "0", and a missing set or id attribute shows up
						// as "null" in the string.
						if (currentdata.text() != null)
							result = currentdata.get("set") + ":" + currentdata.text().string();
						else
							result = currentdata.get("set") + ":" + "0";
					}
					else if (isBacoid)
					{
						if (currentdata.text() != null)
							result = currentdata.get("id") + ":" + currentdata.text().string();
						else
							result = currentdata.get("id") + ":" + "0";
					}
					else if (isList)
					{
						result = parseListOf(currentdata, subtype);
					}
				}
			}
		}
	}
	return result;
}


/*
 * Joins the entries of a list or array element into one delimited string.
 */
public String parseListOf(XElem data, int datatype)
{
	String result = "";
	String delimiter = ":";
	XElem current;
	
	// Bacoid (5) and enum (3) entries contain ":" themselves, so they are joined with "," instead.
	// For example, two bacoids become "a:1,b:2". Other types are joined with ":".
	if (datatype == 5 ||
		datatype == 3)
		delimiter = ",";

	XElem[] listElements = data.elems();
	for (int i =0; i < listElements.length; i++)
	{
		if (datatype == 0)
		{
			if (listElements[i] != null && listElements[i].text() != null)
				result += listElements[i].text().string();
		}
		else if (datatype == 5)
		{
			current = listElements[i];
			if (current != null && current.text() != null)
				result += current.get("id") + ":" + current.text().string();
		}
		else
			result += getPropertyData(listElements[i], datatype, -1, false);

		// The delimiter is added even when an entry contributed nothing, so null or empty entries
		// leave adjacent delimiters, e.g. "a::c".
		if (i+1 < listElements.length)
			result += delimiter;
	}
	return result;
}


/*
 * Routine to create the FXFEC library points given the parsed xml REC file.
 */
public void populateFXFECPointInfo(XElem rt)
{
	int highLevelCount = rt.elems().length;
	for (int i = 0; i < highLevelCount; i++)
	{
		XElem cat = rt.elems()[i];
		String cName = cat.name().toString();

		// Only children named "Objects" hold points; other top-level sections are skipped here.
		// Each point gets its index within that section, which seeds its default names.
		if (cName.equals("Objects"))
		{
			int ptCount = cat.elems().length;
			for (int j = 0; j < ptCount; j++)
			{
				XElem curr = cat.elems()[j];
				processFXFECLibPoint(curr, j);
			}
		}
	}
	FxFECtable.getModel().updateTable(true);
}

/*
 * Routine to create the FXElecMeter library points given the parsed xml REC file.
 */
public void populateFXElecMeterPointInfo(XElem rt)
{
	int highLevelCount = rt.elems().length;
	for (int i = 0; i < highLevelCount; i++)
	{
		XElem cat = rt.elems()[i];
		String cName = cat.name().toString();

		if (cName.equals("Objects"))
		{
			int ptCount = cat.elems().length;
			for (int j = 0; j < ptCount; j++)
			{
				XElem curr = cat.elems()[j];
				processElecMeterLibPoint(curr, j);
			}
		}
	}
	ElecMetertable.getModel().updateTable(true);
}

/*
 * Routine to retrieve and save data about an APD point.
 */
public void processAPDPoint(XElem currentpt)
{
	String currentname = currentpt.name().toString();
	BJciFXOrigLibraryPoint apoint = new BJciFXOrigLibraryPoint(currentname, currentname, currentname, true);
	origptrows.add(apoint);
}


/*
 * Routine to retrieve and save data about an APD point, taking its name from the Name attribute.
 */
public void processAPDVer4Point(XElem currentpt)
{
	String currentname = currentpt.get("Name");
	BJciFXOrigLibraryPoint apoint = new BJciFXOrigLibraryPoint(currentname, currentname, currentname, true);
	origptrows.add(apoint);
}

/*
 *  Routine that checks for a parent/child relationship between control programs.
 */
public boolean checkIfCSChild(String instnum)
{
	boolean res = false;
	// Throws if controlSeqBacoids was never assigned, since nothing in this class sets it.
	if (controlSeqBacoids.get(instnum) != null)
		res = true;

	return res;
}

/*
 * Routine to retrieve and save data about a CAF point.
 */
private void processCAFPoint(XElem obj)
{
	String value;
	int propcount;
	XElem currentprop;
	String id;

	propcount = obj.elems().length;
	for (int i = 0; i < propcount; i++)
	{
		currentprop = obj.elems()[i];
		if (currentprop.name() != null && currentprop.name().equals("property"))
		{
			id = currentprop.get("id");

			// Property 75 holds the object's bacoid. Each matching property triggers a full
			// details pass over the same object, so two such properties would add the point twice.
			if (id != null && id.equals("75"))
			{
				value = getPropertyData(currentprop, 5, -1, true);
				processDetailsCAFPoint(obj, value);
			}
		}
	}
}

/*
 * Routine to retrieve and save all the data about a CAF point.
 */
public void processDetailsCAFPoint(XElem obj, String value)
{
	String originalname = null;
	String description = "";
	boolean bacnetexposed = false;
	String classid =  obj.get("classid");
	boolean isHardware = isHardwareClass(classid);
	
	int propcount = obj.elems().length;
	for (int i = 0; i < propcount; i++)
	{
		XElem currentprop = obj.elems()[i];
		String id = currentprop.get("id");

		if (id != null && id.equals("2390"))
			originalname = getPropertyData(currentprop, 0, -1, true);

		if (id != null && id.equals("28"))
			description = getPropertyData(currentprop, 0, -1, true);

		if (id != null && id.equals("3807"))
		{
			String val = getPropertyData(currentprop, 2, -1, true);
			if (val.equals("true"))
				bacnetexposed = true;
		}
	}

	// If no name property was found, the name is built from the class id and the first bacoid
	// piece, e.g. classid "240" gives "240_<piece>". The description then falls back to that name.
	if (originalname == null || originalname.length() <= 0)
		originalname = classid + "_" + getBacoidPieces(value, false);
	if (description == null || description.length() <= 0)
		description = originalname;

	// A point is added only when it is exposed on BACnet or belongs to a hardware class. Other CAF
	// objects are dropped silently.
	if (originalname != null && (bacnetexposed || isHardware))
	{
		BJciFXFECLibraryPoint pt = new BJciFXFECLibraryPoint(originalname, originalname, description, true);
		pt.setCAFBacoid(getBacoidPieces(value, false));
		fxfecptrows.add(pt);
	}
}

/**
 * Throws NumberFormatException when classid is null or not numeric, and callers do not catch it.
 * Hardware classes are 141, 163-170, 239-243, 251, 259, 628 and 671-674, with all ranges
 * inclusive.
 */
public boolean isHardwareClass(String classid)
{
	int id = Integer.parseInt(classid);

	if (((id <= 243 && id >= 239) ||
			id == 251 ||
			id == 259 ||
			id == 628 ||
			id == 141 ||
			(id <= 170 && id >= 163) ||
			(id <= 674 && id >= 671)))
		return true;
	else
		return false;
}

public void processLibPoint(XElem currentpt, int i)
{
	String pName = currentpt.name().toString();
	// Attributes missing from the file get index-based defaults such as "PT-3" and "pt desc 3", so
	// every row still has a name. A missing Import attribute counts as enabled.
	String sName = getAttribute(currentpt, "Name", "PT-" + i);
	String desc = getAttribute(currentpt, "Description", "pt desc " + i);
	String imp = getAttribute(currentpt, "Import", "True").toLowerCase();
	boolean impenable = imp.equals("true");

	BJciFXOrigLibraryPoint apoint = new BJciFXOrigLibraryPoint(pName, sName, desc, impenable);


	String cond1name = getAttribute(currentpt, "Condition_Name1", "");
	String cond1 = getAttribute(currentpt, "Condition1", "");

	String cond2name = getAttribute(currentpt, "Condition_Name2", "");
	String cond2 = getAttribute(currentpt, "Condition2", "");

	String cond3name = getAttribute(currentpt, "Condition_Name3", "");
	String cond3 = getAttribute(currentpt, "Condition3", "");

	apoint.setCondition1Name(cond1name);
	apoint.setCondition1Test(cond1);

	apoint.setCondition2Name(cond2name);
	apoint.setCondition2Test(cond2);

	apoint.setCondition3Name(cond3name);
	apoint.setCondition3Test(cond3);

	String altsiunits = getAttribute(currentpt, "Alternate_SI_Units", "");
	String altusunits = getAttribute(currentpt, "Alternate_US_Units", "");

	apoint.setAlternateSIUnits(altsiunits);
	apoint.setAlternateUSUnits(altusunits);

	String ptOrder = getAttribute(currentpt, "PointOrder", "");
	apoint.setPointOrder(ptOrder);

	String ptTags = getAttribute(currentpt, "Tags", "");
	apoint.setTags(ptTags);

	setExtensionInfo(currentpt, apoint);

	origptrows.add(apoint);
}


public void processFXFECLibPoint(XElem currentpt, int i)
{
	String bacoid = getAttribute(currentpt, "BACoid", "");
	// FEC, electric meter and WT4000 files use "Y"/"N" flags. A missing Import defaults to enabled
	// and a missing ExportTag to not exported.
	String imp = getAttribute(currentpt, "Import", "Y");

	// When PCTPointName is absent, the bare index is used as the point name, e.g. "3".
	String pName = getAttribute(currentpt, "PCTPointName", "" + i);
	String sName = getAttribute(currentpt, "FXName", "PT-" + i);
	String desc = getAttribute(currentpt, "FXDesc", "pt desc " + i);
	String ptOrder = getAttribute(currentpt, "PointOrder", "");
	String exporttag = getAttribute(currentpt, "ExportTag", "N");
	String cond1 = getAttribute(currentpt, "Condition1", "");
	String cond2 = getAttribute(currentpt, "Condition2", "");
	String prop = getAttribute(currentpt, "bacnetProperty", "");
	String tags = getAttribute(currentpt, "Tags", "");

	boolean impenable = convertStringToBoolean(imp);
	BJciFXFECLibraryPoint apoint = new BJciFXFECLibraryPoint(pName, sName, desc, impenable);

	boolean shouldexp = convertStringToBoolean(exporttag);

	apoint.setCAFBacoid(bacoid);
	apoint.setExportTag(shouldexp);
	apoint.setCondition1Test(cond1);
	apoint.setCondition2Test(cond2);
	apoint.setPointOrder(ptOrder);
	// The file stores the BACnet property as a number, which is mapped to its name here. Unknown
	// numbers become "".
	apoint.setBacnetProperty(convertNumToName(prop));
	apoint.setTags(tags);

	setExtensionInfo(currentpt, apoint);

	fxfecptrows.add(apoint);
}

public void processElecMeterLibPoint(XElem currentpt, int i)
{
	String bacoid = getAttribute(currentpt, "BACoid", "");
	String modbusAddr = getAttribute(currentpt, "ModbusDataAddress", "");
	String imp = getAttribute(currentpt, "Import", "Y");

	String pName = getAttribute(currentpt, "PCTPointName", "" + i);
	String sName = getAttribute(currentpt, "FXName", "PT-" + i);
	String desc = getAttribute(currentpt, "FXDesc", "pt desc " + i);
	String ptOrder = getAttribute(currentpt, "PointOrder", "");
	String exporttag = getAttribute(currentpt, "ExportTag", "N");
	String cond1 = getAttribute(currentpt, "Condition1", "");
	String cond2 = getAttribute(currentpt, "Condition2", "");
	String prop = getAttribute(currentpt, "bacnetProperty", "");
	String tags = getAttribute(currentpt, "Tags", "");

	boolean impenable = convertStringToBoolean(imp);
	BJciElecMeterLibraryPoint apoint = new BJciElecMeterLibraryPoint(pName, sName, desc, impenable);

	boolean shouldexp = convertStringToBoolean(exporttag);

	apoint.setCAFBacoid(bacoid);
	apoint.setExportTag(shouldexp);
	apoint.setModbusDataAddress(modbusAddr);
	apoint.setCondition1Test(cond1);
	apoint.setCondition2Test(cond2);
	apoint.setPointOrder(ptOrder);
	apoint.setBacnetProperty(convertNumToName(prop));
	apoint.setTags(tags);

	setExtensionInfo(currentpt, apoint);

	fxelecmeterptrows.add(apoint);
}

public void processWT4000LibPoint(XElem currentpt, int i)
{
	String modbusReg = getAttribute(currentpt, "ModbusRegister", "");
	String imp 		 = getAttribute(currentpt, "Import", "Y");
	String cName     = getAttribute(currentpt, "ConfigToolName", "");
	String sName     = getAttribute(currentpt, "FXName", "PT-" + i);
	String desc 	 =  getAttribute(currentpt, "FXDesc", "pt desc " + i);
	String ptOrder	 = getAttribute(currentpt, "PointOrder", "");
	String exporttag = getAttribute(currentpt, "ExportTag", "N");
	String cond1 	= getAttribute(currentpt, "Condition1", "");
	String cond2 	= getAttribute(currentpt, "Condition2", "");
	String modbusByte = getAttribute(currentpt, "Byte", "");
	String modbusBit = getAttribute(currentpt, "Bit", "");
	String tags = getAttribute(currentpt, "Tags", "");

	boolean impenable = convertStringToBoolean(imp);
	BJciWT4000LibraryPoint apoint = new BJciWT4000LibraryPoint(cName, sName, desc, impenable);

	boolean shouldexp = convertStringToBoolean(exporttag);

	apoint.setModbusRegister(modbusReg);
	apoint.setRegisterByte(modbusByte);
	apoint.setRegisterBit(modbusBit);
	apoint.setExportTag(shouldexp);
	apoint.setCondition1Test(cond1);
	apoint.setCondition2Test(cond2);
	apoint.setPointOrder(ptOrder);
	apoint.setTags(tags);

	setExtensionInfo(currentpt, apoint);

	fxwt4000ptrows.add(apoint);
}

public void clearExistingPoints()
{
	origptrows.clear();

	// The table may not be built yet when this runs, so the refresh only happens once both the
	// table and its model exist. The row list is cleared in either case.
	if (FxOrigtable != null && FxOrigtable.getModel() != null)
		FxOrigtable.getModel().updateTable(true);
}

public void clearExistingGraphics()
{
	fxfecgraphicrows.clear();
	if (FECGraphicstable != null && FECGraphicstable.getModel() != null)
		FECGraphicstable.getModel().updateTable(true);
}

public void clearExistingFXFECPoints()
{
	fxfecptrows.clear();

	if (FxFECtable != null && FxFECtable.getModel() != null)
		FxFECtable.getModel().updateTable(true);
}

public void clearExistingFXElecMeterPoints()
{
	fxelecmeterptrows.clear();

	if (ElecMetertable != null && ElecMetertable.getModel() != null)
		ElecMetertable.getModel().updateTable(true);
}


public void clearExistingWT4000Graphics()
{
	WT4000graphicrows.clear();
	if (WT4000Graphicstable != null && WT4000Graphicstable.getModel() != null)
		WT4000Graphicstable.getModel().updateTable(true);
}

public void clearExistingWT4000Points()
{
	fxwt4000ptrows.clear();

	if (FxWT4000table != null && FxWT4000table.getModel() != null)
		FxWT4000table.getModel().updateTable(true);
}

/**
 * Reads an attribute with a fallback and trims it. The value comes from the second lookup; the
 * null check on the first copy never affects the result, so a null from get(attrName, def) with a
 * null default would fail on trim().
 */
private String getAttribute(XElem libPt, String attrName, String def)
{
	String ele = libPt.get(attrName, def);
	if (ele == null)
		ele = "";

	String attrValue = libPt.get(attrName, def).trim();
	return attrValue;
}

private String convertBooleanToString(boolean val)
{
	if (val)
		return "Y";
	else
		return "N";
}

/**
 * Any value containing a lower or upper case "y" counts as true, so "Y", "yes" and "Yes" all
 * enable the flag. Anything else, including the empty string, gives false. A null value throws.
 */
private boolean convertStringToBoolean(String val)
{
	if (val.indexOf("y") < 0 && val.indexOf("Y") < 0)
		return false;
	else
		return true;
}


private String convertNumToName(String prop)
{
	String result = "";

	if (prop != null && !prop.equals("") && prop.length() > 0)
	{
		// An unknown key maps to "" rather than null, so setters never receive null.
		result = (String) bacnetpropnums.get(prop);
		if (result == null)
			result = "";
	}
	return result;
}

private String convertNameToNum(String prop)
{
	String result = "";

	if (prop != null && !prop.equals("") && prop.length() > 0)
	{
		result = (String) bacnetpropnames.get(prop);
		if (result == null)
			result = "";
	}
	return result;
}

private boolean needExtension(XElem libPt, String extName)
{
	String extensionNeeded;

	// Library type 0 files spell flags as "True"/"False"; every other type uses "Y"/"N". The check
	// is case-insensitive and trimmed, and a missing attribute reads as false in both forms.
	if (libraryType == 0)
	{
		extensionNeeded = libPt.get(extName, "False").toLowerCase().trim();
		return extensionNeeded.equals("true");
	}
	else
	{
		extensionNeeded = libPt.get(extName, "N").toLowerCase().trim();
		return extensionNeeded.equals("y");
	}
}

private void setExtensionInfo(XElem libPt, BJciLibraryPoint apoint)
{
	XElem extensionElem = libPt.elem("Extensions");
	if (extensionElem != null)
	{
		boolean extensionNeeded;

		extensionNeeded = needExtension(extensionElem, "Schedule");
		apoint.setScheduleEnabled(extensionNeeded);

		extensionNeeded = needExtension(extensionElem, "Alarm");
		apoint.setAlarmEnabled(extensionNeeded);

		extensionNeeded = needExtension(extensionElem, "Totalization");
		apoint.setTotalizationEnabled(extensionNeeded);

		// A nested Trend element carries its own Interval and COV flags plus the interval time and
		// COV tolerance. The attribute name "COV_Tolerence" must match the file spelling exactly.
		XElem trendElem = extensionElem.elem("Trend");
		if (trendElem != null)
		{
			boolean intTrend = needExtension(trendElem, "Interval");
			boolean covTrend = needExtension(trendElem, "COV");

			String intervalTime = trendElem.get("Interval_Time", "");
			String covTol = trendElem.get("COV_Tolerence", "");

			apoint.setIntervalTrendEnabled(intTrend);
			apoint.setTrendInterval(intervalTime);

			apoint.setCovTrendEnabled(covTrend);
			apoint.setTrendTolerance(covTol);
		}
		else // no Trend element: enable the interval trend and set to the default of 15
		{
			// When only a plain Trend flag is present, the interval trend gets "15". If the flag
			// is false the point's trend settings stay as the constructor left them.
			boolean trendAttr = needExtension(extensionElem, "Trend");
			if (trendAttr)
			{
				apoint.setIntervalTrendEnabled(trendAttr);
				apoint.setTrendInterval("15");
			}
		}
	}
}

	/**
	 * With a null delimiter, StringTokenizer splits on whitespace and includeDelims is ignored.
	 * The array is sized from countTokens before tokenizing, so it is filled exactly.
	 */
	public String[] tocanizeString(String stringIn, String tokenDelimiter, boolean includeDelims)
	{
		StringTokenizer tocanizer;
		if(tokenDelimiter == null)
			tocanizer = new StringTokenizer(stringIn);
		else
			tocanizer = new StringTokenizer(stringIn, tokenDelimiter, includeDelims);
		String[] sArray = new String[tocanizer.countTokens()];
		for(int i=0; i<sArray.length; i++)
		{
			sArray[i] = tocanizer.nextToken();
		}
		return sArray;
	}


static final Lexicon lex = Lexicon.make(BJciLibraryEditor.class);
BTextField localLibraryFileEdit;
BTextField initialResourceLibFile;


BTextField libraryDescEdit;
BTextField authorNameEdit;
BTextField versionNumberEdit;
BTextField versionDateEdit;
BListDropDown libraryTypeDropDown;
BLabel libVersionLabel;

BTextField internalNameEdit;
BTextField stdNameEdit;
BTextField stdDescEdit;
BTextField bacoidEdit;
BTextField modbusDataAddrEdit;

BToggleButton importCheck;
BToggleButton alarmCheck;
BToggleButton totalizationCheck;
BToggleButton covTrendCheck;
BToggleButton intvTrendCheck;
BToggleButton exportCheck;

BTextField trendIntervalEdit;
BTextField trendToleranceEdit;

BTextField condition1NameEdit;
BTextField condition1TestEdit;
BTextField condition2NameEdit;
BTextField condition2TestEdit;
BTextField condition3NameEdit;
BTextField condition3TestEdit;
BTextField alternateSIUnitsEdit;
BTextField alternateUSUnitsEdit;
BTextField pointOrderEdit;
BTextField pointTagsEdit;

BLabel extProtoLabel;
BListDropDown bacnetPropertyDropDown;
BTextField modbusRegisterEdit;
BListDropDown modbusRegisterByteDropDown;
BListDropDown modbusRegisterBitDropDown;

BTextField stdGraphicDescriptorEdit;
BTextField stdGraphicDescriptionEdit;
BListDropDown stdGraphicTypeDropDown;

BToggleButton exportFile1Check;
BToggleButton exportFile2Check;
BToggleButton exportFile3Check;

BTextField File1NameEdit;
BTextField File2NameEdit;
BTextField File3NameEdit;

BTextField condition1File1Edit;
BTextField condition2File1Edit;

BTextField condition1File2Edit;
BTextField condition2File2Edit;

BTextField condition1File3Edit;
BTextField condition2File3Edit;

BTextField File1AssocFile1NameEdit;
BTextField File1AssocFile2NameEdit;

}
