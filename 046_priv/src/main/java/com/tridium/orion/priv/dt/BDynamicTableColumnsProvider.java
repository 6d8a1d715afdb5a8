package com.tridium.orion.priv.dt;

import com.tridium.orion.BOrionObject;
import com.tridium.orion.BOrionTypeId;
import com.tridium.orion.BRef;
import com.tridium.orion.BTypeDependency;
import com.tridium.orion.OrionType;
import com.tridium.util.ObjectUtil;

import java.util.HashMap;
import java.util.Iterator;

import javax.baja.agent.BIAgent;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * BDynamicTableColumnsProvider provides default columns
 * for a table.
 *
 */
@NiagaraType
public class BDynamicTableColumnsProvider
  extends BComponent
  implements BIAgent
{
/**
 * The default Type instance for this class.
 */
@Override
@Generated
public Type getType() { return TYPE; }

/**
 * The type instance for BDynamicTableColumnsProvider.
 */
@Generated
public static final Type TYPE = Sys.loadType(BDynamicTableColumnsProvider.class);

  /**
   * Returns default columns provided by this agent.
   *
   * This method should never return a null value. To signify
   * that no default columns are provided simply return an empty
   * array.
   */
  public BDynamicTableColumn[] getDefaultColumns(BDynamicTable dt)
  {
    BOrionTypeId rowType = dt.getRowType();

    Array<BDynamicTableColumn> list = new Array<>(BDynamicTableColumn.class);

    OrionType orionType = (OrionType)rowType.getTypeSpec().getResolvedType();
    Property[] props = orionType.getProperties();

    boolean[] keyAdded = new boolean[props.length];
    for(int i = 0; i < props.length; i++ )
    {
      Property p = props[i];
      //Only add properties whose default flags have bit 8 set
      if((p.getDefaultFlags() & 8) != 0)
      {
        //Mark the key as added
        if(BOrionObject.isKey(p))
        {
          keyAdded[i] = true;
        }

        //If the property is a ref, add the display IDs of the target type instead.
        if(p.getType() != BRef.TYPE)
        {
          BDynamicTableColumn col = new BDynamicTableColumn(p.getName(), p.getDefaultDisplayName(null), rowType, p.getName(), BTypeDependency.NULL);
          list.add(col);
        }
        else
        {
          BRef ref = (BRef)p.getDefaultValue();
          BOrionTypeId refTypeId = ref.getTargetOrionTypeId();
          OrionType refOrionType = (OrionType)refTypeId.getTypeSpec().getResolvedType();
          Property[] refProps = refOrionType.getProperties();
          for(int j = 0; j < refProps.length; j++ )
          {
            Property rp = refProps[j];
            if(BOrionObject.isDisplayId(rp))
            {
              //Add the ID of the referenced object to the list
              BDynamicTableColumn col = new BDynamicTableColumn(rp.getName(),
                                        rp.getDefaultDisplayName(null),
                                        refTypeId,
                                        rp.getName(),
                                        BTypeDependency.make(ref.getTargetOrionTypeId(),
                                                             refOrionType.getKey()[0].getName(),
                                                             rowType,
                                                             p.getName() ));
              list.add(col);
            }
          }
        }
      }
    }

    //Add hidden keys for key properties that were not added already
    for(int i = 0; i < props.length; i++ )
    {
      if(BOrionObject.isKey(props[i]) && !keyAdded[i])
      {
        Property p = props[i];
        BDynamicTableColumn keyColumn = new BDynamicTableColumn(p.getName(), p.getDefaultDisplayName(null), rowType, p.getName(), BTypeDependency.NULL);
        keyColumn.setHiddenKey(true);
        list.add(keyColumn);
      }
    }

    BDynamicTableColumn[] columns = list.trim();

    //Store the default filters of this provider on the columns
    for(int i = 0; i < columns.length; i++)
    {
      BValue defaultFilter = getDefaultFilter(dt, columns[i]);
      if(defaultFilter != null)
        columns[i].setDefaultFilter(defaultFilter);
    }

    return columns;
  }

  /**
   * The default filter for the given column, or null for none.
   *
   * Default implementation is to return null
   */
  public BValue getDefaultFilter(BDynamicTable dt, BDynamicTableColumn column)
  {
    return null;
  }

  /**
   * The index of the column to sort by default
   *
   * Default implementation is to return the first column
   */
  public int getDefaultSortColumnIndex(BDynamicTable dt, Context cx)
  {
    return 0;
  }

  /**
   * The default setting for whether prefiltering should be enabled.
   *
   * Default implementation is to not prefilter
   */
  public boolean getPrefiltering(BDynamicTable dt)
  {
    return false;
  }

  /**
   * The key under which this table's persistent settings are stored.
   *
   * Default implementation uses the escaped type spec of the row type
   */
  public String getOptionsKey(BDynamicTable dt)
  {
    BTypeSpec typeSpec = dt.getRowType().getTypeSpec();
    return SlotPath.escape(typeSpec.toString());
  }

  /**
   * Sets the columns of the table
   */
  public void setColumns(BDynamicTable dt, BDynamicTableColumn[] cols)
  {
    Context tx = null;
    BDynamicTable result = dt;

    //Collect the existing column properties to remove
    Array<Property> toRemove = new Array<>(Property.class, 16);
    SlotCursor<Property> c = result.getProperties();
    while (c.next(BDynamicTableColumn.class))
      toRemove.add(c.property());

    //If the given array is the same as the default array, no column
    //properties should remain, the table just uses the default columns.
    if(dt.isDefaultColumnsArray(cols))
    {
      Iterator<Property> x = toRemove.iterator();
      while (x.hasNext())
      {
        Property p = x.next();
        result.remove(p, tx);
      }
      return;
    }

    OrionType orionRowType = (OrionType)dt.getRowType().getTypeSpec().getResolvedType();
    Property[] keys = orionRowType.getKey();
    boolean[] keyFound = new boolean[keys.length];

    //Start by adding/setting all columns
    if (cols.length != 0)
    {
      NameContainer nameContainer = new NameContainer();
      for (int i = 0; i < cols.length; i++)
      {
        //Work on copies of the given columns
        BDynamicTableColumn column = (BDynamicTableColumn)cols[i].newCopy();

        if (column.isRowKey())
        {
          for (int j = 0; j < keys.length; j++)
          {
            if (column.getFromProperty().equals(keys[j].getName()))
              keyFound[j] = true;
          }
        }
        //Ensure the columns do not get overwritten with duplicate names
        String colName = column.getColumnName();
        if (nameContainer.contains(colName))
        {
          colName = ObjectUtil.generateUniqueSlotName(colName, nameContainer);
          column.setColumnName(colName);
        }
        if (result.get(colName) == null)
        {
          //add the default filter back to the column
          BValue filter = getDefaultFilter(result, column);
          if (filter != null)
            column.setDefaultFilter(filter);
          result.add(colName, column, tx);
        }
        else
        {
          result.set(colName, column);
          toRemove.remove(result.getProperty(colName));
          result.reorderToBottom(result.getProperty(colName));
        }
        nameContainer.put(colName);
      }
      //Add any primary keys that have not been added yet
      for (int j = 0; j < keys.length; j++)
      {
        //If the key was not in any of the columns, add it hidden
        if(keyFound[j] == false)
        {
          Property p = keys[j];
          BDynamicTableColumn keyColumn = new BDynamicTableColumn(p.getName(), p.getDefaultDisplayName(tx), dt.getRowType(), p.getName(), BTypeDependency.NULL);
          keyColumn.setHiddenKey(true);
          String keyName = keyColumn.getColumnName();
          if (nameContainer.contains(keyName))
          {
            keyName = ObjectUtil.generateUniqueSlotName(keyName, nameContainer);
            keyColumn.setColumnName(keyName);
          }
          if (result.get(keyName) == null)
          {
            Property keyProp = result.add(keyName, keyColumn, tx);
            result.reorderToBottom(keyProp, tx);
            nameContainer.put(keyName);
          }
          else
          {
            Property keyProp = result.getProperty(keyName);
            result.set(keyProp, keyColumn, tx);
            result.reorderToBottom(keyProp, tx);
            nameContainer.put(keyName);
          }
        }
        else
        {
          //A hidden key column that is still among the columns is moved to the bottom
          String keyName = keys[j].getName();
          BDynamicTableColumn keyColumn = (BDynamicTableColumn)result.get(keyName);
          if (keyColumn.getHiddenKey())
          {
            result.reorderToBottom(result.getProperty(keyName), tx);
          }
        }
      }
    }

    //Now actually remove the properties from the remove list.
    //Row key columns are not removed.
    Iterator<Property> x = toRemove.iterator();
    while (x.hasNext())
    {
      Property p = x.next();
      BDynamicTableColumn col = (BDynamicTableColumn)result.get(p);
      if (!col.isRowKey())
        result.remove(p, tx);
    }
  }

  class NameContainer implements ObjectUtil.NameContainer
  {
    public void put(String name)
    {
      map.put(name, name);
    }

    public boolean contains(String name)
    {
      return map.get(name) != null;
    }

    private HashMap<String,String> map = new HashMap<>();
  }
}
