package com.tridium.exporttags.category;

import com.tridium.exporttags.util.ExportTagException;

import java.util.regex.Pattern;

import javax.baja.category.BCategoryMask;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCategoryFilter gives its category mask to the stations whose properties match its filters.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "stationInfoPropertyFilters", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "categoryMask", type = "BCategoryMask", defaultValue = "BCategoryMask.NULL")
})
public class BCategoryFilter
  extends BComponent
{
  /**
   * "property=pattern" pairs split by ';', each a property of the station's entry in the Niagara
   * network (stationName, address...) and a pattern of its value ('*' any text, '?' one character).
   * A station matches when every pair does; no pairs match every station.
   */
  public static final Property stationInfoPropertyFilters = newProperty(0, "", null);
  public String getStationInfoPropertyFilters() { return getString(stationInfoPropertyFilters); }
  public void setStationInfoPropertyFilters(String v) { setString(stationInfoPropertyFilters, v, null); }

  /** The categories of what is joined from a matching station. */
  public static final Property categoryMask = newProperty(0, BCategoryMask.NULL, null);
  public BCategoryMask getCategoryMask() { return (BCategoryMask)get(categoryMask); }
  public void setCategoryMask(BCategoryMask v) { set(categoryMask, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryFilter.class);

  /** Whether the station entry matches every property filter. */
  public boolean matches(BComponent station)
    throws Exception
  {
    // For example, "stationName=sub*;enabled=true" matches a station named sub1 whose enabled
    // value encodes as "true".
    for (String filter : getStationInfoPropertyFilters().split(";"))
    {
      // Empty pairs, from a blank string or a stray ';', are skipped, so a blank filter matches
      // every station.
      if (filter.trim().isEmpty()) continue;
      int eq = filter.indexOf('=');
      // A pair with no '=' or with an empty property name throws rather than failing to match. The
      // test job counts it as a failure.
      if (eq <= 0) throw new ExportTagException("categoryFilter.badPropertyFilter", filter);
      BValue v = station.get(filter.substring(0, eq).trim());
      // Simples are compared by their encoded text. A missing property never matches.
      String text = v instanceof BSimple ? ((BSimple)v).encodeToString() : v == null ? null : v.toString();
      // The whole value must fit the pattern, because matches is used rather than find.
      if (text == null || !glob(filter.substring(eq + 1).trim()).matcher(text).matches()) return false;
    }
    return true;
  }

  // Each literal character is quoted, so '.', '(' or '+' in a pattern match only themselves. For
  // example, "a*.px" becomes \Qa\E.*\Q.\E\Qp\E\Qx\E.
  private static Pattern glob(String pattern)
  {
    StringBuilder re = new StringBuilder();
    for (char c : pattern.toCharArray())
    {
      if (c == '*') re.append(".*");
      else if (c == '?') re.append('.');
      else re.append(Pattern.quote(String.valueOf(c)));
    }
    return Pattern.compile(re.toString());
  }
}
