// Stand-in for the host framework: a session on an orion database: one JDBC connection to its H2
// database, through which orion objects are inserted, updated, deleted and selected. Values go to
// the SQL as parameters. The session is the context of the calls made in it (getBase() is the
// caller's context).
package com.tridium.orion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.query.BQuery;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.user.BUser;

import com.tridium.orion.priv.db.sql.SelectVisitor;
import com.tridium.orion.sql.PropertyValue;

public class OrionSession
  implements Context
{
  OrionSession(BOrionDatabase db, Context base)
  {
    this.db = db;
    this.base = base;
    try { conn = db.connect(); }
    catch (SQLException e) { throw new OrionException("Cannot open " + db.getName() + ": " + e.getMessage(), e); }
  }

  public BOrionDatabase getOrionDatabase() { return db; }

  public Context getBase() { return base; }
  public BUser getUser() { return base == null ? null : base.getUser(); }
  public String getLanguage() { return base == null ? "en" : base.getLanguage(); }
  public BFacets getFacets() { return base == null ? BFacets.NULL : base.getFacets(); }

  public boolean isOpen()
  {
    try { return !conn.isClosed(); }
    catch (SQLException e) { return false; }
  }

  public void close()
  {
    try { conn.close(); }
    catch (SQLException ignore) {}
  }

////////////////////////////////////////////////////////////////
// Rows
////////////////////////////////////////////////////////////////

  /** Adds the object as a new row; an identity column gets the number the database gave. */
  public void insert(BIOrionObject obj)
  {
    OrionType type = obj.getOrionType();
    db.register(type);
    List<String> cols = new ArrayList<>(), marks = new ArrayList<>();
    List<Object> params = new ArrayList<>();
    Property identity = null;
    for (Property p : type.getProperties())
    {
      if (BOrionObject.isIdentity(p)) { identity = p; continue; }
      cols.add(quote(p.getName()));
      marks.add("?");
      params.add(toSql(obj.get(p)));
    }
    String sql = "INSERT INTO " + quote(type.getTableName()) + " (" + String.join(", ", cols) + ") VALUES (" + String.join(", ", marks) + ")";
    try (PreparedStatement st = identity == null ? conn.prepareStatement(sql) : conn.prepareStatement(sql, new String[] { identity.getName() }))
    {
      bind(st, params);
      st.executeUpdate();
      if (identity != null)
      {
        try (ResultSet keys = st.getGeneratedKeys())
        {
          if (keys.next()) obj.set(identity, BInteger.make(keys.getInt(1)));
        }
      }
    }
    catch (SQLException e) { throw error(sql, e); }
    obj.setOrionDatabase(db);
    if (obj instanceof BOrionObject) ((BOrionObject)obj).afterInsert(this);
  }

  /** Writes the object's columns to its row (found by its key). */
  public void update(BIOrionObject obj)
  {
    OrionType type = obj.getOrionType();
    db.register(type);
    List<String> sets = new ArrayList<>();
    List<Object> params = new ArrayList<>();
    for (Property p : type.getProperties())
    {
      if (BOrionObject.isKey(p)) continue;
      sets.add(quote(p.getName()) + " = ?");
      params.add(toSql(obj.get(p)));
    }
    String sql = "UPDATE " + quote(type.getTableName()) + " SET " + String.join(", ", sets) + keyWhere(obj, params);
    execute(sql, params);
    obj.setOrionDatabase(db);
    if (obj instanceof BOrionObject) ((BOrionObject)obj).afterUpdate(this);
  }

  /** Removes the object's row (found by its key). */
  public void delete(BIOrionObject obj)
  {
    OrionType type = obj.getOrionType();
    db.register(type);
    List<Object> params = new ArrayList<>();
    execute("DELETE FROM " + quote(type.getTableName()) + keyWhere(obj, params), params);
    if (obj instanceof BOrionObject) ((BOrionObject)obj).afterDelete(this);
  }

  /** The first row whose columns have the values, or null. */
  public BIOrionObject read(OrionType type, PropertyValue... values)
  {
    OrionCursor c = select(type, values);
    return c.next() ? c.get() : null;
  }

  /** Every row of the type, in key order. */
  public OrionCursor scan(OrionType type) { return select(type); }

  /** The rows whose columns have the values, in key order. */
  public OrionCursor select(OrionType type, PropertyValue... values)
  {
    db.register(type);
    List<String> cols = new ArrayList<>(), where = new ArrayList<>(), order = new ArrayList<>();
    List<Object> params = new ArrayList<>();
    for (Property p : type.getProperties()) cols.add(quote(p.getName()));
    for (Property p : type.getKey()) order.add(quote(p.getName()));
    for (PropertyValue v : values)
    {
      Object param = toSql(v.getValue());
      if (param == null) where.add(quote(v.getProperty().getName()) + " IS NULL");
      else
      {
        where.add(quote(v.getProperty().getName()) + " = ?");
        params.add(param);
      }
    }
    String sql = "SELECT " + String.join(", ", cols) + " FROM " + quote(type.getTableName())
      + (where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where))
      + (order.isEmpty() ? "" : " ORDER BY " + String.join(", ", order));
    return new OrionCursor(type, rows(type, sql, params));
  }

  /** The rows of a query; their type has the query's columns (the extent's columns when it names none). */
  public OrionCursor select(BQuery query)
  {
    SelectVisitor v = new SelectVisitor();
    String sql = v.visit(query);
    for (OrionType t : v.getTypes()) db.register(t);
    return new OrionCursor(v.getRowType(), rows(v.getRowType(), sql, v.getParameters()));
  }

  /** The number of rows of a query. */
  public int count(BQuery query)
  {
    SelectVisitor v = new SelectVisitor();
    String sql = "SELECT COUNT(*) FROM (" + v.visit(query) + ") AS " + quote("Q");
    for (OrionType t : v.getTypes()) db.register(t);
    try (PreparedStatement st = conn.prepareStatement(sql))
    {
      bind(st, v.getParameters());
      try (ResultSet rs = st.executeQuery())
      {
        rs.next();
        return rs.getInt(1);
      }
    }
    catch (SQLException e) { throw error(sql, e); }
  }

////////////////////////////////////////////////////////////////
// SQL
////////////////////////////////////////////////////////////////

  public static String quote(String name) { return '"' + name.replace("\"", "\"\"") + '"'; }

  /** A value as an SQL parameter. */
  public static Object toSql(BValue v)
  {
    if (v == null) return null;
    if (v instanceof BBoolean) return ((BBoolean)v).getBoolean();
    if (v instanceof BInteger) return ((BInteger)v).getInt();
    if (v instanceof BLong) return ((BLong)v).getLong();
    if (v instanceof BNumber) return ((BNumber)v).getDouble();
    if (v instanceof BString) return v.toString();
    if (v instanceof BRef) return ((BRef)v).isBound() ? (Object)((BRef)v).getKey() : null;
    try { return v instanceof BSimple ? ((BSimple)v).encodeToString() : v.toString(); }
    catch (java.io.IOException e) { throw new OrionException("Cannot encode " + v, e); }
  }

  /** A column's SQL value as a value of the property's type. */
  public static BValue fromSql(Property p, Object o)
  {
    BValue def = p.getDefaultValue();
    if (o == null) return def;
    if (def instanceof BBoolean) return BBoolean.make((Boolean)o);
    if (def instanceof BInteger) return BInteger.make(((Number)o).intValue());
    if (def instanceof BLong) return BLong.make(((Number)o).longValue());
    if (def instanceof BFloat) return BFloat.make(((Number)o).floatValue());
    if (def instanceof BDouble) return BDouble.make(((Number)o).doubleValue());
    if (def instanceof BRef) return BRef.make(((BRef)def).getTargetTypeSpec(), ((Number)o).intValue());
    if (def instanceof BString || !(def instanceof BSimple)) return BString.make(o.toString());
    try { return (BValue)((BSimple)def).decodeFromString(o.toString()); }
    catch (java.io.IOException e) { throw new OrionException("Cannot decode " + o + " for " + p.getName(), e); }
  }

  private String keyWhere(BIOrionObject obj, List<Object> params)
  {
    Property[] key = obj.getOrionType().getKey();
    if (key.length == 0) throw new OrionException(obj.getOrionType() + " has no key");
    List<String> where = new ArrayList<>();
    for (Property p : key)
    {
      where.add(quote(p.getName()) + " = ?");
      params.add(toSql(obj.get(p)));
    }
    return " WHERE " + String.join(" AND ", where);
  }

  private List<BIOrionObject> rows(OrionType type, String sql, List<Object> params)
  {
    Property[] props = type.getProperties();
    List<BIOrionObject> rows = new ArrayList<>();
    try (PreparedStatement st = conn.prepareStatement(sql))
    {
      bind(st, params);
      try (ResultSet rs = st.executeQuery())
      {
        while (rs.next())
        {
          BIOrionObject row = (BIOrionObject)type.getInstance();
          for (int i = 0; i < props.length; i++) row.set(props[i], fromSql(props[i], rs.getObject(i + 1)));
          row.setOrionDatabase(db);
          rows.add(row);
        }
      }
    }
    catch (SQLException e) { throw error(sql, e); }
    return rows;
  }

  private void execute(String sql, List<Object> params)
  {
    try (PreparedStatement st = conn.prepareStatement(sql))
    {
      bind(st, params);
      st.executeUpdate();
    }
    catch (SQLException e) { throw error(sql, e); }
  }

  private static void bind(PreparedStatement st, List<Object> params) throws SQLException
  {
    for (int i = 0; i < params.size(); i++) st.setObject(i + 1, params.get(i));
  }

  private static OrionException error(String sql, SQLException e) { return new OrionException(e.getMessage() + " [" + sql + "]", e); }

  private final BOrionDatabase db;
  private final Context base;
  private final Connection conn;
}
