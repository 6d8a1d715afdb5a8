/*
 * Writes an XML diagnostic file that describes the station's Lon network. generateDiagnosticFile
 * resolves the network service and records the station name, domain id and a device count that
 * leaves out local devices. It then asks the user for a target file, and saveFile checks the .fxd
 * extension before enterLonInfo writes the document. Each DynamicDevice becomes an element holding
 * its device data, address table, network variables and config parameters, all read by property
 * name through ReflectUtils. These values are passed through instance fields that
 * generateDiagnosticFile sets before saving, so the write path depends on that call order.
 * canGenerate records whether the last attempt got through.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciSupport.ReflectUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStation;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;
import javax.baja.xml.XText;
import javax.baja.xml.XWriter;

public class BLonTest
{
	public void generateDiagnosticFile(BWbShell shell)
	{
		try
		{
			// The network is looked up as a service relative to the shell's active ord. Anything
			// that is not a LonNetwork sets canGenerate to false, and nothing is written.
			BOrd serv = BOrd.make(shell.getActiveOrd(),"service:lonworks:LonNetwork");
			lon = (BDeviceNetwork)serv.get();
			if(lon != null && ReflectUtils.isType(lon, "LonNetwork"))
			{
				canGenerate = true;
				lon.loadSlots();
				// stationname is set before the chooser opens because getFileNameToSave uses it to
				// build the default file name.
				stationname = getStation().getStationName();
				String filename = getFileNameToSave(shell);
				devs = lon.getDevices();
				BComponent ntmgr = (BComponent)ReflectUtils.getPropertyValue(lon, "lonNetmgmt");
				if(ntmgr != null)
				{
					ntmgr.loadSlots();
					BSimple idinfo = (BSimple)ReflectUtils.getPropertyValue(ntmgr, "domainId");
					// If there is no lonNetmgmt component, domainid keeps its earlier value, and
					// on a first run that value is null.
					domainid = idinfo.encodeToString();
				}
				int count = devs.length;
				for(int j=0; j<devs.length;j++)
				{
					BDevice ls = devs[j];
					if(ReflectUtils.isType(ls, "LocalLonDevice"))
					{
						// This count only leaves out LocalLonDevice instances. For example, five
						// devices with one local device give "4". The device elements written
						// later are chosen separately, by the DynamicDevice type in addDeviceInfo.
						count--;
					}
				}
				devcount = new Integer(count).toString();
				saveFile(filename, shell);

			}else{
				canGenerate = false;
			}

		}catch(Exception e)
		{
			// Any failure shows a localized message and clears canGenerate.
			BDialog.message(shell, lex.getText("londiagnostic.cannotgeneratefile"));
			canGenerate = false;
			e.printStackTrace();
		}
	}
	public XElem getDeviceInfo(BDevice x)
	{
		x.loadSlots();
		XElem dev = new XElem(stripIllegalXMLChars(x.getDisplayName(null)));
		XElem type = addElement("DeviceType", "DynamicDevice");
		// The resource file ord is read from the device's xmlFile property. When that ord is null,
		// it falls back to the resource file held by the device's BJciDeviceMixIn.
		BOrd resfile = (BOrd)ReflectUtils.getPropertyValue(x, "xmlFile");
		XElem neuron = null;
		XElem pid = null;
		XElem sDoc = null;
		XElem nobj = null;
		XElem nstate = null;
		XElem subn = null;
		XElem chid = null;
		XElem twodom = null;
		XElem addcnt = null;
		XElem addressTbl = null;
		String resfilestr = "";
		if(resfile.isNull())
		{
			BJciDeviceMixIn devmi = (BJciDeviceMixIn)x.getMixIn(BJciDeviceMixIn.TYPE);
			devmi.loadSlots();
			devmi.getResourceFileInfo().loadSlots();
			resfile = devmi.getResourceFile();
		}
		
		if(!resfile.isNull())
		{
			resfilestr = resfile.toString();
		}
		// ResourceFile is always written, with empty text when neither source gives an ord.
		XElem xmlfile = addElement("ResourceFile", resfilestr);
		BComponent dd = (BComponent)ReflectUtils.getPropertyValue(x, "deviceData");
		if(dd != null)
		{
			dd.loadSlots();
			BValue aValue = ReflectUtils.getPropertyValue(dd, "neuronId");
			if(aValue != null)
			{
				neuron = addElement("neuronId", aValue.toString());
			}
			aValue = ReflectUtils.getPropertyValue(dd, "programId");
			if(aValue != null)
			{
				pid = addElement("programId", aValue.toString());
			}
			aValue = ReflectUtils.getPropertyValue(dd, "selfDoc");
			if(aValue != null)
			{
				sDoc = addElement("selfDoc", aValue.toString());
			}
			Boolean val = ReflectUtils.getPropertyBooleanValue(dd, "hasNodeObject");
			if(val != null)
			{
				nobj = addElement("hasNodeObject", val.toString());
			}
			aValue = ReflectUtils.getPropertyValue(dd, "nodeState");
			if(aValue != null)
			{
				nstate = addElement("nodeState", aValue.toString());
			}
			aValue = ReflectUtils.getPropertyValue(dd, "subnetNodeId");
			if(aValue != null)
			{
				subn = addElement("subnetNodeId", aValue.toString());
			}
			aValue = ReflectUtils.getPropertyValue(dd, "channelId");
			if(aValue != null)
			{
				chid = addElement("channelId", aValue.toString());
			}
			val = ReflectUtils.getPropertyBooleanValue(dd, "twoDomains");
			if(val != null)
			{
				twodom = addElement("twoDomains", val.toString());
			}
			aValue = ReflectUtils.getPropertyValue(dd, "addressCount");
			int addrcnt = 0;
			if(aValue != null)
			{
				addcnt = addElement("addressCount", aValue.toString());
				// The address count is parsed from its string form. For example, "3" reads entry0,
				// entry1 and entry2 from the addressTable struct, and any entry that is missing is
				// left out.
				addrcnt = new Integer(aValue.toString()).intValue();
			}
			if(addrcnt > 0)
			{
				addressTbl = new XElem("AddressTable");
				BStruct addrTbl = (BStruct)ReflectUtils.getPropertyValue(dd, "addressTable");
				if(addrTbl != null)
				{
					for(int j=0;j<addrcnt;j++)
					{
						aValue = ReflectUtils.getPropertyValue(addrTbl, "entry" + new Integer(j).toString());
						if(aValue != null)
						{
							XElem ent = addElement("entry" + j, aValue.toString());
							addressTbl.addContent(ent);
						}
					}
				}
			}
		}
		BComponent[] nvarray = (BComponent[])ReflectUtils.getChildrenOfType(x, "NetworkVariable");

		XElem nvs = new XElem("NVs");
		// leave out NVs marked as "unused"
		BComponent[] updatedNvArray = updateNvs(nvarray);
		XElem nvcnt = addElement("nvCount", new Integer(updatedNvArray.length).toString());
		for(int i=0; i < updatedNvArray.length; i++)
		{
			BComponent n = updatedNvArray[i];
			nvs.addContent(getNvInfo(n));
		}
		BComponent[] cparray = (BComponent[])ReflectUtils.getChildrenOfType(x, "ConfigParameter");
		XElem cps = new XElem("CPs");
		// Config parameters are listed without their values (withValue is false), unlike the
		// optional value export in getCpInfo.
		XElem cpcnt = addElement("cpCount", new Integer(cparray.length).toString());
		for(int i=0; i < cparray.length; i++)
		{
			BComponent c = cparray[i];
			cps.addContent(getCpInfo(c,false));
		}
		// Children are added in a fixed order: type, resource file, the optional device-data
		// elements when they were found, the counts, then the NV and CP lists.
		dev.addContent(type);
		dev.addContent(xmlfile);
		if(neuron != null )dev.addContent(neuron);
		if(pid != null)dev.addContent(pid);
		if(sDoc != null) dev.addContent(sDoc);
		if(nobj != null) dev.addContent(nobj);
		if(nstate != null)dev.addContent(nstate);
		if(subn != null)dev.addContent(subn);
		if(chid != null)dev.addContent(chid);
		if(twodom != null)dev.addContent(twodom);
		if(addcnt != null)dev.addContent(addcnt);
		if(addressTbl != null)dev.addContent(addressTbl);
		dev.addContent(nvcnt);
		dev.addContent(cpcnt);
		dev.addContent(nvs);
		dev.addContent(cps);



		return dev;
	}

	/*
	 * Drops NVs whose display name and name both start with "unused".
	 */
	BComponent[] updateNvs(BComponent[] nvarray)
	{
		Vector<BComponent> vec = new Vector<BComponent>(5);
		for(int i=0; i<nvarray.length; i++)
		{
			BComponent v = nvarray[i];
			// An NV is dropped only when both its display name and its name begin with "unused",
			// ignoring case. "Unused 1" with name "unused1" is dropped, but "Unused" with name
			// "nvoTemp" is kept.
			if(!((v.getDisplayName(null).toLowerCase().indexOf("unused") == 0) && (v.getName().toLowerCase().indexOf("unused") == 0)))
			{
				vec.add(v);
			}
		}
		int count = vec.size();
		BComponent[] res = new BComponent[count];
		for(int j=0; j<count; j++)
		{
			res[j] = (BComponent)vec.get(j);
		}
		return res;
	}
	private String stripIllegalXMLChars(String name)
	{
		char c = ' ';
		StringBuffer res = new StringBuffer();
		// XML element names may not begin with a digit, so "3rdFloor" becomes "x3rdFloor". The
		// name must not be empty, because charAt(0) is read first.
		c = name.charAt(0);
		boolean r = isNumber(c);
		if(r){ res.append("x"); }
		for (int i=0; i < name.length(); i++)
		{
		    c = name.charAt(i);
		    if(okXMLElementChar(c))
		    	res.append(c);
		}
		return res.toString();
	}
	private boolean isNumber(char c)
	{
		boolean res = false;
		if((c >= '0') && (c <= '9'))
			res = true;
		return res;
	}
	private boolean okXMLElementChar(char c)
	{
		boolean res;
		// Only spaces, '&', '>' and '<' are removed, and every other character is copied as it is.
		// For example, "Zone A<1>" becomes "ZoneA1".
		if((c == ' ') || (c == '&') || (c == '>') || (c == '<'))
			res = false;
		else
			res = true;
		return res;
	}
	public XElem getCpInfo(BComponent cp, boolean withValue)
	{
		XElem val = null;
		cp.loadSlots();
		XElem c = new XElem(stripIllegalXMLChars(cp.getDisplayName(null)));
		BStruct cps = (BStruct)ReflectUtils.getPropertyValue(cp, "configProps");
		XElem scope = null;
		XElem select = null;
		XElem mflag = null;
		XElem cindex = null;
		XElem offset = null;
		XElem len = null;
		if(cps != null)
		{
			cps.loadSlots();
			BValue scopeVal = ReflectUtils.getPropertyValue(cps, "scope");
			if(scopeVal != null)
				scope = addElement("scope", scopeVal.toString());
			// select, configIndex, offset and length are read with no null check, so they are
			// expected to exist on every configProps struct.
			select = addElement("select", ReflectUtils.getPropertyValue(cps, "select").toString());

			BSimple flginfo = (BSimple)ReflectUtils.getPropertyValue(cps, "modifyFlag");
			if(flginfo != null)
			{
				try
				{
					mflag = addElement("modifyFlag", flginfo.encodeToString());
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			cindex = addElement("configIndex", ReflectUtils.getPropertyValue(cps, "configIndex").toString());
			offset = addElement("offset", ReflectUtils.getPropertyValue(cps, "offset").toString());
			len = addElement("length", ReflectUtils.getPropertyValue(cps, "length").toString());
			// collect the primitive values from the "data" child, or from the component itself if there is none
			if(withValue)
			{
				BComponent ld = (BComponent)ReflectUtils.getPropertyValue(cp, "data");
				BSimple[] prims;
				if(ld != null)
				{
					prims = getLonPrimatives(ld);
				}else{
					prims = getLonPrimatives(cp);
				}
				String vals = "";
				// The encoded primitives are joined with commas, so three values give "v1,v2,v3".
				// A primitive whose encoding fails is skipped.
				for(int i=0; i < prims.length; i++)
				{
					try
					{
						if(i == (prims.length - 1))
							vals += prims[i].encodeToString();
						else
							vals += prims[i].encodeToString() + ",";
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				val = addElement("value", vals);
			}
		}
		if(cindex != null)c.addContent(cindex);
		if(offset != null)c.addContent(offset);
		if(len != null)c.addContent(len);
		if(mflag != null)c.addContent(mflag);
		if(select != null) c.addContent(select);
		if(scope != null)c.addContent(scope);
		// The value element is added only when values were requested.
		if(withValue)
				{ 
				if(val != null) c.addContent(val);
				}

		return c;
	}
	
	BSimple[] getLonPrimatives(BComponent lonData)
	 {
	        // The Array gathers matches of any count, and trim returns a BSimple array of exactly
	        // that length.
	        Array a = new Array(BSimple.class);
	        getLonPrimitives(lonData, a);
	        return (BSimple[])a.trim();
	 }

	 /**
	  * Walks the properties depth first. Nested LonData components are searched in turn, so
	  * primitives inside nested structures are added in slot order.
	  */
	 void getLonPrimitives(BComponent lonData, Array a)
	 {
	 	            if (lonData != null)
	                {
	                    SlotCursor<Property> c = lonData.getProperties();
	                    while(c.nextObject())
	                    {
	                        BObject obj = c.get();
	                        if (isLonPrimitive(obj))
	                            a.add(obj);
	                        else if(ReflectUtils.isType(obj, "LonData"))
	                        	getLonPrimitives((BComponent)obj, a);
	                    }
	                }
	 }

	boolean isLonPrimitive(BObject obj)
	 {
	        boolean result = false;
	        if (ReflectUtils.isType(obj, "LonBoolean")) result = true;
	        else if ( ReflectUtils.isType(obj,"LonByteArray")) result = true;
	        else if ( ReflectUtils.isType(obj,"LonDouble")) result = true;
	        else if ( ReflectUtils.isType(obj,"LonEnum")) result = true;
	        else if ( ReflectUtils.isType(obj,"LonFloat")) result = true;
	        else if ( ReflectUtils.isType(obj,"LonInteger")) result = true;
	        else if ( ReflectUtils.isType(obj,"LonSimple")) result = true;
	        else if ( ReflectUtils.isType(obj,"LonString")) result = true;
	        return result;
	    }
	public XElem getNvInfo(BComponent nv)
	{
		nv.loadSlots();
		// nvConfigData must exist, because loadSlots is called on it straight away.
		BStruct cd = (BStruct)ReflectUtils.getPropertyValue(nv, "nvConfigData");
		cd.loadSlots();
		XElem n = new XElem(stripIllegalXMLChars(nv.getDisplayName(null)));
		XElem selector = null;
		Integer value = null;
		BValue bvalue = ReflectUtils.getPropertyValue(cd, "direction");
		XElem dir = null;
		if(bvalue != null)
		{
			dir = addElement("direction", bvalue.toString());
		}
		value = ReflectUtils.getPropertyIntegerValue(cd, "selector");
		if(value != null)selector = addElement("selector", value.toString());
		bvalue = ReflectUtils.getPropertyValue(cd, "serviceType");
		XElem stype = null;
		if(bvalue != null)stype = addElement("serviceType", bvalue.toString());
		// addrIndex is read without a null check, so every NV must carry it.
		XElem aIndex = addElement("addressIndex", ReflectUtils.getPropertyValue(cd, "addrIndex").toString());
		BStruct p = (BStruct)ReflectUtils.getPropertyValue(nv, "nvProps");
		value = ReflectUtils.getPropertyIntegerValue(p, "snvtType");
		XElem snvt = null;
		XElem nvIndex = null;
		if(value != null)snvt = addElement("snvtType", value.toString());
		value = ReflectUtils.getPropertyIntegerValue(p, "nvIndex");
		if(value != null)nvIndex = addElement("nvIndex", value.toString());
		XElem polled = null;
		XElem bound = null;
		if(p != null)
		{
			p.loadSlots();
			Boolean val = ReflectUtils.getPropertyBooleanValue(p, "polled");
			if(val != null) polled = addElement("polled", val.toString());
			val = ReflectUtils.getPropertyBooleanValue(p, "boundToLocal");
			if(val != null)bound = addElement("boundToLocal", val.toString());
		}
		// The output order is fixed: nvIndex, snvtType, polled, boundToLocal, direction, selector,
		// serviceType, addressIndex. Elements that were not found are left out.
		if(nvIndex != null)n.addContent(nvIndex);
		if(snvt != null)n.addContent(snvt);
		if(polled != null)n.addContent(polled);
		if(bound != null) n.addContent(bound);
		if(dir != null)n.addContent(dir);
		if(selector != null) n.addContent(selector);
		if(stype != null)n.addContent(stype);
		if(aIndex != null)n.addContent(aIndex);
		return n;
	}
	public String getFileNameToSave(BWbShell shell)
	{
		String sFile = null;
		try
		{
			if (fxdstartdir == null)
			{
				// On the first call, the start directory is built from the shared user home with
				// backslashes turned into slashes, so "C:\home" becomes "file:/C:/home". It is
				// then cached in fxdstartdir for later calls on this instance.
				String homeDir = Sys.getNiagaraSharedUserHome().getPath();
				String fxdTemplatefile = homeDir;
				fxdTemplatefile = TextUtil.replace(fxdTemplatefile,"\\","/");
				fxdstartdir = "file:/" + fxdTemplatefile;
			}
			BOrd startDir = BOrd.make(fxdstartdir);
			BFileChooser saveChoose = BFileChooser.makeSave(shell);
			
			saveChoose.addFilter(new ExtFileFilter(lex.getText("londiagnostic.FileFilter"), new String[]{"fxd"}));
			saveChoose.setCurrentDirectory(startDir);

			if(stationname != null && stationname.length() > 0)
					saveChoose.setDefaultFileName(stationname + ".fxd");
					else saveChoose.setDefaultFileName("londiag.fxd");

			BOrd myOrd = saveChoose.show();
			// A cancelled chooser returns null, which gives an empty string that saveFile treats
			// as nothing to save.
			sFile = myOrd != null ? myOrd.toString() : "";
			if (sFile.length() > 0) {
				// The ord is made relative to the host. Everything from "|zip:" onward is cut off,
				// so only the file part is kept.
				BOrd rOrd = myOrd.relativizeToHost();
				sFile = rOrd.toString();
				int indx = sFile.toLowerCase().indexOf("|zip:");
				if (indx > 0)
					sFile = sFile.substring(0, indx);
			}
		}catch(Exception e)
		{
			e.printStackTrace(); 
		}
		return sFile;
	}

	public void saveFile(String fname, BWbShell shell) {
		// An empty name skips saving completely, with no message, and leaves canGenerate as it
		// was.
		if(fname != null && fname.length() > 0) {
			canGenerate = validateFileExtension(fname, shell, lex.getText("londiagnostic.needfxdfile"));
			if(canGenerate) {
				enterLonInfo(fname);
				// enterLonInfo clears canGenerate when writing fails, which is how that failure
				// reaches this check.
				if(!canGenerate) {
					BDialog.message(shell, lex.getText("londiagnostic.diagnosticFileNotSave"));
				}
			}else {
				BDialog.message(shell, lex.getText("londiagnostic.diagnosticFileNotSave"));
				canGenerate = false;
			}
		}
	}
	private void enterLonInfo(String dFile)
	{
		try {
			String libFilename = TextUtil.replace(dFile,"\\","/");
			BOrd libOrd = BOrd.make(libFilename);
			// The ord is resolved to a file in a local file store so that a java.io.File path can
			// be given to XWriter.
			BIFile slbif = (BIFile)libOrd.resolve().get();
			BLocalFileStore slblf = (BLocalFileStore)slbif.getStore();
			String fname = slblf.getLocalFile().toString();
			XWriter out = new XWriter(new File(fname));
			out.prolog();

			XElem lonDiagnostic = new XElem("FX40_LON_Diagnostics");
			
			//log the station name
			XElem stationName = addElement("Station_Name", stationname);
			//log device count
			XElem LON_Device_Count = addElement("LON_Device_Count", devcount);
			
			XElem dId = addElement("domainId", domainid);
			//log version and date
			XElem ver = addElement("Version", diagnosticFileVersion);

			Date d = new Date();
			// The date and time use the default locale's short date and medium time formats.
			XElem dDate = addElement("Date", DateFormat.getDateInstance(DateFormat.SHORT).format(d) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(d));
			lonDiagnostic.addContent(stationName);
			lonDiagnostic.addContent(ver);
			lonDiagnostic.addContent(dDate);
			lonDiagnostic.addContent(LON_Device_Count);
			lonDiagnostic.addContent(dId);
			// The Devices element is added after the header elements, so it is the last child of
			// the root.
			addDeviceInfo(lonDiagnostic);
			lonDiagnostic.write(out);
			out.close();

		}catch(Exception e)
		{
			canGenerate = false;
			e.printStackTrace();
		}
	}
	private void addDeviceInfo(XElem lonDiagnostic)
	{
		XElem dev = new XElem("Devices");

		for(int i=0; i<devs.length;i++)
		{
			BDevice x = devs[i];
			// Only DynamicDevice instances are written.
			if(ReflectUtils.isType(x, "DynamicDevice"))
			{
				XElem aDev = getDeviceInfo(x);
				dev.addContent(aDev);
			}
		}
		lonDiagnostic.addContent(dev);

	}
	private XElem addElement(String name,String content)
	{
		XElem x = new XElem(name);
		XText t = new XText(content);
		x.addContent(t);
		return x;
	}
	private boolean validateFileExtension(String sFile, BWidget parent, String msg) {
		boolean valid = false;

		// Only the ending "fxd" is checked, ignoring case, so "site.FXD" passes. A failing name
		// shows the given message.
		if (sFile != null
				&& (sFile.toLowerCase().endsWith("fxd"))) {
			valid = true;
		} else {
			BDialog.message(parent, msg);
		}
		return valid;
	}

	public BStation getStation() { return getStation(lon); }
	/**
	 * Climbs parent links until it reaches a BStation, and returns null if the chain ends first.
	 */
	public BStation getStation(BComplex node)
	{
		if (node == null) return null;
		if (node instanceof BStation) return (BStation)node;
		return getStation(node.getParent());
	}
	BDeviceNetwork lon = null;
	BDevice device = null;
	BComponent d = null;
	String stationname =null;
	String devcount =null;
	String domainid = null;
	boolean canGenerate;
	BDevice[] devs;
	/**
	 * Written as the Version element of each generated file.
	 */
	String diagnosticFileVersion = "0.1";
	String fxdstartdir = null;
	static final Lexicon lex = Lexicon.make(BLonTest.class);

}
