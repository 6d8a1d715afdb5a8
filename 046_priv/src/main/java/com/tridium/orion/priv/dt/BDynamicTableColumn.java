package com.tridium.orion.priv.dt;

import com.tridium.bql.filter.BNullFilter;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BOrionObject;
import com.tridium.orion.BOrionSpace;
import com.tridium.orion.BOrionTypeId;
import com.tridium.orion.BRef;
import com.tridium.orion.BTypeDependency;
import com.tridium.orion.OrionType;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BDynamicTableColumn represents a column
 * of a BDynamicTable.
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "columnName",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "alias",
    type = "BFormat",
    defaultValue = "BFormat.DEFAULT"
  ),
  @NiagaraProperty(
    name = "fromType",
    type = "BOrionTypeId",
    defaultValue = "BOrionTypeId.NULL",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "fromProperty",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "dependency",
    type = "BTypeDependency",
    defaultValue = "BTypeDependency.NULL",
    flags = Flags.READONLY,
    facets = {
      @Facet(name="BFacets.FIELD_EDITOR", value="\"workbench:ToStringFE\""),
      @Facet(name="BFacets.FIELD_WIDTH", value="50")
    }
  ),
  @NiagaraProperty(
    name = "linkedDependency",
    type = "BTypeDependency",
    defaultValue = "BTypeDependency.NULL",
    flags = Flags.READONLY,
    facets = {
      @Facet(name="BFacets.FIELD_EDITOR", value="\"workbench:ToStringFE\""),
      @Facet(name="BFacets.FIELD_WIDTH", value="50")
    }
  ),
  @NiagaraProperty(
    name = "hiddenKey",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "defaultFilter",
    type = "BValue",
    defaultValue = "new BNullFilter()"
  )
})
public class BDynamicTableColumn
  extends BComponent
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code columnName} property.
 * Name of the column.
 * @see #getColumnName
 * @see #setColumnName
 */
@Generated
public static final Property columnName = newProperty(Flags.READONLY, "", null);

/**
 * Get the {@code columnName} property.
 * Name of the column.
 * @see #columnName
 */
@Generated
public String getColumnName() { return getString(columnName); }

/**
 * Set the {@code columnName} property.
 * Name of the column.
 * @see #columnName
 */
@Generated
public void setColumnName(String v) { setString(columnName, v, null); }

/**
 * Slot for the {@code alias} property.
 * Name alias of the column.
 * @see #getAlias
 * @see #setAlias
 */
@Generated
public static final Property alias = newProperty(0, BFormat.DEFAULT, null);

/**
 * Get the {@code alias} property.
 * Name alias of the column.
 * @see #alias
 */
@Generated
public BFormat getAlias() { return (BFormat)get(alias); }

/**
 * Set the {@code alias} property.
 * Name alias of the column.
 * @see #alias
 */
@Generated
public void setAlias(BFormat v) { set(alias, v, null); }

/**
 * Slot for the {@code fromType} property.
 * Type ID of the object the column property is from.
 * @see #getFromType
 * @see #setFromType
 */
@Generated
public static final Property fromType = newProperty(Flags.READONLY, BOrionTypeId.NULL, null);

/**
 * Get the {@code fromType} property.
 * Type ID of the object the column property is from.
 * @see #fromType
 */
@Generated
public BOrionTypeId getFromType() { return (BOrionTypeId)get(fromType); }

/**
 * Set the {@code fromType} property.
 * Type ID of the object the column property is from.
 * @see #fromType
 */
@Generated
public void setFromType(BOrionTypeId v) { set(fromType, v, null); }

/**
 * Slot for the {@code fromProperty} property.
 * Name property the column property is from.
 * @see #getFromProperty
 * @see #setFromProperty
 */
@Generated
public static final Property fromProperty = newProperty(Flags.READONLY, "", null);

/**
 * Get the {@code fromProperty} property.
 * Name property the column property is from.
 * @see #fromProperty
 */
@Generated
public String getFromProperty() { return getString(fromProperty); }

/**
 * Set the {@code fromProperty} property.
 * Name property the column property is from.
 * @see #fromProperty
 */
@Generated
public void setFromProperty(String v) { setString(fromProperty, v, null); }

/**
 * Slot for the {@code dependency} property.
 * The dependency used to get this fromType/fromProperty
 * @see #getDependency
 * @see #setDependency
 */
@Generated
public static final Property dependency = newProperty(Flags.READONLY, BTypeDependency.NULL, BFacets.make(BFacets.make("fieldEditor","workbench:ToStringFE"), BFacets.make("fieldWidth",50)));

/**
 * Get the {@code dependency} property.
 * The dependency used to get this fromType/fromProperty
 * @see #dependency
 */
@Generated
public BTypeDependency getDependency() { return (BTypeDependency)get(dependency); }

/**
 * Set the {@code dependency} property.
 * The dependency used to get this fromType/fromProperty
 * @see #dependency
 */
@Generated
public void setDependency(BTypeDependency v) { set(dependency, v, null); }

/**
 * Slot for the {@code linkedDependency} property.
 * The dependency used to get the target from the rowType
 * @see #getLinkedDependency
 * @see #setLinkedDependency
 */
@Generated
public static final Property linkedDependency = newProperty(Flags.READONLY, BTypeDependency.NULL, BFacets.make(BFacets.make("fieldEditor","workbench:ToStringFE"), BFacets.make("fieldWidth",50)));

/**
 * Get the {@code linkedDependency} property.
 * The dependency used to get the target from the rowType
 * @see #linkedDependency
 */
@Generated
public BTypeDependency getLinkedDependency() { return (BTypeDependency)get(linkedDependency); }

/**
 * Set the {@code linkedDependency} property.
 * The dependency used to get the target from the rowType
 * @see #linkedDependency
 */
@Generated
public void setLinkedDependency(BTypeDependency v) { set(linkedDependency, v, null); }

/**
 * Slot for the {@code hiddenKey} property.
 * Column is a key column hidden from the user.
 * @see #getHiddenKey
 * @see #setHiddenKey
 */
@Generated
public static final Property hiddenKey = newProperty(0, false, null);

/**
 * Get the {@code hiddenKey} property.
 * Column is a key column hidden from the user.
 * @see #hiddenKey
 */
@Generated
public boolean getHiddenKey() { return getBoolean(hiddenKey); }

/**
 * Set the {@code hiddenKey} property.
 * Column is a key column hidden from the user.
 * @see #hiddenKey
 */
@Generated
public void setHiddenKey(boolean v) { setBoolean(hiddenKey, v, null); }

/**
 * Slot for the {@code defaultFilter} property.
 * The default filter of the column.
 * @see #getDefaultFilter
 * @see #setDefaultFilter
 */
@Generated
public static final Property defaultFilter = newProperty(0, new BNullFilter(), null);

/**
 * Get the {@code defaultFilter} property.
 * The default filter of the column.
 * @see #defaultFilter
 */
@Generated
public BValue getDefaultFilter() { return get(defaultFilter); }

/**
 * Set the {@code defaultFilter} property.
 * The default filter of the column.
 * @see #defaultFilter
 */
@Generated
public void setDefaultFilter(BValue v) { set(defaultFilter, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
 * The default Type instance for this class.
 */
@Override
@Generated
public Type getType() { return TYPE; }

/**
 * The type instance for BDynamicTableColumn.
 */
@Generated
public static final Type TYPE = Sys.loadType(BDynamicTableColumn.class);

/**
 * Default constructor.
 */
public BDynamicTableColumn()
{
}

/**
 * Creates a column reading fromProperty of fromType through the given dependency.
 */
public BDynamicTableColumn(String columnName, String displayName, BOrionTypeId fromType, String fromProperty, BTypeDependency dependency)
{
  setColumnName(columnName);
  setAlias(BFormat.make(displayName));
  setFromType(fromType);
  setFromProperty(fromProperty);
  setDependency(dependency);
}

/**
 * Creates a column reading fromProperty of fromType through the given dependency
 * and linked dependency.
 */
public BDynamicTableColumn(String columnName, String displayName, BOrionTypeId fromType, String fromProperty, BTypeDependency dependency, BTypeDependency linkedDependency)
{
  setColumnName(columnName);
  setAlias(BFormat.make(displayName));
  setFromType(fromType);
  setFromProperty(fromProperty);
  setDependency(dependency);
  setLinkedDependency(linkedDependency);
}

public BDynamicTable getTable()
{
  return (BDynamicTable)getParent();
}

/**
 * Return if the column has no dependency and fromProperty is a key of fromType
 */
public boolean isRowKey(BOrionDatabase db)
{
  if(!getDependency().isNull())
    return false;
  return BOrionObject.isKey(db.getType(getFromType()).getProperty(getFromProperty()));
}

public boolean isRowKey()
{
  if(!getDependency().isNull())
    return false;
  return BOrionObject.isKey(((OrionType)getFromType().getTypeSpec().getResolvedType()).getProperty(getFromProperty()));
}

/**
 * Get whether the column's values can be coalesced for the given rowType.
 * Only columns with a dependency whose fromType differs from the rowType qualify.
 */
public boolean canCoalesce(BOrionTypeId rowType)
{
  //Only valid for dependencies
  if(getDependency().isNull())
    return false;

  if(getFromType().equals(rowType))
    return false;

  //Cannot coalesce through a ref on the rowType
  if(getDependency().getToTypeId().equals(rowType))
  {
    Property to = ((OrionType)getDependency().getToTypeId().getTypeSpec().getResolvedType()).getProperty(getDependency().getToProperty());
    if(to.getType().is(BRef.TYPE))
      return false;
  }

  return true;
}

public Property makeDynamicProperty(BOrionDatabase db)
{
  if(getDependency().isNull())
  {
    return db.getType(getFromType()).getProperty(getFromProperty());
  }
  else
  {
    Property p = db.getType(getFromType()).getProperty(getFromProperty());
    return BOrionSpace.createProperty(p.getName(), p.getType(), p.getDefaultValue(), BFacets.DEFAULT, 0);
  }
}

@Override
public String toString(Context cx)
{
  StringBuilder s = new StringBuilder(128);
  s.append(getAlias().format(cx));
  s.append(" (").append(getFromType()).append('.').append(getFromProperty()).append(")");
  return s.toString();
}

}
