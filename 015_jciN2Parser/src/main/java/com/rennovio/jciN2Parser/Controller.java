/*
 * Turns point records read from an N2 controller import into Niagara objects. addPoint records
 * each point as import-data properties, may write a fixed-column text line and queues a pending
 * point, creating the N2 device on first use. addPoints then lets a Workbench user review the
 * queue in a dialog, applies the edits, and builds a control point with a protocol-specific proxy
 * extension, facets and action menu for each point still marked for import. parseComplete closes
 * the text file, adds a newly created device to the network and clears the queues; doLinks can
 * afterwards wire a schedule to the OCC-C point. Device type, address, network and output file are
 * set first, because device creation, type choice and class ids all read them.
 */
package com.rennovio.jciN2Parser;

import com.rennovio.jciCoreParser.BJciAbstractParseImportFile;
import com.rennovio.jciCoreParser.GenericController;
import com.rennovio.jciCoreParser.imports.CoreMaps;
import com.rennovio.jciCoreParser.imports.DataTypeEnum;
import com.rennovio.jciCoreParser.ui.BJciImportDialog;
import com.rennovio.jciCoreParser.util.JciImportPoint;
import com.rennovio.jciCoreParser.util.NonLibN2AppPoint;
import com.rennovio.jciFxDriver.appliance.BJCIOptions;
import com.rennovio.jciN2Parser.imports.N2Maps;
import com.rennovio.jciN2Parser.util.N2ParseUtil;
import com.rennovio.jcin2.BJciDx9100Device;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;
import com.rennovio.jcin2.BJciS91Device;
import com.rennovio.jcin2.BJciTc9100Device;
import com.rennovio.jcin2.BJciXt9100Device;
import com.rennovio.jcin2.enums.BJciN2ObjectType;
import com.rennovio.jcin2.point.BJciN2BBooleanProxyExt;
import com.rennovio.jcin2.point.BJciN2BEnumProxyExt;
import com.rennovio.jcin2.point.BJciN2BNumericProxyExt;
import com.rennovio.jcin2.point.BJciN2OBooleanProxyExt;
import com.rennovio.jcin2.point.BJciN2OEnumProxyExt;
import com.rennovio.jcin2.point.BJciN2ONumericProxyExt;
import com.rennovio.jcin2.point.BJciN2ProxyExt;
import com.rennovio.jcin2.point.BJciS91BooleanProxyExt;
import com.rennovio.jcin2.point.BJciS91EnumProxyExt;
import com.rennovio.jcin2.point.BJciS91NumericProxyExt;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.baja.category.BCategoryMask;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.BDevice;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.BNameMap;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class Controller extends GenericController
{
   public Controller()
   {
      // nameList is inherited; it collects each accepted short name so addPoint can suffix
      // repeats, and nothing in this class clears it, so suffixes count across every addPoint on
      // the same instance.
      nameList = new Vector(5);
      // The three lookup tables are built once per instance with lower-case keys, matching the
      // toLowerCase calls in convStrToUnits and isTwoStateLoValDuplicate.
      dupLoTwoStateMap = new DupLoTwoStateHashMap(); 
      twoStateHiStateConversionHashMap = new TwoStateHiStateConversionHashMap();
      defaultLowStateHashMap = new DefaultLowStateHashMap();
   }

//---------------------------------------------------------------------------
// setDeviceType()
//---------------------------------------------------------------------------
   public void setDeviceType( int type )
   {
      deviceType = type;
   }

//---------------------------------------------------------------------------
// getDeviceType()
//---------------------------------------------------------------------------
   public int getDeviceType()
   {
      return deviceType;
   }

//---------------------------------------------------------------------------
// getTwoStateHiStateConversion()
//---------------------------------------------------------------------------
   public String getTwoStateHiStateConversion(String keyIn)
   {
      // Unlike convStrToUnits, this does not lower-case the key, so callers pass it in lower case;
      // a key with no entry makes get return null and toString then throws NullPointerException.
      return twoStateHiStateConversionHashMap.get(keyIn).toString();
   }

//---------------------------------------------------------------------------
// getDefaultLowStateHashMap()
//---------------------------------------------------------------------------
   public String getDefaultLowStateHashMap(String keyIn)
   {
      // Same rule as the high-state getter: the key must already be lower case and must exist in
      // the table, or toString throws.
      return defaultLowStateHashMap.get(keyIn).toString();
   }

//---------------------------------------------------------------------------
// setOutputFileName()
//---------------------------------------------------------------------------
   public void setOutputFileName(String fileName)
   {
      outputFileName = fileName;
      // Points are written to a file only after this call, and the file itself is opened lazily by
      // the first SerializePoint; without it, addPoint and parseComplete write nothing and report
      // an empty status.
      myPointSerializer = new PointSerializer(outputFileName);
   }

//---------------------------------------------------------------------------
// setN2DeviceName()
//---------------------------------------------------------------------------
   public void setN2DeviceName(String deviceName)
   {
      n2DeviceName = deviceName;
   }

//---------------------------------------------------------------------------
// setN2Network()
//---------------------------------------------------------------------------
   public void setN2Network(BJciN2Network network)
   {
      n2Network = network;
   }

//---------------------------------------------------------------------------
// setN2DeviceAddress()
//---------------------------------------------------------------------------
   public void setN2DeviceAddress(int devAddr)
   {
      n2DeviceAddress = devAddr;
   }

//---------------------------------------------------------------------------
// getN2Device()
//---------------------------------------------------------------------------
   public BJciN2Device getN2Device()
   {
      return n2Device;
   }

//---------------------------------------------------------------------------
// setN2Device()
//---------------------------------------------------------------------------
   public void setN2Device(BJciN2Device dev)
   {
      // A device handed in here is not added to the network by parseComplete, because only
      // createN2Device sets createDevice.
      n2Device = dev;
   }

   public void setUpdateActionMenu(boolean val)
   {
      // Defaults to true; when false, points keep their stock action menus and display names.
      updateActionMenu = val;
   }

   public void cleanup()
   {
      // Both lists are nulled after clearing; addPoint still works afterwards but queues nothing
      // because it checks pointsToAdd for null, while addPoints and updatePointArray would fail,
      // so they run before parseComplete calls this.
      pointsToAdd.clear();
      pointsToAdd = null;
      importPointrows.clear();
      importPointrows = null;
   }

//---------------------------------------------------------------------------
// getSourceFileType()
//---------------------------------------------------------------------------
   public int getSourceFileType()
   {
      return sourceFileType;
   }

//---------------------------------------------------------------------------
// setSourceFileType()
//---------------------------------------------------------------------------
   public void setSourceFileType(int sourceFileType)
   {
      this.sourceFileType = sourceFileType;
   }


//---------------------------------------------------------------------------
// addPoint()
//---------------------------------------------------------------------------
   public String addPoint(ImportData importData, int  mapAsClassId, int addType,
                          DataTypeEnum unitsEnum, DataTypeEnum nameEnum,
                          String longName, DataTypeEnum nptEnum, int npa, boolean readOnly)
   {
      // An empty return means success; any other text is a serializer error or the device-creation
      // error.
      String retStatus = "";
      DataTypeEnum unitsEnumNew;
      DataTypeEnum nativeNameEnum;
      try {
           // The copy is taken before the duplicate-name scan, so property 32590 below receives
           // the name as read while property 2390, the file line and the queued point get the
           // suffixed one; if cloning fails an empty DataTypeEnum takes its place.
           nativeNameEnum = (DataTypeEnum)nameEnum.clone();
      }
      catch (CloneNotSupportedException eClone) {
         nativeNameEnum = new DataTypeEnum();
      }

      boolean recheckForDupName = true;
      int dupCount = 1;
      // The outer loop body runs once; repeated checking comes from resetting the index. Example:
      // with ZN-T and ZN-T-2 already listed, a new ZN-T becomes ZN-T-2 (dupCount 2), the scan
      // restarts, finds ZN-T-2, and the name becomes ZN-T-3. Suffixes are always built on the
      // native name, so they never stack like ZN-T-2-3.
      while (recheckForDupName) {
         for( int i=0 ; i< nameList.size() ; i++ ) { 
            if (nameEnum.sEnum.equals(nameList.toArray()[i])) { 
              nameEnum.sEnum = nativeNameEnum.sEnum + "-" + String.valueOf(++dupCount);
              // restart the scan from the first name with the new name
              i = -1;
            }
         }
         recheckForDupName = false;
      }
      // Recorded after the scan so later points are checked against the final, suffixed name.
      nameList.add(nameEnum.sEnum);
      // unitsEnumNew carries the looked-up enumVal that chooses the units property here and,
      // through niagaraTypeStr, the Niagara point type.
      unitsEnumNew = convStrToUnits(unitsEnum);
      // createObject makes the new current object, and every property call below writes onto
      // importData.getCurrentObject(), so this must come first.
      importData.addObject(N2ParseUtil.createObject(mapAsClassId, null));
      addEnumTypeProp(importData, 2390,
                 nameEnum, true, true, false);

      // The class id list depends on the point type, the address and the device type set earlier.
      addClassIdProp(importData, nptEnum.enumVal, npa, readOnly);
      addEnumTypeProp(importData, 32590,
                 nativeNameEnum, false, false, false);

      addEnumTypeProp(importData, 807, nptEnum, true, false, false);
      // The network point address is stored as numeric property 808, configurable but not
      // writable.
      N2ParseUtil.addNumericProperty(808, npa,
                                     true, false, false, importData.getCurrentObject() );

      // For the units set (507) the property is 117 and is skipped when enumVal is -1; every other
      // set, including two-state, is written as property 931.
      if (unitsEnumNew.enumSet == 507) {
         if (unitsEnumNew.enumVal != -1)
            addEnumTypeProp(importData, 117, unitsEnumNew,
                            true, true, false);
      }
      else {
         addEnumTypeProp(importData, 931, unitsEnumNew,
                         true, true, false);
      }

      String sPtType = N2Maps.NPT_STR_HASH_MAP.get( new Integer( nptEnum.enumVal ) );
      // niagaraTypeStr may overwrite unitsEnumNew.sEnum with a device-specific enum set name such
      // as tecmode, so the serialized units column and the queued point both carry that name from
      // here on.
      String niagraType = niagaraTypeStr( nptEnum.enumVal, unitsEnumNew, nameEnum.sEnum, readOnly);
      if( myPointSerializer != null )
         retStatus = myPointSerializer.SerializePoint( sPtType, niagraType, npa, nameEnum.sEnum, longName, unitsEnumNew.sEnum, readOnly );

      // The device is made by the first point that reaches here; if the device type has no
      // protocol entry or no matching class, the lexicon error is returned and the point is not
      // queued, although its properties and file line are already written.
      if( n2Device == null ) {
         n2Device = createN2Device();
         if( n2Device == null ) {
            Object[] args = { String.valueOf(deviceType) };
            return( lex.getText("controller.cannotCreateDevice", args) );
         }
      }

      // Queued points become Niagara points only later, in addPoints; pointsToAdd is null once
      // cleanup has run.
      if (pointsToAdd != null) {
         NonLibN2AppPoint appPt = new NonLibN2AppPoint(nameEnum.sEnum, longName, npa, nptEnum.enumVal);
         appPt.setReadOnly(readOnly);
         appPt.setValidAdd(true);
         appPt.setUnits(unitsEnumNew);
         pointsToAdd.add(appPt);
         NonLibN2AppPoint point = (NonLibN2AppPoint)pointsToAdd.last();
      }
      return retStatus;
  }

//---------------------------------------------------------------------------
// addPoints()
//---------------------------------------------------------------------------
   public void addPoints()
   {
      //iterate through all points, and see if they should be added.
      int count = pointsToAdd.size();

      // The dialog edits this array, not the list, and the final loop reads it; updatePointArray
      // changes entries in place and returns the same array.
      NonLibN2AppPoint[] pta = new NonLibN2AppPoint[count];

      for (int i=0; i<count; i++)
      {
         NonLibN2AppPoint pt = (NonLibN2AppPoint)pointsToAdd.get(i);
         // Every queued point starts as selected for import, so without the dialog all of them get
         // proxy points.
         pt.validAdd = true;
         pta[i] = pt;
      }

      //if not headless (i.e., running from workbench import manager,
      // allow the user to manipulate the points types as well as manually
      // un/import any points that weren't auto-assigned when
      // the parse was done.
      if (shell != null)
      {
         //now that they've been checked first, see if they actually want to review their points.
         boolean reviewPts = BJCIOptions.make().getReviewPointsOnImport();
         // Review needs both a Workbench shell and the option from BJCIOptions; headless imports
         // go straight to the final loop.
         if (reviewPts)
         {
            System.out.println("review points is true");
            constructImportPointRows(pta);
            System.out.println("number of import points is "+importPointrows.size());
            // The parser gets a copy of the rows, and setParser hands that parser to the dialog,
            // which shows those rows.
            parser.importPointrows = importPointrows.copy();
            BJciImportDialog ptdialog = new BJciImportDialog(this.shell,lex.getText("JciImportManager.reveiwPoints") + getDeviceName(),true);
            ptdialog.setParser(this.parser);
            ptdialog.setBoundsCenteredOnScreen();
            ptdialog.open();
            System.out.println("dialog result is "+ptdialog.dialogResult);
            // Only result 1 applies the edits; any other result leaves the array as first built,
            // so every point still imports.
            if (ptdialog.dialogResult == 1)
            {
               System.out.println("dialog result is ok");
               updatedPoints = ptdialog.getUpdatedPoints();
               // get(0) requires the dialog to return at least one row.
               System.out.println("length of updated points is "+updatedPoints.size()+" first point is "+((JciImportPoint)updatedPoints.get(0)).toString());
               pta = (NonLibN2AppPoint[])updatePointArray(pta);
            }
         }
      }

      // count was taken before the dialog, and updatePointArray keeps the array length, so every
      // index is still filled.
      for (int i=0; i<count; i++)
      {
         NonLibN2AppPoint pt = pta[i];
         boolean validadd = pt.getValidAdd();

         // Points unticked in the dialog have validAdd false and get no Niagara point.
         if (validadd) {
            addProxyPoints(pt);
         }
      }
   }

//---------------------------------------------------------------------------
// addProxyPoints()
//---------------------------------------------------------------------------
   public void addProxyPoints(NonLibN2AppPoint pt)
   {
      boolean usersettype = false;
      String niagararpttype;
      // updatedPointType is set only by modifyPointInPointsToAdd, that is, for rows the user
      // changed in the dialog.
      if (pt.updatedPointType != null)
         usersettype = true;
      // A user-chosen type is resolved by the parser from its display string and the point's
      // read-only flag; otherwise the type is derived again from NPT and units, exactly as in
      // addPoint.
      if (usersettype)
         niagararpttype = parser.determineNiagaraTypeStrFromString(pt.updatedPointType,pt.getReadOnly());
      else
         niagararpttype = niagaraTypeStr(pt.getNpt(), pt.getUnits(), pt.currentname, pt.getReadOnly());
      // For user-set types the units are passed as null, so addPointToN2Device makes no facets and
      // the point keeps its defaults.
      if (!usersettype)
         addPointToN2Device(pt.currentname, pt.description, niagararpttype, pt.getUnits(), pt.getNpa(), pt.getNpt());
      else
         addPointToN2Device(pt.currentname, pt.description, niagararpttype,null, pt.getNpa(), pt.getNpt());
   }

//---------------------------------------------------------------------------
// constructImportPointRows()
//---------------------------------------------------------------------------
   private void constructImportPointRows(Object[] pta)
   {
         //iterate over all the points cached.
         for (int i=0; i<pta.length; i++)
         {
            NonLibN2AppPoint pt = (NonLibN2AppPoint) pta[i];
            // Null entries are skipped, so there can be fewer rows than array slots, while
            // updatePointArray pairs rows and slots by index.
            if (pt != null)
            {
               boolean validadd = pt.getValidAdd();
               // Uses the same niagaraTypeStr decision as addPoint, split by the parser into the
               // type name and the read/write part shown as separate dialog columns.
               String npt = niagaraTypeStr( pt.getNpt(), pt.getUnits(), pt.currentname, pt.getReadOnly());
               JciImportPoint ip = new JciImportPoint(pt.currentname,parser.onlyTypePart(npt),parser.onlyRWPart(npt),validadd);
               importPointrows.add(ip);
            }
         }
   }
//---------------------------------------------------------------------------
// updatePointArray()
//---------------------------------------------------------------------------
   private Object[] updatePointArray(Object[] pta)
   {
      // Rows are rebuilt from the current array so row i matches pta[i]; updatedPoints from the
      // dialog has to list rows in the same order and be at least as long.
      importPointrows.clear();
      System.out.println("importPointrows length is "+importPointrows.size());
      constructImportPointRows(pta);


      for(int i=0;i<importPointrows.size();i++)
      {
         JciImportPoint initialPt = (JciImportPoint)importPointrows.get(i);
         JciImportPoint updatedPoint = (JciImportPoint)updatedPoints.get(i);
         // Only rows for which JciImportPoint.equals reports a difference are applied; unchanged
         // points keep a null updatedPointType and are typed by niagaraTypeStr later.
         if (!initialPt.equals(updatedPoint))
         {
            System.out.println("comparing initial pt "+initialPt.toString()+" to updated point "+updatedPoint.toString());
            NonLibN2AppPoint x = (NonLibN2AppPoint)pta[i];
            System.out.println("orig point is "+x.toString());
		            // modifyPointInPointsToAdd returns the same object it was given, so the
		            // matching entry in pointsToAdd changes too.
		            pta[i] = modifyPointInPointsToAdd(updatedPoint, x);
            System.out.println("updated point is "+((NonLibN2AppPoint) pta[i]).toString());
         }
      }
      return pta;
   }

//---------------------------------------------------------------------------
// modifyPointInPointsToAdd()
//---------------------------------------------------------------------------
   private NonLibN2AppPoint modifyPointInPointsToAdd(JciImportPoint updatedPoint,NonLibN2AppPoint pctBacnetPoint)
   {
      // Edits the given point in place rather than copying it, so every list holding it sees the
      // change.
      NonLibN2AppPoint result = pctBacnetPoint;
      String newname = updatedPoint.name;
      String niagraratype = updatedPoint.niagaraPointType;
      boolean importPt = updatedPoint.importEnabled;
      boolean readOnly = updatedPoint.readOnly;
      if (!newname.equals(pctBacnetPoint.currentname))
      {
         result.currentname=newname;
      }
      // Set for every changed row, even one where only the name or the import tick changed, which
      // makes addProxyPoints treat the type as user-chosen and pass null units.
      result.updatedPointType=niagraratype;
      // setReadOnly is called only when the dialog flipped the flag; after the final assignment
      // below, updatedReadOnly holds the row's readOnly value whichever branch ran.
      if (pctBacnetPoint.getReadOnly() == updatedPoint.readOnly)
         result.updatedReadOnly = false;
      else{
         result.updatedReadOnly=true;
         result.setReadOnly(readOnly);
      }
      result.updatedReadOnly=readOnly;
      // importEnabled from the dialog decides whether addPoints creates this point.
      result.validAdd=importPt;
      return result;
   }

//---------------------------------------------------------------------------
// parseComplete()
//---------------------------------------------------------------------------
   public String parseComplete()
   {
      String retStatus = "";

      // With a serializer but no point ever written, the status is No Points Found!, since the
      // file was never opened.
      if( myPointSerializer != null )
         retStatus = myPointSerializer.SerializeComplete();

      if( n2Device == null )
      {
      }

      if( n2Network == null )
      {
      }

      // The device is added under n2DeviceName only if createN2Device made it during this import;
      // loadSlots then runs on the network whether or not the device was added here.
      if( n2Device != null && n2Network != null )
      {
         if( createDevice )
            n2Network.add( n2DeviceName, n2Device);
         n2Network.loadSlots();
      }
      else if( n2Network == null )
      {
         retStatus = lex.getText("controller.noNetworkSpecified");
      }
      // Clears the queues, so addPoints has to have run already.
      cleanup();
      return retStatus;
   }

   public void doLinks()
   {
     // Device types 15, 7 and 2 get no schedule link. The device is looked up again by name on the
     // network, so this only works after parseComplete has added it under n2DeviceName.
     if ((deviceType == 15) || (deviceType == 7) || (deviceType == 2))
       return;

     BJciN2Device newDevice = null;
     BDevice[] allDevs = n2Network.getDevices();
     for( int i=0 ; i<allDevs.length ; i++ ) {
        BJciN2Device temp = (BJciN2Device)allDevs[i];
        if( temp.getName().equals(n2DeviceName) ) {
           newDevice = temp;
           break;
        }
     }

     if (newDevice == null)
       return;

     // addPointToN2Device stores points under escaped slot names, so the lookup escapes the short
     // name the same way.
     String occPtName = SlotPath.escape("OCC-C");
     if (newDevice.getPoints().get(occPtName) == null)
       return;

     BControlPoint occPt = (BControlPoint)newDevice.getPoints().get(occPtName).asObject();

     // Only a child named Schedule on the OCC-C point is linked; its out slot drives the point's
     // in16 input.
     BWeeklySchedule schedule = (BWeeklySchedule)occPt.get("Schedule");
     if (schedule != null)
       doLink(schedule, "out", occPt, "in16");
   }

//---------------------------------------------------------------------------
// convStrToUnits()
//---------------------------------------------------------------------------
   public DataTypeEnum convStrToUnits(DataTypeEnum enumIn)
   {
      Integer unitsVal;
      DataTypeEnum result = null;

      // A null string gives a null result rather than a DataTypeEnum with a default value.
      if (enumIn.sEnum != null)
      {
         result = new DataTypeEnum();
         result.enumSet = enumIn.enumSet;
         result.sEnum = enumIn.sEnum;

         switch (enumIn.enumSet)
         {
            // look up string in units hash map:
            case 507 :
               // Unit strings are matched lower case; an unknown unit falls back to enumVal 95.
               unitsVal = (Integer) CoreMaps.UNITS_ENUM_SET_HASH_MAP.get(enumIn.sEnum.toLowerCase());
               if (unitsVal == null)
                  result.enumVal = 95;
               else
                  result.enumVal = unitsVal.intValue();
               break;
            // look up string in two state hash map:
            case 801 :
               // useDefaultTwoState takes precedence over useHiTwoState, and with neither flag the
               // shared N2Maps table is used. Example: Auto with useDefaultTwoState looks up auto
               // and gets 87; with only useHiTwoState it gets 617.
               if (enumIn.useDefaultTwoState)
               {
                  unitsVal = (Integer) defaultLowStateHashMap.get(enumIn.sEnum.toLowerCase());
               }
               else
               {
                  if (enumIn.useHiTwoState)
                  {
                     unitsVal = (Integer) twoStateHiStateConversionHashMap.get(enumIn.sEnum.toLowerCase());
                           }
                  else
                  {
                     unitsVal = (Integer) N2Maps.TWO_STATE_ENUM_SET_HASH_MAP.get(enumIn.sEnum.toLowerCase());
                  }
               }
               // Any two-state string not found in the chosen table falls back to 83.
               if (unitsVal == null)
                  result.enumVal = 83;
               else
                  result.enumVal = unitsVal.intValue();
               break;

            default:
               // Any other enum set gets -1, which niagaraTypeStr reads as an enum point and
               // addEnumTypeProp writes as an enum property whose value is -1.
               result.enumVal = -1;
         }
      }
      return result;
   }

//---------------------------------------------------------------------------
// isTwoStateLoValDuplicate()
//---------------------------------------------------------------------------
   public boolean isTwoStateLoValDuplicate(String keyIn)
   {
      Integer mapIndex;
      // Only presence of the key counts; the stored numbers are never read. Matching ignores case
      // because the table keys are lower case.
      mapIndex = dupLoTwoStateMap.get(keyIn.toLowerCase());
      if (mapIndex != null)
      {
         return true;
      }
      return false;
   }

//---------------------------------------------------------------------------
// niagaraTypeStr()
//---------------------------------------------------------------------------
   protected String niagaraTypeStr(int ptType, DataTypeEnum unitsEnum, String shortName, boolean readOnly)
   {
      // Chooses one of the six Niagara point type names. Device-specific short names take priority
      // over the type maps, and in those cases unitsEnum.sEnum is overwritten with an enum set
      // name that createFacet later looks up, so the caller's DataTypeEnum changes.
      String sNiagaraType = "";
      // Short names are compared upper case, so mode on a TEC device matches MODE.
      String ucShortName = shortName.toUpperCase();

      // Check for TEC special enum sets
      if (deviceIsA("TEC"))
      {
         // Each TEC name maps to its own enum set and returns at once, skipping the NPT maps.
         if (ucShortName.equals(MODE))
         {
            unitsEnum.sEnum = "tecmode";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
         else if (ucShortName.equals(FANMODE))
         {
            unitsEnum.sEnum = "tecfan";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
         else if (ucShortName.equals(SEQ))
         {
            unitsEnum.sEnum = "tecseq";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
         else if (ucShortName.equals(TEMPOCCTIME))
         {
            unitsEnum.sEnum = "tectocct";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
         else if (ucShortName.equals(UOCCTIME))
         {
            unitsEnum.sEnum = "uocctime";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
         else if (ucShortName.equals(OCCEFF))
         {
            unitsEnum.sEnum = "occeff";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
         else if (ucShortName.equals(SPDBAND))
         {
            unitsEnum.sEnum = "spdband";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
         else if (ucShortName.equals(SBYTIME))
         {
            unitsEnum.sEnum = "sbytime";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
      }
      else if (deviceIsA("TC"))
      {
         // Device prefixes are tested in the order TEC, TC, VMA, FX and only the first matching
         // branch runs; on TC devices SUPVREQ and OPERSTAT share the tcmode set.
         if (ucShortName.equals(SUPVREQ) || ucShortName.equals(OPERSTAT))
         {
            unitsEnum.sEnum = "tcmode";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
      }
      else if (deviceIsA("VMA"))
      {
         if (ucShortName.equals(OCC_C) || ucShortName.equals(OCC_S) || ucShortName.equals(OCCPRESV) ||
             ucShortName.equals(OCCSCHED) || ucShortName.equals(BOXMODE) || ucShortName.equals(HTGMODE))
         {
            // OCC-C, OCC-S and OCCPRESV share one set; HTGMODE is the one name left over from the
            // outer test.
            if (ucShortName.equals(OCC_C) || ucShortName.equals(OCC_S) || ucShortName.equals(OCCPRESV))
               unitsEnum.sEnum = "vmacccupancymodeenum";
            else if (ucShortName.equals(OCCSCHED))
               unitsEnum.sEnum =  "vmacccmode4states";
            else if (ucShortName.equals(BOXMODE))
               unitsEnum.sEnum = "boxmode";
            else
               unitsEnum.sEnum = "vmaheating";
            return readOnly ? "EnumPoint" : "EnumWritable";
         }
      }
      else if (deviceIsA("FX"))
      {
         // On FX devices an empty set name forces a numeric type, and a set name with a Niagara
         // enum Type forces an enum type; any other name falls through to the general rules.
         if (unitsEnum.sEnum.length() <= 0) {
            return readOnly ? "NumericPoint" : "NumericWritable";
         }
         else {
            Type eType = (Type) CoreMaps.FX_NIAGARA_ENUM_HASH_MAP.get(unitsEnum.sEnum.toLowerCase());
            if (eType != null) {
               return readOnly ? "EnumPoint" : "EnumWritable";
            }
         }
      }

      // no device-specific mapping applied, fall back on the point type maps.
      if (unitsEnum.enumVal == -1)
      {
         // -1 marks an enum set other than units or two-state
         sNiagaraType = readOnly ? "EnumPoint" : "EnumWritable";
      }
      else {
        // Read-only points use the point map and writable ones the writable map, both keyed by
        // point type; a type absent from the map yields null.
        if (readOnly)
           sNiagaraType = (String) N2Maps.NPT_NIAGARA_STR_HASH_MAP.get(new Integer(ptType));
        else
           sNiagaraType = (String) N2Maps.WRT_NPT_NIAGARA_STR_HASH_MAP.get(new Integer(ptType));
      }
      return sNiagaraType;
   }

   public void doLink(BComponent source, String sourceSlotName, BComponent target, String targetSlotName)
   {
      try
      {
         Slot sourceSlot = source.getSlot(sourceSlotName);
         Slot targetSlot = target.getSlot(targetSlotName);

         // checkLink validates the slot pair before makeLink; an invalid pair is skipped without a
         // message, while a missing slot or any other exception is printed with both ords.
         LinkCheck check = target.checkLink(source, sourceSlot, targetSlot, null);

         if (check.isValid())
         {
            BLink link = target.makeLink(source, sourceSlot, targetSlot, null);
            // Adding with a null name lets the target pick the link's slot name.
            target.add(null, link);
         }
      }
      catch (Exception e)
      {
         System.out.println("Link failed:");
         System.out.println("  " + source.getNavOrd() + "." + sourceSlotName +
            " -> " + target.getNavOrd() + "." + targetSlotName);

         e.printStackTrace();
      }
   }

   private boolean deviceIsA(String devType)
   {
   boolean match = false;

      // Case-insensitive prefix test on the inherited deviceName, not n2DeviceName: VMA1400
      // matches VMA, and a name shorter than the prefix never matches.
      if (deviceName.length() >= devType.length())
         if (deviceName.toLowerCase().substring(0, devType.length()).equals(devType.toLowerCase()))
            match = true;
      return match;
   }

//---------------------------------------------------------------------------
// addEnumTypeProp()
//---------------------------------------------------------------------------
   private void addEnumTypeProp(ImportData importData, int propertyId, DataTypeEnum enumValue, boolean configurable,
                                boolean writable, boolean valNotRequired)
   {
      // enumSet -1 marks a plain string value, written after removeInvalidChars; any other set
      // writes an enum property with the set, the string and the numeric value as text.
      if (enumValue.enumSet == -1) {
         N2ParseUtil.addStringProperty(propertyId,
                            N2ParseUtil.removeInvalidChars(enumValue.sEnum, false),
                            configurable,
                            writable,
                            valNotRequired,
                            importData.getCurrentObject());
      }
      else {
         N2ParseUtil.addEnumProperty(propertyId,
                            enumValue.enumSet,
                            enumValue.sEnum,
                            String.valueOf(enumValue.enumVal),
                            configurable,
                            writable,
                            valNotRequired,
                            importData.getCurrentObject());
      }
   }

//---------------------------------------------------------------------------
// addClassIdProp()
//---------------------------------------------------------------------------
   private void addClassIdProp(ImportData importData, int nptEnum, int npa, boolean readOnly)
   {
    // lnpa is the address plus one, and the device-type cases compare against it. Example: NPT 2
    // at npa 6 on device type 1 gives lnpa 7, so a writable point gets ids 3, 4 and 153.
    int lnpa = npa + 1;

    Vector<Long> classIds = new Vector(5);
    // In cases 1, 5, 2, 6 and 7 the write ids are added only for writable points; cases 3, 4, 8,
    // 9, 10 and 11 ignore readOnly.
    switch(nptEnum) {
    case 1 :
    case 5 :
      {
         classIds.add(new Long(0L));
         classIds.add(new Long(13L));
         if (!readOnly) {
            classIds.add(new Long(1L));
            classIds.add(new Long(14L));
         }
      }
      break;

    case 2 :
      {
          classIds.add(new Long(3L));

          if (!readOnly) {
              classIds.add(new Long(4L));
          }

          switch(deviceType) {
          case 1 :
              switch(lnpa) {
              case 7 :
              case 8 :
                  classIds.add(new Long(153L));
                  break;
              }
              break;

          case 2 :
          case 3 :
          case 4 :
              switch(lnpa) {
              case 4 :
                  classIds.add(new Long(153L));
                  break;
              }
              break;

          case 5 :
          case 6 :
              classIds.add(new Long(153L));
              break;
          }
      }
      break;

    case 3 :
      {
         classIds.add(new Long(1L));
         classIds.add(new Long(14L));
      }
      break;

    case 4 :
      {
         classIds.add(new Long(4L));
      }
      break;

    case 6 :
       {
          classIds.add(new Long(0L));
          classIds.add(new Long(13L));
          if (!readOnly) {
             classIds.add(new Long(1L));
             classIds.add(new Long(14L));
          }

          switch(deviceType) {
          case 5 :
          case 6 :
          case 8 :
          case 10 :
              classIds.add(new Long(153L));
              break;
          }
       }
       break;

      case 7 :
        {
           // Device types 8, 10, 11 and 13 skip ids 0, 13, 1 and 14 here, and device type 9 skips
           // id 3. Example: a read-only point gets 3 alone on type 8 but 0 and 13 on type 9.
           if ((deviceType != 8) && (deviceType != 11) &&
               (deviceType != 10) && (deviceType != 13)) {
              classIds.add(new Long(0L));
              classIds.add(new Long(13L));
              if (!readOnly) {
                 classIds.add(new Long(1L));
                 classIds.add(new Long(14L));
              }
           }

           if (deviceType != 9) {
              classIds.add(new Long(3L));
           }
           if (!readOnly) {
              classIds.add(new Long(4L));
           }
        }
        break;

      case 8 :
        {
           classIds.add(new Long(3L));
        }
        break;

      case 9 :
      case 10 :
         {
            classIds.add(new Long(0L));
            classIds.add(new Long(13L));
            classIds.add(new Long(1L));
            classIds.add(new Long(14L));
         }
         break;

      case 11 :
        {
           classIds.add(new Long(3L));
           classIds.add(new Long(4L));
        }
        break;

      case 12 :
        {
           // Only device type 8 gets an id here; on any other device the list stays empty and an
           // empty value list is still written.
           switch(deviceType) {
           case 8 :
              classIds.add(new Long(153L));
              break;
           }
        }
        break;

    default:
      // An NPT outside 1 to 12 writes no class id property at all.
      return;
    }

    ValueList classIdList = new ValueList();

    // The ids are copied into a Long array for setLongVal; the list is written as property 50012
    // with the extra argument 44.
    Long[] longArray = new Long[classIds.size()];
    for (int n = 0; n < classIds.size(); n++ ) {
       longArray[n] = (Long)classIds.toArray()[n];
    }

    classIdList.setLongVal(longArray);
    N2ParseUtil.addValueListProperty(50012,
                                     classIdList, true, true, false,
                                     44, (importData.getCurrentObject()));
  }

//---------------------------------------------------------------------------
// createN2Device()
//---------------------------------------------------------------------------
   public BJciN2Device createN2Device()
   {
      Object o = null;

      // The protocol number for the device type picks the device class; a type with no protocol
      // entry yields null.
      Integer protocol = (Integer)N2Maps.N2_CTRL_PROTOCOL_HASH_MAP.get(new Integer(deviceType));
      if( protocol == null )
         return( null );

      switch( protocol.intValue() )
      {
      case 1:
         o = new BJciN2ODevice();
         break;

      case 2:
         // Protocol 2 covers only device types 8, 9 and 10; any other type under it leaves o null.
         switch( deviceType )
         {
         case 8:
            o = new BJciDx9100Device();
            break;

         case 9 :
            o = new BJciTc9100Device();
            break;

         case 10 :
            o = new BJciXt9100Device();
            break;
         }
         break;

      case 3:
         o = new BJciN2BDevice();
         break;
      }

      // The address from setN2DeviceAddress is applied only to a created device and is -1 if never
      // set.
      if( o != null )
         ((BJciN2Device)o).setAddress(n2DeviceAddress);
      // Set even when o is null; parseComplete uses it to decide whether to add n2Device to the
      // network.
      createDevice = true;

      return( (BJciN2Device)o );
   }

//---------------------------------------------------------------------------
// addPointToN2Device()
//---------------------------------------------------------------------------
   public String addPointToN2Device(String ptName, String longName, String niagaraType, DataTypeEnum unitsEnum, int npa, int npt)
   {
      // Builds the control point first, then its proxy extension; if either cannot be made a
      // lexicon error is returned and nothing is added.
      String retStatus = "";
      BControlPoint point = null;
      BJciN2ProxyExt px = null;

      point = createNiagaraPoint(niagaraType);

      if( point == null)
      {
         Object[] args = { niagaraType };
         return( lex.getText("controller.invalidPointType", args) );
      }

      px = createN2ProxyExt(niagaraType);

      if( px == null)
      {
         Object[] args = { ptName, niagaraType };
         return( lex.getText("controller.createProxyExtError", args) );
      }

      // The proxy extension carries the N2 identity: point type from npt, short and long names,
      // and address.
      BJciN2ObjectType netPtType = BJciN2ObjectType.make(npt);

      px.setNetworkPointType(netPtType);
      px.setShortName(ptName);
      px.setLongName(longName);
      px.setNetworkPointAddress(npa);

      point.setProxyExt(px);

      BFacets theFacet;

      // Null units (a type set by the user) means no facets are made, and the point keeps its
      // defaults (a TEC password still gets precision 0 below).
      if (unitsEnum != null)
      {
         theFacet = createFacet(niagaraType, ptName, unitsEnum, npt);
      }
      else
         theFacet = null;

      if (theFacet != null)
        point.setFacets(theFacet);
      point.setCategoryMask(BCategoryMask.make("2"), javax.baja.sys.Context.commit);

      // The action menu is set up after facets are made because the Boolean menu texts read
      // trueText and falseText from them.
      if (updateActionMenu)
        setUpActionMenu(point, niagaraType, theFacet, ptName);

      // Special case TEC password requires some extra setup
      if (deviceIsA("TEC") && niagaraType.equals("NumericWritable") && ptName.equals(PASSWORD))
        handleTECPassword(point, theFacet, ptName);

      // Short names can hold characters such as a hyphen, so the slot name is escaped; doLinks
      // escapes OCC-C the same way to find it.
      String escPtName = SlotPath.escape(ptName);

      Integer protocol = (Integer)N2Maps.N2_CTRL_PROTOCOL_HASH_MAP.get(new Integer(deviceType));

      // The device is cast to the class matching its protocol; with no protocol entry the point is
      // built but never added, and the status is still empty.
      if( protocol != null )
      {
         switch( protocol.intValue() )
         {
         case 1:
            ((BJciN2ODevice)n2Device).getPoints().add(escPtName, point);
            break;

         case 2:
            ((BJciS91Device)n2Device).getPoints().add(escPtName, point);
            break;

         case 3:
            ((BJciN2BDevice)n2Device).getPoints().add(escPtName, point);
            break;

         default:
            n2Device.getPoints().add(escPtName, point);
            break;
         }
      }

      return retStatus;
   }

   public void setUpActionMenu(BControlPoint point, String niagaraType, BFacets theFacet, String ptName)
   {
      BNameMap nameMap;
      int flgs;
      // If the point lacks displayNames it is added with flags 261; each renamed action is then
      // merged into the map with BNameMap.make and written back.
      BValue displayNames = point.get("displayNames");
      if (displayNames == null)
      {
         nameMap = BNameMap.DEFAULT;

         flgs = 261;

         point.add("displayNames", nameMap, flgs);
      }
      else
         nameMap = ((BNameMap) displayNames);

      // For every writable type the emergency actions and set get flag 4, and set is shown under
      // the setFallback text.
      if (niagaraType.equals("EnumWritable"))
      {
         javax.baja.sys.Action emerOverride = point.getAction("emergencyOverride");
         javax.baja.sys.Action emerAuto = point.getAction("emergencyAuto");
         javax.baja.sys.Action set = point.getAction("set");

         if (emerOverride != null)
            point.setFlags(emerOverride, 4);
         if (emerAuto != null)
            point.setFlags(emerAuto, 4);
         if (set != null)
         {
            nameMap = BNameMap.make(nameMap, "set", lex.getText("controller.setFallback"));
            point.set("displayNames", nameMap);
            point.setFlags(set, 4);
         }
      }
      else if (niagaraType.equals("NumericWritable"))
      {
         javax.baja.sys.Action emerOverride = point.getAction("emergencyOverride");
         javax.baja.sys.Action emerAuto = point.getAction("emergencyAuto");
         javax.baja.sys.Action set = point.getAction("set");

         if (emerOverride != null)
            point.setFlags(emerOverride, 4);
         if (emerAuto != null)
            point.setFlags(emerAuto, 4);
         if (set != null)
         {
            nameMap = BNameMap.make(nameMap, "set", lex.getText("controller.setFallback"));
            point.set("displayNames", nameMap);
            point.setFlags(set, 4);
         }
      }
      else if (niagaraType.equals("BooleanWritable"))
      {
         javax.baja.sys.Action emerActive = point.getAction("emergencyActive");
         javax.baja.sys.Action emerInActive = point.getAction("emergencyInactive");
         javax.baja.sys.Action emerAuto = point.getAction("emergencyAuto");
         javax.baja.sys.Action set = point.getAction("set");
         javax.baja.sys.Action active = point.getAction("active");
         javax.baja.sys.Action inactive = point.getAction("inactive");

         if (emerActive != null)
            point.setFlags(emerActive, 4);
         if (emerInActive != null)
            point.setFlags(emerInActive, 4);
         if (emerAuto != null)
            point.setFlags(emerAuto, 4);
         if (set != null)
         {
            nameMap = BNameMap.make(nameMap, "set", lex.getText("controller.setFallback"));
            point.set("displayNames", nameMap);
            point.setFlags(set, 4);
         }
         // A user-set Boolean type passes null facets; its menu then takes the default texts.
         if (theFacet == null)
            theFacet = BFacets.makeBoolean();
         if (active != null)
         {
            // Example: facets made from Off On have trueText On, so the active action is shown as
            // the overrideTo text followed by On.
            String trueText = TextUtil.toFriendly(theFacet.getFacet( "trueText" ).toString());
            nameMap = BNameMap.make(nameMap, "active", lex.getText("controller.overrideTo") + " " + trueText);
            point.set("displayNames", nameMap);
         }
         if (inactive != null)
         {
            String falseText = TextUtil.toFriendly(theFacet.getFacet( "falseText" ).toString());
            nameMap = BNameMap.make(nameMap, "inactive", lex.getText("controller.overrideTo") + " " + falseText);
            point.set("displayNames", nameMap);
         }
      }
   }

  public void handleTECPassword(BControlPoint point, BFacets theFacet, String ptName)
  {
     BNameMap nameMap;
     BValue displayNames = point.get("displayNames");
     if (displayNames == null)
     {
        nameMap = BNameMap.DEFAULT;

        int flgs = 261;

        point.add("displayNames", nameMap, flgs);
     }
     else
        nameMap = ((BNameMap) displayNames);

    // Here it is called from addPointToN2Device for a NumericWritable named PASSWD on a TEC
    // device, after setUpActionMenu has run.
    javax.baja.sys.Action emerOverride = point.getAction("emergencyOverride");
    javax.baja.sys.Action emerAuto = point.getAction("emergencyAuto");
    javax.baja.sys.Action override = point.getAction("override");
    javax.baja.sys.Action auto = point.getAction("auto");
    javax.baja.sys.Action set = point.getAction("set");

   // A user-set type passes null facets; the point's own facets are used then.
   if (theFacet == null)
      theFacet = point.getFacets();
   // Missing facets fall back to an open range from negative to positive infinity and precision 1.
   double vMin = theFacet.getd("min", BDouble.NEGATIVE_INFINITY.getDouble());
   double vMax = theFacet.getd("max", BDouble.POSITIVE_INFINITY.getDouble());
   int vPrec = theFacet.geti("precision", 1);

   // Any positive precision becomes 0 so the value shows as a whole number; a precision of 0 or
   // less is kept.
   if ( vPrec > 0)
     vPrec = DEFAULT_PASSWORD_PRECISION;

   BUnit vUnits = (BUnit)theFacet.get("units");

   // The rebuilt numeric facets are merged with the existing ones through BFacets.make before
   // being set on the point.
   BFacets newV = BFacets.makeNumeric(vUnits, vPrec, vMin, vMax);

   if (theFacet != null)
   {
      BFacets x = BFacets.make(newV,theFacet);
      point.setFacets(x);
   }

    // Beyond what setUpActionMenu flags, override and auto also get flag 4 here.
    if (emerOverride != null)
       point.setFlags(emerOverride, 4);
    if (emerAuto != null)
       point.setFlags(emerAuto, 4);
    if (emerAuto != null)
       point.setFlags(emerAuto, 4);
    if (set != null)
    {
       nameMap = BNameMap.make(nameMap, "set", lex.getText("controller.setFallback"));
       point.set("displayNames", nameMap);
       point.setFlags(set, 4);
    }
    if (override != null)
       point.setFlags(override, 4);
    if (auto != null)
       point.setFlags(auto, 4);
 }

//---------------------------------------------------------------------------
// createN2ProxyExt()
//---------------------------------------------------------------------------
   public BJciN2ProxyExt createN2ProxyExt(String niagaraType)
   {
      Object o = null;
      // The proxy class follows the same protocol number as the device: 1 gives N2O, 2 gives S91
      // and 3 gives N2B extensions, each in enum, numeric or boolean form; any other protocol or
      // type name returns null.
      Integer protocol = (Integer)N2Maps.N2_CTRL_PROTOCOL_HASH_MAP.get(new Integer(deviceType));

      if( protocol == null )
         return( null );

      switch( protocol.intValue() )
      {
      case 1:
         if (niagaraType.equals("EnumPoint") || niagaraType.equals("EnumWritable") )
            o = new BJciN2OEnumProxyExt();
         else if (niagaraType.equals("NumericPoint") || niagaraType.equals("NumericWritable"))
            o = new BJciN2ONumericProxyExt();
         else if (niagaraType.equals("BooleanPoint") || niagaraType.equals("BooleanWritable"))
            o = new BJciN2OBooleanProxyExt();
         break;

      case 2:
         if (niagaraType.equals("EnumPoint") || niagaraType.equals("EnumWritable") )
            o = new BJciS91EnumProxyExt();
         else if (niagaraType.equals("NumericPoint") || niagaraType.equals("NumericWritable"))
            o = new BJciS91NumericProxyExt();
         else if (niagaraType.equals("BooleanPoint") || niagaraType.equals("BooleanWritable"))
            o = new BJciS91BooleanProxyExt();
         break;

      case 3:
         if (niagaraType.equals("EnumPoint") || niagaraType.equals("EnumWritable") )
            o = new BJciN2BEnumProxyExt();
         else if (niagaraType.equals("NumericPoint") || niagaraType.equals("NumericWritable"))
            o = new BJciN2BNumericProxyExt();
         else if (niagaraType.equals("BooleanPoint") || niagaraType.equals("BooleanWritable"))
            o = new BJciN2BBooleanProxyExt();
         break;
      }

      return( (BJciN2ProxyExt)o );
   }

//---------------------------------------------------------------------------
// createEnumRange()
//---------------------------------------------------------------------------
   private BEnumRange createEnumRange(String sEnumSet)
   {
      BEnumRange enumRange = null;
      // The set name, possibly written by niagaraTypeStr, is looked up lower case; no Type, or an
      // exception from BEnumRange.make, returns null and createFacet then leaves the enum point
      // without facets.
      Type eType = (Type) CoreMaps.FX_NIAGARA_ENUM_HASH_MAP.get(sEnumSet.toLowerCase());

      if (eType != null)
      {
         try
         {
            enumRange = BEnumRange.make(eType);
         }
         catch (Exception e)
         {
            System.out.println("exception when created enum range for set "+sEnumSet);
         }
      }
      return enumRange;
   }

//---------------------------------------------------------------------------
// createUnitsFacet()
//---------------------------------------------------------------------------
   private BFacets createUnitsFacet(DataTypeEnum unitsEnum, int npt)
   {
      BFacets theFacet = null;
      String sNiagaraUnit = null;
      BUnit niagaraUnit;

      // A null set name skips the lookup and goes straight to the default facets.
      if (unitsEnum.sEnum != null)
         sNiagaraUnit = (String) CoreMaps.JCI_TO_NIAGARA_UNITS_HASH_MAP.get(unitsEnum.sEnum.toLowerCase());
      if (sNiagaraUnit != null && sNiagaraUnit.length() > 0)
      {
         UnitDatabase unitDb = UnitDatabase.getDefault();

         try
         {
            // A unit name the Niagara database does not know is made up as a dimensionless unit
            // under the same name, so the facet still shows it.
            niagaraUnit = BUnit.getUnit(sNiagaraUnit);
         }
         catch (javax.baja.units.UnitException e)
         {
            BDimension dim = BDimension.make(0, 0, 0, 0, 0, 0, 0);
            niagaraUnit = BUnit.make(sNiagaraUnit, sNiagaraUnit, dim);
            e.printStackTrace();
         }
         theFacet = BFacets.make("units", niagaraUnit);
      }
      else
      // ---------------------------------------------------------------------------
      // No units so look at the NPT to decide to put in a default defined for the NPT
      // ---------------------------------------------------------------------------

      {
         // With no unit, NPT 5 gets plain numeric facets and every other NPT gets integer facets.
         if (npt == 5)
         {
            theFacet = BFacets.makeNumeric();
         }
         else
         {
            theFacet = BFacets.makeInt();
            BFacets.makeInt(null, Integer.MIN_VALUE, Integer.MAX_VALUE, 10);

         }
      }
      return theFacet;
   }

//---------------------------------------------------------------------------
// createFacet()
//---------------------------------------------------------------------------
   private BFacets createFacet(String niagaraType, String ptName, DataTypeEnum unitsEnum, int npt)
   {
      // Returns null for an enum type with no range or for an unknown type name;
      // addPointToN2Device then sets no facets.
      BFacets theFacet = null;

      // ---------------------------------------------------------------------------
      // Fill in units
      // ---------------------------------------------------------------------------

      if (niagaraType.equals("EnumPoint") || niagaraType.equals("EnumWritable") )
      {
         BEnumRange enumRange = createEnumRange(unitsEnum.sEnum);
         if (enumRange != null)
            theFacet = BFacets.makeEnum(enumRange);
      }
      else if (niagaraType.equals("NumericPoint") || niagaraType.equals("NumericWritable"))
      {
         theFacet = createUnitsFacet(unitsEnum,npt);
      }
      else if (niagaraType.equals("BooleanPoint") || niagaraType.equals("BooleanWritable"))
      {

         // ---------------------------------------------------------------------------
         // Fill in True and False Text for two state enum sets
         // ---------------------------------------------------------------------------

         if ( unitsEnum.enumSet == 801 &&
             !unitsEnum.useDefaultTwoState && !unitsEnum.useHiTwoState)
         {
            // Only for set 801 without either flag. sEnum is split on spaces; the first word
            // becomes falseText and the second trueText, so Off On gives false Off and true On. A
            // single word leaves the default boolean facets.
            if ( unitsEnum.sEnum != null)
            {
               String[] sTemp = N2ParseUtil.tocanizeString(unitsEnum.sEnum, " ", false);
               if ( sTemp.length > 1 )
               {
                  theFacet = (BFacets.makeBoolean(sTemp[1], sTemp[0]));
               }
            }
         }

         if (theFacet == null)
            theFacet = BFacets.makeBoolean();
      }
      return theFacet;
   }

//---------------------------------------------------------------------------
// createNiagaraPoint()
//---------------------------------------------------------------------------
   public BControlPoint createNiagaraPoint(String niagaraType)
   {
      // Matches the exact type names produced by niagaraTypeStr or the parser; any other name
      // returns null.
      Object o = null;
      try {
         if( niagaraType.equals("EnumPoint") )
            o = new BEnumPoint();
         else if( niagaraType.equals("EnumWritable") )
            o = new BEnumWritable();
         else if( niagaraType.equals("NumericPoint"))
            o = new BNumericPoint();
         else if( niagaraType.equals("NumericWritable"))
            o = new BNumericWritable();
         else if( niagaraType.equals("BooleanPoint"))
            o = new BBooleanPoint();
         else if( niagaraType.equals("BooleanWritable"))
            o = new BBooleanWritable();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return( (BControlPoint)o );
   }

///////////////////////////////////////////////////////////////////////////////
// private classes
///////////////////////////////////////////////////////////////////////////////
// Two state low state names checked by isTwoStateLoValDuplicate().
   private class DupLoTwoStateHashMap extends HashMap<String,Integer>
   {
   /**
    * The numbers are never read; isTwoStateLoValDuplicate only checks whether a key is present.
    */
   public DupLoTwoStateHashMap()
   {
      put(new String("auto"),new Integer(1));
      put(new String("disabl"),new Integer(2));
      put(new String("local"),new Integer(3));
      put(new String("low"),new Integer(4));
      put(new String("normal"),new Integer(5));
      put(new String("off"),new Integer(6));
      put(new String("reset"),new Integer(7));
      put(new String("revers"),new Integer(8));
      put(new String("run"),new Integer(9));
      put(new String("stop"),new Integer(10));
   }
   }

   private class TwoStateHiStateConversionHashMap extends HashMap<String,Integer>
   {
   public TwoStateHiStateConversionHashMap()
   {
      // Keys are lower-cased at insertion so convStrToUnits, which lower-cases its input, can
      // match them.
      put (new String("Manual").toLowerCase(),new Integer(87));
      put (new String("offA").toLowerCase(),new Integer(618));
      put (new String("Enable").toLowerCase(),new Integer(92));
      put (new String("Man").toLowerCase(),new Integer(621));
      put (new String("Normal").toLowerCase(),new Integer(597));
      put (new String("Extern").toLowerCase(),new Integer(628));
      put (new String("Remote").toLowerCase(),new Integer(157));
      put (new String("High").toLowerCase(),new Integer(164));
      put (new String("Norma").toLowerCase(),new Integer(611));
      put (new String("Alarm").toLowerCase(),new Integer(95));
      put (new String("Disabl").toLowerCase(),new Integer(263));
      put (new String("Low").toLowerCase(),new Integer(612));
      put (new String("Replac").toLowerCase(),new Integer(530));
      put (new String("Revers").toLowerCase(),new Integer(3));
      put (new String("Auto").toLowerCase(),new Integer(617));
      put (new String("On").toLowerCase(),new Integer(83));
      put (new String("Reset").toLowerCase(),new Integer(619));
      put (new String("NA").toLowerCase(),new Integer(598));
      put (new String("OffR").toLowerCase(),new Integer(620));
      put (new String("SetR").toLowerCase(),new Integer(614));
      put (new String("Direct").toLowerCase(),new Integer(590));
      put (new String("Forwar").toLowerCase(),new Integer(593));
      put (new String("Norm").toLowerCase(),new Integer(602));
      put (new String("Standb").toLowerCase(),new Integer(606));
      put (new String("Stop").toLowerCase(),new Integer(607));
      put (new String("Run").toLowerCase(),new Integer(160));
      put (new String("Start").toLowerCase(),new Integer(84));
   }
   }
   private class DefaultLowStateHashMap extends HashMap<String,Integer>
   {
   public DefaultLowStateHashMap()
   {
      // Read by convStrToUnits when useDefaultTwoState is set; keys are the lower-case low-state
      // names.
      put(new String("auto"),new Integer(87));
      put(new String("disabl"),new Integer(92));
      put(new String("local"),new Integer(157));
      put(new String("low"),new Integer(164));
      put(new String("normal"),new Integer(95));
      put(new String("off"),new Integer(83));
      put(new String("reset"),new Integer(614));
      put(new String("revers"),new Integer(590));
      put(new String("run"),new Integer(606));
      put(new String("stop"),new Integer(160));
      }
   }

/**
 * Writes one fixed-column text line per point; the file is created by the first point, so an
 * import with none produces no file.
 */
private class PointSerializer
{
      String theOutputFile = "";
      FileWriter outputWriter = null;

      /**
       * Written as single chars, so every line ends in CR LF.
       */
      private static final int CR = 13;
      private static final int LF = 10;

      /**
       * Column starts that line up with the headings in HDR_LINE_1; padSpaces fills up to each
       * one.
       */
      private static final int HDR2_INDEX = 4;
      private static final int HDR3_INDEX = 21;
      private static final int HDR4_INDEX = 26;
      private static final int HDR5_INDEX = 31;
      private static final int HDR6_INDEX = 43;
      private static final int HDR7_INDEX = 72;

      //     01234567890123456789012345678901234567890123456789012345678901234567890123456789
      private static final String HDR_LINE_1 = "RO  Niagara Type     NPT  NPA  Short Name  Long Name                    Units";
      private static final String HDR_LINE_2 = "--  ------------     ---  ---  ----------  ------------------           -----";

      public PointSerializer(String outputFile)
      {
         theOutputFile = outputFile;
      }

      public String SerializePoint( String sPtType, String sNiagraType, int npa, String shortName, String longName, String sUnits, boolean readOnly )
      {
         String retStatus = "";
         String sBool = readOnly ? "T" : "F";

         // The first call opens the file and writes both header lines; if that fails the error is
         // returned and the next call tries again.
         if( outputWriter == null )
         {
            retStatus = InitSerializer();
            if( retStatus.length() > 0 )
               return( retStatus );
         }

         try
         {

            String sPointInfo = sBool;
            // Example: a read-only NumericPoint gives T padded to 4, then NumericPoint reaching
            // column 16, padded to 21. A value longer than its column is not cut, so later columns
            // shift right.
            sPointInfo = padSpaces( sPointInfo, HDR2_INDEX );
            sPointInfo += sNiagraType;
            sPointInfo = padSpaces( sPointInfo, HDR3_INDEX );
            sPointInfo += sPtType;
            sPointInfo = padSpaces( sPointInfo, HDR4_INDEX );
            sPointInfo += Integer.toString(npa);
            sPointInfo = padSpaces( sPointInfo, HDR5_INDEX );
            sPointInfo += shortName;
            sPointInfo = padSpaces( sPointInfo, HDR6_INDEX );
            sPointInfo += longName;
            sPointInfo = padSpaces( sPointInfo,  HDR7_INDEX );
            sPointInfo += sUnits;

            outputWriter.write( sPointInfo );
            outputWriter.write( CR );
            outputWriter.write( LF );

         }
         catch( IOException e )
         {
            retStatus = "OutptFile Error: " + e.getMessage();
         }

         return( retStatus );
      }

      public String SerializeComplete()
      {
         String retStatus = "";

         try {
            // The file is closed only if some point opened the writer.
            if( outputWriter != null )
            {
               outputWriter.flush();
               outputWriter.close();
            }
            else {
               retStatus = "No Points Found!";
            }
         } catch( IOException e ) {
            retStatus = "OutptFile Error: " + e.getMessage();
         }
         return( retStatus );
      }

      //---------------------------------------------------------------------------
      // padSpaces()
      //---------------------------------------------------------------------------
         protected String padSpaces( String theStr, int nextHdrPos )
         {
            // Pads only; a string already at or past the position is returned unchanged.
            while( theStr.length() < nextHdrPos )
               theStr += " ";
            return( theStr );
         }

      //---------------------------------------------------------------------------
      // InitSerializer()
      //---------------------------------------------------------------------------
         protected String InitSerializer()
         {
            String retStatus = "";
            try
            {
               // FileWriter replaces any existing file of this name.
               outputWriter = new FileWriter( theOutputFile );
               outputWriter.write( HDR_LINE_1 );
               outputWriter.write( CR );
               outputWriter.write( LF );
               outputWriter.write( HDR_LINE_2 );
               outputWriter.write( CR );
               outputWriter.write( LF );
            }
            catch( IOException e )
            {
               retStatus = "OutptFile Error: " + e.getMessage();
            }
            return( retStatus );
         }
}

   /**
    * Supplies the error and label texts referenced by key.
    */
   final static Lexicon lex = Lexicon.make(Controller.class);

   private int sourceFileType;

   private BJciN2Device n2Device = null;
   private BJciN2Network n2Network = null;
   private int deviceType;
   /**
    * -1 until setN2DeviceAddress is called; createN2Device passes it on as it is.
    */
   private int n2DeviceAddress = -1;
   private String n2DeviceName = "";
   private String outputFileName = "";
   private DupLoTwoStateHashMap dupLoTwoStateMap;
   private TwoStateHiStateConversionHashMap twoStateHiStateConversionHashMap;
   private DefaultLowStateHashMap defaultLowStateHashMap;
   private PointSerializer myPointSerializer = null;

   /**
    * Compared against upper-cased short names in niagaraTypeStr; PASSWORD is compared
    * case-sensitively in addPointToN2Device.
    */
   private static final String MODE = "MODE";
   private static final String FANMODE = "FANMODE";
   private static final String SEQ = "SEQ";
   private static final String TEMPOCCTIME = "TOCCTIME";
   private static final String UOCCTIME = "UOCCTIME";
   private static final String OCCEFF = "OCC-EFF";
   private static final String SPDBAND = "SP-DB";
   private static final String SBYTIME = "SBYTIME";
   private static final String SUPVREQ = "SUPVREQ";
   private static final String OPERSTAT = "OPERSTAT";
   private static final String OCC_C = "OCC-C";
   private static final String OCC_S = "OCC-S";
   private static final String OCCPRESV = "OCCPRESV";
   private static final String OCCSCHED = "OCCSCHED";
   private static final String BOXMODE = "BOXMODE";
   private static final String HTGMODE = "HTGMODE";
   private static final String PASSWORD = "PASSWD";

   /**
    * Precision forced onto a TEC password when its facets carry a positive one.
    */
   private static final int DEFAULT_PASSWORD_PRECISION = 0;

   /**
    * Set by createN2Device; tells parseComplete to add the device to the network.
    */
   private boolean createDevice = false;
   protected boolean updateActionMenu = true;

    /**
     * parser and shell are set from outside; a null shell means a headless import, and the review
     * dialog is skipped.
     */
    public BJciAbstractParseImportFile parser;
    public BWbShell shell;
    /**
     * Pending points from addPoint, read by addPoints and nulled by cleanup.
     */
    public Array <NonLibN2AppPoint> pointsToAdd = new Array (NonLibN2AppPoint.class);
    public Array importPointrows=new Array(JciImportPoint.class);
    /**
     * Rows returned by the review dialog, indexed like importPointrows.
     */
    protected Array updatedPoints;

}
