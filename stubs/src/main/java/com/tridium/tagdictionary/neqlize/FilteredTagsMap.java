// Stand-in for the host framework: the tag filters of the NEQL-ize process; the excluded tag list
// of a dictionary is split on its commas.
package com.tridium.tagdictionary.neqlize;

import java.util.regex.Pattern;

public final class FilteredTagsMap
{
  public static final Pattern EXCLUSION_STRING_SPLIT = Pattern.compile("\\s*,\\s*");

  private FilteredTagsMap() {}
}
