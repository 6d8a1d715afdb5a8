package com.rennovio.jciN2Parser;

import com.rennovio.jciCoreParser.BJciAbstractParseImportFile;
import com.rennovio.jciCoreParser.imports.DataTypeEnum;
import com.rennovio.jciCoreParser.util.DMON2Point;
import com.rennovio.jciN2Parser.imports.N2Maps;
import com.rennovio.jciN2Parser.util.N2ParseUtil;
import com.rennovio.jcin2.BJciDx9100Device;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/*
 * Parses an N2 DMO source file and adds its points to the controller.
 */
@NiagaraType
public class BJciParseDmo extends BJciAbstractParseImportFile implements
		BJciParseN2File {

	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys
			.loadType(BJciParseDmo.class);

	static final Lexicon lex = Lexicon.make(BJciParseDmo.class);

	private Controller myController;
	private String sCurLine;
	private String sControllerType = "";
	private int controllerType = 0;
	private BJciN2Device n2Device; // it's parent
	private BJciN2Network n2Network;
	private int n2DeviceAddress;

	private ImportData importData = new ImportData();

	private static String sHeaderEntries[] = new String[] { "Version",
			"Source File for", "CSMODEL" };

	// Delimiters used to split a DMO line into columns
	private static String dmoTokenDelim = new String(",\"");
	/**
	 * Column positions in the array that tocanizeString returns for a point line; a line with
	 * fewer columns makes buildNetPoint throw, and the point is logged and skipped.
	 */
	private static int POINT_TAG_INDEX = 1;
	private static int POINT_LNAME_INDEX = 3;
	private static int POINT_NAME_INDEX = 4;
	private static int POINT_UNITS_INDEX = 5;
	private static int HDR_VER_INDEX = 0;
	private static int HDR_FILE_INDEX = 1;
	private static int HDR_TYPE_INDEX = 2;
	private static int HDR_MODEL_INDEX = 3;
	/**
	 * Sizes the header array in parseHeader, which holds version, file, type and model.
	 */
	private static int HDR_LAST_INDEX = HDR_MODEL_INDEX;

	private static String longNameIndication = "* LONGNAME";
	private static String longNameDelim = "\""; // Indication end of string but
	// not part of longNameInd

	/**
	 * getImportData method
	 */
	public ImportData getImportData() {
		return importData;
	}

	/**
	 * Get the Controller type
	 */
	public String getControllerType() {
		return (sControllerType);
	}

	public void addLinks() {
		if (myController != null)
			myController.doLinks();
	}

	@Override
	public int checkMatchOnDeviceAndFileType() {
		int result = 0;
		// DX device can get config files for DX only
		if (localDevice != null) {
			if (!(localDevice instanceof BJciDx9100Device)) {
				result = 1;
				logError(lex.getText("parseDMO.mismatchDeviceType"));
			}
		}
		return result;
	}

	public int startParse()  {
		myController = new Controller();

		// The source of the controller configuration.
		myController.setSourceFileType(DMO_FILE);

		myController.setUpdateActionMenu(this.getUpdateActionMenu());
		myController.shell = this.shell;
		myController.parser = this;

		if (this.getOutputFileName().length() > 0) {
			// Use the configured output file name
			myController.setOutputFileName(this.getOutputFileName());
		}

		myController.setN2Network((BJciN2Network) this.getNetwork());
		myController.setN2DeviceName(this.getDeviceName());
		myController.setN2DeviceAddress(this.getN2DeviceAddress());

		if (localDevice != null) {
			myController.setN2Device((BJciN2Device) localDevice);
		}

		importData.clearAllData();


			int retVal = 0;
		// Start processing source file.
		try {
			// Each section header dispatches to its own reader, which consumes lines up to the
			// next "****" marker. A section failure turns the result into -1, but later sections
			// are still read.
			while ((sCurLine = lineReader.readLine()) != null) {
				if (sCurLine.indexOf("DDL Source File") != -1) {
					retVal = parseHeader() ? handleParseConflict() : retVal;
				} else if (sCurLine.indexOf("INPUTS") != -1) {
					// Get inputs
					retVal = (sCurLine.indexOf("NETWORK INPUTS") == -1) ? (parseGroup(
							0, 1) ? handleParseConflict() : retVal) : retVal;
				} else if (sCurLine.indexOf("OUTPUTS") != -1) {
					// Get outputs
					retVal = parseGroup(3, 3) ? handleParseConflict() : retVal;
				} else if (sCurLine.indexOf("PROGRAMMABLE MODULES") != -1) {
					retVal = parseModules() ? handleParseConflict() : retVal;
				}
			}

		} catch (Exception e) {
			logError(lex.getText("parseDMO.ErrorReading") + " "
					+ lex.getText("parse.FromMethod") + ": startparse");
		}

		// Runs even after a read error, so the points gathered before the failure are still added
		// and checked.
		setAppGroup(myController.getAppGroup());
		setAppName(myController.getAppName());

		myController.addPoints();

			String retStatus = myController.parseComplete();
		// Any non-empty status from parseComplete fails the whole parse, whatever the sections
		// returned.
		if (retStatus.length() > 0) {
			logError(retStatus);
			retVal = -1;
		}

		return (retVal);
	}

	/**
	 * verifyConfigFile method Verifies that the first line contains the
	 * source file header entry. Returns true if the file is invalid.
	 * 
	 */
	protected boolean verifyConfigFile()
	{
		boolean isInvalid = true;
		int charIndex = -1;
		try {
			if ((sCurLine = lineReader.readLine()) != null) {
				// Only the "Source File for" entry is checked; version and model are not required
				// here.
				if ((charIndex = sCurLine.indexOf(sHeaderEntries[HDR_FILE_INDEX])) != -1) {
					isInvalid = false;
				} else {
					logError(lex.getText("parseDMO.InvalidHeader"));
				}
			} else {
				logError(lex.getText("parseDMO.ErrorReading"));
			}
			// Rewinds so the main loop in startParse reads the first line again and finds the
			// header.
			this.resetLineNumber(0);
		} catch (Exception e) {
			System.out.println("exception in verifyconfigfile");
			logError(lex.getText("parseDMO.ErrorReading") + " "
					+ lex.getText("parse.FromMethod") + ": verifyConfigFile");
			return (true);
		}

		return (isInvalid);
	}

	private boolean parseHeader() {

		try {

			String sHeaderParms[] = new String[HDR_LAST_INDEX + 1];
			int charIndex = 0;

			if ((charIndex = sCurLine.indexOf(sHeaderEntries[HDR_VER_INDEX])) != -1) {
				charIndex += sHeaderEntries[HDR_VER_INDEX].length();

				// Takes the text after the entry name plus one separator character, for example
				// "Version 2.1" gives "2.1".
				sHeaderParms[HDR_VER_INDEX] = sCurLine
						.substring(charIndex + 1).trim();
			}

			if ((charIndex = sCurLine.indexOf(sHeaderEntries[HDR_FILE_INDEX])) != -1) {
				charIndex += sHeaderEntries[HDR_FILE_INDEX].length();

				sHeaderParms[HDR_FILE_INDEX] = sCurLine
						.substring(charIndex + 1).trim();
			}
			// Header lines run until the "****" separator or the CSMODEL line, whichever comes
			// first.
			while (((sCurLine = lineReader.readLine()) != null)
					&& (sCurLine.indexOf("****") == -1)) {
				if ((charIndex = sCurLine
						.indexOf(sHeaderEntries[HDR_VER_INDEX])) != -1) {
					charIndex += sHeaderEntries[HDR_VER_INDEX].length();

					sHeaderParms[HDR_VER_INDEX] = sCurLine.substring(
							charIndex + 1).trim();

				}

				if ((charIndex = sCurLine
						.indexOf(sHeaderEntries[HDR_TYPE_INDEX])) != -1) {
					String[] sTemp = N2ParseUtil.tocanizeString(sCurLine,
							dmoTokenDelim, false);

					// On the CSMODEL line, column 1 is the controller type and column 2 is the
					// model.
					sHeaderParms[HDR_TYPE_INDEX] = sTemp[POINT_TAG_INDEX];

					sHeaderParms[HDR_MODEL_INDEX] = sTemp[2];

					break; // terminate here
				}
			}
			// If no CSMODEL line appears, the type is null and setControllerType throws, so the
			// header is reported as invalid.
			setControllerType(sHeaderParms[HDR_TYPE_INDEX]);

			// set controller type
			myController.setDeviceType(controllerType);

			// Reuses an existing header so a second header line adds to the same property list.
			AppHeader tempAppHeader = importData.getAppHeader();
			if (tempAppHeader == null) {
				tempAppHeader = new AppHeader();
			}

			// The device type is both the enum text and the enum content, for example 5 gives text
			// "5" and content "5".
			tempAppHeader.addEnumProperty(1357, false, 40, // Controller
					String.valueOf(myController.getDeviceType()),
					myController.getDeviceType());
			tempAppHeader.addStringProperty(70,
					false, sHeaderParms[HDR_MODEL_INDEX]);

			importData.setAppHeader(tempAppHeader);
			importData.setNoPathXmlFileName(noPathXmlFileName);

		}

		catch (Exception e) {

			logError(lex.getText("parseDMO.InvalidHeader") + " "
					+ lex.getText("parse.FromMethod") + ": parseHeader");
			return (true);
		}
		return (false);

	}

	/**
	 * Adds a category for the group and reads its points
	 */
	private boolean parseGroup(int groupId, int expectedNPT) { // expectedNPT
																// unused
		try {
			// Drops the previous category if no point was added to it, so empty sections leave no
			// entry.
			importData.removeLastCategoryIfEmpty();
			importData.addCategory(563, groupId,
					String.valueOf(groupId), true);
			do {
				sCurLine = lineReader.readLine();
				if (sCurLine != null) {
					if (sCurLine.startsWith("****")) {
						// Step back one line so the next section is read
						resetLineNumber(lineReader.getLineNumber() - 1);
						return false;
					}

				} else {
					// File empty
					return false;
				}

			} while (!this.addPoint()); // false -> keep trying, true -> stop
			return (true);

		} catch (Exception e) {
			logError(lex.getText("parseDMO.InvalidGroup") + " "
					+ lex.getText("parse.FromMethod") + ": parseGroup");
			return (true);
		}

	}

	private boolean parseModules() {
		try {
			importData.removeLastCategoryIfEmpty();
			// Programmable modules go under group 9 with the label "6".
			importData.addCategory(563, 9,
					String.valueOf(6), true);
			do {
				sCurLine = lineReader.readLine();
				if (sCurLine != null) {
					if (sCurLine.startsWith("****")) {
						// go back two lines
						resetLineNumber(lineReader.getLineNumber() - 2);
						return false;
					} else if (sCurLine.startsWith("* MODULE")) {

						int charIndex;
						while (((sCurLine = lineReader.readLine()) != null)) {
							// Each module's CSMODEL line names the subcategory that the points
							// below it are filed under.
							if ((charIndex = sCurLine.indexOf("CSMODEL")) != -1) {
								String[] sTemp = N2ParseUtil.tocanizeString(
										sCurLine, dmoTokenDelim, false);

								importData.removeLastSubCategoryIfEmpty();
								importData.addSubCategory(-1, -1, sTemp[1],
										true);
								break;

							}
						}

						continue;
					} else {
						// The result is ignored, so a failed point does not end the modules
						// section.
						addPoint();
					}
				} else {
					// File empty
					return false;
				}
			} while (true);

		} catch (Exception e) {
			logError(lex.getText("parseDMO.InvalidModules") + " "
					+ lex.getText("parse.FromMethod") + ": parseModules");
			return (true);
		}

	}

	/**
	 * Add a point data structure and call the controller to add the point to
	 * the list
	 */
	private boolean addPoint() {

		String retStatus = "";
		String lname = "";
		try {
			// Look for LNAME
			if (sCurLine.startsWith(longNameIndication)) {
				// Skips the marker and one separator; the long name ends at the next double quote.
				lname = sCurLine
						.substring(longNameIndication.length() + 1);
				String[] test = N2ParseUtil.tocanizeString(lname,
						longNameDelim, false);
				lname = test[0];

				// The long name describes the CS line that follows it.
				sCurLine = lineReader.readLine(); // Next line
			}
			// Is this a starting cs line format
			if (sCurLine.startsWith("CS")) {
				// Get point parms
				String[] pointColumns = N2ParseUtil.tocanizeString(sCurLine,
						dmoTokenDelim, false);
				// Before we treat it as a valid point,
				// Make sure first column does not match second
				if (pointColumns[POINT_TAG_INDEX]
						.compareTo(pointColumns[POINT_NAME_INDEX]) == 0) {
					return false; // Continue
				}

				DMON2Point netPoint = buildNetPoint(pointColumns);
				if (netPoint == null) {
					return false; // Continue
				}

				if (lname.length() > 0) {
					netPoint.setDescription(lname);
				}

				retStatus = myController.addPoint(importData,
						netPoint.getMappedAsClassId(), netPoint.getNpt(),
						netPoint.getUnits(), netPoint.getNameEnum(),
						netPoint.getDescription(), netPoint.getNptEnum(),
						netPoint.getNpa(), netPoint.getReadOnly());
				// An empty status means the controller accepted the point.
				if (retStatus.length() <= 0) {
					return false; // successful add -- continue
				}
				logError(retStatus);
				return (true);
			}
			return (false);
		}

		catch (Exception e) {
			logError(lex.getText("parseDMO.Pointproblem") + " " + sCurLine);
		}
		return (false);
	}

	/**
	 * Determine how to handle parsing conflict and return that status to
	 * parser.
	 * 
	 */
	private int handleParseConflict() {
		return (-1);
	}

	/**
	 * Build a DMON2Point from the columns of a point line
	 */
	private DMON2Point buildNetPoint(String[] pointColumnsIn) {
		DMON2Point netPoint = null;
		int pm = 0;
		int xt = 0;
		int charIndex = 0;
		int lpa = 0;
		int lpt = 0;
		int classId = -1;

		String sPtTag = pointColumnsIn[POINT_TAG_INDEX];
		String longName = pointColumnsIn[POINT_LNAME_INDEX];

		try {
			// can exist as XT or PM format. Set local vars.

			if ((charIndex = sPtTag.indexOf("PM")) != -1) {
				// A PM prefix is followed by one or two digits, for example "PM12AC3" gives pm 12
				// and the tag "AC3".
				pm = atoi(sPtTag.substring(charIndex + 2));
				if (pm >= 10) {
					sPtTag = sPtTag.substring(charIndex + 4); // two digit PM
																// number
				} else {
					sPtTag = sPtTag.substring(charIndex + 3);
				}

			} else if ((charIndex = sPtTag.indexOf("XT")) != -1) {
				xt = atoi(sPtTag.substring(charIndex + 2));
				sPtTag = sPtTag.substring(charIndex + 3);

			}

			// Run through all classIds and determine

			if ((charIndex = sPtTag.indexOf("AI")) != -1) {
				classId = 147; // Numeric
				lpt = 1;

				int intTemp = atoi(sPtTag.substring(charIndex + 2));
				// Each XT adds 8 to the address, for example XT2 AI3 gives 3 + 16 = 19.
				lpa = intTemp + (xt * 8);

			}

			if ((charIndex = sPtTag.indexOf("AO")) != -1) {
				classId = 149; // NumericWritable
				lpt = 3;

				int intTemp = atoi(sPtTag.substring(charIndex + 2));
				lpa = intTemp + (xt * 8);

			}

			if ((charIndex = sPtTag.indexOf("DI")) != -1) {
				classId = 148; // Boolean
				lpt = 2;

				int intTemp = atoi(sPtTag.substring(charIndex + 2));
				lpa = intTemp + (xt * 8);

			}

			if ((charIndex = sPtTag.indexOf("OU")) != -1) {

				int charIndexTemp = charIndex;
				classId = 149; // NumericWritable
				if ((charIndexTemp = sPtTag.indexOf("OUT")) != -1) {
					lpt = 3;
					lpa = atoi(sPtTag.substring(charIndexTemp + 3));
					// Output numbers 9 and above are shifted down by 6
					if (lpa >= 9) {
						// For example OUT10 gives address 4.
						lpa = lpa - 6;
					}

				} else {
					lpt = 10;
					int intTemp = atoi(sPtTag.substring(charIndex + 2));
					// PM points are offset 8 per module from PM1, for example PM2 OU3 gives 11.
					// Without a PM prefix pm is 0, which gives a negative offset.
					lpa = intTemp + ((pm - 1) * 8);

				}

			}

			// Check and set binary outputs
			if ((charIndex = sPtTag.indexOf("DO")) != -1) {
				classId = 150; // Boolean Writable
				lpa = atoi(sPtTag.substring(charIndex + 2));
				if (pm > 0) {
					lpt = 11; // This is the only binary that can be PM[x] OUT
					lpa += (pm - 1) * 8;

				} else {
					lpt = 4; // type of tag depends on XT
					lpa += (xt * 8);
				}

			}

			if ((charIndex = sPtTag.indexOf("DCO")) != -1) {
				classId = 150; // Boolean Writable
				lpt = 7;
				lpa = atoi(sPtTag.substring(charIndex + 3));

			}

			if ((charIndex = sPtTag.indexOf("LRS")) != -1) {
				classId = 148; // Boolean
				lpt = 8;
				lpa = atoi(sPtTag.substring(charIndex + 3));
			}

			// Check and set rest of analog outputs (AC)

			if ((charIndex = sPtTag.indexOf("AC")) != -1) {
				int charIndexTemp;
				if ((charIndexTemp = sPtTag.indexOf("ACO")) != -1) {
					classId = 149; // NumericWritable
					lpt = 5;
					lpa = atoi(sPtTag.substring(charIndexTemp + 3));
				} else {
					classId = 147; // Numeric
					lpt = 12;
					int intTemp = atoi(sPtTag.substring(charIndex + 2));
					lpa = intTemp + ((pm - 1) * 8);

				}

			}

			if (sPtTag.startsWith("K")) {
				classId = 149; // Numeric Writable since the engineering can be
								// set by user
				lpt = 9;
				lpa = atoi(sPtTag.substring(1));
				// K values run from 1 to 20 per module; higher numbers reject the point.
				if (lpa > 20) {
					String msg = lex.getText("parseDMO.kValueError");
					logError(msg);
					return (null);

				}

				// Offset by the PM module
				lpa += (pm - 1) * 20;

			}

			// Good classId;
			if (classId != -1) {

				DataTypeEnum nptEnum = new DataTypeEnum();
				DataTypeEnum nameEnum = new DataTypeEnum();
				DataTypeEnum unitsEnum = new DataTypeEnum();

				// put in NPT
				nptEnum.enumSet = 23;
				nptEnum.enumVal = lpt;

				nameEnum.enumSet = -1;

				nameEnum.sEnum = pointColumnsIn[POINT_NAME_INDEX];

				// Call util to match enum for units
				getUnits(lpt, unitsEnum, pointColumnsIn);

				// create a new point
				netPoint = new DMON2Point(unitsEnum, nameEnum, longName,
						nptEnum, lpa, -1, // Rack set to -1
						classId);
			}

		} catch (Exception e) {
			logError(lex.getText("parseDMO.Pointproblem") + " " + sPtTag);
			netPoint = null;
		}

		// set accordingly
		this.setReadOnly(netPoint);

		return (netPoint);

	}

	// Set point based on mapped as classid
	private void setReadOnly(DMON2Point pointIn) {
		if (pointIn != null) {
			// Classes 147 and 148 are read-only; the writable classes keep their default.
			switch (pointIn.getMappedAsClassId()) {

			case 147: // numeric readonly

			case 148: // boolean readonly
				pointIn.setReadOnly(true);
				break;
			default:
				break;

			}
		}

	}

	/*
	 * convert string to intger
	 */
	private int atoi(String sIn) {
		String sNumeric = new String("");
		char[] charsIn = sIn.toCharArray();

		// Reads only leading digits, for example "12B" gives 12; no leading digit gives 0. A very
		// long run of digits overflows Integer and throws.
		for (int i = 0; (i < sIn.length()) && Character.isDigit(charsIn[i]); i++) {
			sNumeric = sNumeric + charsIn[i];
		}

		Integer intRet;

		if (sNumeric.length() > 0) {
			intRet = new Integer(sNumeric);
		} else // default
		{
			intRet = new Integer(0);
		}

		return intRet;
	}

	/*
	 * Gets correct units type based on NPT
	 */
	private void getUnits(int netPointType, DataTypeEnum enumIn,
			String[] sColumns)
	{
		enumIn.reset();
		enumIn.sEnum = "";

		if (sColumns.length > POINT_UNITS_INDEX) {
			enumIn.sEnum = sColumns[POINT_UNITS_INDEX];
		}

		switch (netPointType) {

		// Any point type not listed uses the analog units set 507.
		default:
		case 1: // AI
		case 3: // AO
		case 5: // ACO
		case 6:

		case 12: // AC
			enumIn.enumSet = 507;
			break;
		case 2: // DI
		case 4: // DO
		case 7: // DCO
		case 8: // LRS
		case 11: // DO(PM[x])

			enumIn.enumSet = 801;

			// Check if we have a second set
			if (sColumns.length > POINT_UNITS_INDEX + 1) {
				// Binary points may carry two state texts, joined with a space, for example "OFF
				// ON".
				enumIn.sEnum = enumIn.sEnum + " "
						+ sColumns[POINT_UNITS_INDEX + 1];
			}
			break;

		}

	}

	/*
	 * set controller with correct value
	 */
	private void setControllerType(String sTypeIn) {
		String sContType = sTypeIn;

		// The file writes "DX9100" but the map key is "DX-9100".
		if (sTypeIn.compareTo("DX9100") == 0) {
			sContType = "DX-9100";
		}

		Integer contTypeTemp = N2Maps.N2_CTRL_HASH_MAP.get(sContType);
		// An unknown type leaves the previous controller type in place.
		if (contTypeTemp != null) {

			sControllerType = sContType;
			controllerType = contTypeTemp.intValue();

			myController.setDeviceType(controllerType);
		}

	}

	@Override
	public BJciN2Device getN2Device() {
		return this.n2Device;
	}

	@Override
	public int getN2DeviceAddress() {
		return this.n2DeviceAddress;
	}

	@Override
	public BJciN2Network getN2Network() {
		return this.n2Network;
	}

	@Override
	public void setDeviceInfo(BJciN2Network network, String deviceName,
			Integer i) {
		// Throws if i is null.
		System.out.println("in setdeviceinfo of parsedmo network " + network + " devicename " + deviceName + " address " + i.intValue());
		localNetwork = network;
		n2Network = network;
		devname = deviceName;
		devAddress = i;
	}

	@Override
	public void setN2Device(BJciN2Device dev) {
		n2Device = dev;

	}

	@Override
	public void setN2DeviceAddress(int n2addr) {
		n2DeviceAddress = n2addr;

	}

	@Override
	public void setN2Network(BJciN2Network net) {
		n2Network = net;

	}

	private static final int DMO_FILE = 0;
}
