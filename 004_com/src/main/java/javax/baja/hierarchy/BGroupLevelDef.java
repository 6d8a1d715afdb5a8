package javax.baja.hierarchy;

import com.tridium.hierarchy.HierarchyUtil;
import com.tridium.hierarchy.MakeElemUtil;
import com.tridium.hierarchy.QueryUtil;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.user.BUser;
import javax.baja.util.CloseableIterator;

/**
 * BGroupLevelDef is a grouping level def that groups elements by a specified tag.
 * <p>
 * This level def returns a group element for each unique value of the specified
 * tag on elements of an upstream level def. The group name is derived from the
 * value of the tag. Optionally, empty groups may be included.
 * </p>
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
      name = "groupBy",
      type = "String",
      defaultValue = ""
  ),
  @NiagaraProperty(
      name = "includeEmptyGroups",
      type = "boolean",
      defaultValue = "false"
  ),
  @NiagaraProperty(
      name = "sort",
      type = "BLevelSort",
      defaultValue = "BLevelSort.ascending"
  ),
  @NiagaraProperty(
      name = "tags",
      type = "BHierarchyTags",
      defaultValue = "new BHierarchyTags()"
  )
})
public class BGroupLevelDef extends BLevelDef implements BIGroupingLevelDef
{

  ////////////////////////////////////////////////////////////////
  // Property: groupBy
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <em>groupBy</em> property.
   * <p>
   * Tag by which to group elements
   * </p>
   *
   * @see #getGroupBy
   * @see #setGroupBy
   */
  @Generated
  public static final Property groupBy = newProperty(0, "", null);

  /** @see #groupBy */
  @Generated
  public String getGroupBy() { return getString(groupBy); }
  /** @see #getGroupBy */
  @Generated
  public void setGroupBy(String v) { setString(groupBy, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property: includeEmptyGroups
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <em>includeEmptyGroups</em> property.
   * <p>
   * If {@code false}, groups without elements are excluded.
   *
   * @see #getIncludeEmptyGroups
   * @see #setIncludeEmptyGroups
   */
  @Generated
  public static final Property includeEmptyGroups = newProperty(0, false, null);

  /** @see #includeEmptyGroups */
  @Generated
  public boolean getIncludeEmptyGroups() { return getBoolean(includeEmptyGroups); }
  /** @see #getIncludeEmptyGroups */
  @Generated
  public void setIncludeEmptyGroups(boolean v) { setBoolean(includeEmptyGroups, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property: sort
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <em>sort</em> property.
   * <p>
   * Specifies if the elements from this level def should be sorted in ascending or descending order.
   * <p>Default Value: {@code BLevelSort.ascending}</p>
   *
   * @see #getSort
   * @see #setSort
   */
  @Generated
  public static final Property sort = newProperty(0, BLevelSort.ascending, null);

  /** @see #sort */
  @Generated
  public BLevelSort getSort() { return (BLevelSort)get(sort); }
  /** @see #getSort */
  @Generated
  public void setSort(BLevelSort v) { set(sort, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property: tags
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <em>tags</em> property.
   * <p>
   * Tags to put on elements produced from this definition.
   * </p>
   *
   * @see #getTags
   * @see #setTags
   */
  @Generated
  public static final Property tags = newProperty(0, new BHierarchyTags(), null);

  /** @see #tags */
  @Generated
  public BHierarchyTags getTags() { return (BHierarchyTags)get(tags); }
  /** @see #getTags */
  @Generated
  public void setTags(BHierarchyTags v) { set(tags, v, null); }

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BGroupLevelDef.class);

  //endregion Type

  ////////////////////////////////////////////////////////////////
  //  Methods
  ////////////////////////////////////////////////////////////////

  @Override
  public String toString(Context cx)
  {
    return "Group Level Def groupBy:  " + getGroupBy();
  }


  /**
   * Return a group element for each distinct value of the groupBy tag.
   */
  @Override
  public BLevelElem[] getElements(BLevelElem parent, Context cx)
  {
    try
    {

      final String groupingBase = HierarchyUtil.getGroupingBase(this, true, parent);

      final String groupByStr = getGroupBy().trim();
      String neql = "neql:" + groupingBase + '(' + groupByStr + ')';

      if(!getIncludeEmptyGroups())
      {
        Optional<String> excludeEmptiesQuery = HierarchyUtil.getExcludeEmptyGroupsQuery(this);
        if(!excludeEmptiesQuery.isPresent())
        {
          // If a subsequent level def is not valid (i.e. invalid view),
          // we want to ensure empty elements are not displayed.
          LOGGER.warning(() -> "Could not resolve elements for " + getName() + " because a subsequent level def is not valid.");
          return EMPTY_LEVEL_ELEMS;
        }

        neql += excludeEmptiesQuery.get();
      }

      if (LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.fine("BGroupLevelDef(" + getName() + ").getElements: " + neql);
      }

      final BOrd neqlQuery = BOrd.make(neql);
      final BUser user = HierarchyUtil.getUser();

      Context queryContext = HierarchyUtil.createQueryContext(user, cx, parent, new AbstractMap.SimpleEntry<>("distinctTag", BString.make(groupByStr)));

      // use linked hash map so we get unique groupElems and retain ordering
      LinkedHashMap<String, BLevelElem> groupElems = new LinkedHashMap<>();

      try(final CloseableIterator<Entity> queryResults = QueryUtil.resolveQueryOnScopes(this, neqlQuery, null, getHierarchyService().getHierarchyTimeout(), queryContext))
      {
        final BIcon groupIcon = MakeElemUtil.getGroupIcon(this);
        final Id groupByTagId = Id.newId(groupByStr);
        while (queryResults.hasNext())
        {
          final Entity entity = queryResults.next();

          final Optional<BIDataValue> groupTagValue = entity.tags().get(groupByTagId);
          if (groupTagValue.isPresent())
          {
            final String groupName = MakeElemUtil.getGroupName(groupTagValue.get(), queryContext);
            groupElems.computeIfAbsent(groupName, k -> MakeElemUtil.makeGroupElem(this, parent, groupingBase, groupName, groupTagValue.get(), groupIcon));
          }
        }
      }

      final BLevelElem[] elems = groupElems.values().toArray(new BLevelElem[0]);
      sortElems(elems, getSort());
      return elems;
    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, e, () -> "Could not resolve elements for " + getName());
    }
    return EMPTY_LEVEL_ELEMS;
  }

  private static final Logger LOGGER = Logger.getLogger("hierarchy");
}
