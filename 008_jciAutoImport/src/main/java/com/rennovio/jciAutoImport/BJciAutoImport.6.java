package com.rennovio.jciAutoImport;
import com.rennovio.jciFxDriver.appliance.BJciLinkFolder;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Flags;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties(
 {
   @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
   @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.make(0)", flags = Flags.READONLY),
   @NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = Flags.READONLY),
   @NiagaraProperty(name = "trace", type = "boolean", defaultValue = "true"),
   @NiagaraProperty(name = "workbenchDir", type = "String", defaultValue="", flags = Flags.READONLY),
   @NiagaraProperty(name = "workbenchDirOrd", type = "BOrd", defaultValue= "BOrd.NULL", flags = Flags.READONLY),   
   @NiagaraProperty(name = "resourceDir", type = "String", defaultValue="", flags = Flags.READONLY),
   @NiagaraProperty(name = "resourceDirOrd", type = "BOrd", defaultValue= "BOrd.NULL", flags = Flags.READONLY),   
   @NiagaraProperty(name = "libraryDir", type = "String", defaultValue="", flags = Flags.READONLY),
   @NiagaraProperty(name = "libraryDirOrd", type = "BOrd", defaultValue= "BOrd.NULL", flags = Flags.READONLY),      
   @NiagaraProperty(name = "spaceImageDir", type = "String", defaultValue="", flags = Flags.READONLY),
   @NiagaraProperty(name = "spaceImageDirOrd", type = "BOrd", defaultValue= "BOrd.NULL", flags = Flags.READONLY),      
   @NiagaraProperty(name = "networkImportCount", type = "int", defaultValue="0", flags = Flags.READONLY),
   @NiagaraProperty(name = "deviceImportCount", type = "int", defaultValue="0", flags = Flags.READONLY),
   @NiagaraProperty(name = "scheduleImportCount", type = "int", defaultValue="0", flags = Flags.READONLY),
   @NiagaraProperty(name = "groupImportCount", type = "int", defaultValue="0", flags = Flags.READONLY),
   @NiagaraProperty(name = "TECUnitsOfMeasure", type = "String", defaultValue="Imperial", flags = Flags.READONLY),
   @NiagaraProperty(name = "graphicBindingType", type = "String", defaultValue="Name", flags = Flags.READONLY),
   @NiagaraProperty(name = "graphicsType", type = "String", defaultValue="kitPxGraphicsV2", flags = Flags.READONLY),
   @NiagaraProperty(name = "saveResFiles", type = "boolean", defaultValue = "true")
  })

@NiagaraActions(
 {
   @NiagaraAction(name = "runAutoImport"),
   @NiagaraAction(name = "runReadImportFile"),
   @NiagaraAction(name = "clearImportInfo")
  })

public class BJciAutoImport extends BComponent 
{
   
   int groupId = 3;
   static final Lexicon lex = Lexicon.make(BJciAutoImport.class);
   
   boolean haveMeterDevices = false;
   boolean haveBacnetTEC3000Devices = false;
   boolean haveBacnetColorTEC3000Devices = false;
   boolean haveN2TEC3000Devices = false;
   boolean haveN2ColorTEC3000Devices = false;
   boolean isGraphicBindingVersion = false;
   
   private void addImportInfo(String impLine, BJciAutoImport importObj) 
   {
     
     tracemessage("addImportInfo, text: " + impLine);
     // The split result replaces this array, so its length is the field count of the line, not 10;
     // a record with fewer fields than an index read below throws ArrayIndexOutOfBoundsException.
     String keys[] = new String[10];
     keys = TextUtil.split(impLine, ',');

     String safeName = "";
     
     // Each record kind is tested with its own if, not else-if, so a first field matches at most
     // one branch only because the keywords differ; field 0 is compared ignoring case.
     if(keys[0].equalsIgnoreCase("WorkbenchDir"))
     {
       setWorkbenchDir(keys[1]);
     }
     
     if(keys[0].equalsIgnoreCase("ResourceDir"))
     {
       setResourceDir(keys[1]);
     }
     
     if(keys[0].equalsIgnoreCase("LibraryDir"))
     {
       tracemessage("library dir from file is " + keys[1]);
       setLibraryDir(keys[1]);
     }
     
     if(keys[0].equalsIgnoreCase("ImagesDir"))
     {
       setSpaceImageDir(keys[1]);
     }
     
     if(keys[0].equalsIgnoreCase("UnitOfMeasure"))
     {
       setTECUnitsOfMeasure(keys[1]);
       tracemessage("units of measure is " + getTECUnitsOfMeasure());
     }
     
     if(keys[0].equalsIgnoreCase("GraphicBindingType"))
     {
       setGraphicBindingType(keys[1]);
       isGraphicBindingVersion = true;
       tracemessage("graphic binding type is " + getGraphicBindingType());
     }
     
     if(keys[0].equalsIgnoreCase("GraphicType"))
     {
       setGraphicsType(keys[1]);
       tracemessage("graphics type is " + getGraphicsType());
     }
     
     if(keys[0].equalsIgnoreCase("SaveResFiles"))
     {
       setSaveResFiles(keys[1].equalsIgnoreCase("TRUE"));
       tracemessage("saveResFiles is " + getSaveResFiles());
     }
     
     if (keys[0].equalsIgnoreCase("Network"))
     {
       safeName = SlotPath.escape(keys[2]);
       
       // A network is skipped, not renamed, when a child with its escaped name already exists;
       // schedules, groups, equipment and spaces instead get a "?" suffixed copy.
       if(importObj.get(safeName) == null)
       {
         String netType = keys[1];
         // Network records need at least seven fields (indexes 0 to 6).
         BJciAutoNetworkAdd net = new BJciAutoNetworkAdd(safeName, netType, keys[3], keys[4], keys[5], keys[6]);
         importObj.add(safeName, net);
       }
       else
       {
         tracemessage("addNetwork, Name: " + safeName + " already ADDED ");
       }
       
     }
   
     if (keys[0].equalsIgnoreCase("Device"))
     {
       safeName = SlotPath.escape(keys[2]);
       String devadr = keys[3];
       // The duplicate check uses the escaped device name alone, but the device is stored under
       // "network_device" below, so two devices with the same name on different networks are both
       // added.
       if(importObj.get(safeName) == null)
       {
         String netName = SlotPath.escape(keys[1]);
         // Device records need at least eleven fields (indexes 0 to 10); field 4 is not passed on.
         BJciAutoDeviceAdd dev = new BJciAutoDeviceAdd(netName, safeName , devadr, keys[5], keys[6], keys[7], keys[8], keys[9], keys[10]);
         
         // Each flag only turns on and is never reset here, so it records whether any device in
         // the import so far matched, e.g. a model starting with "EM".
         if (!haveMeterDevices && keys[7] != null && keys[7].toUpperCase().startsWith("EM"))
           haveMeterDevices = true;

         
         // This trace dereferences field 7 before the null checks below, so those checks never
         // guard it.
         tracemessage("keys[7]toUpperCase() is " + keys[7].toUpperCase() + "starts with TEC3000 " 
                      + keys[7].toUpperCase().startsWith("TEC3000"));
         if(!haveN2TEC3000Devices && keys[7] != null && keys[7].toUpperCase().startsWith("TEC3000"))
         {
           tracemessage("have a TEC3000 checking for N2OPEN");
           // indexOf > 0 requires the tag after the model prefix, as in "TEC3000 (N2OPEN)"; a
           // model that is only the tag would not match, but the startsWith test already rules
           // that out.
           if(keys[7].toUpperCase().indexOf("(N2OPEN)") > 0)
             haveN2TEC3000Devices = true;
         }
         
         if (!haveBacnetTEC3000Devices && keys[7] != null && keys[7].toUpperCase().startsWith("TEC3000"))
         {
           tracemessage("have a TEC3000 checking for MSTP");
           if (keys[7].toUpperCase().indexOf("(MSTP)") > 0)
             haveBacnetTEC3000Devices = true;
         }
         
         tracemessage("keys[7]toUpperCase() is " + keys[7].toUpperCase() + "starts with COLORTEC3000 " 
             + keys[7].toUpperCase().startsWith("COLORTEC3000"));
         // "COLORTEC3000..." does not start with "TEC3000", so the color and plain flags are set
         // independently.
         if (!haveN2ColorTEC3000Devices && keys[7] != null && keys[7].toUpperCase().startsWith("COLORTEC3000"))
         {
           tracemessage("have a COLORTEC3000 checking for N2OPEN");
           if (keys[7].toUpperCase().indexOf("(N2OPEN)") > 0)
             haveN2ColorTEC3000Devices = true;
         }
         
         if (!haveBacnetColorTEC3000Devices && keys[7] != null && keys[7].toUpperCase().startsWith("COLORTEC3000"))
         {
           tracemessage("have a COLORTEC3000 checking for MSTP");
           if (keys[7].toUpperCase().indexOf("(MSTP)") > 0)
             haveBacnetColorTEC3000Devices = true;
         }
         
         tracemessage("haveN2TEC3000Devices is: " + haveN2TEC3000Devices + " and haveBacnetTEC3000Devices is: " + haveBacnetTEC3000Devices
             + " haveN2ColorTEC3000Devices is: " + haveN2ColorTEC3000Devices + " and haveBacnetColorTEC3000Devices is: " + haveBacnetColorTEC3000Devices);
         
         // An empty resource or library file name gives BOrd.NULL rather than an ord built from
         // the directory alone.
         if(dev.getResourceFileName().length() > 0)
           dev.setResourceFileOrd(makeFileOrd(getResourceDir(), dev.getAltResourceFilePath(), dev.getResourceFileName()));
         else
           dev.setResourceFileOrd(BOrd.NULL);

         if(dev.getLibraryFileName().length() > 0)
           dev.setLibraryFileOrd(makeFileOrd(getLibraryDir(), "", dev.getLibraryFileName()));
         else
           dev.setLibraryFileOrd(BOrd.NULL);

         tracemessage("lib file ord is " + dev.getLibraryFileOrd());
        
         String devObjName = "";
         devObjName = netName + "_" + safeName;

         importObj.add(devObjName, dev);
       }
       else
       {
         tracemessage("addDevice, Name: " + safeName + " already ADDED ");
       } 
     }

     if (keys[0].equalsIgnoreCase("Schedule"))
     {
       safeName = SlotPath.escape(keys[2]);
       
       // Escaping an empty field yields an empty slot name, which cannot be added, so a fixed name
       // is used.
       if(safeName.length() == 0)
         safeName = "schedule";
       
       if(importObj.get(safeName) == null)
       {
         importObj.add(safeName, new BJciAutoScheduleAdd(keys[1], keys[2], keys[3], keys[4], keys[5]));
       }
       else
       {
         // A second schedule with the same name is added as "name?"; the "?" is carried into the
         // schedule name so addSchedules can strip and reapply it after escaping. A third
         // duplicate collides with "name?" and the add fails.
         importObj.add(safeName + "?", new BJciAutoScheduleAdd(keys[1], keys[2] + "?", keys[3], keys[4], keys[5]));
         tracemessage("addSchedule, Name: " + keys[2] + " already ADDED ");
       }
       
     }
     
     if (keys[0].equalsIgnoreCase("Group"))
     {
       safeName = SlotPath.escape(keys[1]);
       
       if(safeName.length() == 0)
         safeName = "group";
       
       // Without a parent id in field 4 the group hangs under parent 2.
       int groupParent = 2;
       
       if(keys[4].length() > 0)                      // have a valid group id
       {
         // A non-numeric field 4 makes BInteger.make throw, ending the whole record.
         groupParent = BInteger.make(keys[4]).getInt();
       }
       
       if(importObj.get(safeName) == null)
       {
         // groupId starts at 3 and rises once per group record, duplicates included, so ids follow
         // file order.
         importObj.add(safeName, new BJciAutoGroupAdd(keys[1], keys[2], keys[3], groupId, groupParent));
       }
       else
       {
         importObj.add(safeName + "?", new BJciAutoGroupAdd(keys[1] + "?", keys[2], keys[3], groupId, groupParent));
         tracemessage("addGroup, Name: " + keys[1] + " already ADDED ");
       }
       groupId++;
     }
     
     if(keys[0].equalsIgnoreCase("Equipment"))
     {
       int equipId = 3;
       int parentId = 3;
       int devId = 0;
       int spaceId = 0;
       
       // The slot name uses the raw id text, so "equip" + "12" gives "equip12"; non-numeric ids
       // fall back to 3 below but keep their text in the name.
       safeName = "equip" + keys[1];
       
       try
       {
         equipId = Integer.valueOf(keys[1]);
       }
       catch(NumberFormatException nfe)
       {
         equipId = 3;
       }

       try
       {
         parentId = Integer.valueOf(keys[2]);
       }
       catch(NumberFormatException nfe)
       {
         parentId = 3;
       }
       
       try
       {
         devId = Integer.valueOf(keys[5]);
       }
       catch(NumberFormatException nfe)
       {
         devId = 0;
       }      
       
       try
       {
         spaceId = Integer.valueOf(keys[7]);
       }
       catch(NumberFormatException nfe)
       {
         spaceId = 0;
       }
       
       String equipType = TextUtil.trimRight(keys[3]);
       String equipName = TextUtil.trimRight(keys[4]);
       String devRef = TextUtil.trimRight(keys[6]);
       String imageFile = TextUtil.trimRight(keys[9]);
       String servedBy = TextUtil.trimRight(keys[10]);
       
       if(importObj.get(safeName) == null)
       {
         importObj.add(safeName, new BJciAutoEquipmentAdd(equipId, parentId, equipType, equipName, devId, devRef, spaceId, imageFile, servedBy));
       }
       else
       {
         // A duplicate equipment id adds an empty placeholder; the record's data is dropped.
         importObj.add(safeName + "?", new BJciAutoEquipmentAdd());
         tracemessage("addEquipment, Name: " + keys[3] + " " + keys[4] + " already ADDED ");
       }     
     }
             
     if(keys[0].equalsIgnoreCase("Space"))
     {
       int spaceId = 0;
       int parentId = 3;
       
       safeName = "space" + keys[1];
       
       try
       {
         spaceId = Integer.valueOf(keys[1]);
       }
       catch(NumberFormatException nfe)
       {
         spaceId = 0;
       }

       try
       {
         parentId = Integer.valueOf(keys[2]);
       }
       catch(NumberFormatException nfe)
       {
         parentId = 3;
       }
       
       String spaceType = keys[3];
       String spaceName = TextUtil.trimRight(keys[4]);
       String servedByRef;
       
       // Reading an array element cannot throw NumberFormatException, so this catch never runs; a
       // short record throws ArrayIndexOutOfBoundsException instead.
       try
       {
         servedByRef = keys[5];
       }
       catch(NumberFormatException nfe)
       {
         servedByRef = "";
       }
       
       String imageFile = TextUtil.trimRight(keys[7]);
       
       if(importObj.get(safeName) == null)
       {
         importObj.add(safeName, new BJciAutoSpacesAdd(spaceId, parentId, spaceType, spaceName, servedByRef, imageFile));
       }
       else
       {
         // As with equipment, a duplicate space id keeps only an empty placeholder.
         importObj.add(safeName + "?", new BJciAutoSpacesAdd());
         tracemessage("addSpace, Name: " + keys[1] + " already ADDED ");
       }
     }
   }   
   
   public void addSchedules()
   {
     BJciLinkFolder schedRoot = null;
     
     try 
     {
       // Every schedule goes under the station's fxApp link folder; if it is missing or not a
       // BJciLinkFolder the exception ends the whole loop and later schedules are not added.
       BOrd ord = BOrd.make("station:|slot:/fxApp/linkFolder");
       BComponent comp = (BComponent) ord.get(this).asComponent();
       schedRoot = (BJciLinkFolder) comp;
       BJciAutoScheduleAdd sch = null;
       Object[] schs = this.getChildren(BJciAutoScheduleAdd.class);
       BFacets boolfac;
       
       for(int i=0; i<schs.length; i++)
       {
         sch = (BJciAutoScheduleAdd)schs[i];
         String schtype = sch.getScheduleType();
         String schname = sch.getScheduleName();
         String schunits = sch.getScheduleUnits();
         String defValue = sch.getScheduleDefault();
         String schTimes = sch.getScheduleTimes();
         
         if(schname.length() == 0)
         {
           schname = lex.getText("autoImport.schedule");
         }
         
         // Escaping would turn "?" into an escape sequence, so the duplicate marker is removed
         // first and appended again to the escaped name.
         if(schname.endsWith("?"))
         {
           schname = TextUtil.replace(schname, "?", "");
           schname = SlotPath.escape(schname)+"?";
         }
         else
         {
           schname = SlotPath.escape(schname);
         }
         tracemessage("addSchedules, Name: " + schname + ", Type: " + schtype);
         
         if(schtype.equalsIgnoreCase("Boolean"))
         {
           BBooleanSchedule bsched = new BBooleanSchedule();
             boolfac = makeBooleanFacets(schunits);
             bsched.setFacets(boolfac);
             // The default text is looked up as a facet key; when absent the default output is
             // false.
             boolean defValu = boolfac.getb(defValue, false);
             bsched.setDefaultOutput(new BStatusBoolean(defValu));
             
             tracemessage("addSchedules, BOOLEAN, Name: " + schname);
             
             // Boolean times are added before the schedule is put in the folder, enum and numeric
             // times after; the time entries read facets set just above, not folder state.
             addBooleanScheduleTimes(bsched, schTimes);
             schedRoot.add(schname, bsched);
         }
         
         if(schtype.equalsIgnoreCase("Enum") || schtype.equalsIgnoreCase("Enumeration"))
         {
           BEnumSchedule esched = new BEnumSchedule();
           BFacets enumFac = makeEnumFacets(schunits);
           esched.setFacets(enumFac);
           BEnumRange rng = (BEnumRange)enumFac.getFacets().get("range");
           // The default text must be a tag in the range; an unknown tag leaves enm null or
           // throws, and any exception here skips all remaining schedules.
           BEnum enm = (BEnum) rng.get(defValue);
           esched.setDefaultOutput(new BStatusEnum((BEnum) enm));
           
           tracemessage("addSchedules, ENUM, Name: " + schname);

           schedRoot.add(schname, esched);
           addEnumScheduleTimes(esched, schTimes);           
         }
         
         if(schtype.equalsIgnoreCase("Numeric"))
         {
           BNumericSchedule nsched = new BNumericSchedule();
           nsched.setFacets(makeNumericFacets(schunits));
           // Numeric defaults fall back to 0 when the text does not parse.
           double defValu = BDouble.make("0").getDouble();
           try
           {
             defValu = BDouble.make(defValue).getDouble();
           }
           catch (Exception e)
           {
             tracemessage("addSchedules, NUMERIC value decode error, use default: " + defValu);
           }
           nsched.setDefaultOutput(new BStatusNumeric(defValu));
          
           tracemessage("addSchedules, NUMERIC, Name: " + schname);
           schedRoot.add(schname, nsched);
           addNumericScheduleTimes(nsched, schTimes);
         }
       }
     }
     catch(Exception e)
     {
       tracemessage("addSchedules After Add EXCEPTION");
       e.printStackTrace();
     }
   }

   public void addNumericScheduleTimes(BNumericSchedule wklySch, String schTimes)
   {
  //   Tuesday;07:30:00;23:59:00;68
   String[] schVals = TextUtil.split(schTimes, ';');
   String dow, start, end, value;
   // Times come as groups of four: day;start;end;value, e.g. "Tuesday;07:30:00;23:59:00;68". A
   // count not a multiple of four reads past the end at i + 3 and throws outside the try, ending
   // the loop.
   for (int i = 0; i < schVals.length; i = i + 4)
   {
     dow = schVals[i + 0];
     start = schVals[i + 1];
     end = schVals[i + 2];
     value = schVals[i + 3];
     tracemessage("addNumericScheduleTimes for: " + dow + ", from: " + start + ", to: " + end + ", value: " + value);
     
     try
     {
       double defValu;
       try
       {
         // An unparsable value becomes 0.0 for that entry only.
         defValu = BDouble.make(value).getDouble();
       }
       catch (Exception e)
       {
         defValu = 0.0d;
       }
       BStatusNumeric numVal = new BStatusNumeric(defValu);
       
       BTime startTime = makeTimeValue(start);
       BTime endTime = makeTimeValue(end);
       
       BTimeSchedule ts = new BTimeSchedule(startTime, endTime, numVal);
       
       // An unrecognised day name builds the entry but adds it nowhere.
       if(dow.equalsIgnoreCase("Sunday"))
         wklySch.get(BWeekday.sunday).add(ts);
       
       if(dow.equalsIgnoreCase("Monday"))
         wklySch.get(BWeekday.monday).add(ts);

       if (dow.equalsIgnoreCase("Tuesday"))
         wklySch.get(BWeekday.tuesday).add(ts);
       
       if (dow.equalsIgnoreCase("Wednesday"))
         wklySch.get(BWeekday.wednesday).add(ts);
       
       if (dow.equalsIgnoreCase("Thursday"))
         wklySch.get(BWeekday.thursday).add(ts);
       
       if (dow.equalsIgnoreCase("Friday"))
         wklySch.get(BWeekday.friday).add(ts);
       
       if (dow.equalsIgnoreCase("Saturday"))
         wklySch.get(BWeekday.saturday).add(ts);
       
       if (dow.equalsIgnoreCase("Mon-Fri"))
       {
         // A component can have one parent, so the first day takes ts and the other four get
         // copies.
         wklySch.get(BWeekday.monday).add(ts);
         wklySch.get(BWeekday.tuesday).add((BTimeSchedule)ts.newCopy());
         wklySch.get(BWeekday.wednesday).add((BTimeSchedule)ts.newCopy());
         wklySch.get(BWeekday.thursday).add((BTimeSchedule)ts.newCopy());
         wklySch.get(BWeekday.friday).add((BTimeSchedule)ts.newCopy());
       }
       
     }
     catch (Exception e)
     {
       System.out.println("ERROR in addNumericScheduleTimes = " + e.getMessage());
       e.printStackTrace();
     } 
   }
  }
   
   public void addBooleanScheduleTimes(BBooleanSchedule wklySch, String schTimes)
   {
     // Sunday;06:00:00;18:00:00;True
     
     String[] schVals = TextUtil.split(schTimes, ';');
     String dow, start, end, value;
     for (int i = 0; i < schVals.length; i = i + 4)
     {
       dow = schVals[i + 0];
       start = schVals[i + 1];
       end = schVals[i + 2];
       value = schVals[i + 3];
       tracemessage("addBooleanScheduleTimes for: " + dow + ", from: " + start + ", to: " + end + ", value: " + value);

      try
      {
        BFacets boolfac = wklySch.getFacets();
        boolean schValu = false;
        
        // Value matches trueText of the facets ignoring case to mean true; anything else, and a
        // missing trueText against a non-empty value, gives false.
        if(boolfac.gets("trueText", "").equalsIgnoreCase(value))
          schValu = true;
        
        BStatusBoolean boolVal = new BStatusBoolean(schValu);
        
        BTime startTime = makeTimeValue(start);
        BTime endTime = makeTimeValue(end);
      
        BTimeSchedule ts = new BTimeSchedule(startTime, endTime, boolVal);
      
        if (dow.equalsIgnoreCase("Sunday"))
          wklySch.get(BWeekday.sunday).add(ts);

        if (dow.equalsIgnoreCase("Monday"))
          wklySch.get(BWeekday.monday).add(ts);
      
        if (dow.equalsIgnoreCase("Tuesday"))
          wklySch.get(BWeekday.tuesday).add(ts);

        if (dow.equalsIgnoreCase("Wednesday"))
          wklySch.get(BWeekday.wednesday).add(ts);

        if (dow.equalsIgnoreCase("Thursday"))
          wklySch.get(BWeekday.thursday).add(ts);

        if (dow.equalsIgnoreCase("Friday"))
          wklySch.get(BWeekday.friday).add(ts);

        if (dow.equalsIgnoreCase("Saturday"))
          wklySch.get(BWeekday.saturday).add(ts);

         if (dow.equalsIgnoreCase("Mon-Fri"))
         {
           // Monday takes the original entry; adding the same instance to two days would fail, so
           // the rest get copies.
           wklySch.get(BWeekday.monday).add(ts);
           wklySch.get(BWeekday.tuesday).add((BTimeSchedule)ts.newCopy());
           wklySch.get(BWeekday.wednesday).add((BTimeSchedule)ts.newCopy());
           wklySch.get(BWeekday.thursday).add((BTimeSchedule)ts.newCopy());
           wklySch.get(BWeekday.friday).add((BTimeSchedule)ts.newCopy());
         }
      }
      catch (Exception e)
      {
        System.out.println("ERROR in addBooleanScheduleTimes = " + e.getMessage());
        e.printStackTrace();
      } 
     }
   }
}
