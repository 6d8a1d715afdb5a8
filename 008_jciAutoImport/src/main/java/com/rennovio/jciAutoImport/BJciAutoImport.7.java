package com.rennovio.jciAutoImport;
import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciFxDriver.appliance.BJciPointGroup;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupDefinition;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupFolder;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupPoint;
import com.rennovio.jciSpaces.BJciSpaceNode;
import com.rennovio.jciSpaces.BJciSpaceRoot;
import com.rennovio.jciSpaces.BJciSpaceServedBy;

import java.io.File;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.FileUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Sys;
import javax.baja.util.BNameMap;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
    @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.make(0)", flags = 1),
    @NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = 1),
    @NiagaraProperty(name = "trace", type = "boolean", defaultValue = "true"),
    @NiagaraProperty(name = "workbenchDir", type = "String", defaultValue = "", flags = 1),
    @NiagaraProperty(name = "workbenchDirOrd", type = "BOrd", defaultValue = "BOrd.NULL",flags = 1),
    @NiagaraProperty(name = "resourceDir", type = "String", defaultValue = "", flags = 1),
    @NiagaraProperty(name = "resourceDirOrd", type = "BOrd", defaultValue = "BOrd.NULL",flags = 1),
    @NiagaraProperty(name = "libraryDir", type = "String", defaultValue = "", flags = 1),
    @NiagaraProperty(name = "libraryDirOrd", type = "BOrd", defaultValue = "BOrd.NULL",flags = 1),
    @NiagaraProperty(name = "spaceImageDir", type = "String", defaultValue = "", flags = 1),
    @NiagaraProperty(name = "spaceImageDirOrd", type = "BOrd", defaultValue = "BOrd.NULL",flags = 1),
    @NiagaraProperty(name = "networkImportCount", type = "int", defaultValue = "0",flags = 1),
    @NiagaraProperty(name = "deviceImportCount", type = "int", defaultValue = "0",flags = 1),
    @NiagaraProperty(name = "scheduleImportCount", type = "int", defaultValue = "0",flags = 1),
    @NiagaraProperty(name = "groupImportCount", type = "int", defaultValue = "0",flags = 1),
    @NiagaraProperty(name = "TECUnitsOfMeasure", type = "String", defaultValue = "Imperial", flags = 1),
    @NiagaraProperty(name = "graphicBindingType", type = "String", defaultValue = "Name", flags = 1),
    @NiagaraProperty(name = "graphicsType", type = "String", defaultValue = "kitPxGraphicsV2", flags = 1),
    @NiagaraProperty(name = "saveResFiles", type = "boolean", defaultValue = "true")
})
@NiagaraActions
({
    @NiagaraAction(name = "runAutoImport"),
    @NiagaraAction(name = "runReadImportFile"),
    @NiagaraAction(name = "clearImportInfo")
})
public class BJciAutoImport extends BComponent
{
    String spaceRootName = "";
    String equipmentRootName = "";
    private boolean useV2Graphics = true;
    
    static final Lexicon lex = Lexicon.make(BJciAutoImport.class);

    public void addEnumScheduleTimes(BEnumSchedule wklySch, String schTimes)
    {
    	String[] schVals = TextUtil.split(schTimes, ';');

    	// Each entry takes four consecutive ';'-separated fields: day, start, end, value. A field
    	// count that is not a multiple of 4 makes the last step read past the array, and that
    	// exception is not caught by the try below.
    	for (int i = 0 ; i < schVals.length ; i += 4)
    	{
    		String dow = schVals[i+0];
            String start = schVals[i+1];
            String end = schVals[i+2];
            String value = schVals[i+3];
            
			tracemessage("addEnumScheduleTimes for: " + dow + ", from: " + start + ", to: " + end + ", value: " + value);
			
	    	// A bad entry is only logged. Later entries are still processed, so one unknown day or
	    	// enum tag drops just that entry.
	    	try
	    	{
	    		BFacets enumFac = wklySch.getFacets();
	    		
	    		// The value must be a tag in the schedule's "range" facet. If no range facet is
	    		// set, the cast target is null and the call below throws for every entry.
	    		BEnumRange rng = (BEnumRange)enumFac.getFacets().get("range");
	    		BEnum enm = rng.get(value);	
	    		BStatusEnum enmValu = new BStatusEnum(enm);
	    		
	    		BTime startTime = makeTimeValue(start);
	    		BTime endTime = makeTimeValue(end);
	    		
	    		BTimeSchedule ts = new BTimeSchedule(startTime, endTime, enmValu);
    			
	    		// The day match ignores case. A day string matching none of these branches builds
	    		// the time schedule and then silently discards it.
	    		if(dow.equalsIgnoreCase("Sunday"))
	    			wklySch.get(BWeekday.sunday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Monday"))
	    			wklySch.get(BWeekday.monday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Tuesday"))
	    			wklySch.get(BWeekday.tuesday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Wednesday"))
	    			wklySch.get(BWeekday.wednesday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Thursday"))
	    			wklySch.get(BWeekday.thursday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Friday"))
	    			wklySch.get(BWeekday.friday).add(ts);
	    		
	    		if(dow.equalsIgnoreCase("Saturday"))
	    			wklySch.get(BWeekday.saturday).add(ts);
	    		
	    		// Monday keeps the original and every other weekday gets its own copy, because one
	    		// BTimeSchedule component cannot sit under two parents.
	    		if(dow.equalsIgnoreCase("Mon-Fri"))
	    		{
	    			wklySch.get(BWeekday.monday).add(ts);
	    			wklySch.get(BWeekday.tuesday).add((BTimeSchedule)ts.newCopy());
	    			wklySch.get(BWeekday.wednesday).add((BTimeSchedule)ts.newCopy());
	    			wklySch.get(BWeekday.thursday).add((BTimeSchedule)ts.newCopy());
	    			wklySch.get(BWeekday.friday).add((BTimeSchedule)ts.newCopy());
	    		} 
        	}
        	catch (Exception e)
    		{
    	    System.out.println("ERROR in addEnumScheduleTimes = " + e.getMessage());
            e.printStackTrace();
    		}
        }
    }
    
    // Expects "h:mm AM" or "h:mm PM" with a single space. For example, "1:30 PM" gives 13:30,
    // "12:15 AM" gives 00:15 and "12:00 PM" gives 12:00. Any other shape falls back to hour and
    // minute "00".
    public BTime makeTimeValue(String timeStr)
    {
    	BTime ret = BTime.make(0,0,0);
    	
    	try
    	{
    		String minStr = "00";
    		String hourStr = "00";
    		
    		String[] timeNoAMPM = TextUtil.split(timeStr, ' ');
    		if(timeNoAMPM.length == 2)
    		{
    			String timePart = timeNoAMPM[0];
        		String[] hourmin = TextUtil.split(timePart, ':');
        		if(hourmin.length == 2)
        		{
	    			hourStr = hourmin[0];
	    			minStr = hourmin[1];
        		}
    		}
    		// PM is tested on the whole input, so "PM" is matched case-sensitively. Input without
    		// a space still counts as PM when it ends in PM, and then becomes 12:00.
    		boolean isPM = timeStr.endsWith("PM");
    		int min = BInteger.make(minStr).getInt();
    		int hour = BInteger.make(hourStr).getInt();
    		if(isPM)
    		{
    			if(hour != 12)
    				hour += 12; // PM and not 12, then add 12
    		}
    		else  // AM
    		{
    			if(hour == 12)
    				hour = 0;   // midnight
    		}
    		// An out-of-range hour or minute throws here, and the method then returns midnight
    		// instead.
    		ret = BTime.make(hour, min, 0);
    	}
    	catch (Exception e)
        {
        System.out.println("ERROR in makeTimeValue = " + e.getMessage());
        e.printStackTrace();
        }
    	return ret;
    }
    
	// Only entries with parent id 2 are placed directly under pointGroupHome. Their descendants
	// are attached recursively by addGroupNode.
	public void addGroups()
	{
		BJciPointGroup groupRoot = null;
		try
		{
			BOrd ord = BOrd.make("station:" + "|slot:/fxApp/pointGroupHome");
			BComponent comp = ord.get(this).asComponent();
			groupRoot = (BJciPointGroup) comp;

			BJciAutoGroupAdd grp = null;
	        Object[] grps = getChildren(BJciAutoGroupAdd.class);
	        for (int i = 0; i < grps.length; i++) 
	        {
				grp = ((BJciAutoGroupAdd)grps[i]);
				
				String grpname = grp.getGroupName();
				String grppts = grp.getPointNamePattern();
				String grpneql = grp.getNeqlTagQuery();
				int groupid = grp.getGroupId();
				int grpparent = grp.getGroupParent();
				if(grpparent == 2)
				{
					// An empty name falls back to the lexicon default name.
					if("".equals(grpname))
					{
						grpname = lex.getText("autoImport.group");
					}
					
					// A trailing "?" is kept unescaped after escaping the rest. The "?" suffix on
					// added names appears to let add() pick a unique slot name rather than
					// collide.
					if(grpname.endsWith("?"))
					{
						grpname = TextUtil.replace(grpname, "?", "");
						grpname = SlotPath.escape(grpname) + "?";
					}
					else
						grpname = SlotPath.escape(grpname);
					
					tracemessage("addGroups, grpName: " + grpname + ", ID: " + groupid + ", Parent: " + grpparent + ", PTs: " + grppts + ", NEQL: " + grpneql);
					// A non-empty NEQL query makes a tag-query definition with no explicit points.
					// Otherwise a folder is made and filled by point name.
					if(grpneql.length() > 0)
					{
						BJciPointGroupDefinition neqlgrp = new BJciPointGroupDefinition();
						neqlgrp.setNeqlString(grpneql);
						groupRoot.add(grpname, neqlgrp);
						grp.setGroupAdded(true);
						// need to add any groups with these parent node
						addGroupNode(grps, grp, neqlgrp);
					}
					else
					{
						BJciPointGroupFolder grpfolder = new BJciPointGroupFolder();
						groupRoot.add(grpname, grpfolder);
						grp.setGroupAdded(true);
						String newGroupName = "";
						// The last child is read back because the slot name actually assigned may
						// differ from grpname when it ends in "?". This relies on add() appending
						// at the end.
						newGroupName = groupRoot.getChildComponents()[groupRoot.getChildComponents().length - 1].getName();
						addPointsToGroup(grpfolder, newGroupName, grppts);
						// need to add any groups with these parent node
						addGroupNode(grps, grp, grpfolder);
					}
				}
	        }
		}
		catch (Exception e)
		{
	        tracemessage("addGroups After Add EXCEPTION");
	        e.printStackTrace();
		}
	}
	
	// Depth-first attach of every not-yet-added entry whose parent id equals this parent's group
	// id. Marking an entry added before recursing stops it from being attached twice.
	public void addGroupNode(Object[] grps, BJciAutoGroupAdd parent, BComponent groupParent)
	{
		// The scan starts at index 1, so the first child entry can never be attached here as a
		// descendant.
		for (int i = 1; i < grps.length; i++) 
		{
			BJciAutoGroupAdd grp = (BJciAutoGroupAdd)grps[i];
			boolean isAdded = grp.getGroupAdded();
			if(!isAdded)
			{
				if(parent.getGroupId() == grp.getGroupParent())
				{
					String grpname = grp.getGroupName();
					String grppts = grp.getPointNamePattern();
					String grpneql = grp.getNeqlTagQuery();
					int groupid = grp.getGroupId();
					int grpparent = grp.getGroupParent();
					if("".equals(grpname))
					{
						grpname = lex.getText("autoImport.group");
					}
					
					if(grpname.endsWith("?"))
					{
						grpname = TextUtil.replace(grpname, "?", "");
						grpname = SlotPath.escape(grpname) + "?";
					}
					else
						grpname = SlotPath.escape(grpname);
					
					tracemessage("addGroupNodes, grpName: " + grpname + ", ID: " + groupid + ", Parent: " + grpparent + ", PTs: "+ grppts + ", NEQL: " + grpneql);
					if(grpneql.length() > 0)
					{
						BJciPointGroupDefinition neqlgrp = new BJciPointGroupDefinition();
						neqlgrp.setNeqlString(grpneql);
						groupParent.add(grpname, neqlgrp);
						grp.setGroupAdded(true);
						addGroupNode(grps, grp, neqlgrp);
					}
					else
					{
						BJciPointGroupFolder grpfolder = new BJciPointGroupFolder();
						groupParent.add(grpname, grpfolder);
						grp.setGroupAdded(true);
						String newGroupName = "";
						newGroupName = groupParent.getChildComponents()[groupParent.getChildComponents().length - 1].getName();
						addPointsToGroup(grpfolder, newGroupName, grppts);
						// need to add any groups with these parent node
						addGroupNode(grps, grp, grpfolder);
					}
				}
			}
		}
	}

	// An empty pattern adds nothing.
	public void addPointsToGroup(BJciPointGroupFolder groupFolder, String grpname, String ptPattern)
	{
		if("".equals(ptPattern))
			return;
		
		try
		{
			// The pattern is matched with '=' on displayName, so it matches one exact name, not a
			// wildcard. A quote in the pattern breaks the BQL text.
			String ptquery = "station:|slot:/|bql:select slotPathOrd, displayName, parent.parent.displayName as 'parent'  from control:ControlPoint where displayName = '" + ptPattern + "'";
			BOrd query = BOrd.make(ptquery);
			
			BITable<?> resultTable = (BITable<?>)query.resolve(this).get();

			TableCursor<?> cursor = resultTable.cursor();
			// Columns are read by position in select order: ord, point display name, grandparent
			// display name.
			Column colSlotOrd = resultTable.getColumns().get(0);
			Column colPtName = resultTable.getColumns().get(1);
			Column colDevName = resultTable.getColumns().get(2);
			while (cursor.next())
			{
				String valSlotOrd = (cursor.cell(colSlotOrd)).toString();
				String valPtName = (cursor.cell(colPtName)).toString();
				String valDevName = (cursor.cell(colDevName)).toString();
				// Points are named device_point. The "?" suffix lets two matches with the same
				// combined name both be added.
				String valPointName = valDevName + "_" + valPtName;
				
				BJciPointGroupPoint pgp = new BJciPointGroupPoint();
				pgp.setPointOrd(BOrd.make(valSlotOrd));
				
				tracemessage("addPointsToGroup, grpName: " + grpname + ", Name: " + valPointName + ", ORD: " +  valSlotOrd);
				groupFolder.add(valPointName + "?", pgp);
			}
		}
		catch (Exception e)
		{
			tracemessage("addPointsToGroup After Add EXCEPTION");
			e.printStackTrace();
		}
	}

	// Only the first BJciAutoSpacesAdd child is added here, as the space root. Every other space
	// is reached through addSpaceNode by parent id.
	public void addSpaces()
	{
		String spaceImagePath = getSpaceImageDir();
		String stationName = Sys.getStation().getStationName();
    	if(spaceImagePath != null && spaceImagePath.length() > 0)
    	{
    		// just copy the entire folder for simplicity
    		copySpaceImageFolder(spaceImagePath, stationName);
    	}
    	
    	BJciApplianceApp fxapp = null;
    	BJciSpaceRoot spaceRoot = null;
    	BJciSpaceNode rootNode = null;
		try
		{
			BOrd ord = BOrd.make("station:" + "|slot:/fxApp");
			BComponent comp = ord.get(this).asComponent();
			fxapp = (BJciApplianceApp) comp;

			BJciAutoSpacesAdd spc = null;
	        Object[] spcs = getChildren(BJciAutoSpacesAdd.class);
	        // The first child must be the root node. With no children, nothing is built.
	        if(spcs.length > 0) // only Add the first Node - which is always the ROOT node
	        {
	        	spc = ((BJciAutoSpacesAdd)spcs[0]);
	        	
				String spacetype = spc.getSpaceType();
				String spacename = spc.getSpaceName();
				int spaceid = spc.getSpaceId();
				int parentid = spc.getParentId();
				String servedByRef = spc.getServedBy();
				String imageFile = spc.getSpaceImageName();

				// save off the root Space Name information
				spaceRootName = spacename;   

	        	tracemessage("addSpaces, ID: " + spaceid + ", PID: " + parentid + ", Name: " + spacename + ", Type: " + spacetype + ", servedBy: " + servedByRef);
	        	// add the Space Root node here
	        	
	        	spaceRoot = new BJciSpaceRoot(spacename);
	        	spaceRoot.setSpaceType(spacetype);
	        	spaceRoot.setNodePath(spaceRootName);
	        	// A second run fails here on the existing "spaceRoot" slot. The exception is
	        	// caught below, and the rest of the build is skipped.
	        	fxapp.add("spaceRoot", spaceRoot);
	        	BNameMap fxappNameMap = BNameMap.DEFAULT;
	        	BValue dspNames = fxapp.get("displayNames");
	        	if(dspNames == null)
	        	{
	        		fxappNameMap = BNameMap.make(fxappNameMap, "spaceRoot", spacename);
	        		// This is the slot flag mask passed to add for the new displayNames slot.
	        		int flags = 260;
	        		fxapp.add("displayNames", fxappNameMap, flags);
	        	}
	        	else
	        	{
	        		// An existing displayNames map is extended rather than replaced, so other
	        		// display names are preserved.
	        		fxappNameMap = (BNameMap)dspNames;
	        		fxappNameMap = BNameMap.make(fxappNameMap, "spaceRoot", spacename);
	        		fxapp.set("displayNames", fxappNameMap);
	        	}
	        	spc.setSpaceAdded(true);
	        	
	        	Object[] nodes = fxapp.getChildren(BJciSpaceNode.class);
	        	if(nodes.length > 0)
	            {
	        		// The first BJciSpaceNode child is taken as the root just added. If none is
	        		// found, rootNode stays null, which later leads to a caught exception.
	        		rootNode = (BJciSpaceNode) nodes[0];
	                spc.setSpaceOrd(rootNode.getSlotPathOrd());
	                
                	String imagePath = "";
	                if(imageFile.length() > 0)
	                {
	                	// need to check for full path and copy all images to Graphics/Images folder and use just file name
	                	imageFile = checkForFullImagePath(imageFile, spaceImagePath, stationName);
	                	// Images are referenced relative to the station's Graphics/Images folder,
	                	// so the file is copied there first.
	                	imagePath = "file:^" + "Graphics/Images/" + imageFile;
	                	rootNode.setSpaceImage(BImage.make(imagePath));
	                }
	                
	        		// try to add any servedBy information
	                addServedByNodes(rootNode, servedByRef);             
	            }
	        	// add any child space nodes with this parent
	        	addSpaceNode(spcs, spc, rootNode);
	        	
	        	// after space tree is built, add all the graphics
            	tracemessage("Spaces Graphic Type = " + this.getGraphicsType());
	        	
	            // The graphics build runs only after the whole tree exists, so child spaces are
	            // included.
	            if(useV2Graphics)
	            	rootNode.doBuildAllSpaceGraphicsV2();
	            else
	            	rootNode.doBuildAllSpaceGraphics();
	        }
	        else
	        {
	        	tracemessage("addSpaces, NO SPACE NODES to Add ");
	        }
		}
		catch (Exception e)
		{
	        tracemessage("addSpace After Add EXCEPTION");
	        e.printStackTrace();
		}
	}
	
	// If the name contains a '/' or '\', the file is copied into the station's shared
	// Graphics/Images folder when it is not already there, and only the bare file name is
	// returned. A name with no separator is returned unchanged.
	public String checkForFullImagePath(String imageFile, String spaceImagePath, String stationName)
	{
		String srcFn = TextUtil.replace(imageFile, "\\", "/");
		int lastSlash = srcFn.lastIndexOf("/");
		System.out.println("checkForFullImagePath, imageFile = " + imageFile + ", lastSlash: " + lastSlash);
		if(lastSlash > -1)
		{
			String fileNameOnly = srcFn.substring(lastSlash + 1, srcFn.length());
			// The destination is built with '\' separators, so it names the intended folder only
			// on Windows-style paths.
			String dstDir = Sys.getNiagaraUserHome().getPath() + "\\stations\\" + stationName + "\\shared\\Graphics\\Images\\";
			String dstFn = Sys.getNiagaraUserHome().getPath() + "\\stations\\" + stationName + "\\shared\\Graphics\\Images\\" + fileNameOnly;
	
			System.out.println("checkForFullImagePath, Source File = " + srcFn + " TO Dest File = " + dstFn);
	
			File srcFile = new File(srcFn);
			File dstFile = new File(dstFn);
	
        	try
			{
        		// An existing file of the same name is kept, not overwritten.
        		if(!dstFile.exists())
        		{
        			// need to check folder exists
        			if(checkForDestDir(dstDir))
        			{
	        			FileUtil.copyFile(srcFile, dstFile);
        			}
        			else
	        			System.out.println("dst directory " + dstDir + " does not exist and cannot be created.");
        		}
			}
			catch (Exception e)
			{
				System.out.println("checkForFullImagePath copy ERROR: Source File = " + srcFn + " TO Dest File = " + dstFn);
				e.printStackTrace();
			}
			// The bare name is returned even if the copy failed.
			return fileNameOnly;
		}
		else
			return imageFile;
	}

	@SuppressWarnings("deprecation")
	public boolean checkForDestDir(String dstD)
	{
		boolean result = false;
		try
		{
			File dstDir = new File(dstD);
			if(!dstDir.exists())
			{
				result = dstDir.mkdirs();
			}
			else
				result = true;
    	}
    	catch (Exception e)
    	{
    		System.out.println("checkForDestDir ERROR: Dest dir = " + dstD);
    		e.printStackTrace();
    	}
    	
       	return result;
	}
	
    @SuppressWarnings("deprecation")
	private void copySpaceImageFolder(String folderName, String stationName)
	{
		String srcFn = TextUtil.replace(folderName, "\\", "/" );
		// This uses the same target folder as checkForFullImagePath. Copy failures are only
		// printed.
		String dstFn = Sys.getNiagaraUserHome().getPath() + "\\stations\\" + stationName + "\\shared\\Graphics\\Images";
		System.out.println("copySpaceImageFolder, Source Folder = " + srcFn + " TO Dest Folder = " + dstFn);
		
		File srcFile = new File(srcFn);
		File dstFile = new File(dstFn);
		try
		{
			FileUtil.copyDir(srcFile, dstFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// For example, with root "Bldg" and ord ".../x/Bldg/Floor1", the result is
	// "<spaceRootName>/Floor1". If rootName is not found, only the unescaped ord is returned.
	public String getSpacePathOnly(String rootName, String ordStr)
	{
		String spacePathOnly = SlotPath.unescape(ordStr);
		int idx = spacePathOnly.indexOf(rootName);
		if(idx > -1)
		{
			spacePathOnly = spacePathOnly.substring(idx);
			spacePathOnly = TextUtil.replace(spacePathOnly, rootName, this.spaceRootName);
		}
		// The string is unescaped a second time, so escape sequences left after the first pass are
		// also decoded.
		return SlotPath.unescape(spacePathOnly);
	}

	public String getEquipmentPathOnly(String rootName, String ordStr)
	{
		String spacePathOnly = SlotPath.unescape(ordStr);
		int idx = spacePathOnly.indexOf(rootName);
		if(idx > -1)
		{
			spacePathOnly = spacePathOnly.substring(idx);
			spacePathOnly = TextUtil.replace(spacePathOnly, rootName, this.equipmentRootName);
		}
		return SlotPath.unescape(spacePathOnly);
	}
	
	// Returns the text after the first '\'. For "NET\AHU1" that is "AHU1". With no '\', or a '\'
	// in first position, it returns "".
	public String getDeviceNameOnly(String devname)
	{
		String result = "";
		int loc = devname.indexOf("\\");
		if(loc > 0)
		{
			result = devname.substring(loc + 1);
		}
		return result;
	}
	
	public void addServedByNodes(BJciSpaceNode spaceNode, String servedByRef)
	{
		// servedByRef is a semicolon separated list of device ids
		if(servedByRef.length() > 0)
		{
			String[] deviceIds = TextUtil.split(servedByRef, ';');
			for (int i = 0; i < deviceIds.length; i++) 
			{
				String devid = deviceIds[i];
				int deviceid = 0;
				try
				{
					// A non-numeric id becomes 0 and is still looked up.
					deviceid = Integer.valueOf(devid);
				}
				catch (NumberFormatException e)
				{
					deviceid = 0;
				}
				tracemessage("   addServedByNodes for: " + spaceNode.getNodePath() + ", dev: " + deviceid);
				
				BJciAutoDeviceAdd devinfo = getDeviceForDeviceID(deviceid);
				// This assumes every listed id resolves to a device. A null result throws, and no
				// exception here is caught beyond the number parse.
				String shortName = devinfo.getDeviceName();
                BJciSpaceServedBy servedby = new BJciSpaceServedBy();
                servedby.setEquipmentNodeOrd(devinfo.getDeviceOrd());
                servedby.setEquipmentDescription(SlotPath.unescape(shortName));
                servedby.setEquipmentType(devinfo.getEquipmentType());  
                String sbName = "servedBy" + shortName;
                // One servedBy slot is created per device name. A repeated id or name on the same
                // space is skipped.
                if(spaceNode.get(sbName) == null)
                {
	                try
					{
    			        spaceNode.add(sbName , servedby);
					}
					catch (DuplicateSlotException ds)
					{
        	    		tracemessage("   addServedByNodes duplicate space " + sbName);
					}
                }
			}
		}
	}
}
