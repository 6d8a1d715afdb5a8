// Stand-in for the absent jciCoreParser module: the base of the PCT application (CAF) parsers.
// A CAF file is XML: objects (classid, objectid) holding properties (id) whose data is a string,
// unsignedShort, unsignedByte, boolean, enum (set), BACoid (id), listof or array. The control
// sequence object (class 575) names the application (3900 system type, 3899 configuration, 2390
// name) and its blocks (3375). The FEC library lists Objects (BACoid, Import, FXName, FXDesc,
// PointOrder, Condition1/2, Tags); the tags go on the points through the tag dictionaries.
package com.rennovio.jciCoreParser;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.baja.control.BControlPoint;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciCoreParser.imports.CoreMaps;
import com.rennovio.jciCoreParser.util.PCTAppPoint;
import com.rennovio.jciCoreParser.util.PCTN2Point;

public abstract class BJciGeneralParseCaf
  extends BJciAbstractParseImportFile
{
////////////////////////////////////////////////////////////////
// The file
////////////////////////////////////////////////////////////////

  /** Reads the CAF file; true when it cannot be imported. */
  public boolean setImportFile(String fileName)
  {
    fullPathFileName = fileName;
    noPathXmlFileName = new File(fileName).getName();
    try
    {
      xparCAFFile = XParser.make(new File(fileName));
      cafRoot = xparCAFFile.parse();
      cafFileOk = !verifyConfigFile();
    }
    catch (Exception e)
    {
      logError("Bad CAF file " + fileName + ": " + e.getMessage());
      cafFileOk = false;
    }
    return !cafFileOk;
  }

  /** The objects of a CAF file carry class ids (format version 0); anything else is refused. */
  protected boolean verifyConfigFile()
  {
    for (XElem obj : cafRoot.elems())
    {
      if (obj.get("classid", null) != null)
      {
        parseVersion = 0;
        return false;
      }
    }
    logError("Not a CAF file: " + noPathXmlFileName);
    return true;
  }

  /** Makes points of the objects of the file (processObj); true when one was made. */
  protected boolean getPCTPoints()
  {
    boolean any = false;
    for (XElem obj : cafRoot.elems())
      if (obj.get("classid", null) != null && processObj(obj)) any = true;
    return any;
  }

  /** Makes the points of an object; true when one was made. */
  protected abstract boolean processObj(XElem obj);

  /** Finds the control sequence object and the blocks it holds (their bacoid instances). */
  protected void getControlSeqBlockList()
  {
    seqObj = null;
    for (XElem obj : cafRoot.elems())
    {
      if (CONTROL_SEQUENCE_CLASS_ID.equals(obj.get("classid", null)))
      {
        seqObj = obj;
        break;
      }
    }
    controlSeqBacoids = new HashMap<>();
    String blocks = propertyOf(seqObj, "3375", 8, 5);
    if (blocks == null) return;
    for (String block : TextUtil.splitAndTrim(blocks, ','))
    {
      String id = getBacoidPieces(block, false);
      controlSeqBacoids.put(id, id);
    }
  }

  /** Whether the point's object is a block of the control sequence. */
  protected boolean checkIfCSChild(PCTN2Point pt) { return controlSeqBacoids != null && controlSeqBacoids.get(pt.bacNetInstanceNumber) != null; }

  /** The application group is "system type-configuration" of the control sequence, its name the sequence's name. */
  protected void setAppGroupFromCAF()
  {
    if (seqObj == null) return;
    String system = propertyOf(seqObj, "3900", 1, -1);
    String config = propertyOf(seqObj, "3899", 1, -1);
    setAppGroup(config == null ? system : system + "-" + config);
    String name = propertyOf(seqObj, "2390", 0, -1);
    if (name != null) setAppName(name);
  }

  /** The data of the object's first property of the id, or null. */
  private String propertyOf(XElem obj, String id, int type, int subtype)
  {
    if (obj == null) return null;
    for (XElem p : obj.elems())
      if (id.equals(p.get("id", null))) return getPropertyData(p, type, subtype, true);
    return null;
  }

////////////////////////////////////////////////////////////////
// Property data
////////////////////////////////////////////////////////////////

  /**
   * The value of a property (of its data child when usedata) as text. Types: 0 string, 1
   * unsignedShort, 2 boolean ("true"/"false"), 3 enum ("set:value"), 5 BACoid ("type:instance"),
   * 6 listof, 7 unsignedByte, 8 array (of subtype; bacoids and enums joined by ",", others by
   * ":"); any other type is the text of the data itself. A missing element gives "".
   */
  public String getPropertyData(XElem prop, int type, int subtype, boolean usedata)
  {
    XElem data = prop == null ? null : usedata ? prop.elem("data") : prop;
    if (data == null) return "";
    String name = type >= 0 && type < TYPE_ELEMS.length ? TYPE_ELEMS[type] : null;
    XElem e = name == null ? data : data.elem(name);
    if (e == null) return "";
    String text = e.text() == null ? null : e.text().string().trim();
    switch (type)
    {
      case 2: return text == null ? "" : text.equals("1") ? "true" : text.equals("0") ? "false" : text;
      case 3: return e.get("set", null) + ":" + (text == null ? "0" : text);
      case 5: return e.get("id", null) + ":" + (text == null ? "0" : text);
      case 6:
      case 8: return parseListOf(e, subtype);
      default: return text == null ? "" : text;
    }
  }

  /** The entries of a list or array joined: bacoids and enums by ",", others by ":". */
  public String parseListOf(XElem list, int type)
  {
    StringBuilder s = new StringBuilder();
    XElem[] entries = list.elems();
    for (int i = 0; i < entries.length; i++)
    {
      if (i > 0) s.append(type == 5 || type == 3 ? "," : ":");
      XElem holder = new XElem("entry");
      holder.addContent(entries[i].copy());
      s.append(getPropertyData(holder, type, -1, false));
    }
    return s.toString();
  }

  /** "type:instance": the type (idOnly) or the instance; "" without a ':' past the start. */
  public String getBacoidPieces(String data, boolean idOnly)
  {
    int colon = data == null ? -1 : data.indexOf(':');
    if (colon <= 0) return "";
    return idOnly ? data.substring(0, colon) : data.substring(colon + 1);
  }

  /** "set:value": the set (setOnly) or the value. */
  public String getEnumPieces(String data, boolean setOnly) { return getBacoidPieces(data, setOnly); }

  /** The hardware classes: 141, 163-170, 239-243, 251, 259, 628, 671-674. */
  public boolean isHardwareClass(String classid)
  {
    int id = Integer.parseInt(classid);
    return id == 141 || (id >= 163 && id <= 170) || (id >= 239 && id <= 243) || id == 251 || id == 259 || id == 628 || (id >= 671 && id <= 674);
  }

  /** The class of the BACnet device object (object type 8). */
  public boolean isDeviceClass(String classid) { return DEVICE_OBJECT_TYPE.equals(classid); }

  /** Whether a bacoid is of a device object. */
  public boolean isDeviceBACoid(String bacoid) { return DEVICE_OBJECT_TYPE.equals(getBacoidPieces(bacoid, true)); }

  /** The entry standing for the device itself (instance -1), which carries the device's library tags. */
  protected PCTN2Point createDummyPointForDevice(String bacoid)
  {
    PCTN2Point pt = new PCTN2Point("Device");
    pt.setIsDevice(true);
    pt.bacNetClassId = getBacoidPieces(bacoid, true);
    pt.bacNetInstanceNumber = "-1";
    return pt;
  }

  /** The point of a Niagara kind (Numeric, Boolean, Enum, String), writable unless read-only. */
  protected BControlPoint determineNiagaraTypeFromString(String kind, boolean readOnly)
  {
    String type = "String".equals(kind) ? "StringPoint" : determineNiagaraTypeStrFromString(kind, readOnly);
    return (BControlPoint)Sys.getType("control:" + type).getInstance();
  }

  protected int determineUnitsOfMeasure() { return systemOfUnits; }

////////////////////////////////////////////////////////////////
// JCI enum dictionary
////////////////////////////////////////////////////////////////

  /** The text of a value of the units set 507, or "". */
  protected String findNumericUnitsInDictionary(int set, int value)
  {
    if (set == 507)
      for (Map.Entry<String, Integer> e : CoreMaps.UNITS_ENUM_SET_HASH_MAP.entrySet())
        if (e.getValue() == value) return e.getKey();
    return "";
  }

  /** The states ("a:b:c") of a state set, or null. */
  protected String findEnumUnitsInDictionary(int set, int value, int states)
  {
    return STATE_TEXTS.get(set + ":" + value);
  }

  /** "active:inactive" text of a two-state set, or null. */
  protected String findActiveInactiveTextInDictionary(int set, int value)
  {
    String states = STATE_TEXTS.get(set + ":" + value);
    if (states == null) return null;
    return getEnumPieces(states, false) + ":" + getEnumPieces(states, true);
  }

////////////////////////////////////////////////////////////////
// FEC library and tags
////////////////////////////////////////////////////////////////

  /**
   * Applies the library object of the point's bacoid: it is imported when the object says Import
   * and its conditions hold, under the object's name, description and order, with its tags. A
   * point the library does not list is not imported.
   */
  protected boolean checkPointWithLibraryRetry(PCTAppPoint pt, XElem objnode)
  {
    XElem lib = libraryObject(pt.bacNetInstanceNumber, objnode);
    boolean add = lib != null && lib.get("Import", "Y").trim().toLowerCase().matches("y|yes|true")
      && testCondition(lib.get("Condition1", "")) && testCondition(lib.get("Condition2", ""));
    if (lib != null)
    {
      String name = lib.get("FXName", "").trim();
      if (name.length() > 0) pt.currentname = name;
      pt.description = lib.get("FXDesc", pt.description);
      String order = lib.get("PointOrder", "").trim();
      if (order.matches("\\d+")) pt.pointOrder = Integer.parseInt(order);
      setTags(pt, lib.get("Tags", ""));
    }
    pt.setValidAdd(add);
    return add;
  }

  /** Gives the device entry the tags of every library object of the device (instance -1). */
  protected boolean checkDevicePointWithLibraryRetry(PCTAppPoint pt, XElem objnode)
  {
    boolean found = libraryObject("-1", objnode) != null;
    if (found && support != null)
      setTags(pt, support.cleanTagList(support.checkDevicePointWithLibraryRetry("-1", objnode, BJciLibraryTaggingSupport.FX_FEC_LIBRARY)));
    pt.setValidAdd(found);
    return found;
  }

  private static XElem libraryObject(String instance, XElem objnode)
  {
    if (objnode != null)
      for (XElem o : objnode.elems())
        if (instance.equals(o.get("BACoid", null))) return o;
    return null;
  }

  private void setTags(PCTAppPoint pt, String tags)
  {
    if (support == null || tags == null || tags.trim().length() == 0) return;
    pt.markerTagList = support.parseTagList(tags.trim(), false);
    pt.valueTagList = support.parseTagList(tags.trim(), true);
  }

  /** The conditions of the library test the bacoid instances of the file. */
  protected Collection<String> conditionKeys() { return allBacoids == null ? Collections.emptySet() : allBacoids.keySet(); }

  /** Finds the station's tag dictionary service; false when there is none. */
  protected boolean findTagDictionaryService()
  {
    try
    {
      tds = (TagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
    }
    catch (RuntimeException e)
    {
      tds = null;
    }
    return tds != null;
  }

  protected TagInfo findTagInDictionary(String tag) { return support.findTagInDictionary(tag, tds, null); }
  protected TagGroupInfo findTagGroupInDictionary(String tag) { return support.findTagGroupInDictionary(tag, tds, null); }
  protected void addMarkerTagToEntity(TagInfo tag, Entity entity) { support.addMarkerTagToEntity(tag, entity); }
  protected void addTagGroupToEntity(TagGroupInfo tag, Entity entity) { support.addTagGroupToEntity(tag, entity); }
  protected void addValueTagToEntity(TagInfo tag, Entity entity, String value) { support.addValueTagToEntity(tag, entity, value); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciGeneralParseCaf.class);

  static final String CONTROL_SEQUENCE_CLASS_ID = "575";
  static final String DEVICE_OBJECT_TYPE = "8";
  private static final String[] TYPE_ELEMS = { "string", "unsignedShort", "boolean", "enum", null, "BACoid", "listof", "unsignedByte", "array" };

  /** State texts by "state set:value" of the two-state (801) and multistate (802) sets, state 0 first. */
  private static final Map<String, String> STATE_TEXTS = new HashMap<>();
  static
  {
    STATE_TEXTS.put("801:83", "Off:On");
    STATE_TEXTS.put("801:84", "Stop:Start");
    STATE_TEXTS.put("801:85", "Open:Close");
    STATE_TEXTS.put("801:87", "Auto:Manual");
    STATE_TEXTS.put("801:94", "No:Yes");
    STATE_TEXTS.put("801:95", "Normal:Alarm");
    STATE_TEXTS.put("801:106", "Unoccupied:Occupied");
    STATE_TEXTS.put("802:101", "Off:Low:Med:High");
  }

  /** The tagging of the import (null when points are not tagged). */
  protected BJciLibraryTaggingSupport support;
  protected TagDictionaryService tds;
  protected XParser xparCAFFile;
  protected XElem cafRoot;
  protected XElem seqObj;
  protected boolean cafFileOk;
  protected Array pointsToAdd;
  protected HashMap<String, String> controlSeqBacoids;
  protected HashMap<String, String> allBacoids;
}
