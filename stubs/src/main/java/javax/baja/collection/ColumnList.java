// Stand-in for the host framework: the columns of a table, by index or by name.
package javax.baja.collection;

public interface ColumnList
{
  int size();

  Column get(int index);

  /** The column of a name, or null. */
  Column get(String name);

  Column[] list();

  ColumnList EMPTY = new ColumnList()
  {
    public int size() { return 0; }
    public Column get(int index) { throw new IndexOutOfBoundsException(String.valueOf(index)); }
    public Column get(String name) { return null; }
    public Column[] list() { return new Column[0]; }
  };
}
