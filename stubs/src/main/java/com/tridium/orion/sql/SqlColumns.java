// Stand-in for the host framework: makes the projection columns of SQL queries.
package com.tridium.orion.sql;

import javax.baja.query.BProjectionColumn;
import javax.baja.util.BTypeSpec;

import com.tridium.orion.OrionType;
import com.tridium.query.BProjCol;

public final class SqlColumns
{
  /** The column of a property of an orion type. */
  public static BProjectionColumn make(BTypeSpec type, String property) { return make(new BSqlField((OrionType)type.getResolvedType(), property)); }

  public static BProjectionColumn make(BSqlField field) { return new BProjCol(field); }

  private SqlColumns() {}
}
