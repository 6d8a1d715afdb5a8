package com.rennovio.jciAutoImport;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.BResourceFileInformation;
import com.rennovio.jciMeters.BJciModbusAsyncDeviceEnergyMeter;
import com.rennovio.jciMeters.BJciModbusAsyncDeviceEnergyMeterNeql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model1Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model2Neql;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3;
import com.rennovio.jciN2ColorTEC.BJciN2ColorTEC3000Model3Neql;
import com.rennovio.jciN2Parser.ui.BJciN2ImportManager;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model1;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model2;
import com.rennovio.jciN2TEC.BJciN2TEC3000Model3;
import com.rennovio.jcin2.BJciDx9100Device;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;
import com.rennovio.jcin2.BJciTc9100Device;
import com.rennovio.jcin2.BJciXt9100Device;
import com.tridium.modbusAsync.BModbusAsyncDevice;
import com.tridium.modbusAsync.BModbusAsyncNetwork;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Flags;

@NiagaraProperties
(
	{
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
			),
	}
)

@NiagaraActions
(
	{
		@NiagaraAction( name = "runAutoImport"),
		@NiagaraAction( name = "runReadImportFile"),
		@NiagaraAction( name = "clearImportInfo")
	}
)

@NiagaraType

public class BJciAutoImport extends BComponent
	{

	// Master components copied with newCopy when a matching controller type is added. Null means
	// no master is loaded, and a default device is used instead.
	BJciModbusAsyncDeviceEnergyMeter       em1000Master;
	BJciModbusAsyncDeviceEnergyMeterNeql   em1000NeqlMaster;
	BJciModbusAsyncDeviceEnergyMeterGV2    em1000MasterV2;
	BJciModbusAsyncDeviceEnergyMeterGV2Neql em1000NeqlMasterV2;
	BJciN2TEC3000Model1      N2Model1Master;
	BJciN2TEC3000Model2      N2Model2Master;
	BJciN2TEC3000Model3      N2Model3Master;
	BJciN2ColorTEC3000Model1 N2ColorModel1Master;
	BJciN2ColorTEC3000Model2 N2ColorModel2Master;
	BJciN2ColorTEC3000Model3 N2ColorModel3Master;

	BJciN2ColorTEC3000Model1Neql N2ColorModel1NeqlMaster;
	BJciN2ColorTEC3000Model2Neql N2ColorModel2NeqlMaster;
	BJciN2ColorTEC3000Model3Neql N2ColorModel3NeqlMaster;

	// Picks the V2 energy meter masters in addModBusAsyncDevice for both binding types.
	private boolean useV2Graphics = true;  //defaulted to true

	// Texts written into each device's resource file info during N2 import.
	public static final String DEFAULTGRAPHICNEW = lex.getText("defaultgraphic.new");
	public static final String SAVERESFILES = lex.getText("saveResourceFiles.save");
	public static final String DONOTSAVERES = lex.getText("saveResourceFiles.donotsave");


	// Parses a device address for the given network type. A non-numeric string yields 1.
	public int getDeviceAddressFromAddrStr(String addr, String networkType)
		{

		// Default address 1 is returned when the string is not a number, for example "A5" gives 1
		// after the stack trace is printed.
		int devaddr = 1;
		try
				{
				devaddr = Integer.parseInt(addr);
				}
		catch (NumberFormatException e)
				{
				System.out.println(
					"getDeviceAddressFromAddrStr, ERROR in converting address: " +
						addr);

				e.printStackTrace();
				}
		//N2 address valid range:
		if (networkType.equalsIgnoreCase("N2") &&
			devaddr >= 1 &&
			devaddr <= 255)
				{
				return devaddr;
				}
		else
		if ( networkType.equalsIgnoreCase("MODBUS TCP") ||
		     networkType.equalsIgnoreCase("MODBUS TCP SLAVE") ||
		     networkType.equalsIgnoreCase("MODBUS TCP GATEWAY") )

				{
				//for now return as this:
				return devaddr;
				}
		else
		if (networkType.equalsIgnoreCase("BACNET MSTP"))
				{
				return devaddr;
				}
		else
		if ((networkType.equalsIgnoreCase("MODBUS ASYNC")) ||
			(networkType.equalsIgnoreCase("MODBUS ASYNC SLAVE")) )
				{
				//here regular modbus has a limited range too
				if (devaddr >= 1 && devaddr <= 255)
						{
						return devaddr;
						}
				else
						{
						return devaddr;
						}
				}
		else
		if (networkType.equalsIgnoreCase("BACNET IP"))
				{
				return devaddr;
				}
		else
				{
				return devaddr;
				}
		}

/**
 * find the network entry with the given name (case ignored)
 * @return BJciAutoNetworkAdd, or null if none matches
 */


	public BJciAutoNetworkAdd getNetworkInfo(String netName)
		{

		tracemessage("jciAutoImport, getNetworkInfo, getting NETs");
		BJciAutoNetworkAdd retNet = null;

		// Only direct children of this component are searched, and the first name match wins.
		Object[] nets = getChildren(BJciAutoNetworkAdd.class);

		for (int i = 0; i < nets.length; i++)
		{
			BJciAutoNetworkAdd net = (BJciAutoNetworkAdd) nets[i];

			if (net.getNetworkName().equalsIgnoreCase(netName))
			{
				retNet = net;

				break;

			}
		}

		return retNet;
		}

	// Creates an N2 device matched to ctrlType, adds it under devName and stores its ord in
	// autodev. When a resource file is given, it also sets up the resource info, imports points
	// and creates a graphic.
	public void addN2Device(BJciAutoDeviceAdd autodev, String netName,
				String devName,
				String ctrlType, int addr,
				BOrd resourceFileOrd,
				BOrd libraryOrd)
	{
		// The cast assumes the named network is an N2 network. Any other type throws
		// ClassCastException.
		BJciN2Network n2net = (BJciN2Network) getDeviceNetworkByName(netName);

		BJciN2Device n2dev = null;

		tracemessage("jciAutoImport, addN2Device, name = " + devName +
					 ", device addr = " + addr +
					 ", file = " + resourceFileOrd.toString() +
					 "ctrlType = " + ctrlType);
		if (ctrlType.startsWith("XTM"))
		{
			n2dev = new BJciXt9100Device();
		}
		if (ctrlType.startsWith("TC"))
		{
			n2dev = new BJciTc9100Device();
		}

		if (ctrlType.startsWith("DX"))
		{
			n2dev = new BJciDx9100Device();
		}

		if (ctrlType.startsWith("VMA"))
		{
			n2dev = new BJciN2BDevice();
		}
		if (ctrlType.startsWith("AHU"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("FX"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("MIG"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("PHX"))
		{
			n2dev = new BJciN2ODevice();
		}

		// A plain TEC type becomes an N2O device here. TEC3000 types are skipped because the
		// blocks below handle them.
		if (ctrlType.startsWith("TEC") && ctrlType.indexOf("3000") < 0)
		{
			n2dev = new BJciN2ODevice();
		}

		if (ctrlType.startsWith("UNT"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("VAV"))
		{
			n2dev = new BJciN2ODevice();
		}
		if (ctrlType.startsWith("VND"))
			{
			n2dev = new BJciN2ODevice();
			}


//TEC3000 mono:
		if (ctrlType.indexOf("TEC3000Model1") >= 0 && ctrlType.indexOf("Color") < 0)
		{
			tracemessage("have the mono TEC3000 N2 model1 dev");

			if (N2Model1Master != null)
			{
				tracemessage("have the mono TEC3000 N2 model1 master");
				n2dev = (BJciN2Device) N2Model1Master.newCopy();
			}
		}
		if (ctrlType.indexOf("TEC3000Model2") >= 0 &&
			ctrlType.indexOf("Color") < 0)
			{
			tracemessage("have the mono TEC3000 N2 model2 dev");

			if (N2Model2Master != null)
			{
				tracemessage("have the mono TEC3000 N2 model2 master");
				n2dev = (BJciN2Device) N2Model2Master.newCopy();
			}
		}


		if (ctrlType.indexOf("TEC3000Model3RT") >= 0 &&
			ctrlType.indexOf("Color") < 0)
			{
			tracemessage("have the mono TEC3000 N2 model3RT dev");

			if (N2Model3Master != null)
			{
				tracemessage("have the mono TEC3000 N2 model3 RT master");
				n2dev = (BJciN2Device) N2Model3Master.newCopy();
			}
		}

		// Runs after the Model3RT check. A type containing "TEC3000Model3RT" also contains
		// "TEC3000Model3", so this block matches it too and replaces the device chosen there with
		// another copy of the same master.
		if (ctrlType.indexOf("TEC3000Model3") >= 0 &&
			ctrlType.indexOf("Color") < 0)
		{
			tracemessage("have the mono TEC3000 N2 model3 dev");

			if (N2Model3Master != null)
			{
				tracemessage("have the mono TEC3000 N2 model3 master");
				n2dev = (BJciN2Device) N2Model3Master.newCopy();
			}
		}


//TEC3000 Color:
		if (ctrlType.indexOf("TEC3000Model1") >= 0 &&
			ctrlType.indexOf("Color") >= 0)
			{
			tracemessage("have the color TEC3000 N2 model1 dev");

		//master depends on the graphic binding type:
		   if (N2ColorModel1Master != null && graphicBind() == 0)
			{
			tracemessage("have the color TEC3000 N2 model1 master");
			n2dev = (BJciN2Device) N2ColorModel1Master.newCopy();
			}
			else
			if (N2ColorModel1NeqlMaster != null && graphicBind() == 1)
			{
			tracemessage("have the color TEC3000 N2 model1 neql master");
			n2dev = (BJciN2Device) N2ColorModel1NeqlMaster.newCopy();
			}

		}





		if (ctrlType.indexOf("TEC3000Model2") >= 0 &&
			ctrlType.indexOf("Color") >= 0)
		{
			tracemessage("have the color TEC3000 N2 model2 dev");

		    if (N2ColorModel2Master != null && graphicBind() == 0)

				{
				tracemessage("have the color TEC3000 N2 model2 master");

				n2dev = (BJciN2Device) N2ColorModel2Master.newCopy();

				}
			else
			if (N2ColorModel2NeqlMaster != null && graphicBind() == 1)
			{
			tracemessage("have the color TEC3000 N2 model2 neql master");
			n2dev = (BJciN2Device) N2ColorModel2NeqlMaster.newCopy();
			}
			}

		if (ctrlType.indexOf("TEC3000Model3RT") >= 0 &&
			ctrlType.indexOf("Color") >= 0)
		{
			tracemessage("have the color TEC3000 N2 model3RT dev");

		   if (N2ColorModel3Master != null && graphicBind() == 0)

				{
				tracemessage("have the color TEC3000 N2 model3 RT master");
				n2dev = (BJciN2Device) N2ColorModel3Master.newCopy();

				}
			else
			if (N2ColorModel3NeqlMaster != null && graphicBind() == 1)
			{
			tracemessage("have the color TEC3000 N2 model3 neql master");
			n2dev = (BJciN2Device) N2ColorModel3NeqlMaster.newCopy();
			}

		}


		// Same overlap as the mono case: an RT color type matches both this block and the Model3RT
		// block, and the later copy is the one kept.
		if (ctrlType.indexOf("TEC3000Model3") >= 0 &&
			ctrlType.indexOf("Color") >= 0)
			{
			tracemessage("have the color TEC3000 N2 model3 dev");

				if (N2ColorModel3Master != null && graphicBind() == 0)

				{
				tracemessage("have the color TEC3000 N2 model3 master");
				n2dev = (BJciN2Device) N2ColorModel3Master.newCopy();

				}
			else
			if (N2ColorModel3NeqlMaster != null && graphicBind() == 1)
			{
			tracemessage("have the color TEC3000 N2 model3 neql master");
			n2dev = (BJciN2Device) N2ColorModel3NeqlMaster.newCopy();
			}

			}




		// Fallback when no prefix or master matched, so an unknown type still yields an N2O
		// device. After this n2dev is never null.
		if (n2dev == null)
		{
			n2dev = new BJciN2ODevice();
		}

		if (n2dev != null)
		{
			n2dev.setAddress(addr);

//need to also set controller type:
			n2dev.setControllerType(ctrlType);

			// A duplicate name is only traced. The lookup below then picks up the device already
			// on the network, and the resource, import and graphic steps run on that existing
			// device.
			try
			{
				n2net.add(devName, n2dev);
			}
			catch (DuplicateSlotException ds)
			{
				tracemessage(
						"jciAutoImport, addN2Device, name = " + devName +
						" already added to network");
			}

			//get the dev by name now and then mixin it and set resourcefiles file, then import graphic from file.

			BJciN2Device n2devOther = null;
			BDevice[] alldevs = n2net.getDevices();

			// Name match ignores case, but slot names are added as given. The first device whose
			// name differs only in case is taken. If none matches, n2devOther stays null and the
			// mixin lookup below fails on it.
			for (int d = 0; d < alldevs.length; d++) {
				if ( alldevs[d].getName().equalsIgnoreCase(devName)) {
					n2devOther = (BJciN2Device) alldevs[d];
					autodev.setDeviceOrd(n2devOther.getSlotPathOrd());
					break;
				}
			}

			// With no resource file the device is added and its ord recorded, but no points are
			// imported and no graphic is made.
			if (!resourceFileOrd.isNull())
			{
				BResourceFileInformation  ri = ((BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE)).getResourceFileInfo();

				ri.setResourceFile(resourceFileOrd);
				ri.setGraphicsBindingType(getGraphicBindingType());
				ri.setGraphicsType(DEFAULTGRAPHICNEW);

				String saveResFilesStr = DONOTSAVERES;

				if (getSaveResFiles())
					{

					saveResFilesStr = SAVERESFILES;
					}

				ri.setSaveResourceFilesWithStation(saveResFilesStr);
				//now the lib file:

				String libFile = doFieldResourceFileChanged(ri);
				BOrd  libFileOrd = BOrd.NULL;
				if (libFile.length() > 0)
					{
					libFileOrd = BOrd.make(libFile);
					}
				tracemessage ("jciAutoImport, libFile = " + libFile + ", ORD = " + libFileOrd);
				ri.setSystemLibraryFile(libFileOrd);
				//we'll resave back on the device mixin:
				((BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE)).setResourceFileInfo(ri);

				 //now import the N2 points.
				BJciDeviceMixIn mi = (BJciDeviceMixIn)n2devOther.getMixIn(BJciDeviceMixIn.TYPE);
				// The import manager is given the network built here, so imported points attach to
				// this network.
				BJciN2ImportManager importMgr = new BJciN2ImportManager();
	            importMgr.setParserN2Network(n2net);   //pass in the n2 Net we already created
				importMgr.importN2Device(n2devOther, mi);

				//now generate the graphic.
				mi.setCreateNewGraphicFile(true);
				mi.doCreateGraphic(n2devOther);
				mi.setCleanGraphic(true);
				mi.setUpdateActionMenus(true);

			}
		}

	}




	// Creates a Modbus async device, using an EM1000 master copy where one applies, and stores the
	// ord of the device found under devName in autodev.
	public void addModBusAsyncDevice(BJciAutoDeviceAdd autodev,
					 String netName,
					 String devName,
					 String ctrlType,
					 int addr)
		{

		BModbusAsyncNetwork net =
						(BModbusAsyncNetwork) getDeviceNetworkByName(netName);

		BModbusAsyncDevice newdev = null;

		tracemessage("jciAutoImport, addModBusAsyncDevice, name = " + devName +
					 ", device addr = " + addr + " ctrltype "+ ctrlType);
		Object o;
		if (ctrlType.startsWith("EM1000"))
			{
			// Only em1000Master is checked for null, but with V2 graphics on, em1000MasterV2 is
			// the one copied. The same applies to the Neql pair below.
			if (em1000Master != null && graphicBind() == 0)
				{
				if (useV2Graphics) {
					o = em1000MasterV2.newCopy();
				} else {
					o = em1000Master.newCopy();
				}
				}
			else
			if (em1000NeqlMaster != null && graphicBind() == 1)
				{
				if (useV2Graphics) {
					o = em1000NeqlMasterV2.newCopy();
				} else {
 					o = em1000NeqlMaster.newCopy();
				}
				}
			else
				{

				// With no suitable master, or another binding value, a plain V2 energy meter is
				// created without a master's configuration.
				o = new BJciModbusAsyncDeviceEnergyMeterGV2();
				}

			}

		else
				{
			// Any type not starting with EM1000 becomes a generic Modbus async device.
			o = new BModbusAsyncDevice();

				}
		if (o != null) {
			((BModbusAsyncDevice) o).setDeviceAddress(addr);
			try {
				// A duplicate name is only traced. The existing device is then found by name below
				// and its ord stored.
				net.add(devName, (BValue) o);
			} catch (DuplicateSlotException ds){
				tracemessage("jciAutoImport, addModbusAsyncDevice, name = " + devName +
						" already added to network");
			}
		}


		// If no device matches the name, the device ord is left unchanged on autodev.
		BDevice[] alldevs = net.getDevices();

		for (int d = 0; d < alldevs.length; d++) {
			if ( alldevs[d].getName().equalsIgnoreCase(devName)) {
				newdev = (BModbusAsyncDevice) alldevs[d];
				autodev.setDeviceOrd(newdev.getSlotPathOrd());
				break;
			}
		}
	}

}
