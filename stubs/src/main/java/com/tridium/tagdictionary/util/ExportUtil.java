// Stand-in for the host framework: writes a tag dictionary to a CSV file, or a JSON file when the
// ord names a .json file, in the rows that ImportUtil reads back.
package com.tridium.tagdictionary.util;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BIFile;
import javax.baja.gx.BColor;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMarker;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.tag.RelationInfo;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tagdictionary.BRelationInfo;
import javax.baja.tagdictionary.BSimpleTagInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagRule;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.tagdictionary.TagRule;

import com.tridium.tagdictionary.condition.BAnd;
import com.tridium.tagdictionary.condition.BBooleanFilter;
import com.tridium.tagdictionary.condition.BHasAncestor;
import com.tridium.tagdictionary.condition.BIsTypeCondition;
import com.tridium.tagdictionary.condition.BOr;

public final class ExportUtil
{
  private ExportUtil() {}

  public static List<ImportUtil.ResultInfo> ExportTagDictionary(BTagDictionary dictionary, BOrd file, Context cx)
  {
    List<ImportUtil.ResultInfo> results = new ArrayList<>();
    try
    {
      BIFile f = fileOf(file);
      boolean json = "json".equalsIgnoreCase(f.getExtension());
      List<String[]> rows = rows(dictionary);
      try (OutputStream out = f.getOutputStream())
      {
        out.write((json ? toJson(dictionary, rows) : toCsv(dictionary, rows)).getBytes(StandardCharsets.UTF_8));
      }
      results.add(ImportUtil.ResultInfo.make("Exported " + dictionary.getName() + " to " + file, BColor.black));
    }
    catch (Exception e)
    {
      results.add(ImportUtil.ResultInfo.make("Cannot export to " + file + ": " + e.getMessage(), BColor.red));
    }
    return results;
  }

  /** The file of the ord; a "file:" ord of a file that is not there yet makes it. */
  private static BIFile fileOf(BOrd ord) throws Exception
  {
    try
    {
      return (BIFile)ord.get();
    }
    catch (RuntimeException e)
    {
      OrdQuery[] q = ord.parse();
      String body = q[q.length - 1].getBody().trim();
      if (!q[q.length - 1].getScheme().equals("file")) throw e;
      File f = body.startsWith("^") ? new File(Sys.getStation() == null ? new File(".") : Sys.getStation().getHome(), body.substring(1)) : new File(body);
      if (f.getParentFile() != null) f.getParentFile().mkdirs();
      f.createNewFile();
      return (BIFile)ord.get();
    }
  }

  /** The rows of the dictionary, in the columns of ImportUtil.COLUMNS. */
  static List<String[]> rows(BTagDictionary d)
  {
    List<String[]> rows = new ArrayList<>();
    rows.add(row("TagDefinitions"));
    for (TagInfo t : d.getTagDefinitions())
    {
      BTagInfo tag = (BTagInfo)t;
      String[] r = row("", "", "", nameWithDefault(tag), tag.getTagType().getTypeName(), tag instanceof BSimpleTagInfo ? "" : tag.getType().toString());
      conditionColumns(tag.getValidity(), r);
      Property p = tag.getProperty("defFacets");
      if (p != null) r[11] = p.getFacets().gets(BFacets.UNITS, "");
      rows.add(r);
    }
    rows.add(row("TagGroupDefinitions"));
    for (TagGroupInfo g : d.getTagGroupDefinitions())
    {
      String[] r = row("", "", g.getName());
      conditionColumns(((BTagGroupInfo)g).getValidity(), r);
      boolean first = true;
      for (TagInfo t : ((BTagGroupInfo)g).getTagList())
      {
        if (!first) r = row("", "", "");
        r[3] = nameWithDefault((BTagInfo)t);
        rows.add(r);
        first = false;
      }
      if (first) rows.add(r);
    }
    rows.add(row("RelationDefinitions"));
    for (RelationInfo ri : d.getRelationDefinitions())
    {
      BRelationInfo rel = (BRelationInfo)ri;
      String[] r = row("", "", "", rel.getName(), "Relation", rel.getType() == BRelationInfo.TYPE ? "" : rel.getType().toString());
      conditionColumns(rel.getValidity(), r);
      rows.add(r);
    }
    if (d instanceof BSmartTagDictionary)
    {
      rows.add(row("RuleDefinitions"));
      for (TagRule tr : ((BSmartTagDictionary)d).getTagRules())
      {
        BTagRule rule = (BTagRule)tr;
        String[] r = row("", rule.getName(), names(rule.getTagGroupList()), names(rule.getTagList()));
        conditionColumns(rule.getCondition(), r);
        r[9] = names(rule.getRelationList());
        rows.add(r);
      }
    }
    return rows;
  }

  /** The tag's name, followed by "(default)" for a simple tag with a value. */
  private static String nameWithDefault(BTagInfo tag)
  {
    if (!(tag instanceof BSimpleTagInfo) || tag.getDefaultValue() instanceof BMarker) return tag.getName();
    try { return tag.getName() + "(" + ((BSimple)tag.getDefaultValue()).encodeToString() + ")"; }
    catch (java.io.IOException e) { return tag.getName(); }
  }

  private static String[] row(String... cells)
  {
    String[] r = new String[ImportUtil.COLUMNS.length];
    for (int i = 0; i < r.length; i++) r[i] = i < cells.length ? cells[i] : "";
    return r;
  }

  private static String names(BComponent list)
  {
    StringBuilder sb = new StringBuilder();
    for (BComponent c : list.getChildComponents()) sb.append(sb.length() == 0 ? "" : " ").append(c.getName());
    return sb.toString();
  }

  /** Puts the condition in the hasTags, hasAncestor and isType columns (6, 7, 8). */
  private static void conditionColumns(BTagRuleCondition c, String[] r)
  {
    if (c instanceof BBooleanFilter) r[6] = ((BBooleanFilter)c).getFilter();
    else if (c instanceof BHasAncestor) r[7] = ((BHasAncestor)c).getFilter();
    else if (c instanceof BIsTypeCondition) r[8] = (r[8].isEmpty() ? "" : r[8] + " ") + ((BIsTypeCondition)c).getTypeSpec();
    else if (c instanceof BAnd || c instanceof BOr)
      for (BTagRuleCondition kid : c.getChildren(BTagRuleCondition.class)) conditionColumns(kid, r);
  }

  private static String toCsv(BTagDictionary d, List<String[]> rows)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("namespace,").append(csv(d.getNamespace())).append("\r\n");
    sb.append("version,").append(csv(d.getVersion())).append("\r\n");
    sb.append("Section,Rule Name,Group Name,Tag name,Type,Smart Type,hasTags,hasAncestor,isType,hasRelation,hasRelationFilter,Units\r\n");
    for (String[] r : rows)
    {
      for (int i = 0; i < r.length; i++) sb.append(i == 0 ? "" : ",").append(csv(r[i]));
      sb.append("\r\n");
    }
    return sb.toString();
  }

  private static String csv(String s) { return s.indexOf(',') < 0 && s.indexOf('"') < 0 ? s : '"' + s.replace("\"", "\"\"") + '"'; }

  private static String toJson(BTagDictionary d, List<String[]> rows)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{\n  \"namespace\": ").append(json(d.getNamespace())).append(",\n  \"version\": ").append(json(d.getVersion())).append(",\n  \"rows\": [");
    for (int i = 0; i < rows.size(); i++)
    {
      sb.append(i == 0 ? "\n    {" : ",\n    {");
      boolean first = true;
      for (int c = 0; c < ImportUtil.COLUMNS.length; c++)
      {
        if (rows.get(i)[c].isEmpty()) continue;
        sb.append(first ? "" : ", ").append(json(ImportUtil.COLUMNS[c])).append(": ").append(json(rows.get(i)[c]));
        first = false;
      }
      sb.append('}');
    }
    return sb.append("\n  ]\n}\n").toString();
  }

  private static String json(String s)
  {
    StringBuilder sb = new StringBuilder("\"");
    for (char c : s.toCharArray())
    {
      if (c == '"' || c == '\\') sb.append('\\').append(c);
      else if (c == '\n') sb.append("\\n");
      else if (c == '\r') sb.append("\\r");
      else if (c < 0x20) sb.append(String.format("\\u%04x", (int)c));
      else sb.append(c);
    }
    return sb.append('"').toString();
  }
}
