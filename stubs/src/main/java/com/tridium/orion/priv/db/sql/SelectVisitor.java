// Stand-in for the host framework: writes a query tree (a BSqlQuery, or a BQuery over one orion
// type) as an SQL select for the H2 database; literal values become parameters. A field with no
// alias reads the table of its type in the nearest query (that table's alias, else its name).
package com.tridium.orion.priv.db.sql;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.baja.query.BExpression;
import javax.baja.query.BOrderByColumn;
import javax.baja.query.BProjectionColumn;
import javax.baja.query.BQuery;
import javax.baja.query.BSingleExtent;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;

import com.tridium.bql.expression.BOpExpr;
import com.tridium.bql.expression.BPathExpr;
import com.tridium.bql.expression.BSimpleExpr;
import com.tridium.orion.BOrionSpace;
import com.tridium.orion.OrionException;
import com.tridium.orion.OrionSession;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.model.DynamicOrionType;
import com.tridium.orion.sql.BSqlExtent;
import com.tridium.orion.sql.BSqlField;
import com.tridium.orion.sql.BSqlJoin;
import com.tridium.orion.sql.BSqlQuery;
import com.tridium.orion.sql.BSubSqlQuery;

public class SelectVisitor
{
  /** Whether the database returns a page of rows (LIMIT/OFFSET): H2 does. */
  public static boolean dbSupportsPagination(String rdbms) { return true; }

  /** Whether a join's on clause may name a table of the enclosing query: taken as no. */
  public static boolean dbSupportsFlexibleOnClause(String rdbms) { return false; }

  /** Whether a distinct select may order by columns it does not select: H2 may not. */
  public static boolean dbSupportsFlexibleOrderByForDistict(String rdbms) { return false; }

  /** The SQL of the query. */
  public String visit(BQuery query)
  {
    return select(query, null, true);
  }

  /** The values of the SQL's parameters, in order. */
  public List<Object> getParameters() { return params; }

  /** The orion types whose tables the SQL reads. */
  public List<OrionType> getTypes() { return new ArrayList<>(types); }

  /** The type of the rows: the query's columns, or its extent's type when it names none. */
  public OrionType getRowType() { return rowType; }

  private String select(BQuery q, Scope outer, boolean top)
  {
    if (!(q.getExtent() instanceof BSingleExtent)) throw new OrionException("The query has no table: " + q);
    Scope scope = new Scope(outer);
    BSingleExtent base = (BSingleExtent)q.getExtent();
    BSqlJoin[] joins = q instanceof BSqlQuery ? ((BSqlQuery)q).getJoins() : new BSqlJoin[0];
    scope.extents.add(base);
    for (BSqlJoin j : joins) scope.extents.add(j.getJoinTable());

    StringBuilder s = new StringBuilder("SELECT ");
    if (q.hasProjection() && q.getProjection().isDistinct()) s.append("DISTINCT ");
    BProjectionColumn[] cols = q.hasProjection() ? q.getProjection().getProjectionColumns() : new BProjectionColumn[0];
    List<Property> props = new ArrayList<>();
    if (cols.length == 0)
    {
      OrionType t = type(base);
      Property[] all = t.getProperties();
      for (int i = 0; i < all.length; i++) s.append(i == 0 ? "" : ", ").append(table(base)).append('.').append(OrionSession.quote(all[i].getName()));
      if (top) rowType = t;
    }
    else
    {
      for (int i = 0; i < cols.length; i++)
      {
        BExpression e = cols[i].getColumnExpression();
        s.append(i == 0 ? "" : ", ").append(expr(e, scope)).append(" AS ").append(OrionSession.quote("c" + i));
        if (top) props.add(column(cols[i], e, props));
      }
      if (top) rowType = DynamicOrionType.makeTemporary(props.toArray(new Property[0]));
    }
    s.append(" FROM ").append(from(base));
    for (BSqlJoin j : joins)
      s.append(' ').append(j.getJoinKind().toSql()).append(' ').append(from(j.getJoinTable())).append(" ON ").append(expr(j.getOnExpr(), scope));
    if (q.hasPredicate()) s.append(" WHERE ").append(expr(q.getPredicate().getPredicateExpr(), scope));
    if (q.hasOrdering())
    {
      BOrderByColumn[] order = q.getOrdering().getOrderByColumns();
      s.append(" ORDER BY ");
      for (int i = 0; i < order.length; i++)
        s.append(i == 0 ? "" : ", ").append(expr(order[i].getColumnExpression(), scope)).append(order[i].isDescending() ? " DESC" : "");
    }
    if (q instanceof BSqlQuery && ((BSqlQuery)q).getPage() != null)
    {
      s.append(" LIMIT ? OFFSET ?");
      params.add(((BSqlQuery)q).getPage().getSize());
      params.add(((BSqlQuery)q).getPage().getOffset());
    }
    return s.toString();
  }

  /** The row property of a column: its field's property, or a new one when that is taken or absent. */
  private static Property column(BProjectionColumn col, BExpression e, List<Property> taken)
  {
    Property p = e instanceof BSqlField ? ((BSqlField)e).getProperty() : null;
    if (p != null && !taken.contains(p)) return p;
    String name = col.getAlias().isEmpty() ? (p != null ? p.getName() : "column") + taken.size() : col.getAlias();
    return BOrionSpace.createProperty(name, null, p != null ? p.getDefaultValue() : BString.DEFAULT, p != null ? p.getFacets() : null, 0);
  }

  private String expr(BExpression e, Scope scope)
  {
    if (e instanceof BSqlField)
    {
      BSqlField f = (BSqlField)e;
      types.add(f.getExtentType());
      String table = f.getAlias().isEmpty() ? scope.table(f.getExtentType()) : OrionSession.quote(f.getAlias());
      return table + "." + OrionSession.quote(f.getPropertyName());
    }
    if (e instanceof BSimpleExpr)
    {
      params.add(OrionSession.toSql(((BSimpleExpr)e).getValue()));
      return "?";
    }
    if (e instanceof BSubSqlQuery) return "(" + select(((BSubSqlQuery)e).getQuery(), scope, false) + ")";
    if (e instanceof BPathExpr) return scope.table(type(scope.extents.get(0))) + "." + OrionSession.quote(((BPathExpr)e).getPath());
    if (e instanceof BOpExpr)
    {
      String op = ((BOpExpr)e).getOp().toLowerCase();
      BExpression[] a = ((BOpExpr)e).getOperands();
      switch (op)
      {
        case "count": return "COUNT(*)";
        case "not": return "(NOT " + expr(a[0], scope) + ")";
        case "and": case "or": case "=": case "<>": case "!=": case "<": case ">": case "<=": case ">=": case "like":
          StringBuilder s = new StringBuilder("(");
          String sqlOp = op.equals("!=") ? "<>" : op.toUpperCase();
          for (int i = 0; i < a.length; i++) s.append(i == 0 ? "" : " " + sqlOp + " ").append(expr(a[i], scope));
          return s.append(')').toString();
        default:
          throw new OrionException("No SQL for the operator " + op);
      }
    }
    throw new OrionException("No SQL for " + (e == null ? "null" : e.getType().toString()));
  }

  private String from(BComponent extent)
  {
    String table = OrionSession.quote(type(extent).getTableName());
    String alias = extent instanceof BSqlExtent ? ((BSqlExtent)extent).getExtentAlias() : "";
    return alias.isEmpty() ? table : table + " AS " + OrionSession.quote(alias);
  }

  private OrionType type(BComponent extent)
  {
    OrionType t = (OrionType)((BSingleExtent)extent).getBaseExtent().getResolvedType();
    types.add(t);
    return t;
  }

  private static String table(BComponent extent)
  {
    String alias = extent instanceof BSqlExtent ? ((BSqlExtent)extent).getExtentAlias() : "";
    OrionType t = (OrionType)((BSingleExtent)extent).getBaseExtent().getResolvedType();
    return OrionSession.quote(alias.isEmpty() ? t.getTableName() : alias);
  }

  /** The tables of a query, and of the queries it is in. */
  private static final class Scope
  {
    Scope(Scope outer) { this.outer = outer; }

    String table(OrionType t)
    {
      for (Scope s = this; s != null; s = s.outer)
        for (BComponent e : s.extents)
          if (((BSingleExtent)e).getBaseExtent().equals(t.getTypeSpec())) return SelectVisitor.table(e);
      return OrionSession.quote(t.getTableName());
    }

    final Scope outer;
    final List<BComponent> extents = new ArrayList<>();
  }

  private final List<Object> params = new ArrayList<>();
  private final Set<OrionType> types = new LinkedHashSet<>();
  private OrionType rowType;
}
