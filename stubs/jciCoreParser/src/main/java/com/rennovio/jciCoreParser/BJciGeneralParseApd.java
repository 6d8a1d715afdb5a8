// Stand-in for the absent jciCoreParser module: the base of the FX application (APD) parsers: the
// LON network variable types (SNVT) the points of an APD file have, and the FX library: its
// points (element named after the application point: Import, Name, Description, PointOrder,
// Condition_NameN/ConditionN, Alternate_US_Units/Alternate_SI_Units) and its application group.
package com.rennovio.jciCoreParser;

import java.util.HashMap;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import com.rennovio.jciCoreParser.util.FXN2Point;
import com.rennovio.jciCoreParser.util.LonPointInfo;
import com.rennovio.jciCoreParser.util.LonStructInfo;

public abstract class BJciGeneralParseApd
  extends BJciAbstractParseImportFile
{
  /** SNVT number to what its points become (kind 0 enum, 1 numeric, 2 boolean). */
  protected void populateNiagaraptInfo()
  {
    snvt("SNVT_flow", 15, 1, "cfm", "L/s");
    snvt("SNVT_lev_disc", 22, 0, null, null, "off", "low", "medium", "high", "on");
    snvt("SNVT_temp", 39, 1, "deg F", "deg C");
    snvt("SNVT_lev_percent", 81, 1, "%", "%");
    snvt("SNVT_switch", 95, 2, null, null, "off", "on");
    snvt("SNVT_temp_p", 105, 1, "deg F", "deg C");
    snvt("SNVT_time_sec", 107, 1, "seconds", "seconds");
    snvt("SNVT_hvac_mode", 108, 0, null, null, "auto", "heat", "morning warmup", "cool", "night purge", "pre cool", "off", "test", "emergency heat", "fan only");
    snvt("SNVT_occupancy", 109, 0, null, null, "occupied", "unoccupied", "bypass", "standby");
    snvt("SNVT_press_p", 113, 1, "in wc", "Pa");
  }

  private void snvt(String name, int number, int kind, String usUnits, String metricUnits, String... states)
  {
    int[] ordinals = new int[states.length];
    for (int i = 0; i < states.length; i++) ordinals[i] = i;
    niagaraptinfo.put(number, new LonPointInfo(name, String.valueOf(number), kind, usUnits, metricUnits, ordinals, states));
  }

  /** SNVT number to the fields of a structured type. */
  protected void populateLonStructInfo()
  {
    int t = 105;
    lonstructinfo.put("106", new LonStructInfo(
      new String[] { "occupied_cool", "standby_cool", "unoccupied_cool", "occupied_heat", "standby_heat", "unoccupied_heat" },
      new int[] { t, t, t, t, t, t }));
  }

  /** The fields of a structured SNVT, or null for a plain one. */
  protected LonStructInfo determineIsStruct(String snvt) { return lonstructinfo.get(snvt); }

  /** The trimmed text of a child element, or "". */
  protected String getElementText(XElem parent, String name)
  {
    XElem e = parent.elem(name);
    return e == null || e.text() == null ? "" : e.text().string().trim();
  }

  /** The version in a tool text: what follows the first space ("FXBuilder 4.0.6" gives "4.0.6"). */
  protected String removeText(String tool)
  {
    String v = tool.trim();
    return v.substring(v.indexOf(' ') + 1);
  }

  /** The Niagara type of a kind: an output network variable is read-only, anything else writable. */
  protected String determineNiagaraType(int kind, String direction)
  {
    String name = kind == 0 ? "Enum" : kind == 1 ? "Numeric" : kind == 2 ? "Boolean" : null;
    return name == null ? null : determineNiagaraTypeStrFromString(name, "Output".equalsIgnoreCase(direction));
  }

  protected String determineNiagaraTypeAsString(String kind, boolean readOnly) { return determineNiagaraTypeStrFromString(kind, readOnly); }

  /**
   * Applies the library entry of the point: it is imported when the entry says Import and its
   * conditions hold, under the entry's name, description, order and alternate units. A point the
   * library does not list is not imported.
   */
  protected boolean checkPointWithLibraryRetry(FXN2Point pt)
  {
    XElem lib = syslibRoot == null ? null : syslibRoot.elem(pt.originalname);
    boolean add = false;
    if (lib != null)
    {
      add = lib.get("Import", "True").trim().toLowerCase().matches("true|y|yes");
      for (int n = 1; n <= 3 && add; n++)
        add = conditionHolds(lib.get("Condition_Name" + n, "").trim(), lib.get("Condition" + n, "").trim());
      String name = lib.get("Name", "").trim();
      if (name.length() > 0) pt.currentname = name;
      pt.description = lib.get("Description", pt.description);
      String order = lib.get("PointOrder", "").trim();
      if (order.matches("\\d+")) pt.pointOrder = Integer.parseInt(order);
      String us = lib.get("Alternate_US_Units", "").trim(), si = lib.get("Alternate_SI_Units", "").trim();
      if (us.length() > 0 || si.length() > 0) pt.setUnitOverride(new LonPointInfo(null, pt.currentSNVTTYPE, 1, us, si, null, null));
    }
    pt.setValidAdd(add);
    return add;
  }

  /**
   * A condition on a configuration point: it holds when the value of that point in the file is
   * one of the comma separated values (or, for "!value", is not). No name or no test holds.
   */
  private boolean conditionHolds(String pointName, String test)
  {
    if (pointName.length() == 0 || test.length() == 0) return true;
    String value = valueInFile(pointName);
    for (String t : test.split(","))
    {
      String v = t.trim();
      boolean not = v.startsWith("!");
      if (not) v = v.substring(1).trim();
      if (v.equalsIgnoreCase(value) != not) return true;
    }
    return false;
  }

  /** The value of a point of the file: its Value child (version 3) or attribute (version 4). */
  private String valueInFile(String pointName)
  {
    XElem cps = apdRoot.elem("Profile") == null ? null : apdRoot.elem("Profile").elem("CPs");
    if (cps != null && cps.elem(pointName) != null) return getElementText(cps.elem(pointName), "Value");
    XElem app = apdRoot.elem("ApplicationProfile");
    if (app != null)
      for (XElem p : app.elems())
        if (pointName.equals(p.get("Name", null))) return p.get("Value", "").trim();
    return "";
  }

  /** The application group is the library's description. */
  protected void setAppGroupFromLibrary()
  {
    if (syslibRoot != null) setAppGroup(syslibRoot.get("Description", "").trim());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciGeneralParseApd.class);

  protected HashMap<Integer, LonPointInfo> niagaraptinfo = new HashMap<>();
  protected HashMap<String, LonStructInfo> lonstructinfo = new HashMap<>();
  protected XParser xparAPDFile;
  protected XElem apdRoot;
  protected boolean apdFileOk;
}
