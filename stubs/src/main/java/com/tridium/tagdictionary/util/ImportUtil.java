// Stand-in for the host framework: reads a tag dictionary from a CSV or JSON file, and brings one
// dictionary up to date from another. Both files hold the rows of ExportUtil: the sections
// TagDefinitions, TagGroupDefinitions, RelationDefinitions and RuleDefinitions, with the columns
// Section, Rule Name, Group Name, Tag name, Type, Smart Type, hasTags, hasAncestor, isType,
// hasRelation, hasRelationFilter, Units (a "namespace" and a "version" row may come first). A tag
// name may carry its default value: "kind(Number)".
package com.tridium.tagdictionary.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.data.BIDataValue;
import javax.baja.file.BIFile;
import javax.baja.gx.BColor;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMarker;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.DataPolicy;
import javax.baja.tagdictionary.BRelationInfo;
import javax.baja.tagdictionary.BRelationInfoList;
import javax.baja.tagdictionary.BSimpleTagInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagGroupInfoList;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagInfoList;
import javax.baja.tagdictionary.BTagRule;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.tagdictionary.BTagRuleList;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.BTypeSpec;

import com.tridium.tagdictionary.condition.BAlways;
import com.tridium.tagdictionary.condition.BAnd;
import com.tridium.tagdictionary.condition.BBooleanFilter;
import com.tridium.tagdictionary.condition.BHasAncestor;
import com.tridium.tagdictionary.condition.BIsTypeCondition;
import com.tridium.tagdictionary.condition.BOr;

public final class ImportUtil
{
  /** The names of the columns; a JSON file holds each row as an object with these keys. */
  static final String[] COLUMNS = { "section", "ruleName", "groupName", "tagName", "type", "smartType",
    "hasTags", "hasAncestor", "isType", "hasRelation", "hasRelationFilter", "units" };

  private ImportUtil() {}

////////////////////////////////////////////////////////////////
// Import from a file
////////////////////////////////////////////////////////////////

  /** Reads the file (.json, else CSV) and brings the dictionary up to date with it. */
  public static List<ResultInfo> ImportTagDictionary(BTagDictionary dictionary, BOrd file)
  {
    List<ResultInfo> results = new ArrayList<>();
    try
    {
      BIFile f = (BIFile)file.get(dictionary);
      dictionary.checkImportFileSize(f);
      String text;
      try (InputStream in = f.getInputStream())
      {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        text = out.toString(StandardCharsets.UTF_8);
      }
      List<String[]> rows = "json".equalsIgnoreCase(f.getExtension()) ? jsonRows(text) : csvRows(text);
      BTagDictionary source = build(rows, dictionary);
      updateTagDictionary(source, dictionary, BTagDictionary.importContext);
      dictionary.setStatus(BStatus.ok);
      dictionary.setFaultCause("");
      results.add(ResultInfo.make("Imported " + file + " into " + dictionary.getName(), BColor.black));
    }
    catch (Exception e)
    {
      dictionary.setStatus(BStatus.fault);
      dictionary.setFaultCause(String.valueOf(e.getMessage()));
      results.add(ResultInfo.make("Cannot import " + file + ": " + e.getMessage(), BColor.red));
    }
    return results;
  }

  /** A new dictionary of the rows, smart if the target is. */
  static BTagDictionary build(List<String[]> rows, BTagDictionary target)
  {
    BTagDictionary d = target instanceof BSmartTagDictionary ? new BSmartTagDictionary() : new BTagDictionary();
    d.setNamespace(target.getNamespace());
    d.setVersion(target.getVersion());
    String section = "";
    BTagGroupInfo group = null;
    for (String[] r : rows)
    {
      if (r[0].equalsIgnoreCase("namespace"))
      {
        if (d.getNamespace().isEmpty()) d.setNamespace(r[1]);
        continue;
      }
      if (r[0].equalsIgnoreCase("version")) { d.setVersion(r[1]); continue; }
      if (!r[0].isEmpty()) { section = r[0]; continue; }
      String ns = d.getNamespace();
      switch (section)
      {
        case "TagDefinitions":
          if (r[3].isEmpty()) break;
          BTagInfo tag = makeTag(r[4], r[5]);
          setDefault(tag, r[3]);
          d.getTagDefinitions().add(name(r[3]), tag);
          setValidity(tag, BTagInfo.validity, makeCondition(r[6], r[7], r[8], ns));
          if (!r[11].isEmpty())
          {
            BUnit unit = UnitDatabase.lookup(r[11]);
            BFacets facets = BFacets.make(BFacets.UNITS, unit != null ? unit : BString.make(r[11]));
            tag.add("defFacets", facets, 0, facets, null);
          }
          break;
        case "TagGroupDefinitions":
          if (!r[2].isEmpty())
          {
            group = new BTagGroupInfo();
            d.getTagGroupDefinitions().add(r[2], group);
            setValidity(group, BTagGroupInfo.validity, makeCondition(r[6], r[7], r[8], ns));
          }
          if (group != null && !r[3].isEmpty() && group.getTagList().get(name(r[3])) == null)
          {
            BValue def = d.getTagDefinitions().get(name(r[3]));
            BTagInfo copy = def instanceof BTagInfo ? (BTagInfo)def.newCopy(true) : new BSimpleTagInfo(BMarker.MARKER);
            setDefault(copy, r[3]);
            group.getTagList().add(name(r[3]), copy);
          }
          break;
        case "RelationDefinitions":
          if (r[3].isEmpty()) break;
          BRelationInfo rel = r[5].isEmpty() ? new BRelationInfo() : (BRelationInfo)BTypeSpec.make(r[5]).getInstance();
          d.getRelationDefinitions().add(r[3], rel);
          setValidity(rel, BRelationInfo.validity, makeCondition(r[6], r[7], r[8], ns));
          break;
        case "RuleDefinitions":
          if (r[1].isEmpty() || !(d instanceof BSmartTagDictionary)) break;
          BTagRule rule = new BTagRule();
          BTagRuleCondition c = makeCondition(r[6], r[7], r[8], ns);
          if (c != null) rule.setCondition(c);
          for (String n : words(r[3])) copyInto(d.getTagDefinitions(), n, rule.getTagList());
          for (String n : words(r[2])) copyInto(d.getTagGroupDefinitions(), n, rule.getTagGroupList());
          for (String n : words(r[9])) copyInto(d.getRelationDefinitions(), n, rule.getRelationList());
          ((BSmartTagDictionary)d).getTagRules().add(r[1], rule);
          break;
        default:
      }
    }
    return d;
  }

  /** The name of "name(default)". */
  static String name(String cell) { return cell.indexOf('(') > 0 ? cell.substring(0, cell.indexOf('(')).trim() : cell; }

  /** Gives a simple tag the default value of "name(default)", in the type of its default value. */
  static void setDefault(BTagInfo tag, String cell)
  {
    int open = cell.indexOf('('), close = cell.lastIndexOf(')');
    if (open <= 0 || close < open || !(tag instanceof BSimpleTagInfo)) return;
    try
    {
      BSimpleTagInfo s = (BSimpleTagInfo)tag;
      s.setDefaultValue((BIDataValue)((BSimple)s.getDefaultValue()).decodeFromString(cell.substring(open + 1, close)));
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Invalid default value: " + cell, e);
    }
  }

  private static void copyInto(BComponent from, String name, BComponent to)
  {
    BValue v = from.get(name);
    if (v != null && to.get(name) == null) to.add(name, v.newCopy(true));
  }

  private static void setValidity(BComponent c, Property validity, BTagRuleCondition condition)
  {
    if (condition != null) c.set(validity, condition);
  }

  /** A tag definition of the type ("Marker", "String", "baja:Double"...) or of the smart tag type. */
  static BTagInfo makeTag(String type, String smartType)
  {
    if (!smartType.isEmpty()) return (BTagInfo)BTypeSpec.make(smartType).getInstance();
    if (type.isEmpty() || type.equalsIgnoreCase("Marker")) return new BSimpleTagInfo(BMarker.MARKER);
    try
    {
      Type t = Sys.getType(type.indexOf(':') < 0 ? "baja:" + type : type);
      return new BSimpleTagInfo((BIDataValue)t.getTypeClass().getField("DEFAULT").get(null));
    }
    catch (Exception e)
    {
      return new BSimpleTagInfo(BString.DEFAULT);
    }
  }

  /**
   * The condition of the columns, or null when all are empty: hasTags is a NEQL filter, or words
   * taken as tags of the namespace joined by "or"; hasAncestor the same for an ancestor; isType a
   * list of type specs. More than one gives their "and".
   */
  static BTagRuleCondition makeCondition(String hasTags, String hasAncestor, String isType, String ns)
  {
    List<BTagRuleCondition> list = new ArrayList<>();
    if (!hasTags.isEmpty()) list.add(new BBooleanFilter(filter(hasTags, ns)));
    if (!hasAncestor.isEmpty()) list.add(new BHasAncestor(filter(hasAncestor, ns)));
    List<String> types = words(isType);
    if (types.size() == 1) list.add(isType(types.get(0)));
    else if (types.size() > 1)
    {
      BOr or = new BOr();
      for (String t : types) or.add(null, isType(t));
      list.add(or);
    }
    if (list.isEmpty()) return null;
    if (list.size() == 1) return list.get(0);
    BAnd and = new BAnd();
    for (BTagRuleCondition c : list) and.add(null, c);
    return and;
  }

  /** The condition of a type spec; the type is looked up when an entity is tested. */
  private static BIsTypeCondition isType(String spec)
  {
    BIsTypeCondition c = new BIsTypeCondition();
    c.setTypeSpec(BTypeSpec.make(spec));
    return c;
  }

  private static String filter(String text, String ns)
  {
    if (text.indexOf(':') >= 0) return text;
    StringBuilder sb = new StringBuilder();
    for (String w : words(text)) sb.append(sb.length() == 0 ? "" : " or ").append(ns).append(':').append(w);
    return sb.toString();
  }

  static List<String> words(String s)
  {
    List<String> list = new ArrayList<>();
    for (String w : s.trim().split("\\s+")) if (!w.isEmpty()) list.add(w);
    return list;
  }

////////////////////////////////////////////////////////////////
// Rows
////////////////////////////////////////////////////////////////

  /** The rows of a CSV text, each padded to the columns; quoted fields may hold commas. */
  static List<String[]> csvRows(String text)
  {
    List<String[]> rows = new ArrayList<>();
    for (String line : text.split("\r?\n"))
    {
      if (line.trim().isEmpty()) continue;
      List<String> cells = new ArrayList<>();
      StringBuilder cur = new StringBuilder();
      boolean quoted = false;
      for (int i = 0; i < line.length(); i++)
      {
        char c = line.charAt(i);
        if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') { cur.append('"'); i++; }
        else if (c == '"') quoted = !quoted;
        else if (c == ',' && !quoted) { cells.add(cur.toString().trim()); cur.setLength(0); }
        else cur.append(c);
      }
      cells.add(cur.toString().trim());
      rows.add(pad(cells.toArray(new String[0])));
    }
    return rows;
  }

  /** The rows of a JSON text: {"namespace":..., "version":..., "rows":[{"section":..., ...}]}. */
  @SuppressWarnings("unchecked")
  static List<String[]> jsonRows(String text)
  {
    Map<String, Object> doc = (Map<String, Object>)new Json(text).value();
    List<String[]> rows = new ArrayList<>();
    if (doc.get("namespace") != null) rows.add(pad(new String[] { "namespace", (String)doc.get("namespace") }));
    if (doc.get("version") != null) rows.add(pad(new String[] { "version", (String)doc.get("version") }));
    for (Object o : (List<Object>)doc.getOrDefault("rows", new ArrayList<>()))
    {
      Map<String, Object> m = (Map<String, Object>)o;
      String[] r = new String[COLUMNS.length];
      for (int i = 0; i < r.length; i++) r[i] = m.get(COLUMNS[i]) == null ? "" : String.valueOf(m.get(COLUMNS[i]));
      rows.add(r);
    }
    return rows;
  }

  private static String[] pad(String[] cells)
  {
    String[] r = new String[Math.max(COLUMNS.length, cells.length)];
    for (int i = 0; i < r.length; i++) r[i] = i < cells.length ? cells[i] : "";
    return r;
  }

  /** A reader of the JSON that ExportUtil writes: objects, arrays, strings, numbers, literals. */
  private static final class Json
  {
    Json(String s) { this.s = s; }

    Object value()
    {
      skip();
      char c = s.charAt(i);
      if (c == '{')
      {
        Map<String, Object> m = new LinkedHashMap<>();
        i++;
        for (skip(); s.charAt(i) != '}'; skip())
        {
          String k = (String)value();
          skip();
          i++;   // ':'
          m.put(k, value());
          skip();
          if (s.charAt(i) == ',') i++;
        }
        i++;
        return m;
      }
      if (c == '[')
      {
        List<Object> l = new ArrayList<>();
        i++;
        for (skip(); s.charAt(i) != ']'; skip())
        {
          l.add(value());
          skip();
          if (s.charAt(i) == ',') i++;
        }
        i++;
        return l;
      }
      if (c == '"')
      {
        StringBuilder sb = new StringBuilder();
        for (i++; s.charAt(i) != '"'; i++)
        {
          char ch = s.charAt(i);
          if (ch != '\\') { sb.append(ch); continue; }
          ch = s.charAt(++i);
          if (ch == 'u') { sb.append((char)Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
          else sb.append(ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch);
        }
        i++;
        return sb.toString();
      }
      int start = i;
      while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
      String lit = s.substring(start, i);
      return lit.equals("null") ? null : lit;
    }

    private void skip() { while (Character.isWhitespace(s.charAt(i))) i++; }

    private final String s;
    private int i;
  }

////////////////////////////////////////////////////////////////
// Update one dictionary from another
////////////////////////////////////////////////////////////////

  /** Makes the destination's definitions, rules and version those of the source. */
  public static void updateTagDictionary(BTagDictionary source, BTagDictionary dest, Context cx)
  {
    if (dest.getNamespace().isEmpty()) dest.setNamespace(source.getNamespace());
    updateTags(source.getTagDefinitions(), dest.getTagDefinitions(), cx);
    updateTagGroups(source.getTagGroupDefinitions(), dest.getTagGroupDefinitions(), cx);
    updateRelations(source.getRelationDefinitions(), dest.getRelationDefinitions(), cx);
    if (source instanceof BSmartTagDictionary && dest instanceof BSmartTagDictionary)
      updateTagRules(((BSmartTagDictionary)source).getTagRules(), ((BSmartTagDictionary)dest).getTagRules(), cx);
    if (!source.getVersion().isEmpty()) dest.setVersion(source.getVersion());
  }

  public static void updateTags(BTagInfoList source, BTagInfoList dest, Context cx) { update(source, dest, cx); }

  public static void updateRelations(BRelationInfoList source, BRelationInfoList dest, Context cx) { update(source, dest, cx); }

  public static void updateTagRules(BTagRuleList source, BTagRuleList dest, Context cx) { update(source, dest, cx); }

  /** Tag groups are changed in place, so the relations made to them stay. */
  public static void updateTagGroups(BTagGroupInfoList source, BTagGroupInfoList dest, Context cx)
  {
    for (BTagGroupInfo d : dest.getChildren(BTagGroupInfo.class))
      if (!(source.get(d.getName()) instanceof BTagGroupInfo)) dest.remove(d.getPropertyInParent(), cx);
    for (BTagGroupInfo s : source.getChildren(BTagGroupInfo.class))
    {
      BValue d = dest.get(s.getName());
      if (!(d instanceof BTagGroupInfo))
      {
        dest.add(s.getName(), s.newCopy(true), 0, cx);
        continue;
      }
      BTagGroupInfo g = (BTagGroupInfo)d;
      if (!g.getValidity().equivalent(s.getValidity())) g.setValidity((BTagRuleCondition)s.getValidity().newCopy(true));
      update(s.getTagList(), g.getTagList(), cx);
    }
  }

  /** Removes the children the source lacks, replaces those that differ and adds the new ones. */
  private static void update(BComponent source, BComponent dest, Context cx)
  {
    for (Property p : dest.getDynamicPropertiesArray())
      if (dest.get(p) instanceof BComponent && source.get(p.getName()) == null) dest.remove(p, cx);
    for (Property p : source.getDynamicPropertiesArray())
    {
      BValue s = source.get(p);
      if (!(s instanceof BComponent)) continue;
      BValue d = dest.get(p.getName());
      if (d == null) dest.add(p.getName(), s.newCopy(true), 0, cx);
      else if (!d.equivalent(s)) dest.set(p.getName(), s.newCopy(true), cx);
    }
    // the destination takes the source's order
    List<Property> order = new ArrayList<>();
    for (Property p : source.getDynamicPropertiesArray()) order.add(dest.getProperty(p.getName()));
    dest.reorder(order.toArray(new Property[0]), cx);
  }

  /** True when both hold the same namespace, version, definitions and rules. */
  public static boolean equivalent(BTagDictionary a, BTagDictionary b)
  {
    if (!a.getNamespace().equals(b.getNamespace()) || !a.getVersion().equals(b.getVersion())) return false;
    if (!a.getTagDefinitions().equivalent(b.getTagDefinitions())) return false;
    if (!a.getTagGroupDefinitions().equivalent(b.getTagGroupDefinitions())) return false;
    if (!a.getRelationDefinitions().equivalent(b.getRelationDefinitions())) return false;
    if (a instanceof BSmartTagDictionary && b instanceof BSmartTagDictionary)
      return ((BSmartTagDictionary)a).getTagRules().equivalent(((BSmartTagDictionary)b).getTagRules());
    return true;
  }

////////////////////////////////////////////////////////////////
// Data policies
////////////////////////////////////////////////////////////////

  /** Keeps a copy of the data policies added to the tag definitions, which an update replaces. */
  public static ArrayList<DataPolicyInfo> saveDataPolicyInfo(BTagDictionary dictionary, ArrayList<DataPolicyInfo> infos)
  {
    for (BTagInfo tag : dictionary.getTagDefinitions().getChildren(BTagInfo.class))
      for (Property p : tag.getDynamicPropertiesArray())
        if (tag.get(p) instanceof DataPolicy) infos.add(new DataPolicyInfo(tag.getName(), p.getName(), tag.get(p).newCopy(true)));
    return infos;
  }

  /** Puts the saved data policies back on the tag definitions of the same names that lack them. */
  public static void restoreDataPolicies(List<DataPolicyInfo> infos, BTagDictionary dictionary)
  {
    for (DataPolicyInfo i : infos)
    {
      BValue tag = dictionary.getTagDefinitions().get(i.getTagName());
      if (tag instanceof BComponent && ((BComponent)tag).get(i.getSlotName()) == null)
        ((BComponent)tag).add(i.getSlotName(), i.getPolicy().newCopy(true));
    }
  }

  /** A data policy held by a tag definition. */
  public static final class DataPolicyInfo
  {
    public DataPolicyInfo(String tagName, String slotName, BValue policy)
    {
      this.tagName = tagName;
      this.slotName = slotName;
      this.policy = policy;
    }

    public String getTagName() { return tagName; }
    public String getSlotName() { return slotName; }
    public BValue getPolicy() { return policy; }

    private final String tagName;
    private final String slotName;
    private final BValue policy;
  }

  /** One line of the outcome of an import or export, with the colour to show it in. */
  public static final class ResultInfo
  {
    public static ResultInfo make(String info, BColor foreground) { return new ResultInfo(info, foreground); }

    private ResultInfo(String info, BColor foreground)
    {
      this.info = info;
      this.foreground = foreground;
    }

    public String getInfo() { return info; }
    public BColor getForeground() { return foreground; }
    public String toString() { return info; }

    private final String info;
    private final BColor foreground;
  }
}
