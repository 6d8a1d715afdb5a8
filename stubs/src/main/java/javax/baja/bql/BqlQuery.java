// Stand-in for the host framework: a parsed query of the baja query language, in the subset the
// parts use: select [distinct] [* | expr [as 'alias'], ...] [from module:Type] [where expr]
// [order by expr [asc|desc], ...] [stop]. It runs in memory over the components under a base (not
// the base itself, links included) or over the rows of a base table.
package javax.baja.bql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.naming.SyntaxException;
import javax.baja.query.BExpression;
import javax.baja.query.BOrderByColumn;
import javax.baja.query.BOrdering;
import javax.baja.query.BPredicate;
import javax.baja.query.BProjection;
import javax.baja.query.BProjectionColumn;
import javax.baja.query.BQuery;
import javax.baja.query.BSingleExtent;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIObject;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;
import javax.baja.util.BTypeSpec;

import com.tridium.bql.compiler.BqlTokenizer;
import com.tridium.bql.compiler.ExprParser;
import com.tridium.bql.expression.BOpExpr;
import com.tridium.bql.expression.ExprEngine;
import com.tridium.data.BDataTable;
import com.tridium.query.BOrderByCol;
import com.tridium.query.BProjCol;

public class BqlQuery
  extends BQuery
{
  public static BqlQuery make(String text)
  {
    BqlQuery q = new BqlQuery();
    q.text = text;
    q.parse(new BqlTokenizer(text));
    return q;
  }

  /** True if the row is of the from type (when one is named) and meets the where predicate. */
  public boolean matches(BIObject row)
  {
    if (from != null && !row.getType().is(from)) return false;
    BExpression where = hasPredicate() ? getPredicate().getPredicateExpr() : null;
    return where == null || ExprEngine.truth(where.evaluate((BObject)row, null));
  }

  /** Runs the query over the components under a base (or the rows of a base table). */
  public BITable<?> run(BObject base, Context cx)
  {
    List<BIObject> rows = new ArrayList<>();
    if (base instanceof BITable)
    {
      try (TableCursor<?> c = ((BITable<?>)base).cursor())
      {
        while (c.next()) rows.add(c.get());
      }
    }
    else if (base instanceof BComplex) descendants((BComplex)base, rows);
    else throw new IllegalArgumentException("A query needs a component or table base, not " + base);
    return select(rows, cx);
  }

  /** Filters, orders and projects the given rows. */
  public BITable<?> select(List<? extends BIObject> rows, Context cx)
  {
    List<BIObject> result = new ArrayList<>();
    for (BIObject row : rows) if (matches(row)) result.add(row);
    if (hasOrdering())
    {
      BOrderByColumn[] order = getOrdering().getOrderByColumns();
      result.sort((a, b) -> {
        for (BOrderByColumn o : order)
        {
          BObject va = o.getColumnExpression().evaluate((BObject)a, cx), vb = o.getColumnExpression().evaluate((BObject)b, cx);
          int c = ExprEngine.compare("<", va, vb) ? -1 : ExprEngine.compare(">", va, vb) ? 1 : 0;
          if (c != 0) return o.isDescending() ? -c : c;
        }
        return 0;
      });
    }
    BProjectionColumn[] cols = hasProjection() ? getProjection().getProjectionColumns() : new BProjectionColumn[0];
    if (cols.length == 0) return new BRowTable(result, from);

    BDataTable table = new BDataTable();
    boolean aggregate = cols.length == 1 && cols[0].getColumnExpression() instanceof BOpExpr
      && ((BOpExpr)cols[0].getColumnExpression()).isAggregate();
    // In this stub every aggregate column gives the number of matching rows as a BInteger, so sum,
    // min, max and avg all act like count. The framework's query language computes each of these
    // functions from the column's values.
    if (aggregate)
    {
      table.addColumn(cols[0].getColumnName(), cols[0].getColumnName(), BInteger.TYPE, 0, BFacets.NULL);
      table.addRow(BInteger.make(result.size()));
      return table;
    }
    List<BIObject[]> cells = new ArrayList<>();
    for (BIObject row : result)
    {
      BIObject[] r = new BIObject[cols.length];
      for (int i = 0; i < cols.length; i++) r[i] = cols[i].getColumnExpression().evaluate((BObject)row, cx);
      cells.add(r);
    }
    if (getProjection().isDistinct())
    {
      LinkedHashSet<List<String>> seen = new LinkedHashSet<>();
      cells.removeIf(r -> {
        List<String> key = new ArrayList<>();
        for (BIObject v : r) key.add(ExprEngine.text(v));
        return !seen.add(key);
      });
    }
    for (int i = 0; i < cols.length; i++)
    {
      Type type = BString.TYPE;
      for (BIObject[] r : cells) if (r[i] != null) { type = r[i].getType(); break; }
      table.addColumn(cols[i].getColumnName(), cols[i].getColumnName(), type, 0, BFacets.NULL);
    }
    for (BIObject[] r : cells) table.addRow(r);
    return table;
  }

  public String toString() { return text != null ? text : super.toString(); }

////////////////////////////////////////////////////////////////
// Parsing
////////////////////////////////////////////////////////////////

  private void parse(BqlTokenizer t)
  {
    ExprParser parser = new ExprParser();
    t.expect("select");
    BProjection projection = new BProjection();
    if (t.accept("distinct")) projection.setDistinct(true);
    if (!t.accept("*"))
    {
      while (t.hasNext() && !isClause(t))
      {
        BExpression e = parser.parseExpression(t);
        String alias = null;
        if (t.accept("as"))
        {
          alias = t.next();
          if (alias.startsWith("'")) alias = alias.substring(1, alias.length() - 1);
        }
        projection.add(new BProjCol(e, alias));
        if (!t.accept(",")) break;
      }
    }
    select(projection);
    if (t.accept("from"))
    {
      String name = t.next();
      from(new BSingleExtent(BTypeSpec.make(name)));
      if (name.indexOf(':') > 0)
      {
        try { from = Sys.getType(name); }
        catch (TypeNotFoundException e) { throw new SyntaxException("Unknown type in query: " + name); }
      }
    }
    if (t.accept("where")) where(new BPredicate(parser.parseExpression(t)));
    if (t.accept("order"))
    {
      t.expect("by");
      List<BOrderByColumn> order = new ArrayList<>();
      do
      {
        BExpression e = parser.parseExpression(t);
        boolean desc = t.accept("desc");
        if (!desc) t.accept("asc");
        order.add(new BOrderByCol(e, desc));
      }
      while (t.accept(","));
      orderBy(BOrdering.make(order.toArray(new BOrderByColumn[0])));
    }
    t.accept("stop");
    if (t.hasNext()) throw new SyntaxException("Unexpected '" + t.peek() + "' in " + text);
  }

  private static boolean isClause(BqlTokenizer t)
  {
    return t.isWord("from") || t.isWord("where") || t.isWord("order") || t.isWord("stop");
  }

  private static void descendants(BComplex c, List<BIObject> out)
  {
    for (BComplex child : c.getChildren(BComplex.class))
    {
      if (child instanceof BComponent || child instanceof BLink) out.add(child);
      if (child instanceof BComponent) descendants(child, out);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BqlQuery.class);

  private String text;
  private transient Type from;

////////////////////////////////////////////////////////////////
// Result of a query without projection: the objects themselves
////////////////////////////////////////////////////////////////

  static final class BRowTable
    extends BObject
    implements BITable<BIObject>
  {
    BRowTable(List<BIObject> rows, Type from)
    {
      this.rows = rows;
      this.columns = from == null ? new Property[0] : from.getProperties();
    }

    public TableCursor<BIObject> cursor()
    {
      return new TableCursor<BIObject>()
      {
        public boolean next() { return ++i < rows.size(); }
        public BIObject get() { return rows.get(i); }
        public BITable<BIObject> getTable() { return BRowTable.this; }
        private int i = -1;
      };
    }

    /** The properties of the from type. */
    public ColumnList getColumns()
    {
      List<Column> list = new ArrayList<>();
      for (Property p : columns)
      {
        list.add(new Column()
        {
          public String getName() { return p.getName(); }
          public String getDisplayName(Context cx) { return p.getName(); }
          public Type getType() { return p.getType(); }
          public int getFlags() { return p.getDefaultFlags(); }
          public BFacets getFacets() { return p.getFacets(); }
        });
      }
      return new ColumnList()
      {
        public int size() { return list.size(); }
        public Column get(int index) { return list.get(index); }
        public Column get(String name)
        {
          for (Column c : list) if (c.getName().equals(name)) return c;
          return null;
        }
        public Column[] list() { return list.toArray(new Column[0]); }
      };
    }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BRowTable.class);

    private final List<BIObject> rows;
    private final Property[] columns;
  }
}
