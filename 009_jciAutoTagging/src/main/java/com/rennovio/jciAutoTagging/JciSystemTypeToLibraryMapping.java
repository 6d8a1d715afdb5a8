/*
 * Holds a fixed lookup from system type names, stored in upper case, to library names. The
 * constructor fills it once, and the getter hands out the map itself. Several type names share one
 * library: VavSingleDuct, VmaSingleDuct and PCTVAVSD all map to PCT-VAV-SD.
 */
package com.rennovio.jciAutoTagging;

import java.util.HashMap;

public class JciSystemTypeToLibraryMapping 
{
	/**
	 * Keys are upper case and HashMap matching is case-sensitive, so callers must upper-case a
	 * type before lookup. For example, "RoofTop" is stored as "ROOFTOP", so get("RoofTop") returns
	 * null.
	 */
	HashMap<String, String> typeToLib = new HashMap<String, String>();
	
	public JciSystemTypeToLibraryMapping()
	{
		// Filling the map here means each new instance starts with the full default set of
		// entries.
		setDefaultProperties();
	}
	
	private void setDefaultProperties()
	{
		// Only keys are upper-cased; library names are kept exactly as written because they are
		// returned to callers unchanged.
		typeToLib.put(new String("RoofTop").toUpperCase(), new String("PCT-AHU-Rooftop"));
		typeToLib.put(new String("UnitVentilator").toUpperCase(), new String("PCT-UnitVentiltor"));
		typeToLib.put(new String("FanCoil").toUpperCase(), new String("PCT-FanCoilUnit"));
		typeToLib.put(new String("TCFanCoil").toUpperCase(), new String("PCT-FanCoilUnit"));
		typeToLib.put(new String("HeatPump").toUpperCase(), new String("PCT-HeatPump"));
		typeToLib.put(new String("VavSingleDuct").toUpperCase(), new String("PCT-VAV-SD"));
		typeToLib.put(new String("VavDualDuct").toUpperCase(), new String("PCT-VAV-DD"));
		typeToLib.put(new String("VmaSingleDuct").toUpperCase(), new String("PCT-VAV-SD"));
		typeToLib.put(new String("VmaDualDuct").toUpperCase(), new String("PCT-VAV-DD"));
		typeToLib.put(new String("MixedAirSingleDuct").toUpperCase(), new String("PCT-AHU-MASD"));
		typeToLib.put(new String("MixedAirDualDuct").toUpperCase(), new String("PCT-AHU-MADD"));
		// Digits pass through toUpperCase unchanged, so this key becomes "100PCTOASINGLEDUCT".
		typeToLib.put(new String("100PctOASingleDuct").toUpperCase(), new String("PCT-AHU-OASD"));
		typeToLib.put(new String("100PctOADualDuct").toUpperCase(), new String("PCT-AHU-OADD"));
		
		// After upper-casing, every key in this method is distinct, so no put replaces an earlier
		// entry; adding a repeated key would silently overwrite it.
		typeToLib.put(new String("PCTHeatPump").toUpperCase(), new String("PCT-HeatPump"));
		typeToLib.put(new String("PCTFanCoilUnit").toUpperCase(), new String("PCT-FanCoilUnit"));
		typeToLib.put(new String("PCTCentralCooling").toUpperCase(), new String("PCT-CentralCooling"));
		typeToLib.put(new String("PCTCentralCoolingOpt").toUpperCase(), new String("PCT-CentralCooling-CCO"));
		typeToLib.put(new String("PCTCentralHeating").toUpperCase(), new String("PCT-CentralHeating"));
		typeToLib.put(new String("PCTMADD").toUpperCase(), new String("PCT-AHU-MADD"));
		typeToLib.put(new String("PCTMASD").toUpperCase(), new String("PCT-AHU-MASD"));
		typeToLib.put(new String("PCTOADD").toUpperCase(), new String("PCT-AHU-OADD"));
		typeToLib.put(new String("PCTOASD").toUpperCase(), new String("PCT-AHU-OASD"));
		typeToLib.put(new String("PCTMAADD").toUpperCase(), new String("PCT-AHU-MADD"));
		typeToLib.put(new String("PCTMultizone").toUpperCase(), new String("PCT-AHU-Mutizone"));
		typeToLib.put(new String("PCTRoofTop").toUpperCase(), new String("PCT-AHU-Rooftop"));
		typeToLib.put(new String("PCTUnitVentilator").toUpperCase(), new String("PCT-UnitVentiltor"));
		typeToLib.put(new String("PCTSimpleCentralPlant").toUpperCase(), new String("PCT-SimpleCentralPlant"));
		typeToLib.put(new String("PCTVAVDD").toUpperCase(), new String("PCT-VAV-DD"));
		typeToLib.put(new String("PCTVAVSD").toUpperCase(), new String("PCT-VAV-SD"));
		typeToLib.put(new String("PCTVAVSDD").toUpperCase(), new String("PCT-VAV-SDD"));
		typeToLib.put(new String("PCTVAVSSD").toUpperCase(), new String("PCT-VAV-SSD"));
		
		typeToLib.put(new String("FcuRtuTEC").toUpperCase(), new String("PCT-AHU-Rooftop"));
		typeToLib.put(new String("StatGateway").toUpperCase(), new String("StatGateway"));
		// WtStat and StatGateway resolve to the same library, StatGateway.
		typeToLib.put(new String("WtStat").toUpperCase(), new String("StatGateway"));
		
		typeToLib.put(new String("TEC3000FanCoil").toUpperCase(), new String("TEC-FanCoil"));
		typeToLib.put(new String("TEC3000RoofTop").toUpperCase(), new String("TEC-RoofTop"));
		
		typeToLib.put(new String("JciElectricMeter").toUpperCase(), new String("JCI-Elec-Meter"));
	}
	
	/**
	 * Returns the live map rather than a copy, so any put or remove by a caller changes the
	 * lookups of this object.
	 */
	public HashMap<String, String> getTypeToLibMap() {
		return typeToLib;
	}
}
