// Stand-in for the host framework: the rows a select of an orion session gave, of one orion type.
package com.tridium.orion;

import java.util.List;

import javax.baja.sys.Cursor;

public class OrionCursor
  implements Cursor<BIOrionObject>
{
  public OrionCursor(OrionType type, List<BIOrionObject> rows)
  {
    this.type = type;
    this.rows = rows;
  }

  /** The type of the rows (made from the query's columns where it names them). */
  public OrionType getOrionType() { return type; }

  public boolean next() { return ++i < rows.size(); }

  public BIOrionObject get() { return rows.get(i); }

  /** The rows not read yet. */
  public BIOrionObject[] toArray()
  {
    List<BIOrionObject> rest = rows.subList(Math.min(i + 1, rows.size()), rows.size());
    i = rows.size();
    return rest.toArray(new BIOrionObject[0]);
  }

  private final OrionType type;
  private final List<BIOrionObject> rows;
  private int i = -1;
}
