package com.rennovio.jciAutoImport;

import com.rennovio.jciFxDriver.BResourceFileInformation;
import com.rennovio.jciFxDriver.enums.BJciPctAhuConfigTypes;
import com.rennovio.jciFxDriver.enums.BJciPctCentralCoolingConfigTypes;
import com.rennovio.jciFxDriver.enums.BJciPctSystemTypes;
import com.rennovio.jciFxDriver.enums.BJciPctVavConfigTypes;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.StringTokenizer;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

@NiagaraType
@NiagaraProperties({
		@NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
		@NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.make(0)", flags = 1),
		@NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "trace", type = "boolean", defaultValue = "true"),
		@NiagaraProperty(name = "workbenchDir", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "workbenchDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
		@NiagaraProperty(name = "resourceDir", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "resourceDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
		@NiagaraProperty(name = "libraryDir", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "libraryDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
		@NiagaraProperty(name = "spaceImageDir", type = "String", defaultValue = "", flags = 1),
		@NiagaraProperty(name = "spaceImageDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
		@NiagaraProperty(name = "networkImportCount", type = "int", defaultValue = "0", flags = 1),
		@NiagaraProperty(name = "deviceImportCount", type = "int", defaultValue = "0", flags = 1),
		@NiagaraProperty(name = "scheduleImportCount", type = "int", defaultValue = "0", flags = 1),
		@NiagaraProperty(name = "groupImportCount", type = "int", defaultValue = "0", flags = 1),
		@NiagaraProperty(name = "TECUnitsOfMeasure", type = "String", defaultValue = "Imperial", flags = 1),
		@NiagaraProperty(name = "graphicBindingType", type = "String", defaultValue = "Name", flags = 1),
		@NiagaraProperty(name = "graphicsType", type = "String", defaultValue = "kitPxGraphicsV2", flags = 1),
		@NiagaraProperty(name = "saveResFiles", type = "boolean", defaultValue = "true") })
@NiagaraActions({ @NiagaraAction(name = "runAutoImport"), @NiagaraAction(name = "runReadImportFile"),
		@NiagaraAction(name = "clearImportInfo") })
public class BJciAutoImport extends BComponent {
	public HashMap<String, String> allBacoids;
	protected HashMap<String, Object> librarygraphicfiles;
	XParser xparSysLibFile;
	public HashMap<Integer, Integer> allDevTypes;
	public String gatewayCSVVersion;

	@SuppressWarnings("unused")
	private String loadLibraryFileNamefromCaf(BResourceFileInformation ri) {
		XParser xparCAFFile = null;
		boolean hasLib = false;
		String libfilename = null;
		String sysLibFilePath = "";
		String filename = ri.getResourceFile().toString();
		int systemType = 0;
		int systemConfig = 0;
		try {
			BIFile bif = (BIFile) BOrd.make(filename).resolve().get();
			BLocalFileStore blf = (BLocalFileStore) bif.getStore();
			String ifn = blf.getLocalFile().toString();
			xparCAFFile = XParser.make(new java.io.File(ifn));

			XElem CafRoot = xparCAFFile.parse();
			if (CafRoot != null) {
				int objcount = CafRoot.elems().length;
				// Instances from a previously loaded file are dropped, so allBacoids only reflects
				// this file.
				allBacoids.clear();

				for (int i = 0; i < objcount; i++) {
					XElem currentobj = CafRoot.elems()[i];
					if (currentobj.name().equals("object")) {
						String classid = currentobj.get("classid");
						currentobj.get("objectid");

						if ((classid == null) || !classid.equals("575")) {
							int propcnt = currentobj.elems().length;
							String instancePiece = "";
							String pointname = "";

							for (int j = 0; j < propcnt; j++) {
								XElem cprop = currentobj.elems()[j];
								String inst = cprop.get("id");
								if ((inst != null) && inst.equals("75")) {
									// Type 5 yields "id:instance"; only the part after the colon
									// is kept.
									String value = getPropertyData(cprop, 5, -1, true);
									instancePiece = getBacoidPieces(value, false);
									allBacoids.put(instancePiece, instancePiece);
								}
								if ((inst != null) && inst.equals("2390"))
									pointname = getPropertyData(cprop, 0, -1, true);
								if ((instancePiece.length() > 0) && (pointname.length() > 0))
									pointname = "";
							}
						} else {
							int propcount = currentobj.elems().length;
							for (int j = 0; j < propcount; j++) {
								XElem currentprop = currentobj.elems()[j];
								String id = currentprop.get("id");
								if ((id != null) && id.equals("3503")) {
									String text = getPropertyData(currentprop, 3, -1, true);
									if (getEnumPieces(text, false).equals("1")) {
									}
								}
								if ((id != null) && id.equals("3671")) {
									getPropertyData(currentprop, 0, -1, true);
								}

								if ((id != null) && id.equals("3899")) {
									String text = getPropertyData(currentprop, 1, -1, true);
									// A non-numeric value throws here, which skips the rest of the
									// file; the empty path is then returned.
									systemConfig = Integer.parseInt(text.trim());
								}

								if ((id != null) && id.equals("3900")) {
									String text = getPropertyData(currentprop, 1, -1, true);
									systemType = Integer.parseInt(text.trim());
								}

								if ((id != null) && id.equals("3912")) {
									getPropertyData(currentprop, 2, -1, true);
								}
							}
						}
					}
				}
				String strSysType = BJciPctSystemTypes.make(systemType).getTag();
				libfilename = "PCT-" + strSysType + ".xml";
				// Config 0 means none was selected. For example, type 2005 with config 3 gives
				// "PCT-<ahuTag>-<cfgTag>.xml". A type outside the three listed cases gives a
				// trailing "-" before ".xml".
				if (systemConfig != 0) {
					String strConfigType = null;
					switch (systemType) {
					case 2005:
						strConfigType = BJciPctAhuConfigTypes.make(systemConfig).getTag();
						break;
					case 2050:
						strConfigType = BJciPctCentralCoolingConfigTypes.make(systemConfig).getTag();
						break;
					case 2095:
						strConfigType = BJciPctVavConfigTypes.make(systemConfig).getTag();
						break;
					default:
						strConfigType = "";
					}
					libfilename = "PCT-" + strSysType + "-" + strConfigType + ".xml";
				} else if (systemType == 2050) {
					// default central cooling configuration when none is selected
					String strConfigType = BJciPctCentralCoolingConfigTypes.make(1).getTag();
					libfilename = "PCT-" + strSysType + "-" + strConfigType + ".xml";
				}
				if (strSysType != null) {
					hasLib = true;
					tracemessage("  jciAutoImport loadLibraryFileNamefromCaf, libfilename: " + libfilename);
				}
			}
			xparCAFFile.close();

			if (hasLib == true) {
				String homeDir = Sys.getNiagaraSharedUserHome().getPath();
				String libdir = "jciStandards\\sysLib";
				sysLibFilePath = "file:/" + homeDir + "/" + libdir + "/" + libfilename;
				sysLibFilePath = TextUtil.replace(sysLibFilePath, "\\", "/");

				File testFile = new File(homeDir + "/" + libdir + "/" + libfilename);
				if (testFile.isFile() == true)
					setGraphicFilesFromLibrary(ri, testFile.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sysLibFilePath;
	}

	// Picks the Stat Gateway library for a CSV resource, records every device type listed in the
	// CSV, and returns the library as a "file:/" ord string. The path is returned even when the
	// library file does not exist; graphics are only applied when it does.
	public String loadLibraryFileNamefromCsv(BResourceFileInformation ri) {
		boolean hasLib = false;
		String libfilename = null;
		String sysLibFilePath = "";
		String filename = ri.getResourceFile().toString();

		allDevTypes.clear();
		// Type 0 is always present, so it stays in the set even when the CSV lists no rows.
		allDevTypes.put(new Integer(0), new Integer(0));
		try {
			BOrd temp = BOrd.make(filename);
			temp.resolve();
			BIFile bif = (BIFile) BOrd.make(filename).resolve().get();
			BLocalFileStore blf = (BLocalFileStore) bif.getStore();
			String ifn = blf.getLocalFile().toString();

			File fileIn = new File(ifn);
			// The buffer is sized from the file length in bytes. Reading stops once the reader no
			// longer reports ready.
			int size = (int) fileIn.length();
			int chars_read = 0;
			FileReader in = new FileReader(fileIn);
			char[] data = new char[size];
			while (in.ready()) {
				chars_read += in.read(data, chars_read, size - chars_read);
			}
			in.close();

			StringReader reader = new StringReader(new String(data));
			LineNumberReader lineReader = new LineNumberReader(reader);
			lineReader.mark(data.length);

			// skip line 1
			String line = lineReader.readLine();

			// the version is taken from line 2, which is also the first line read below
			line = lineReader.readLine();
			// Line 2 is parsed for the version and is also the first row processed by the loop
			// below, so it must carry a device type in column 1 as well.
			gatewayCSVVersion = getCSVVersion(line);

			while (line != null) {
				// create a string tok for this line
				String[] lineInfo = tocanizeString(line, ",", false);

				// -------- Add ------------------
				allDevTypes.put(new Integer(Integer.parseInt(lineInfo[1])),
						new Integer(Integer.parseInt(lineInfo[1])));

				// -------- get next line --------------
				line = lineReader.readLine();
			}

			libfilename = "StatGateway.xml";
			hasLib = true;

			if (hasLib == true) {
				String homeDir = Sys.getNiagaraSharedUserHome().getPath();
				String libdir = "jciStandards\\sysLib";
				// The shared user home may contain backslashes; after the replace, "C:\x" +
				// "/jciStandards/sysLib/StatGateway.xml" becomes
				// "file:/C:/x/jciStandards/sysLib/StatGateway.xml".
				sysLibFilePath = "file:/" + homeDir + "/" + libdir + "/" + libfilename;
				sysLibFilePath = TextUtil.replace(sysLibFilePath, "\\", "/");

				File testFile = new File(homeDir + "/" + libdir + "/" + libfilename);
				if (testFile.isFile() == true) {
					setGraphicFilesFromLibrary(ri, testFile.getPath());
					loadSlots();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sysLibFilePath;
	}

	// When the delimiter is null, the tokenizer splits on whitespace. Empty tokens are never
	// returned.
	public static String[] tocanizeString(String stringIn, String tokenDelimiter, boolean includeDelims) {
		StringTokenizer tocanizer;
		if (tokenDelimiter == null) {
			tocanizer = new StringTokenizer(stringIn);
		} else {
			tocanizer = new StringTokenizer(stringIn, tokenDelimiter, includeDelims);
		}

		String[] sArray = new String[tocanizer.countTokens()];
		for (int i = 0; i < sArray.length; i++) {
			sArray[i] = tocanizer.nextToken();
		}

		return sArray;
	}

	// Type codes map to child elements: 0 string, 1 unsignedShort, 2 boolean, 3 enum, 5 BACoid, 6
	// listof, 7 unsignedByte, 8 array. Any other code reads the text of the element itself. If
	// usedata is true, the value is read from the "data" child. A missing element gives "".
	public String getPropertyData(XElem currentprop, int type, int subtype, boolean usedata) {
		String result = "";
		boolean isEnum = false;
		boolean isBacoid = false;
		boolean isNotSpecial = true;
		boolean isList = false;
		if (currentprop != null) {
			XElem currentdata;
			if (usedata == true)
				currentdata = currentprop.elem("data");
			else
				currentdata = currentprop;
			if (currentdata != null) {
				switch (type) {
				case 0:
					currentdata = currentdata.elem("string");
					break;
				case 1:
					currentdata = currentdata.elem("unsignedShort");
					break;
				case 2:
					currentdata = currentdata.elem("boolean");
					break;
				case 3:
					isEnum = true;
					isNotSpecial = false;
					currentdata = currentdata.elem("enum");
					break;
				case 5:
					isBacoid = true;
					isNotSpecial = false;
					currentdata = currentdata.elem("BACoid");
					break;
				case 7:
					currentdata = currentdata.elem("unsignedByte");
					break;
				case 6:
					isNotSpecial = false;
					isList = true;
					currentdata = currentdata.elem("listof");
					break;
				case 8:
					isNotSpecial = false;
					isList = true;
					currentdata = currentdata.elem("array");
				}
				if (currentdata != null)
					if (isNotSpecial) {
						if (currentdata.text() != null)
							result = currentdata.text().string();
						else
							result = "";
					} else if (isEnum) {
						if (currentdata.text() != null)
							result = currentdata.get("set") + ":" + currentdata.text().string();
						else
							result = currentdata.get("set") + ":" + "0";
					} else if (isBacoid) {
						if (currentdata.text() != null)
							result = currentdata.get("id") + ":" + currentdata.text().string();
						else
							result = currentdata.get("id") + ":" + "0";
					} else if (isList)
						result = parseListOf(currentdata, subtype);
			}
		}

		return result;
	}

	// Joins list items. Types 5 and 3 use "," between items and everything else uses ":". For
	// example, two BACoids give "id1:i1,id2:i2". An item skipped for missing text still adds its
	// delimiter.
	public String parseListOf(XElem data, int datatype) {
		String result = "";
		String delimiter = ":";
		if ((datatype == 5) || (datatype == 3))
			delimiter = ",";
		XElem[] listElements = data.elems();
		for (int i = 0; i < listElements.length; i++) {
			if (datatype == 0) {
				if ((listElements[i] != null) && (listElements[i].text() != null))
					result = result + listElements[i].text().string();
			} else if (datatype == 5) {
				XElem current = listElements[i];
				if ((current != null) && (current.text() != null))
					result = result + current.get("id") + ":" + current.text().string();
			} else
				result = result + getPropertyData(listElements[i], datatype, -1, false);
			if (i + 1 < listElements.length)
				result = result + delimiter;
		}
		return result;
	}

	public String getBacoidPieces(String data, boolean idOnly) {
		String result = "";
		if (data != null) {
			int colonLoc = data.indexOf(":");
			// If the colon is missing or comes first, the result is "".
			if (colonLoc > 0)
				if (idOnly)
					result = data.substring(0, colonLoc);
				else
					result = data.substring(colonLoc + 1);
		}
		return result;
	}

	public String getEnumPieces(String data, boolean enumSet) {
		String result = "";
		int colonLoc = data.indexOf(":");
		if (colonLoc > 0)
			if (enumSet)
				result = data.substring(0, colonLoc);
			else
				result = data.substring(colonLoc + 1);
		return result;
	}

	// Rebuilds the graphic map from the library's Graphics nodes. Only the "WB" type entries are
	// copied to ri. When no WB file matched, the WB name falls back to "OtherGraphic.px" and the
	// associated names fall back to "".
	protected void setGraphicFilesFromLibrary(BResourceFileInformation ri, String sysLibFilePath) {
		// Cleared first so names found for an earlier resource cannot leak into this one.
		librarygraphicfiles.clear();
		XElem syslibRoot = openSysLibFile(sysLibFilePath);
		if (syslibRoot != null) {
			XElem[] nodes = syslibRoot.elems();
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i].name().equals("Graphics")) {
					XElem gNode = nodes[i];
					XElem[] filenodes = gNode.elems();
					for (int j = 0; j < filenodes.length; j++) {
						String graphictype = filenodes[j].get("Type");
						if ((graphictype.trim().length() > 0) || graphictype.equalsIgnoreCase("ipad"))
							getGraphicFileNameForType(filenodes[j], graphictype);
					}
				}
			}
			xparSysLibFile.close();
			String filename = (String) librarygraphicfiles.get("WB");
			if ((filename != null) && (filename.length() > 0))
				ri.setWBGraphicFileName(filename);
			else
				ri.setWBGraphicFileName("OtherGraphic.px");

			filename = (String) librarygraphicfiles.get("WBAsso2");
			if ((filename != null) && (filename.length() > 0))
				ri.setWBAssociatedGraphicFileName2(filename);
			else
				ri.setWBAssociatedGraphicFileName2("");

			filename = (String) librarygraphicfiles.get("WBAsso3");
			if ((filename != null) && (filename.length() > 0))
				ri.setWBAssociatedGraphicFileName3(filename);
			else
				ri.setWBAssociatedGraphicFileName3("");

			filename = (String) librarygraphicfiles.get("WBSubDevice");
			if ((filename != null) && (filename.length() > 0))
				ri.setWBSubDeviceGraphicFileName(filename);
			else
				ri.setWBSubDeviceGraphicFileName("");

			ri.loadSlots();
		}
	}

	// Candidates are tried in document order, and the first one whose condition attributes all
	// pass wins. Only attributes whose name contains "Condition" count. An empty condition counts
	// as a pass. A candidate with no condition attribute is never chosen.
	private String getGraphicFileNameForType(XElem filenode, String type) {
		String result = null;
		boolean usefile = false;
		XElem[] potentialfiles = filenode.elems();

		for (int k = 0; k < potentialfiles.length; k++) {
			usefile = false;

			int numAttrs = potentialfiles[k].attrSize();
			for (int m = 0; m < numAttrs; m++) {
				// only condition attributes are evaluated
				if (potentialfiles[k].attrName(m).indexOf("Condition") < 0)
					continue;
				String bacoid;
				// When the version is "-1", conditions are tested by the single-argument form.
				// Otherwise each condition is matched against gatewayCSVVersion, which must
				// already be set.
				if (gatewayCSVVersion.equals("-1")) {
					bacoid = potentialfiles[k].attrValue(m);

					if ((bacoid != null) && (bacoid.length() > 0)) {
						usefile = testCondition(bacoid);
						if (!usefile)
							break;
					} else
						usefile = true;
				} else {
					bacoid = potentialfiles[k].attrValue(m);

					if ((bacoid != null) && (bacoid.length() > 0)) {
						usefile = testCondition(true, bacoid);
						if (!usefile)
							break;
					} else
						usefile = true;
				}
			}
			if (usefile) {
				if ((potentialfiles[k] != null) && (potentialfiles[k].text() != null)) {
					result = potentialfiles[k].text().toString();
					// The stored name gains ".px"; the returned name does not.
					librarygraphicfiles.put(type, result + ".px");
					checkForAssociatedFiles(type, potentialfiles[k]);
					checkForSubDeviceFile(type, potentialfiles[k]);
					return result;
				} else {
					result = "";
					return result;
				}
			}
		}
		return result;
	}

	// Splits the condition on commas and returns true as soon as any piece matches, so "1.0, 2.0"
	// accepts either version. A leading comma stops the splitting, and the whole rest is then
	// matched as one piece.
	protected boolean testCondition(boolean isCSVVerionTest, String cond) {
		boolean result = false;
		String test = cond.trim();
		String comma = ",";
		int commaIndex = test.indexOf(comma);
		int lastCommaIndex = 0;
		while ((commaIndex > 0) && (!result)) {
			if (isCSVVerionTest)
				result = matchCondition(isCSVVerionTest, test.substring(lastCommaIndex, commaIndex));
			else
				result = matchCondition(test.substring(lastCommaIndex, commaIndex));
			test = test.substring(commaIndex + 1).trim();
			commaIndex = test.indexOf(comma);
		}
		if (!result)
			if (isCSVVerionTest)
				result = matchCondition(isCSVVerionTest, test);
			else
				result = matchCondition(test);
		return result;
	}

	// A leading "!" inverts the test, so "!1.0" passes for any version other than 1.0. The
	// comparison ignores case. A null condition always passes.
	protected boolean matchCondition(boolean iCSVVersionTest, String versionText) {
		boolean result = false;
		boolean nottest = false;
		String testversionstr = versionText;
		if (versionText != null) {
			String testVersionText = versionText.trim();
			if (testVersionText.indexOf("!") == 0) {
				testVersionText = testVersionText.substring(testVersionText.indexOf("!") + 1);
				nottest = true;
				testversionstr = testVersionText;
			}
			boolean res = testversionstr.equalsIgnoreCase(gatewayCSVVersion);
			if ((!res) && (!nottest))
				result = false;
			else if ((!res) && (nottest))
				result = true;
			else if ((res) && (!nottest))
				result = true;
			else if ((res) && (nottest))
				result = false;
		} else
			result = true;
		return result;
	}

	@SuppressWarnings("unused")
	private void checkForAssociatedFiles(String type, XElem filenode) {
		// check for associated files
		// usage <xxxx AssoGraphic1FileName="WF_MdlCtrlr" AssoGraphic1Cond1 ...
		// AssoGraphic1Cond2 ... AssoGraphic2FileName="WF_MdlCtrlr" AssoGraphic2Cond1 ...
		// AssoGraphic2Cond2 ... />
		try {
			// Absent attributes come back as null and are treated the same as empty ones.
			String assocfilename1 = getAttribute(filenode, "AssoGraphic1FileName", null);
			String assocfilename2 = getAttribute(filenode, "AssoGraphic2FileName", null);

			boolean havefile1 = ((assocfilename1 != null) && (assocfilename1.length() > 0));
			boolean havefile2 = ((assocfilename2 != null) && (assocfilename2.length() > 0));

			boolean usefile1 = false;
			boolean usefile2 = false;

			if (!havefile1 && !havefile2)
				return;
			if (havefile1) {
				usefile1 = checkBothConditions(filenode, 1);
				// File 1 is stored under "<type>Asso2" and file 2 under "<type>Asso3"; these match
				// the "WBAsso2" and "WBAsso3" keys read above.
				if (usefile1)
					librarygraphicfiles.put(type + "Asso2", assocfilename1 + ".px");
			}
			if (havefile2) {
				usefile2 = checkBothConditions(filenode, 2);
				if (usefile2)
					librarygraphicfiles.put(type + "Asso3", assocfilename2 + ".px");
			}
		} catch (Exception e) {
		}
	}

	// Cond2 is only tested when cond1 is present and passes. A node that has only cond2 always
	// yields false.
	private boolean checkBothConditions(XElem filenode, int filenumber) {
		boolean result = false;
		try {
			String cond1 = filenode.get("AssoGraphic" + filenumber + "Cond1");
			String cond2 = filenode.get("AssoGraphic" + filenumber + "Cond2");

			if ((cond1 == null || cond1.length() <= 0) && (cond2 == null || cond2.length() <= 0))
				return result;

			if ((cond1 != null) && (cond1.length() > 0)) {
				result = testCondition(cond1);
				if (result && (cond2 != null) && (cond2.length() > 0))
					result = testCondition(cond2);
			}
		} catch (Exception e) {
		}
		return result;
	}

	@SuppressWarnings("unused")
	private void checkForSubDeviceFile(String type, XElem filenode) {
		// check for sub-device file
		// usage <xxxx SubDeviceGraphic="cube_Sub" ... />
		try {
			// The name is stored under "<type>SubDevice", so "WBSubDevice" is what reaches ri.
			String subDevicefilename = getAttribute(filenode, "SubDeviceGraphic", null);
			boolean havefile = ((subDevicefilename != null) && (subDevicefilename.length() > 0));
			boolean usefile = false;
			if (!havefile)
				return;
			if (havefile) {
				usefile = checkBothConditions(filenode);
				if (usefile)
					librarygraphicfiles.put(type + "SubDevice", subDevicefilename + ".px");
			}
		} catch (Exception e) {
		}
	}
}
