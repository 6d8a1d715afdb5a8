package com.rennovio.jciN2Parser;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciCoreParser.BJciGeneralParseCaf;
import com.rennovio.jciCoreParser.imports.CoreMaps;
import com.rennovio.jciCoreParser.ui.BJciImportDialog;
import com.rennovio.jciCoreParser.util.CAFFileVersionComparator;
import com.rennovio.jciCoreParser.util.JciImportPoint;
import com.rennovio.jciCoreParser.util.PCTAppPoint;
import com.rennovio.jciCoreParser.util.PCTN2MappingInfo;
import com.rennovio.jciCoreParser.util.PCTN2Point;
import com.rennovio.jciCoreParser.util.PointOrderComparator;
import com.rennovio.jciFxDriver.appliance.BJCIOptions;
import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciN2Network;
import com.rennovio.jcin2.BJciN2ODevice;
import com.rennovio.jcin2.enums.BJciN2ObjectType;
import com.rennovio.jcin2.point.BJciN2PointDeviceExt;
import com.rennovio.jcin2.point.BJciN2ProxyExt;

import java.util.Arrays;
import java.util.Comparator;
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
import javax.baja.control.BStringPoint;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

/**
 * Parses a CAF file of the pre-ASHRAE format (parseVersion 0) into an N2 device, creating one
 * proxy point for each BACnet object that has an N2 mapping in the N2 slave object.
 */
@NiagaraType
public class BJciParseCaf extends BJciGeneralParseCaf implements BJciParseN2File
{

  /** Reference to a bajaz class type */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciParseCaf.class);
  
  public BJciParseCaf() {
    super();
    libraryIssues = 0;
    verComp = new CAFFileVersionComparator();
  }
  
  public BJciN2Device getN2Device() { return n2Device; }
  
  public int getN2DeviceAddress() {
    return n2DeviceAddress;
  }
  
  public BJciN2Network getN2Network() {
    return n2Network;
  }
  
  public void setDeviceInfo(BJciN2Network network, String deviceName, Integer address){
    localNetwork = network;
    n2Network = network;
    devname = deviceName;
    devAddress = address;
  }
  
  public void setN2Device(BJciN2Device dev) {
    n2Device = dev;
  }
  
  public void setN2DeviceAddress(int n2addr) {
    n2DeviceAddress = n2addr;
  }
  
  public void setN2Network(BJciN2Network net) {
    n2Network = net;
  }
  

  public void addLinks(){
    //nothing here for now
  } 

  public String getControllerType() {
    return sControllerType;
  }

  /**
   * This method checks both the device type for the localDevice and the
   * filetype type for the file that is being parsed. If there is a
   * mismatch, a error should be logged.
   *  
   * @return the int count of errors discovered in this check.
   */
  @Override
  public int checkMatchOnDeviceAndFileType() {
    int result = 0;
    // A null localDevice is not a mismatch; startParse then creates a new device instead.
    if(localDevice != null ){
      // Only an ODevice target passes; a BDevice or any other type counts as one error.
      if((localDevice instanceof BJciN2BDevice) ||
          !(localDevice instanceof BJciN2ODevice)){
        result = 1;
        logError(lex.getText("parseCAF.mismatchDeviceType"));
      }
    }
    return result;
  }
  
  /** 
   * Parses the CAF file into the N2 device.
   * 
   * @return 0 on success, a negative value on failure
   */
  public int startParse(){
    int retVal = 0;
    // Nothing is parsed when the CAF file failed its earlier checks, and -1 is returned before any
    // state is allocated.
    if (!cafFileOk) {
      retVal = -1;
      return retVal;
    }
    myController = new Controller();
    myController.setN2Network((BJciN2Network)getNetwork());
    myController.setN2DeviceName(getDeviceName());
    myController.setN2DeviceAddress(getN2DeviceAddress());
    // The controller is always given device type 5 for this parser.
    myController.setDeviceType(5);
    if(localDevice == null){
      BJciN2Device newDevice = myController.createN2Device();
      myController.setN2Device(newDevice);
    }else{
      myController.setN2Device((BJciN2Device)localDevice);
    }
    
    // Tagging support exists only when the tag-on-import option is set; every tagging step below
    // is skipped while support is null.
    boolean tagPts = BJCIOptions.make().getTagOnImport();
    if(tagPts) {
      support = new BJciLibraryTaggingSupport();
    }else{
      support = null;
    }
    // These collections are created fresh on each parse and cleared and nulled at the end, so a
    // single parser instance can be reused.
    pointsToAdd = new Array(PCTN2Point.class);
    conditionList = new Array(PCTAppPoint.class);
    controlSeqBacoids = new HashMap<>();
    allBacoids = new HashMap<>();
    getControlSeqBlockList();
    // Only format version 0 is parsed; for any other version the file is still closed and 0 is
    // returned without adding points.
    if(parseVersion == 0){
      //vers 0 is the pre ashrae version of the file
      if(!findTagDictionaryService()){
        //we have no tag service, need to make note here
        System.out.println("could not find tag dictionary service");
      }
      retVal = parseInitialCAFFileFormat();
    }
    
    // Both XML files are closed and every parse structure is released whether or not parsing
    // succeeded.
    if(xparSysLibFile != null) {//if there was a system library file, do we have one here?
      xparSysLibFile.close();
    }//otherwise we are obviously not using a system library file
    if(xparCAFFile != null) {
      xparCAFFile.close();
    }
    cafRoot = null;
    syslibRoot = null;
    seqObj = null;
    N2SlaveObj = null;
    if(pointsToAdd != null) {//just removing the points in the array
      pointsToAdd.clear();
    }
    controlSeqBacoids.clear();
    if(N2Mappings != null) {
      N2Mappings.clear();
    }
    if(allBacoids != null) {
      allBacoids.clear();
    }
    pointsToAdd = null;
    controlSeqBacoids = null;
    N2Mappings = null;
    allBacoids = null;
    return retVal;
  }
  
  public int parseInitialCAFFileFormat(){
    //verify the system library file if one is given
      if(!verifySysLibFile() && sysLibFilePath.length() != 0){
        logError(lex.getText("parseCAF.badLibraryFile"));
        return -2;
      }
    setAppGroupFromCAF();//do have a lib file here or in right format to continue processing
    N2SlaveObj = getN2SlaveObj(cafRoot);
    // A CAF file with no object of class N2_SLAVE_CLASS_ID is not an N2 file, so nothing is added
    // and -1 is returned.
    if(N2SlaveObj != null) {
      N2Mappings = getN2Mappings(N2SlaveObj);
      boolean res = getPCTPoints();
      if(res){
        // The order matters: points need the mappings and the units, the device tags rely on
        // library tags collected in addPoints, and parseComplete runs last.
        UnitsOfMeasure = determineUnitsOfMeasure();
        addPoints();
        addTagsToDevice();
        myController.parseComplete();
        return 0;
      }
      return -1;
    }
    logError(lex.getText("parseCAF.filemismatch"));
    return -1;
  }
  
  //////returns true if this obj should be treated as a point, false otherwise
  protected boolean processObj(XElem obj) {
    boolean res = false;
    int addcnt = 0;
    // Returns true only if at least one point (or device dummy point) was added for this object.
    int propcount = obj.elems().length;
    for (int i = 0; i < propcount; i++) {
      XElem currentprop = obj.elems()[i];
      if ((currentprop.name() != null) && currentprop.name().equals("property")) {
        String id = currentprop.get("id");
        if ((id != null) && id.equals(OBJECTINSTANCENUM)) {
          String value = getPropertyData(currentprop, 5, -1,true);
          // The bacoid splits into an object-type part and an instance part; a non-numeric type
          // part throws NumberFormatException.
          int idPiece = Integer.parseInt(getBacoidPieces(value,true));
          String instancePiece = getBacoidPieces(value,false);
          // The standard BACnet device object is recorded under instance "-1", the same instance
          // that device points are given in makePoint.
          if(idPiece== (Integer.parseInt(STD_BACNET_DEVICE_ID))){
            instancePiece = "-1";//this gives it a better chance to be found
          }
          // Every bacoid is recorded, including ones that are dropped because they are not fixed
          // types.
          allBacoids.put(instancePiece, instancePiece);
          //check for fixed, otherwise discard point here
          if(isFixed(idPiece)){
            PCTN2Point pt = makePoint(obj, value);
            if(pt != null) {
              pointsToAdd.add(pt);
              addcnt++;
              
            }
          }
        }
      }
    }
    if(addcnt > 0) {
      res = true;
    }
    return res;
  }
  
  //returns null if no point is to be made, otherwise an N2Point is in that array
  //cascades down from method getPCTPoints in CAFParser where pointsToAdd is set
  //and where addPoints is called that will add the point to a library
  private PCTN2Point makePoint(XElem obj, String bacoid){
    PCTN2Point pt = null;
    String originalname = null;
    String description = "";
    PCTN2MappingInfo n2Map = null;
    boolean bacnetexposed = false;
    String classid = obj.get("classid");
    String objectid = obj.get("objectid");
    boolean isHardware = isHardwareClass(classid);
    boolean isDevice = isDeviceClass(classid);
    boolean isDeviceBacoid = isDeviceBACoid(bacoid);
    //make sure that if its the device point instance num, that we treat as a device
    if(isDevice || isDeviceBacoid) {
      isDevice = true;
    }
    //go through the properties and pick out the ones needed for the point info
    int propcount = obj.elems().length;
    for (int i = 0; i < propcount; i++) {
      XElem currentprop = obj.elems()[i];
      String id = currentprop.get("id");//id's come out of elems in string form, eg. id=32
      // Property 2390 supplies the point name; when it is absent, classid_objectid is used
      // instead, for example "526_12".
      if((id != null) && id.equals("2390")) {
        originalname = getPropertyData(currentprop, 0, -1,true);
      }
      if((id != null) && id.equals(DESCRIPTION)) {
        description = getPropertyData(currentprop, 0, -1,true);
      }
      // Property 3807 marks the object as exposed on BACnet; only exposed objects or hardware
      // objects become points.
      if((id != null) && id.equals("3807")) {
        String val = getPropertyData(currentprop, 2, -1,true);
        if(val.equals("true")){
          bacnetexposed = true;
        }
      }
      // The lookup key is the bacoid instance, the same key that getN2Mappings stores; objects
      // with no N2 mapping give no real point.
      n2Map = N2Mappings.get(getBacoidPieces(bacoid,false));
    }
    if((originalname == null)){
      originalname = classid+"_"+objectid;
    }
    // originalname is never null here because of the fallback above, so the test depends on the
    // mapping and on the exposed-or-hardware rule.
    if((n2Map != null) && (originalname != null) && (bacnetexposed || isHardware)) {//have it qualify, make the pt info
      pt = new PCTN2Point(originalname);
      pt.description = description;
      pt.setIsHardware(isHardware);
      pt.setIsDevice(isDevice);
      pt.classid = classid;
      pt.objectid = objectid;
      pt.PCTProps = getProps(obj);//hashmap for props options
      pt.bacNetClassId = getBacoidPieces(bacoid,true);
      // Device points always use instance "-1", matching the key that processObj stores for the
      // device object.
      if(isDevice){
        pt.bacNetInstanceNumber = "-1";
      }else{
        pt.bacNetInstanceNumber = getBacoidPieces(bacoid,false);
      }
      // An unset property (0) defaults to PRESENTVALUE (85), which isPresentValue later uses to
      // decide read-only access.
      if(pt.getBacNetProperty() == 0){ //if we dont quite know what it is, default to present value
        pt.setBacNetProperty(PRESENTVALUE);
      }
      pt.associatedProp = n2Map.getBACnetProperty();
      pt.currentN2Region = n2Map.getN2Region();
      pt.currentN2ObjNumber = n2Map.getN2PtAddress();
    }else if((pt == null) && isDevice){
      pt = createDummyPointForDevice(bacoid);
    }
    return pt;
  }
  
  //returns true if the id passed in is from a fixed, predifiened type
  //of an object/extension type, false otherwise.
  private boolean isFixed( int id){
    return (id <= MAX_ASHRAE_ID);
  }
  
  public void addPoints(){
    int count = pointsToAdd.size();
    XElem objnode = null;
    boolean validadd = true;
    if(useSysLibFile) {
      XElem[] nodes = syslibRoot.elems();
      for(int j=0; j<nodes.length; j++) {
        if(nodes[j].name().equals("Objects")){
          objnode = nodes[j];
        }
      }
    }
    // Device entries stay null in pta; the comparator used by the sort has to accept null
    // elements.
    Object pta[] = new Object[count];
    PointOrderComparator comparator = new PointOrderComparator();
    for(int i=0; i<count;i++) {
        PCTAppPoint pt = (PCTAppPoint)pointsToAdd.get(i);
        if(useSysLibFile) {
          if(pt.getIsDevice()){
            // With a system library, each point is checked against the library Objects node, and
            // the result becomes the point's valid-add flag.
            validadd = checkDevicePointWithLibraryRetry(pt, objnode);
          }else{
            validadd = checkPointWithLibraryRetry(pt, objnode);
          }
          // Only a device point that matches the library supplies the controller-level tags, which
          // addTagsToDevice applies later.
          if(pt.getIsDevice() && validadd){
            setSystemTagsFromLibrary(pt);
          }
        }else{//by default, if no syslib is used, then validadd is true anyway
          // Without a library every point is marked valid; validadd is still true because the
          // library branch is never taken.
          pt.setValidAdd(validadd);
        }
        if(!pt.getIsDevice()){
          pta[i] = pt;
        }
    }
    //sort
    Arrays.sort(pta, (Comparator) comparator);
    // The review dialog appears only when a UI shell exists and the review option is on; its
    // changes apply only if the result is 1.
    if (shell != null){
      boolean reviewPts = BJCIOptions.make().getReviewPointsOnImport();
      if(reviewPts){
        //where we need to set up the list
        //then open the dialog
        constructImportPointRows(pta);
        BJciImportDialog ptdialog = new BJciImportDialog(shell, lex.getText("JciImportManager.reveiwPoints") + devname, true);
        ptdialog.setParser(this);
        ptdialog.setBoundsCenteredOnScreen();
        ptdialog.open();
        if(ptdialog.dialogResult == 1){
          updatedPoints = ptdialog.getUpdatedPoints();
          updatePointArray(pta);
        }
      }
    }

    for(int i=0; i<count;i++) {
      //get the point from the sorted array
      PCTN2Point pt = (PCTN2Point)pta[i];
      //device entries are left null in the array
      if(pt != null){
        // The valid-add flag is read again from the sorted array, because the review dialog may
        // have turned import off for a point.
        validadd = pt.getValidAdd();//get it from tthe sorted array
        if(validadd && !pt.getIsDevice()){
          addProxyPoints(pt);
        }
      }
    }
  }
  
  protected void setSystemTagsFromLibrary(PCTAppPoint pt){
    if(pt != null && myController != null){
      myController.setMarkerTagList(pt.markerTagList);
      myController.setValueTagList(pt.valueTagList);
    }
  }
  
    /**
     * Fills one dialog row for each non-device point, in the sorted order of pta; rows accumulate
     * in importPointrows, so callers clear it first.
     */
    private void constructImportPointRows(Object[] pta){
      for(int i=0; i<pta.length;i++){
        PCTN2Point pt = (PCTN2Point)pta[i];
        if(pt != null ){
          boolean validadd = pt.getValidAdd();
          String npt = determineNiagaraTypeAsString(pt);
          JciImportPoint ip = new JciImportPoint(pt.currentname
              , onlyTypePart(npt)
              , onlyRWPart(npt)
              , validadd);
          importPointrows.add(ip);
        }
      }
      testing = "did rows";
    }
    
    private Object[] updatePointArray(Object[] pta){
      // The rows are rebuilt so that row i matches pta[i], which lets them be compared index by
      // index with the dialog's updated rows.
      importPointrows.clear();
      constructImportPointRows(pta);
      //now that we constructed rows for all the points, move on, this time we only
      //matter if the user changed the initial set value of a point, so if that has 
      //happened, take its new type, (sorry no units yet), and make the point as such
      for(int i=0; i<importPointrows.size(); i++){
        //is it the same after this stage, if so, continue, if not
        //we need to ask the method to take in a jciimportpoint
        JciImportPoint initialPt = (JciImportPoint)importPointrows.get(i);
        // This assumes the dialog returns exactly one updated row for each original row, in the
        // same order.
        JciImportPoint updatedPoint = (JciImportPoint)updatedPoints.get(i);
        if(!initialPt.equals(updatedPoint)){
          //we need to update the point in the list with what it is now
          PCTN2Point x = (PCTN2Point)pta[i];
          // Only rows the user actually changed are rewritten; the point is changed in place and
          // the same reference is stored back.
          pta[i] = modifyPointInPointsToAdd(updatedPoint,x);
          
        }
      }
      return pta;//return pointer back
    }
    
    private PCTN2Point modifyPointInPointsToAdd(JciImportPoint updatedPoint, PCTN2Point pctBacnetPoint){
      PCTN2Point result = pctBacnetPoint;
      String newname = updatedPoint.name;
      String niagraratype = updatedPoint.niagaraPointType;
      boolean importPt = updatedPoint.importEnabled;
      boolean readOnly = updatedPoint.readOnly;
      
      //we only change the names if its different from what was actully on the 
      //pct pje, otherwise we waste the space in the PCT-N2point with a copy
      //of what the original was.
      if(!newname.equals(pctBacnetPoint.currentname)){
        result.currentname = newname;
      }
      //change the objects state matter
      result.updatedPointType = niagraratype;
      if(pctBacnetPoint.getReadonly() == updatedPoint.readOnly){
        result.updatedReadOnly = false;
      }else{
        result.updatedReadOnly = true;
        result.setReadonly(readOnly);
      }
      // This unconditionally overwrites the updatedReadOnly value set by the branch above with the
      // dialog's read-only choice.
      result.updatedReadOnly = readOnly;
      result.validAdd = importPt;
      //set result, and send back ref.
      return result;
    }
    
    /**
     * Gives the type name shown in the review dialog; it must stay in line with
     * determineNiagaraType, except that unknown types show as BooleanPoint while StringPoint is
     * what gets built.
     */
    private String determineNiagaraTypeAsString(PCTN2Point pt){
      String result = null;
      // Read-only must be settled first, because the VALUE object types choose between a writable
      // and a read-only point from it.
      determineReadOnly(pt);
      int objid = Integer.parseInt(pt.bacNetClassId);
      boolean valueReadOnly = pt.getReadonly();
      switch(objid) {
      case 0://ANALOG_INPUT:
        result = "NumericPoint";
        break;
      case 1://ANALOG_OUTPUT:
        result = "NumericWritable";
        break;
      case 2://ANALOG_VALUE:
        if(!valueReadOnly) {
          result = "NumericWritable";
        }else {
          result = "NumericPoint";
        }
        break;
      case 3://BINARY_INPUT:
        result = "BooleanPoint";
        break;
      case 4://BINARY_OUTPUT:
        result = "BooleanWritable";
        break;
      case 5://BINARY_VALUE:
        if(!valueReadOnly) {
          result = "BooleanWritable";
        }else {
          result = "BooleanPoint";
        }
        break;
      case 13://MULTI_STATE_INPUT:
        result = "EnumPoint";
        break;
      case 14://MULTI_STATE_OUTPUT:
        result = "EnumWritable";
        break;
      case 19://MULTI_STATE_VALUE:
        if(!valueReadOnly) {
          result = "EnumWritable";
        }else {
          result = "EnumPoint";
        }
        break;
      default:
        result = "BooleanPoint";
        break;
      }
      return result;
    }
    
  protected void addProxyPoints(PCTN2Point pt) {
    String[] markerTags = pt.markerTagList;
    String[] valueTags = pt.valueTagList;
    BFacets theFacet = null;
    String niagaraType = null;
    boolean usersettype = false;
    // A type chosen in the review dialog replaces the type derived from the BACnet class and also
    // skips creating facets.
    if (pt.updatedPointType != null){
      usersettype = true;
    }
    determineReadOnly(pt);
    int objid = Integer.parseInt(pt.bacNetClassId);
    BControlPoint point = null;
    if(usersettype) {
      point = determineNiagaraTypeFromString(pt.updatedPointType, pt.getReadonly());
    }else{
      point = determineNiagaraType(pt, objid);
    }
    niagaraType = point.getType().getTypeName();;
    BJciN2ProxyExt px = myController.createN2ProxyExt(niagaraType);
    if(px != null) {
      //dont attach null proxy exts to the point, this will cause exceptions
      BJciN2ObjectType netPtType = BJciN2ObjectType.make(pt.currentN2Region);
      px.setNetworkPointType(netPtType);
      // The short name is made unique within the controller before it is escaped and used as the
      // slot name.
      String shortname = checkForDupName(pt.currentname);
      px.setShortName(shortname);
      px.setLongName(pt.description);
      px.setNetworkPointAddress(pt.currentN2ObjNumber);//N2 object number within its region
      px.setProfileName(pt.originalname);
      point.setProxyExt(px);
      if(!usersettype){
        theFacet = createFacet(pt,niagaraType);//facet may be null
      }
      if(theFacet != null) {
        point.setFacets(theFacet);
      }
    //put invisible away category on em
      point.setCategoryMask(BCategoryMask.make("2"), Context.commit);
      if(updateActionMenu){//make a call to the controller to set up the point acion menu
        myController.setUpActionMenu(point, niagaraType, theFacet, shortname);
      }
      String escPtName = SlotPath.escape(shortname);
      //put initialization stuff on the point
      addExtensions(point, pt, niagaraType, escPtName);
      
      try{
        // The device is cast to ODevice, the same type checkMatchOnDeviceAndFileType requires; any
        // failure while adding or tagging is only printed and the parse goes on.
        BJciN2PointDeviceExt pts = ((BJciN2ODevice) myController.getN2Device()).getPoints();
            ((BJciN2ODevice) myController.getN2Device()).getPoints().add(escPtName, point);
            // Tags are applied to the point read back from the device after it was added, so that
            // tagging acts on the mounted point.
            BControlPoint getpt = (BControlPoint) pts.get(escPtName);
            if(getpt != null) {
              //process tags if any. Look in in markerTagList first, then valueTagList
              if(markerTags != null && markerTags.length > 0 && support != null) {
                for(int i=0; i<markerTags.length; i++) {
                  String tname = markerTags[i];
                  if(tname != null) {
                    // A marker name is tried first as a single tag and then as a tag group; names
                    // found in neither are ignored.
                    TagInfo tinfo = findTagInDictionary(tname);
                    if(tinfo != null) {
                      addMarkerTagToEntity(tinfo, getpt);
                    }else {
                      TagGroupInfo tginfo = findTagGroupInDictionary(tname);
                      if(tginfo != null) {
                        addTagGroupToEntity(tginfo, getpt);
                      }
                    }
                  }
                }
              }
              if(valueTags != null && valueTags.length > 0 && support != null) {
                for(int i=0; i<valueTags.length; i++) {
                  if(valueTags[i] != null) {
                    // Each value tag entry holds both a name and a value, which support splits
                    // into its two pieces.
                    String tname = support.getTagPiece(valueTags[i], true);
                    TagInfo tinfo = findTagInDictionary(tname);
                    if(tinfo != null) {
                      addValueTagToEntity(tinfo, getpt, support.getTagPiece(valueTags[i], false));
                    }
                  }
                }
              }
            }
          }
      catch (Exception e) {
        System.out.println("error adding point " + point);
      }
    }
  }
  
  private BFacets createFacet(PCTN2Point pt, String NiagaraPtType) {
    BFacets theFacet = null;
    if(NiagaraPtType.equals("EnumPoint") || NiagaraPtType.equals("EnumWritable")) {
      theFacet = createEnumFacet(pt);
    }else if(NiagaraPtType.equals("NumericPoint") || NiagaraPtType.equals("NumericWritable")) {
      theFacet = createNumericFacet(pt);
    }else if(NiagaraPtType.equals("BooleanPoint") || NiagaraPtType.equals("BooleanWritable")) {
      theFacet = createBooleanFacet(pt);
    }
    return theFacet;
  }
  
  private BFacets createEnumFacet(PCTN2Point pt) {
    BFacets theFacet = null;
    BEnumRange range = createEnumRange(pt);
    if(range != null) {
      theFacet = BFacets.makeEnum(range);
    }
    return theFacet;
    
  }
  
  private BEnumRange createEnumRange(PCTN2Point pt) {
    BEnumRange enumRange = null;
    int padstart = 0;
    String statestext = (String)pt.PCTProps.get(STATETEXT);
    String numofstates = (String)pt.PCTProps.get(NUMBEROFSTATES);
    String units = (String)pt.PCTProps.get("931");
    // With no state count no range is built, and the enum point gets no facets.
    if(numofstates == null) {
      return enumRange;
    }
    int nstates = Integer.parseInt(numofstates);
    int ordinals[] = new int[nstates];
    String[] tags = new String[nstates];
    // With no state text, property 931 (a set and value enum) is used to look up the state text in
    // the dictionary.
    if((statestext == null) && (units != null)) {
      //first get the set of enums this is one of
      int textset = Integer.parseInt(getEnumPieces(units, true));
      int textval = Integer.parseInt(getEnumPieces(units, false));
      statestext = findEnumUnitsInDictionary(textset, textval, nstates);
    }
    if(statestext != null) {
      String[] states = TextUtil.splitAndTrim(statestext, ':');
      // Named states fill ordinals 0 up to padstart-1; extra text beyond nstates is dropped.
      if(states.length < nstates) {
        padstart = states.length;
      }else {
        padstart = nstates;
      }
      for(int j=0; j<padstart; j++) {
        ordinals[j] = j;
        tags[j] = SlotPath.escape(TextUtil.toFriendly(states[j]));
      }
    }
    // Missing states are named DEFAULT_STATE_TEXT and numbered from i+1. For example, 2 names with
    // nstates 4 give ordinals 0,1,3,4 and tags a,b,State3,State4, which skips ordinal 2.
    for(int i=padstart; i<nstates; i++) {
      ordinals[i] = i+1;
      tags[i] = DEFAULT_STATE_TEXT + Integer.toString(i+1);
    }
    enumRange = BEnumRange.make(ordinals, tags);
    return enumRange;
  }
  
  private BFacets createNumericFacet(PCTN2Point pt) {
    BFacets theFacet = null;
    BUnit unit = null;
    String bacnetunits = (String)pt.PCTProps.get(UNITS);
    if(bacnetunits != null) {
      int bacunits = Integer.parseInt(getEnumPieces(bacnetunits, false));
      int bacset = Integer.parseInt(getEnumPieces(bacnetunits, true));
      // A unit set of 0 is treated as set 507, the only set looked up here; for any other set the
      // facet stays null.
      if(bacset == 0) {//some units never set the set
        bacset = 507;//we will encounter this sometimes
      }
      if(bacset == 507) {//hard coded for only 1 set of units
        String unitstr = findNumericUnitsInDictionary(bacset, bacunits);
        String sNiagaraUnit = null;
        //look up the Niagara unit name for unitstr
        sNiagaraUnit = (String)CoreMaps.JCI_TO_NIAGARA_UNITS_HASH_MAP.get(unitstr.toLowerCase());
        if(sNiagaraUnit != null && sNiagaraUnit.length() > 0) {
          UnitDatabase.getDefault();
        //use database units where known, otherwise build a dimensionless custom unit
          try {
            unit = BUnit.getUnit(sNiagaraUnit);
          }catch(UnitException ue) {
            BDimension dim = BDimension.make(0, 0, 0, 0, 0, 0, 0);//if this is off
            unit = BUnit.make(sNiagaraUnit,sNiagaraUnit,dim);
          }
          theFacet = BFacets.make("units", unit);
        }else {//for now, if we dont have a reference in the table for this ordinal, just setup a numeric facet with nothing attached
          theFacet = BFacets.makeNumeric();
        }
      }
    }else {//no units, may have unit other than one jci standard set uses, but the niagara uncertainty is here, ignore it
      theFacet = BFacets.makeNumeric();
    }
    return theFacet;
  }
  
  private BFacets createBooleanFacet(PCTN2Point pt) {
    BFacets theFacet = null;
    String falsetext = (String)pt.PCTProps.get(INACTIVETEXT);
    String truetext = (String)pt.PCTProps.get(ACTIVETEXT);
    // The object's own active and inactive texts win; next comes the dictionary text for property
    // 931; with no 931 property the NOTHINGTRUE/NOTHINGFALSE pair is used.
    if((falsetext != null) && (truetext != null)) {
      theFacet = BFacets.makeBoolean(truetext, falsetext);
    }else {
      String units = (String)pt.PCTProps.get("931");
      if(units != null) {
        //first get the set of txt this is one of
        int textset = Integer.parseInt(getEnumPieces(units, true));
        int textval = Integer.parseInt(getEnumPieces(units, false));
        String text = findActiveInactiveTextInDictionary(textset, textval);
        if(text != null) {
          // The dictionary text holds both labels, split by getEnumPieces: the first piece is the
          // true text and the second is the false text.
          falsetext = getEnumPieces(text, false);
          truetext = getEnumPieces(text, true);
        }else {
          // A 931 property with no dictionary entry falls back to True/False.
          falsetext = "False";
          truetext = "True";
        }
      }
      if((falsetext != null) && (truetext != null)) {
        theFacet = BFacets.makeBoolean(truetext,falsetext);
      }else {
        theFacet = BFacets.makeBoolean("NOTHINGTRUE","NOTHINGFALSE");
      }
    }
    return theFacet;
  }
  
  protected XElem getN2SlaveObj(XElem start) {
    XElem N2Obj = null;
    int objcount = start.elems().length;
    try {
    // Returns the first object whose class is N2_SLAVE_CLASS_ID; any exception gives null, which
    // the caller treats as a file mismatch.
    for(int i=0; i<objcount; i++) {
      XElem currentobj = start.elems()[i];
      String classid = currentobj.get("classid");
      if((classid != null) && (classid.equals(N2_SLAVE_CLASS_ID))) {
        N2Obj = currentobj;
        break;
      }
    }}
    catch(Exception e) {
      System.out.println("error in getN2SlaveObj result is " +N2Obj);
      N2Obj = null;
    }
    return N2Obj;
  }
  
  //each list entry of the mapping property holds the BACnet object id,
  //the BACnet property, the N2 region and the N2 object number
  public HashMap<String, PCTN2MappingInfo> getN2Mappings(XElem obj) {
    HashMap<String, PCTN2MappingInfo> mappingList = new HashMap<String, PCTN2MappingInfo>();
    int propcount = obj.elems().length;
    for(int j=0; j<propcount; j++) {
      XElem currentprop = obj.elems()[j];
      String id = currentprop.get("id");
      // Property 2331 holds the list of mapping structures.
      if((id != null) && (id.equals("2331"))) {//fixed address stuff
        XElem currentdata = currentprop.elem("data");
        currentdata = currentdata.elem("listof");
        XElem[] listElements = currentdata.elems();  
        for(int i=0; i < listElements.length; i++) {
          XElem current = listElements[i];
          if(current != null) {
            XElem[] structelems = current.elems();
            PCTN2MappingInfo n2Map = new PCTN2MappingInfo();
            String bac = null;
            for(int k=0; k < structelems.length; k++) {
              String res;
              String reg;
              XElem structdata = structelems[k];
              // Fields are taken by position: 0 is the bacoid, 1 is the BACnet property, 2 is the
              // N2 region (-1 when missing), and 3 is the N2 object number.
              switch (k) {
              case 0://get the bacNetObjectId
                res = getPropertyData(structdata, 5, -1,false);
                n2Map.setBACoid(res);
                bac = getBacoidPieces(res, false);
                break;
              case 1://get the associated bacNet property for it in the n2 address mode
                res = getPropertyData(structdata, 3, -1,false);
                if(res != null) {
                  reg = getEnumPieces(res, false);
                }else {
                  reg = null;
                }
                n2Map.setBACnetProperty(reg);
                break;
              case 2://get the niagara/n2 region to map the bacnet point
                res = getPropertyData(structdata, 3, -1,false);
                if(res != null) {
                  reg = getEnumPieces(res, false);
                }else {
                  reg = "-1";
                }
                n2Map.setN2Region(Integer.parseInt(reg));
                break;
              case 3://get the niagara/n2 object number in its region
                res = getPropertyData(structdata, 1, -1,false);
                n2Map.setN2PtAddress(Integer.parseInt(res));
                break;
                default:
              }
            }
            // The map is keyed by the bacoid instance; a later entry with the same instance
            // replaces an earlier one, and an entry without field 0 is stored under null.
            mappingList.put(bac, n2Map);
          }
        }
      }
    }
    return mappingList;
  }
  
  //obj is the graphic object area
  private HashMap<String, String> getProps(XElem obj) {
    HashMap<String, String> props = new HashMap<String, String>();
    int propcount = obj.elems().length;
    XElem[] propelems = obj.elems();
    String val = "n/a";
    for(int i=0; i<propcount; i++) {
      XElem p = propelems[i];
      String id = p.get("id");
      try {
        // A null id throws here; the exception is caught and printed, and that property is
        // skipped.
        if(id.equals(STATETEXT)) {// state text is stored in data>listof, property above
          val = getPropertyData(p, 6, 0, true);
        }else if(id.equals(NUMBEROFSTATES)){//number of states stored in data>int of the property
          val = getPropertyData(p, 1, -1, true);
          // The state count may be stored as either of two data types, so the second one is tried
          // when the first gives an empty string.
          if(val.length() == 0) {//if its empty, try the other data type
            val = getPropertyData(p, 7, -1, true);
          }
        }else if(id.equals(UNITS)) {//found in data>enu,children
          val = getPropertyData(p, 3, -1, true);
        }else if(id.equals(OBJECTINSTANCENUM)) {//found in data>ob
          val = getPropertyData(p, 5, -1, true);
        }else if(id.equals("931")){//found in data>enu,children
          val = getPropertyData(p, 3, -1, true);
        }else {
          //regardless of what data might be added here, the lack of a mapping here
          //assumes that its in the graphic object>data area, probably a character string. that will always work.
          val = getPropertyData(p, 0, -1, true);
        }
        props.put(id, val);
      }catch(Exception e) {
        e.printStackTrace();
      }
    }
    return props;
  }
  
  private String checkForDupName(String name){
    int dupCount = 1;
    Vector<String> nameList = myController.getNameList();
    boolean recheckForDupName = true;
    // The for loop restarts (i=-1) after each rename, so the final name matches nothing in the
    // list. For example, "Temp" taken twice over gives "Temp-2", and then "Temp-2-3".
    while(recheckForDupName){
      for(int i=0; i<nameList.size(); i++){
        if(name.equals(nameList.toArray()[i])){
          name = name + "-" + String.valueOf(++dupCount);
          i=-1;//start over again
        }
      }
      recheckForDupName = false;
    }
    //ok, we made it here, so add it to the list
    nameList.add(name);
    myController.setNameList(nameList);
    return name;
  }
  
  protected void determineReadOnly(PCTN2Point pt) {
    boolean isChildofCS = false;
    //given this points type, make it read/write or read only
    int objid = Integer.parseInt(pt.bacNetClassId);
    // Input and output types are always writable in this flag; only the VALUE types take their
    // access from the class.
    if((objid == ANALOG_VALUE) || (objid == BINARY_VALUE) || (objid == MULTI_STATE_VALUE)) {
      int jciclassid = Integer.parseInt(pt.classid);
      // Classes 527, 529 and 531 are always read-only; classes 526, 528 and 530 depend on
      // control-sequence membership and the property. Any other class leaves the flag unchanged.
      if((jciclassid == 527) || (jciclassid == 529) || (jciclassid == 531)) {
        pt.setReadonly(true);
      }else if((jciclassid == 526) || (jciclassid == 528) || (jciclassid == 530)){
        //children of a control sequence are writable, otherwise
        //only the present value is read only
        isChildofCS = checkIfCSChild(pt);
        if(isChildofCS) {
          pt.setReadonly(false);
        }else {
          if(pt.isPresentValue()) {
            pt.setReadonly(true);
          }else {
            pt.setReadonly(false);
          }
        }
      }
    }else{
      pt.setReadonly(false);
    }
  }
  
  //this method determines the type of niagara control point that we need to build given V0 logic
  protected BControlPoint determineNiagaraType(PCTN2Point pt, int objid) {
    BControlPoint res = null;
    boolean valueReadOnly = pt.getReadonly();
    switch(objid) {
    case ANALOG_INPUT:
      res = new BNumericPoint();
      break;
    case ANALOG_OUTPUT:
      res = new BNumericWritable();
      break;
    case ANALOG_VALUE:
      if(!valueReadOnly) {
        res = new BNumericWritable();
      }else {
        res = new BNumericPoint();
      }
      break;
    case BINARY_INPUT:
      res = new BBooleanPoint();
      break;
    case BINARY_OUTPUT:
      res = new BBooleanWritable();
      break;
    case BINARY_VALUE:
      if(!valueReadOnly) {
        res = new BBooleanWritable();
      }else {
        res = new BBooleanPoint();
      }
      break;
    case MULTI_STATE_INPUT:
      res = new BEnumPoint();
      break;
    case MULTI_STATE_OUTPUT:
      res = new BEnumWritable();
      break;
    case MULTI_STATE_VALUE:
      if(!valueReadOnly) {
        res = new BEnumWritable();
      }else {
        res = new BEnumPoint();
      }
      break;
    // Unknown BACnet object types become string points.
    default:
      res = new BStringPoint();
      break;
    }
    return res;
  }
  
  protected void setSystemTagsFromLibrary(String tags){
    // Parses the library tag string into marker and value lists for the controller; does nothing
    // when tagging support is off.
    if(tags != null && tags.length() > 0 && myController != null && support != null){
      myController.setMarkerTagList(support.parseTagList(tags, false));
      myController.setValueTagList(support.parseTagList(tags, true));
    }
  }
  
  public void addTagsToDevice(){
    // Applies the tags gathered from the library's device entry to the device itself, with the
    // same tag-then-group lookup used for points.
    String[] markerTags = myController.getMarkerTagList();
    String[] valueTags = myController.getValueTagList();
    BJciN2Device dev = myController.getN2Device();
    if(dev != null) {
      //process tags if any. Look in in markerTagList first, then valueTagList
      if(markerTags != null && markerTags.length > 0 && support != null) {
        for(int i=0; i<markerTags.length; i++) {
          String tname = markerTags[i];
          if(tname != null) {
            TagInfo tinfo = findTagInDictionary(tname);
            if(tinfo != null) {
              addMarkerTagToEntity(tinfo, dev);
            }else {
              TagGroupInfo tginfo = findTagGroupInDictionary(tname);
              if(tginfo != null) {
                addTagGroupToEntity(tginfo, dev);
              }
            }
          }
        }
      }
      if(valueTags != null && valueTags.length > 0 && support != null) {
        for(int i=0; i<valueTags.length; i++) {
          if(valueTags[i] != null) {
            String tname = support.getTagPiece(valueTags[i], true);
            TagInfo tinfo = findTagInDictionary(tname);
            if(tinfo != null) {
              addValueTagToEntity(tinfo, dev, support.getTagPiece(valueTags[i], false));
            }
          }
        }
      }
    }
  }
  
  static Lexicon lex = Lexicon.make(BJciParseCaf.class);
  private String sControllerType = "VND";
  private Controller myController;
  private BJciN2Device n2Device;
  private BJciN2Network n2Network;
  private int n2DeviceAddress;
  protected XElem N2SlaveObj;
  public HashMap<String, PCTN2MappingInfo> N2Mappings;
  private static final String OBJECTINSTANCENUM = "75";
  private static final String DESCRIPTION = "28";
  /**
   * The highest object type id treated as a fixed, predefined type; anything above it is discarded
   * in processObj.
   */
  private static final int MAX_ASHRAE_ID = 235;
  private static final String UNITS = "117";
  private static final String STATETEXT = "110";
  private static final String NUMBEROFSTATES = "74";
  private static final int ANALOG_VALUE = 2;
  private static final int BINARY_VALUE = 5;
  private static final int MULTI_STATE_VALUE = 19;
  private static final int ANALOG_INPUT = 0;
  private static final int ANALOG_OUTPUT = 1;
  private static final int BINARY_INPUT = 3;
  private static final int BINARY_OUTPUT = 4;
  private static final int MULTI_STATE_INPUT = 13;
  private static final int MULTI_STATE_OUTPUT = 14;
  private static final String INACTIVETEXT = "46";
  private static final String ACTIVETEXT = "4";
  private static final String DEFAULT_STATE_TEXT = "State";
  private static final int PRESENTVALUE = 85;
  private static final String N2_SLAVE_CLASS_ID = "246";
  private static final String STD_BACNET_DEVICE_ID = "8";
}
