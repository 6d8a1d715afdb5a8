package com.rennovio.jciAutoImport;
import com.rennovio.jciSupport.ReflectUtils;
import com.rennovio.jcin2.BJciN2Network;
import com.tridium.bacnet.enums.BBacnetMstpBaudRate;
import com.tridium.bacnet.stack.BBacnetStack;
import com.tridium.bacnet.stack.link.BBacnetLinkLayer;
import com.tridium.bacnet.stack.link.ip.BBacnetIpLinkLayer;
import com.tridium.bacnet.stack.link.mstp.BBacnetMstpLinkLayer;
import com.tridium.bacnet.stack.network.BBacnetNetworkLayer;
import com.tridium.bacnet.stack.network.BNetworkPort;

import java.io.File;
import java.util.HashMap;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.net.BInternetAddress;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.util.BNameMap;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Niagara component that holds the auto-import settings, status and counters, and builds driver
 * networks from BJciAutoNetworkAdd children. The allBacoids and allDevTypes maps must be filled
 * before any condition test runs, since the matchers read them with no null check.
 */
@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(
			name = "enabled",
			type = "boolean",
			defaultValue = "true"
			),
			@NiagaraProperty(
					name = "status",
					type = "BStatus",
					defaultValue = "BStatus.make(0)",
					flags = Flags.READONLY
					),
					@NiagaraProperty(
							name = "faultCause",
							type = "String",
							defaultValue = "",
							flags = Flags.READONLY
							),
							@NiagaraProperty(
									name = "trace",
									type = "boolean",
									defaultValue = "true"
									),
									@NiagaraProperty(
											name = "workbenchDir",
											type = "String",
											defaultValue = "",
											flags = Flags.READONLY
											),
											@NiagaraProperty(
													name = "workbenchDirOrd",
													type = "BOrd",
													defaultValue = "BOrd.NULL",
													flags = Flags.READONLY
													),
													@NiagaraProperty(
															name = "resourceDir",
															type = "String",
															defaultValue = "",
															flags = Flags.READONLY
															),
															@NiagaraProperty(
																	name = "resourceDirOrd",
																	type = "BOrd",
																	defaultValue = "BOrd.NULL",
																	flags = Flags.READONLY
																	),
																	@NiagaraProperty(
																			name = "libraryDir",
																			type = "String",
																			defaultValue = "",
																			flags = Flags.READONLY
																			),
																			@NiagaraProperty(
																					name = "libraryDirOrd",
																					type = "BOrd",
																					defaultValue = "BOrd.NULL",
																					flags = Flags.READONLY
																					),
																					@NiagaraProperty(
																							name = "spaceImageDir",
																							type = "String",
																							defaultValue = "",
																							flags = Flags.READONLY
																							),
																							@NiagaraProperty(
																									name = "spaceImageDirOrd",
																									type = "BOrd",
																									defaultValue = "BOrd.NULL",
																									flags = Flags.READONLY
																									),
																									@NiagaraProperty(
																											name = "networkImportCount",
																											type = "int",
																											defaultValue = "0",
																											flags = Flags.READONLY
																											),
																											@NiagaraProperty(
																													name = "deviceImportCount",
																													type = "int",
																													defaultValue = "0",
																													flags = Flags.READONLY
																													),
																													@NiagaraProperty(
																															name = "scheduleImportCount",
																															type = "int",
																															defaultValue = "0",
																															flags = Flags.READONLY
																															),
																															@NiagaraProperty(
																																	name = "groupImportCount",
																																	type = "int",
																																	defaultValue = "0",
																																	flags = Flags.READONLY
																																	),
																																	@NiagaraProperty(
																																			name = "TECUnitsOfMeasure",
																																			type = "String",
																																			defaultValue = "Imperial",
																																			flags = Flags.READONLY
																																			),
																																			@NiagaraProperty(
																																					name = "graphicBindingType",
																																					type = "String",
																																					defaultValue = "Name",
																																					flags = Flags.READONLY
																																					),
																																					@NiagaraProperty(
																																							name = "graphicsType",
																																							type = "String",
																																							defaultValue = "kitPxGraphicsV2",
																																							flags = Flags.READONLY
																																							),
																																							@NiagaraProperty(
																																									name = "saveResFiles",
																																									type = "boolean",
																																									defaultValue = "true"
																																									)
})
@NiagaraActions({
	@NiagaraAction(
			name = "runAutoImport"
			),
			@NiagaraAction(
					name = "runReadImportFile"
					),
					@NiagaraAction(
							name = "clearImportInfo"
							)
})
public class BJciAutoImport
extends BComponent
{
	public HashMap<String, String> allBacoids;
	XParser xparSysLibFile;
	int ipNetworkNbr = 4001;
	public HashMap<Integer, Integer> allDevTypes;
	
	
	
	// Returns true only when SubDeviceCond1 is present and matches and, if SubDeviceCond2 is
	// present, that matches too. Both conditions are tested as device type lists, so each entry
	// must parse as an integer. If neither attribute is set, or any exception is thrown (a
	// non-numeric entry or an unset map), the result is false.
	private boolean checkBothConditions(XElem filenode)
	{
		boolean result = false;
		try
		{
			String cond1 = filenode.get("SubDeviceCond1");
			String cond2 = filenode.get("SubDeviceCond2");
			
			if ((cond1 == null || cond1.length() <= 0) && (cond2 == null || cond2.length() <= 0))
			{
				return result;
			}
			if (cond1 != null && cond1.length() > 0)
			{
				result = testCondition(cond1, true);
				if (result)
				{
					if (cond2 != null && cond2.length() > 0)
					{
						result = testCondition(cond2, true);
					}
				}
			}
		}
		catch (Exception e) { }
		
		return result;
	}
	
	
	//Matches one bacoid against the known bacoids; a leading "!" negates the test
	protected boolean matchCondition(String bacoid)
	{
		boolean result = false;
		boolean nottest = false;
		String res = null;
		String testbacoid = bacoid.trim();
		
		// Only a "!" in the first position counts as negation; a "!" anywhere else stays part of
		// the bacoid.
		if (testbacoid.indexOf("!") == 0)
		{
			testbacoid = testbacoid.substring(testbacoid.indexOf("!") + 1);
			nottest = true;
			bacoid = testbacoid;
		}
		
		// An empty entry, such as "" or a bare "!", always matches, whether or not it is negated.
		if (bacoid != null && bacoid.length() > 0)
		{
			// Only the presence of the key matters; the stored value is never read.
			res = allBacoids.get(bacoid);
			if (res == null && !nottest)
			{
				result = false;
			}
			else if (res == null && nottest)
			{
				result = true;
			}
			else if (res != null && !nottest)
			{
				result = true;
			}
			else if (res != null && nottest)
			{
				result = false;
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	
	
	//Matches one device type against the known device types; a leading "!" negates the test
	protected boolean matchCondition(String devType, boolean isCSV)
	{
		boolean result = false;
		boolean nottest = false;
		// Trimming happens before the "!" check, so " !12" is treated as negated.
		String testDevType = devType.trim();
		
		if (testDevType.indexOf("!") == 0)
		{
			testDevType = testDevType.substring(testDevType.indexOf("!") + 1);
			nottest = true;
			devType = testDevType;
		}
		
		Integer iDevType;
		if (devType != null && devType.length() > 0)
		{
			// A non-numeric entry throws NumberFormatException here. checkBothConditions catches
			// it and treats it as no match.
			iDevType = new Integer(devType);
		}
		else
		{
			iDevType = null;
		}
		
		
		if (iDevType != null)
		{
			// Only the presence of the key matters. For example "!12" matches when 12 is not in
			// allDevTypes.
			Integer res = allDevTypes.get(iDevType);
			if (res == null && !nottest)
			{
				result = false;
			}
			else if (res == null && nottest)
			{
				result = true;
			}
			else if (res != null && !nottest)
			{
				result = true;
			}
			else if (res != null && nottest)
			{
				result = false;
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	
	
	//Tests a comma separated list of bacoid conditions; true if any of them matches
	protected boolean testCondition(String cond)
	{
		boolean result = false;
		String test = cond.trim();
		String comma = ",";
		int commaIndex = test.indexOf(comma);
		// lastCommaIndex stays 0 because test is cut after each comma, so each entry starts at
		// index 0. Example: "a, b,c" is tested as "a", then "b", then "c".
		int lastCommaIndex = 0;
		// A comma at index 0 ends the loop, so ",a" is passed whole to matchCondition as one
		// entry. The loop stops at the first match.
		while (commaIndex > 0 && result == false)
		{
			result = matchCondition(test.substring(lastCommaIndex, commaIndex));
			test = test.substring(commaIndex + 1).trim();
			commaIndex = test.indexOf(comma);
		}
		
		// The last (or only) entry is tested only when nothing earlier matched.
		if (result == false)
		{
			result = matchCondition(test);
		}
		
		return result;
	}
	
	
	
	//Tests a comma separated list of conditions, as device types when isCSV is set; true if any of them matches
	protected boolean testCondition(String cond, boolean isCSV)
	{
		boolean result = false;
		String test = cond.trim();
		String comma = ",";
		int commaIndex = test.indexOf(comma);
		int lastCommaIndex = 0;
		while (commaIndex > 0 && result == false)
		{
			if (isCSV)
			{
				result = matchCondition(test.substring(lastCommaIndex, commaIndex), isCSV);
			}
			else
			{
				result = matchCondition(test.substring(lastCommaIndex, commaIndex));
			}
			test = test.substring(commaIndex + 1).trim();
			commaIndex = test.indexOf(comma);
		}
		
		if (result == false)
		{
			if (isCSV)
			{
				result = matchCondition(test, isCSV);
			}
			else
			{
				result = matchCondition(test);
			}
		}
		
		return result;
	}
	
	
	
	// Parses the XML file and keeps its parser in xparSysLibFile. Returns null for an empty path,
	// a file that does not exist, or a parse failure.
	public XElem openSysLibFile(String sysLibFilePath)
	{
		XElem syslibRoot = null;
		if (sysLibFilePath.length() != 0)
		{
			try
			{
				File sysLibFile = new File(sysLibFilePath);
				if (sysLibFile.exists())
				{
					xparSysLibFile = XParser.make(sysLibFile);
					syslibRoot = xparSysLibFile.parse();
				}
				else
				{
					// Second try: a leading "file:/" prefix is stripped. For example
					// "file:/C:/lib.xml" becomes "C:/lib.xml".
					int fIndex = sysLibFilePath.indexOf("file:/");
					String newName;
					if (fIndex == 0)
					{
						newName = sysLibFilePath.substring(fIndex + 6);
					}
					else
					{
						newName = sysLibFilePath;
					}
					
					sysLibFile = new File(newName);
					if (sysLibFile.exists())
					{
						xparSysLibFile = XParser.make(sysLibFile);
						syslibRoot = xparSysLibFile.parse();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return syslibRoot;
	}
	
	
	
	// Returns the trimmed attribute value, or the trimmed default. A null result becomes "".
	private String getAttribute(XElem libPt, String attrName, String def)
	{
		String ele = libPt.get(attrName, def);
		if (ele == null)
		{
			ele = "";
		}
		String attrValue = ele.trim();
		
		return attrValue;
	}
	
	
	
	// The line must have at least four comma separated fields or an index exception is thrown. A
	// fourth field containing "WT-4" means V1; anything else means V2.
	public String getCSVVersion(String line)
	{
		String result = null;
		String[] lineInfo = tocanizeString(line, ",", false);
		String descprt = lineInfo[3];
		
		int wtLoc2 = descprt.indexOf("WT-4");
		
		if (wtLoc2 >= 0)
		{
			result = "V1";
		}
		else
		{
			result = "V2";
		}
		
		return result;
	}
	
	
	
	// The name match ignores case and only the first match is used. Returns null if nothing
	// matches, if the matching entry has no ord, or if resolving the ord fails.
	public BDeviceNetwork getDeviceNetworkByName(String netName)
	{
		try
		{
			tracemessage("getDeviceNetworkByName Getting Drivers");
			BDeviceNetwork devnet = null;
			Object[] nets = getChildren(BJciAutoNetworkAdd.class);
			for (int i = 0; i < nets.length; i++)
			{
				BJciAutoNetworkAdd net = (BJciAutoNetworkAdd)nets[i];
				if (net.getNetworkName().equalsIgnoreCase(netName))
				{
					BOrd netOrd = net.getNetworkOrd();
					if (netOrd != null)
					{
						// Throws ClassCastException if the ord resolves to something other than a
						// BDeviceNetwork; the outer catch then returns null.
						devnet = (BDeviceNetwork)netOrd.resolve(this).get();
						tracemessage("getDeviceNetworkByName Got Driver: " + devnet.getName());
					}
					
					return devnet;
				}
			}
			
			return devnet;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	
	// The network is added disabled at 9600 baud with 2 retries. The lookup below finds it by
	// name, ignoring case. Returns null if the driver service is missing or no driver has that
	// name.
	public BJciN2Network addN2Network(BJciAutoNetworkAdd network)
	{
		try
		{
			BDriverContainer drivers = (BDriverContainer)Sys.getService(BDriverContainer.TYPE);
			BJciN2Network n2 = new BJciN2Network();
			n2.setEnabled(false);
			BSerialHelper port = new BSerialHelper();
			port.setBaudRate(BSerialBaudRate.baud9600);
			port.setPortName(network.getNetworkPort());
			n2.setSerialPortConfig(port);
			n2.setRetryCount(2);
			
			try
			{
				// If a driver with this name already exists, add throws. The loop below may then
				// return that existing driver, and the cast fails if it is not an N2 network.
				drivers.add(network.getNetworkName(), n2);
				BDeviceNetwork newnet = (BDeviceNetwork)drivers.get(network.getNetworkName());
				network.setNetworkOrd(newnet.getSlotPathOrd());
			}
			catch (Exception e)
			{
				tracemessage("addN2Network, After Add, Driver EXCEPTION");
				e.printStackTrace();
			}
			
			BComponent[] drvs = drivers.getChildComponents();
			for (int i = 0; i < drvs.length; i++)
			{
				String drvName = drvs[i].getName();
				tracemessage("addN2Network After Add, Driver = " + drvName);
				
				if (drvName.equalsIgnoreCase(network.getNetworkName()))
				{
					return (BJciN2Network)drvs[i];
				}
			}
			
		}
		catch (ServiceNotFoundException e)
		{
			tracemessage("addN2Network, ServiceNotFoundException EXCEPTION");
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	
	// Reuses the first BacnetNetwork driver found, or else adds a disabled one named
	// "BacnetNetwork". Then the port for netType is configured, and the network found is returned.
	// Returns null when the driver service is missing.
	public BBacnetNetwork addBacnetNetwork(BJciAutoNetworkAdd network, String netType)
	{
		try
		{
			tracemessage("addBacnetNetwork Getting Drivers");
			BBacnetNetwork bac = null;
			BDriverContainer drivers;
			BBacnetObjectIdentifier bid;
			boolean isNewBacnet = false;
			drivers = (BDriverContainer)Sys.getService(BDriverContainer.TYPE);
			BComponent[] drvs;
			int id =  network.getNetworkNumber();
			int inst = network.getLocalDeviceId();
			BLocalBacnetDevice loc = null;
			
			drvs = drivers.getChildComponents();
			for (int i = 0; i < drvs.length; i++)
			{
				
				tracemessage("addBacnetNetwork Driver = " + drvs[i].getName());
				if (drvs[i] instanceof BBacnetNetwork)
				{
					loc = ((BBacnetNetwork)drvs[i]).getLocalDevice();
					id = loc.getObjectId().getId();
					inst = loc.getObjectId().getInstanceNumber();
					tracemessage("addBacnetNetwork Found Bacnet Driver, Inst = " + inst);
					
					bac = (BBacnetNetwork)drvs[i];
					network.setNetworkOrd(bac.getSlotPathOrd());
					break;
				}
			}
			
			if (bac == null)
			{
				try
				{
					isNewBacnet = true;
					bac = new BBacnetNetwork();
					bac.setEnabled(false);
					drivers.add("BacnetNetwork", bac); 
				}
				catch (Exception e)
				{
					tracemessage("addBacnetNetwork After Add, Bacnet Driver EXCEPTION");
					e.printStackTrace();
				}
			}
			
			// The driver list is read again so the network just added is picked up. Only the first
			// BBacnetNetwork is ever configured.
			drvs = drivers.getChildComponents();
			for (int j = 0; j < drvs.length; j++)
			{
				tracemessage("addBacnetNetwork After Add, Bacnet Driver = " + drvs[j].getName());
				if (drvs[j] instanceof BBacnetNetwork)
				{
					
					BBacnetNetwork newbac = (BBacnetNetwork)drvs[j];
					network.setNetworkOrd(newbac.getSlotPathOrd());
					// The local device object id is set only on a newly created network, so an
					// existing network keeps its identity.
					if (isNewBacnet)
					{
						loc = newbac.getLocalDevice();
						id = loc.getObjectId().getId();
						inst = loc.getObjectId().getInstanceNumber();
						tracemessage("NEW Bacnet Driver, Inst = " + inst);
						
						// An instance of -1 (not yet assigned) is replaced by the configured local
						// device id.
						if (inst == -1)
						{
							inst = network.getLocalDeviceId();
						}
						
						//8 is the BACnet device object type
						bid = BBacnetObjectIdentifier.make(8, inst);
						tracemessage("NEW ObjectId, Inst = " + bid.getInstanceNumber() + ", Type = " + bid.getObjectType());
						newbac.getLocalDevice().setObjectId(bid);
					}
					
					if (netType.equalsIgnoreCase("BACNET IP"))
					{
						BBacnetStack bacnetStack = (BBacnetStack)newbac.getBacnetComm();
						BBacnetNetworkLayer bacnetNetworkLayer = bacnetStack.getNetwork();
						int portCnt = bacnetNetworkLayer.getPorts().length;
						BNetworkPort ipPort = bacnetNetworkLayer.getPortById(1);
						tracemessage("Bacnet Network IP Port = " + ipPort.getName() + ", port cnt = " + portCnt);
						
						// Numbers of 1 or less keep the field value, which starts at 4001 and
						// holds the last number used before.
						if (network.getNetworkNumber() > 1)
						{
							ipNetworkNbr = network.getNetworkNumber();
						}
						
						bacnetNetworkLayer.getIpPort().setNetworkNumber(ipNetworkNbr);
						try
						{
							BBacnetIpLinkLayer ipLink = (BBacnetIpLinkLayer)bacnetNetworkLayer.getIpPort().getLink();
							String[] adNames = new String[3];
							adNames[0] = "none";
							adNames[1] = "en0";
							adNames[2] = "en1";
							BEnumRange adapter = BEnumRange.make(adNames);
							// The adapter is set by enum ordinal 1, so index 1 of adNames ("en0")
							// is the one chosen.
							ipLink.setAdapter(adapter.get(1));
						}
						catch (Exception e)
						{
							tracemessage("Bacnet Network IP Port, cannot set Adapter: " + e.getMessage());
						}
						
						String netName = "BACnet Network";
						BValue displayNames = drivers.get("displayNames");
						BNameMap nameMap;
						if (displayNames == null)
						{
							nameMap = BNameMap.DEFAULT;
							// The flag bits 261 are applied to the displayNames slot only when it
							// is first created.
							int flgs = 261;
							drivers.add("displayNames", nameMap, flgs);
						}
						else
						{
							nameMap = (BNameMap)displayNames;
						}

						// Every ".." in the display name sits on the key "BacnetNetwork", the slot
						// name used when the driver is created above.
						nameMap = BNameMap.make(nameMap, "BacnetNetwork", SlotPath.unescape(netName));
						drivers.set("displayNames", nameMap);
					}
					
					if (netType.equalsIgnoreCase("BACNET MSTP") || netType.equalsIgnoreCase("MSTP"))
					{
						BBacnetStack bacnetStack = (BBacnetStack)newbac.getBacnetComm();
						BBacnetNetworkLayer bacnetNetworkLayer = bacnetStack.getNetwork();
						BNetworkPort mstpPort = null;
						String baud = network.getNetworkBaud();
						// Any baud string that is not listed falls back to 38400.
						BBacnetMstpBaudRate baudrate = BBacnetMstpBaudRate.baud_38400;
						if (baud.equalsIgnoreCase("9600"))
						{
							baudrate = BBacnetMstpBaudRate.baud_9600;
						}
						if (baud.equalsIgnoreCase("19200"))
						{
							baudrate = BBacnetMstpBaudRate.baud_19200;
						}
						if (baud.equalsIgnoreCase("38400"))
						{
							baudrate = BBacnetMstpBaudRate.baud_38400;
						}
						if (baud.equalsIgnoreCase("76800"))
						{
							baudrate = BBacnetMstpBaudRate.baud_76800;
						}
						
						
						// mstpPort is always null at this point, so a new MSTP port is always
						// built. The add below fails and is only traced if the name is already in
						// use.
						if (mstpPort == null)
						{
							tracemessage("Bacnet Network MSTP Port NOT FOUND");
							mstpPort = new BNetworkPort();
							BBacnetMstpLinkLayer mstpLink = new BBacnetMstpLinkLayer();
							mstpLink.setBaudRate(baudrate);
							mstpLink.setPortName(network.getNetworkPort());
							mstpPort.setLink(mstpLink);
							int netNbr = network.getNetworkNumber();
							// A network number of 0 becomes 1 for MSTP. The SC branches use the
							// configured number as it is.
							if (netNbr == 0)
							{
								netNbr = 1;
							}
							mstpPort.setNetworkNumber(netNbr);
							try
							{
								bacnetNetworkLayer.add(network.getNetworkName(), mstpPort);
							}
							catch (Exception e)
							{
								tracemessage("Bacnet Network MSTP Port error: " + e.getMessage());
							}
						}
					}
					
					if (netType.equalsIgnoreCase("BACnet SC"))
					{
						BBacnetStack bacnetStack = (BBacnetStack)newbac.getBacnetComm();
						BBacnetNetworkLayer bacnetNetworkLayer = bacnetStack.getNetwork();
						BNetworkPort scPort = new BNetworkPort();
						// The link type is created by name through the type system. The port is
						// added only when no child already uses the network name.
						BComponent scLink = (BComponent)Sys.getType("bacnet:ScLinkLayer").getInstance();
						scPort.setLink((BBacnetLinkLayer)scLink);
						int netNbr = network.getNetworkNumber();
						scPort.setNetworkNumber(netNbr);
						if (bacnetNetworkLayer.get(network.getNetworkName()) == null)
						{
							try
							{
								bacnetNetworkLayer.add(network.getNetworkName(), scPort);
							}
							catch (Exception e)
							{
								tracemessage("add BACnet SC port error");
								e.printStackTrace();
							}
						}
					}
					
					if (netType.equalsIgnoreCase("BACnet SC Hub"))
					{
						BBacnetStack bacnetStack = (BBacnetStack)newbac.getBacnetComm();
						BBacnetNetworkLayer bacnetNetworkLayer = bacnetStack.getNetwork();
						BNetworkPort scHubPort = new BNetworkPort();
						BComponent scHubLink = (BComponent)Sys.getType("bacnet:ScLinkLayer").getInstance();
						BComponent hubFunction = (BComponent)Sys.getType("bacnet:HubFunction").getInstance();
						scHubLink.add("HubFunction", hubFunction);
						
						BInternetAddress localhost = new BInternetAddress("localhost", -1);
						
						//Point the primary hub connection at the local hub
						BComponent[] hubConnector = ReflectUtils.getChildrenOfType(scHubLink, "HubConnector");
						// The new link must hold at least one HubConnector with a
						// HubInitiatingConnection, or an index exception escapes, since only
						// ServiceNotFoundException is caught.
						BComponent[] primaryConnection = ReflectUtils.getChildrenOfType( hubConnector[0], "HubInitiatingConnection");
						
						ReflectUtils.setPropertyValue(primaryConnection[0], "hubUriAddress", localhost);
						
						scHubPort.setLink((BBacnetLinkLayer)scHubLink);
						int netNbr = network.getNetworkNumber();
						scHubPort.setNetworkNumber(netNbr);
						if (bacnetNetworkLayer.get(network.getNetworkName()) == null)
						{
							try
							{
								bacnetNetworkLayer.add(network.getNetworkName(), scHubPort);
							}
							catch (Exception e)
							{
								tracemessage("add BACnet SC HUB port error");
								e.printStackTrace();
							}
						}
					}
					return newbac;
				}
			}
		}
		catch (ServiceNotFoundException e)
		{
			tracemessage("addBacnetNetwork ServiceNotFoundException EXCEPTION");
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	}
