// Stand-in for the host framework: a table of rows that a cursor walks, with its columns.
package javax.baja.collection;

import javax.baja.sys.BFacets;
import javax.baja.sys.BIObject;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BITable<T extends BIObject>
  extends BInterface
{
  TableCursor<T> cursor();

  default ColumnList getColumns() { return ColumnList.EMPTY; }

  default BFacets getTableFacets() { return BFacets.NULL; }

  Type TYPE = Sys.loadType(BITable.class);
}
