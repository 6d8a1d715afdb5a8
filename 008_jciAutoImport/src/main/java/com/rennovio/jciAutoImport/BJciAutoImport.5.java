package com.rennovio.jciAutoImport;

import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model1;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model1Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model2;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model2Neql;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3;
import com.rennovio.jciBACnetColorTECGraphicsV2.BJciBACnetColorTEC3000GV2Model3Neql;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model1;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model2;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model3;
import com.rennovio.jciBacnetParser.ui.BJciBacnetImportManager;
import com.rennovio.jciFxDriver.BJciDeviceMixIn;
import com.rennovio.jciFxDriver.BResourceFileInformation;
import com.rennovio.jcin2.BJciN2Device;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.BajaFileUtil;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;

@NiagaraType
/*
 BJciAutoImport component creates and imports devices from the
 information read out of an import file.
 */
@NiagaraProperties
({
 @NiagaraProperty(name = "enabled", 
      type = "boolean", 
      defaultValue = "true"
     ),
 @NiagaraProperty(name = "status", 
      type = "BStatus", 
      defaultValue = "BStatus.make(0)", 
      flags = Flags.READONLY
     ), 
 @NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = Flags.READONLY),
 @NiagaraProperty(name = "trace", 
      type = "boolean", 
      defaultValue = "true"
     ),
 @NiagaraProperty(name = "workbenchDir", type = "String", defaultValue = "", flags = Flags.READONLY),
 @NiagaraProperty(name = "workbenchDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY),
 @NiagaraProperty(name = "resourceDir", type = "String", defaultValue = "", flags = Flags.READONLY),
 @NiagaraProperty(name = "resourceDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY),
 @NiagaraProperty(name = "libraryDir", type = "String", defaultValue = "", flags = Flags.READONLY),
 @NiagaraProperty(name = "libraryDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY),
 @NiagaraProperty(name = "spaceImageDir", type = "String", defaultValue = "", flags = Flags.READONLY),
 @NiagaraProperty(name = "spaceImageDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = Flags.READONLY),
 @NiagaraProperty(name = "networkImportCount", type = "int", defaultValue = "0", flags = Flags.READONLY),
 @NiagaraProperty(name = "deviceImportCount", type = "int", defaultValue = "0", flags = Flags.READONLY),
 @NiagaraProperty(name = "scheduleImportCount", type = "int", defaultValue = "0", flags = Flags.READONLY),
 @NiagaraProperty(name = "groupImportCount", type = "int", defaultValue = "0", flags = Flags.READONLY),
 @NiagaraProperty(name = "TECUnitsOfMeasure", type="String", defaultValue="Imperial", flags = Flags.READONLY),
 @NiagaraProperty(name = "graphicBindingType", 
      type = "String", 
      defaultValue = "Name", 
      flags = Flags.READONLY
     ),
 @NiagaraProperty(name = "graphicsType", 
      type = "String", 
      defaultValue = "kitPxGraphicsV2", 
      flags = Flags.READONLY
     ),
 @NiagaraProperty(name = "saveResFiles", 
        type = "boolean", 
        defaultValue = "true"
     )
 })
@NiagaraActions
({
@NiagaraAction( name = "runAutoImport" ),
@NiagaraAction( name = "runReadImportFile" ),
@NiagaraAction( name = "clearImportInfo" )
})
public class BJciAutoImport extends BComponent {

  // Template devices copied by addMstpDevice. A null template means that type falls through to a
  // bare BBacnetDevice.
  BJciBACnetTEC3000Model1 BacnetModel1Master;
  BJciBACnetTEC3000Model2 BacnetModel2Master;
  BJciBACnetTEC3000Model3 BacnetModel3Master;
  BJciBACnetColorTEC3000Model1 BacnetColorModel1Master;
  BJciBACnetColorTEC3000Model2 BacnetColorModel2Master;
  BJciBACnetColorTEC3000Model3 BacnetColorModel3Master;
  BJciBACnetColorTEC3000Model1Neql BacnetColorModel1NeqlMaster;
  BJciBACnetColorTEC3000Model2Neql BacnetColorModel2NeqlMaster;
  BJciBACnetColorTEC3000Model3Neql BacnetColorModel3NeqlMaster;
  // new V2 Graphics Masters:
  BJciBACnetColorTEC3000GV2Model1 BacnetColorModel1GV2Master;
  BJciBACnetColorTEC3000GV2Model2 BacnetColorModel2GV2Master;
  BJciBACnetColorTEC3000GV2Model3 BacnetColorModel3GV2Master;
  BJciBACnetColorTEC3000GV2Model1Neql  BacnetColorModel1GV2NeqlMaster;
  BJciBACnetColorTEC3000GV2Model2Neql  BacnetColorModel2GV2NeqlMaster;
  BJciBACnetColorTEC3000GV2Model3Neql  BacnetColorModel3GV2NeqlMaster;
  
  // Selects the GV2 template set for Color types.
  private boolean useV2Graphics = true;
  
  // Lexicon texts stored as the device's save-resource-files setting, picked by the saveResFiles
  // property.
  public static final String SAVERESFILES = lex.getText("saveResourceFiles.save");
  public static final String DONOTSAVERES = lex.getText("saveResourceFiles.donotsave");

  
  
  // Copies FakePoint and FakeAlarm from the fixed customControl folder into the device's points.
  // Each copy's in16 is then linked to SineWave or Random, when those exist. Only BACnet and N2
  // devices supply a points container.
  public void addDemoPoints(BDevice dev)
  {
      try {
          Object o = null;
          if (dev instanceof BBacnetDevice)
              o = ((BBacnetDevice)dev ).getPoints();
          if (dev instanceof BJciN2Device)
              o = ((BJciN2Device)dev ).getPoints();
          // The templates come from a fixed station slot path, and a missing folder throws into
          // the catch below.
          BOrd ord = BOrd.make("station:|slot:/fxApp/customControl");
          BFolder custCtrl = (BFolder ) ord.get(this).asComponent();
          BControlPoint fakePt = (BControlPoint)custCtrl.get("FakePoint");
          BControlPoint fakeAlm = (BControlPoint)custCtrl.get("FakeAlarm");
          BNumericPoint randomVal = (BNumericPoint)custCtrl.get("Random");
          BNumericPoint sineVal = (BNumericPoint)custCtrl.get("SineWave");
          if (fakePt != null){
              ((BPointDeviceExt)o).add("FakePoint",fakePt.newCopy());
              // The link target is re-read by name so it is the copy now parented under the
              // device.
              BControlPoint newpt = (BControlPoint)((BPointDeviceExt)o).get("FakePoint");
              if (sineVal != null)
                  doLink(sineVal,"out",newpt,"in16");
          }
          if (fakeAlm != null){
              ((BPointDeviceExt)o).add("FakeAlarm",fakeAlm.newCopy());
              BControlPoint almpt = (BControlPoint)((BPointDeviceExt)o).get("FakeAlarm");
              if (randomVal != null)
                  doLink(randomVal,"out",almpt,"in16");
          }
      }
      catch (Exception e)
      {
          tracemessage("jciAutoImport, addDemoPoints EXCEPTION");
          e.printStackTrace();
      }
  }
  
  public void addMstpDevice(BJciAutoDeviceAdd autodev,
          String netName,
          int netNbr,
          String devname,
          String ctrlType,
          int addr,
          int netnbr,
          BOrd resourceFileOrd,BOrd libraryOrd,String bacMstpAddr)
  {
      try
      {        
          BBacnetNetwork bacnet = (BBacnetNetwork)getDeviceNetworkByName(netName);
          Object o = null;
          // The type checks run in sequence and do not stop at the first match, so a later
          // matching block overwrites o. Plain TEC masters are chosen only when the type has no
          // "Color"; Color types go to the blocks further down.
          if (ctrlType.indexOf("TEC3000Model1")>=0 && ctrlType.indexOf("Color")<0)
          {
              if (BacnetModel1Master != null) 
                  o = (BJciBACnetTEC3000Model1)BacnetModel1Master.newCopy();
          }
          if (ctrlType.indexOf("TEC3000Model2")>=0 && ctrlType.indexOf("Color")<0)
          {
              if (BacnetModel2Master != null) 
                  o = (BJciBACnetTEC3000Model2)BacnetModel2Master.newCopy();
          }
          // "TEC3000Model3RT" also contains "TEC3000Model3", so the next block matches as well and
          // copies the same master again.
          if(ctrlType.indexOf("TEC3000Model3RT")>=0 && ctrlType.indexOf("Color")<0){
        	  if(BacnetModel3Master != null){
        		  o = (BJciBACnetTEC3000Model3)BacnetModel3Master.newCopy();
        	  }
          }
          if (ctrlType.indexOf("TEC3000Model3")>=0 && ctrlType.indexOf("Color")<0)
          {
              if (BacnetModel3Master != null) 
                  o = (BJciBACnetTEC3000Model3)BacnetModel3Master.newCopy();
          }
          
          if (ctrlType.indexOf("TEC3000Model1")>=0 && ctrlType.indexOf("Color")>=0)
          {
              // useV2Graphics picks the GV2 masters over the original Color masters. Within each
              // family, graphicBind() of 0 selects the plain master and any other value selects
              // the Neql one.
              if (useV2Graphics)
              {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel1GV2Master != null)
                          o = (BJciBACnetColorTEC3000GV2Model1)BacnetColorModel1GV2Master.newCopy();
                  }
                  else
                  {
                      if (BacnetColorModel1GV2NeqlMaster != null) 
                          o = (BJciBACnetColorTEC3000GV2Model1Neql)BacnetColorModel1GV2NeqlMaster.newCopy();                          
                  }    
                  
              } else {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel1Master != null) 
                          o = (BJciBACnetColorTEC3000Model1)BacnetColorModel1Master.newCopy();
                  }
                  else
                  {
                      if (BacnetColorModel1NeqlMaster != null) 
                          o = (BJciBACnetColorTEC3000Model1Neql)BacnetColorModel1NeqlMaster.newCopy();
                  }    
              }
          }
          if (ctrlType.indexOf("TEC3000Model2")>=0 && ctrlType.indexOf("Color")>=0)
          {
              if (useV2Graphics)
              {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel2GV2Master != null)
                          o = (BJciBACnetColorTEC3000GV2Model2)BacnetColorModel2GV2Master.newCopy();
                  }  else {
                      if (BacnetColorModel2GV2NeqlMaster != null)
                          o = (BJciBACnetColorTEC3000GV2Model2Neql)BacnetColorModel2GV2NeqlMaster.newCopy();
                  }
              } else {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel2Master != null)
                          o = (BJciBACnetColorTEC3000Model2)BacnetColorModel2Master.newCopy();
                  }  else {
                      if (BacnetColorModel2NeqlMaster != null)
                          o = (BJciBACnetColorTEC3000Model2Neql)BacnetColorModel2NeqlMaster.newCopy();
                  }
              }
          }
          if (ctrlType.indexOf("TEC3000Model3")>=0 && ctrlType.indexOf("Color")>=0)
          {
              if (useV2Graphics)
              {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel3GV2Master != null)
                          o = (BJciBACnetColorTEC3000GV2Model3)BacnetColorModel3GV2Master.newCopy();
                  }  else {
                      if (BacnetColorModel3GV2NeqlMaster != null)
                          o = (BJciBACnetColorTEC3000GV2Model3Neql)BacnetColorModel3GV2NeqlMaster.newCopy();
                  }
              } else {
                  if (graphicBind()==0)
                  {
                      if (BacnetColorModel3Master != null)
                          o = (BJciBACnetColorTEC3000Model3)BacnetColorModel3Master.newCopy();
                  }
                  else {
                      if (BacnetColorModel3NeqlMaster != null)
                          o = (BJciBACnetColorTEC3000Model3Neql)BacnetColorModel3NeqlMaster.newCopy();
                  }
              }
          }
          // If no master matched the type or the matching master was null, a bare BBacnetDevice is
          // added so the device still exists on the network.
          if (o == null) o = new BBacnetDevice();
          if (o != null)
          {
              // A failed add, for example when the name is already taken, is only logged. The
              // lookup below still runs, so an existing device with that name gets its address and
              // object id set.
              try { bacnet.add(devname,(BValue)o);
              }
              catch (Exception e)
              {
                  System.out.println("addMstpDevice Exception: " + e.getMessage());
              }
              BBacnetDevice bacdevOther = null;
              // The device is located by a case-insensitive name match rather than by using o, so
              // the settings land on whatever component the network actually holds under that
              // name.
              BDevice [] alldevs = bacnet.getDevices();
              for (int d=0;d<alldevs.length;d++)
              {
                  if (!alldevs[d].getName().equalsIgnoreCase(devname)) continue;
                  bacdevOther = (BBacnetDevice)alldevs[d];   
                  BBacnetAddress bacaddr = new BBacnetAddress();
                  bacaddr.setAddressType(3);
                  // The MAC address is a single octet, so only the low 8 bits of addr are kept.
                  // For example, 300 becomes 44.
                  byte [] octstr = {(byte)addr};
                  BBacnetOctetString oct = BBacnetOctetString.make(octstr);
                  bacaddr.setMacAddress(oct);
                  bacaddr.setNetworkNumber(netNbr);
                  try{
                      bacdevOther.setAddress(bacaddr);
                  }
                  catch (Exception e) 
                  { 
                      System.out.println("addMstpDevice adding address Exception: " + e.getMessage());
                  }
                  int bacoid;
                  // With no explicit address, the device instance is derived from the network
                  // number. For net 5, addr 120 gives 5*1000+120 = 5120, and addr 12 gives
                  // 5*100+12 = 512. A non-numeric bacMstpAddr makes parseInt throw, and the outer
                  // handler catches it.
                  if ("".equals(bacMstpAddr))
                  {
                	  if (addr > 99)
                		  bacoid = netNbr*1000 + addr;
                	  else {
                		  bacoid = netNbr*100 + addr;
                	  }
                  }
                  else 
                  {                  
                      bacoid = Integer.parseInt(bacMstpAddr);
                  }
                  // Object type 8 is the BACnet Device object type.
                  bacdevOther.setObjectId(BBacnetObjectIdentifier.make(8,bacoid), null);
                  // The device ord is recorded on autodev only after address and id are set, so it
                  // points at the configured device.
                  autodev.setDeviceOrd(bacdevOther.getSlotPathOrd());
                  tracemessage("jciAutoImport ADDED device OBJID = " + bacdevOther.getObjectId());
                  // Only the first name match is configured.
                  break;
              }
              // try importing...

              if (!(resourceFileOrd.isNull()))
              {
                  BResourceFileInformation ri = ((BJciDeviceMixIn)bacdevOther.getMixIn(BJciDeviceMixIn.TYPE)).getResourceFileInfo();
                  ri.setResourceFile(resourceFileOrd);
                  ri.setGraphicsBindingType(getGraphicBindingType());
                  ri.setGraphicsType(getGraphicsType());
                  String saveResFilesStr = DONOTSAVERES;
                  if (getSaveResFiles()) saveResFilesStr = SAVERESFILES;
                  ri.setSaveResourceFilesWithStation(saveResFilesStr);
                  // The library file path returned here is installed as the current system library
                  // before the mix-in info is written back.
                  String libFile = doFieldResourceFileChanged(ri);
                  BOrd libFileOrd = BOrd.make(libFile);
                  tracemessage("jciAutoImport addMstpDevice, libFile = " + libFile + ", ORD = " + libFileOrd);                  
                  ri.setSystemLibraryFile(libFileOrd);        // install as current library file
                  ((BJciDeviceMixIn)bacdevOther.getMixIn(BJciDeviceMixIn.TYPE)).setResourceFileInfo(ri);
                  
                  BJciDeviceMixIn mi = (BJciDeviceMixIn)bacdevOther.getMixIn(BJciDeviceMixIn.TYPE);
                  // The import manager needs the owning network before importBacNetDevice is
                  // called.
                  BJciBacnetImportManager importMgr = new BJciBacnetImportManager();
                  importMgr.BacNetNetwork = bacnet;
                  try{
                      importMgr.importBacNetDevice(bacdevOther,mi);
                      // These flags must be set before doCreateGraphic so it builds a fresh,
                      // cleaned graphic and refreshes the action menus.
                      mi.setCreateNewGraphicFile(true);
                      mi.setCleanGraphic(true);
                      mi.setUpdateActionMenus(true);
                      mi.doCreateGraphic(bacdevOther);
                  } 
                  catch (Exception e)
                  {
                      System.out.println("addBACnetDevice Import Exception: " + e.getMessage());
                      e.printStackTrace();
                  }
              }
              // Demo points are added whether or not the import succeeded.
              addDemoPoints(bacdevOther);
          }
      }
      catch (Exception e)
      {
          tracemessage("ERROR adding Bacnet device: " + devname);
          e.printStackTrace();
      }
  }

  // Adds a link from source's slot to target's slot, but only if checkLink accepts it. Invalid
  // links and exceptions are traced and never thrown.
  private void doLink(BComponent source, String sourceSlotName, 
      BComponent target, String targetSlotName) 
{ 


try 
  { 
      Slot sourceSlot = source.getSlot(sourceSlotName); 
      Slot targetSlot = target.getSlot(targetSlotName); 
      LinkCheck check = target.checkLink(source, sourceSlot, targetSlot, null); 
      if (check.isValid()) 
    { 
        BLink link = target.makeLink(source, sourceSlot, targetSlot, null); 
        // A null name lets the component choose the link's slot name. The link is activated only
        // after it is added.
        target.add(null, link); 
        link.activate();
    } 
      else 
    { 
        tracemessage("Invalid link = " + check.getInvalidReason()); 
    } 
  } 
  catch (Exception e) 
  { 
      tracemessage("Link failed:"); 
      tracemessage("  " + source.getNavOrd() + "." + sourceSlotName + 
        " -> " + target.getNavOrd() + "." + targetSlotName); 
      tracemessage("  " + e); 
  }
}   


  // Reads the import file line by line and passes each line to addImportInfo. A missing file
  // returns true with nothing imported. Only an exception while reading or processing returns
  // false.
  public boolean  loadImportFile(String importFile,BJciAutoImport importObj){
      // An empty name falls back to importInfo.txt in the file space.
      if ("".equals(importFile)) importFile = "file:^importInfo.txt";
      tracemessage("loadImportFile, input file = " + importFile);
      int idx = importFile.indexOf("file:");
      // Everything up to and including "file:" is stripped so the rest can be resolved as a
      // FilePath inside the file space.
      importFile = importFile.substring(idx+5);
      tracemessage("loadImportFile, new fname = " + importFile);
      FilePath nfp = new FilePath(importFile);
      tracemessage("loadImportFile,   FilePath = " + nfp);
  
      // Files are resolved through the station's "file:" space, not the local disk.
      BFileSpace bfs = (BFileSpace) BOrd.make("file:").get(this);
      tracemessage("loadImportFile,  FileSpace = " + bfs);
      
      BIFile  impFile = null;
      impFile = bfs.findFile(nfp);
      String [] sl = new String[0];
      if (impFile != null){
          sl   = new String[50];
          long sz = impFile.getSize();
          tracemessage("loadImportFile,  File Size = " + sz);
          // The line estimate divides by 40 in integer arithmetic before scaling by 0.1. For
          // example, 20000 bytes gives 500*0.1 = 50.
          int lns = (int) Math.round(sz/40L*(.1));
          if (lns>50) {
              sl   = new String[lns];
              tracemessage("loadImportFile, Nbr Lines = " + lns);
          }
          // readLines supplies the array that is actually iterated.
          try { sl = BajaFileUtil.readLines(impFile); 
          
              for (int i=0;i<sl.length;i++) {
                  String impLine = sl[i];
                  // Lines are handled in file order, and a throw on any line stops the loop.
                  addImportInfo(impLine,importObj);               
              }
          }
          catch (Exception e){
              sl   = new String[1];
              sl[0] = importFile + " NOT Found" ;
              tracemessage("loadImportFile FILE ERROR = " + e.getMessage());
              e.printStackTrace();
              return false;
          }  
      }
      return true;  
  }

}
