package com.tridium.orion.priv.dt;

import com.tridium.bql.cursor.BogCursor;
import com.tridium.bql.filter.BFilterEntry;
import com.tridium.bql.filter.BFilterSet;
import com.tridium.orion.BOrionDatabase;
import com.tridium.orion.BRef;
import com.tridium.orion.BTypeDependency;
import com.tridium.orion.OrionType;
import com.tridium.orion.priv.db.sql.SelectVisitor;
import com.tridium.orion.sql.BJoin;
import com.tridium.orion.sql.BPage;
import com.tridium.orion.sql.BSqlExtent;
import com.tridium.orion.sql.BSqlField;
import com.tridium.orion.sql.BSqlJoin;
import com.tridium.orion.sql.BSqlQuery;
import com.tridium.orion.sql.BSubSqlQuery;
import com.tridium.orion.sql.SqlColumns;
import com.tridium.query.BProjCol;

import javax.baja.query.BExpression;
import javax.baja.query.BOrderByColumn;
import javax.baja.query.BPredicate;
import javax.baja.query.BProjection;
import javax.baja.query.BProjectionColumn;
import javax.baja.query.BSingleExtent;
import javax.baja.query.util.ExpressionBuilder;
import javax.baja.query.util.Exprs;
import javax.baja.query.util.Predicates;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Type;

/**
 * Static helpers that build and rewrite SQL query trees for dynamic tables, mostly by re-aliasing
 * fields and extents.
 */
public abstract class DynamicTableUtil
{

  /**
   * Performs SQL Join.
   *
   * @param query BSqlQuery query to join
   * @param joinKind type of join LEFT, RIGHT, etc
   * @param fromType OrionType associate type
   * @param fromProp Property associate property
   * @param toType OrionType Join type
   * @param toProp Property Join property
   * @param filterSet BFilterSet filter criteria
   * @param depth Current depth associate join table 
   * @param dependency BTypeDependency for optimized queries
   * @param db BOrionDatabase to query
   * 
   * @throws Exception
   */
  public static void join(BSqlQuery query, BJoin joinKind, OrionType fromType, Property fromProp, OrionType toType,
     Property toProp, BFilterSet filterSet, int depth, BTypeDependency dependency, BOrionDatabase db)
      throws Exception
  {
    // Joins fromType as "B<depth>", matching each row with a one-row subquery over fromType
    // aliased "Bi<depth>". For depth 2: join alias B2, subquery alias Bi2.
    BSqlQuery subQuery;

    BSqlField fromField = new BSqlField(fromType, fromProp);
    fromField.alias("B" + depth);
    BSqlField toField = new BSqlField(toType, toProp);

    // toType uses "P" unless an existing join already covers toType, in which case that join's
    // alias is reused; the last match wins.
    String alias = "P";
    
    BSqlJoin[] joins = query.getJoins();
    for (int x = 0; x < joins.length; x++)
    {
      if (joins[x].getJoinTable().getBaseExtent().toString().equals(toType.toString()))
      {
        alias = joins[x].getJoinTable().getExtentAlias();
      }
    }
    toField.alias(alias);

    subQuery = new BSqlQuery();
    BProjection subProj = new BProjection();

    //Instead of returning just the ID of the table, we're returning the Key of the associate table
    //which allows us to join on multiple keys.
    Property subKeyProp = null;
    Property[] keys = fromType.getKey();
    // With a composite key, the key chosen is a BRef key whose target type is the main query's
    // base extent; if none matches subKeyProp stays null.
    if (keys.length == 1)
    {
      subKeyProp = keys[0];
    }
    else
    {
      OrionType fromBaseType = (OrionType)((BSingleExtent)query.getExtent()).getBaseExtent().getResolvedType();
      for (int x=0; x<keys.length; x++)
      {
        if (keys[x].getType().is(BRef.TYPE))
        {
          BRef key = (BRef)keys[x].getDefaultValue();
          Type keyType = key.getTargetTypeSpec().getResolvedType();
          if (keyType.is(fromBaseType))
          {
            subKeyProp = keys[x];
          }
        }
      }
    }
    BSqlField subProjId = new BSqlField(fromType, subKeyProp);
    subProjId.alias("Bi"+depth);

    BSqlField subFromField = new BSqlField(fromType, fromProp);
    subFromField.alias("Bi"+depth);

    BSqlField subJoinField = new BSqlField(fromType, subKeyProp);
    subJoinField.alias("B" + depth);

    BProjectionColumn projCol = SqlColumns.make(subProjId);
    subProj.add(projCol);

    subQuery.select(subProj);
    BSqlExtent extent = new BSqlExtent(fromType.getTypeSpec());
    extent.alias("Bi"+depth);
    subQuery.from(extent);

    // The subquery keeps fromType rows whose fromProp equals the joined toType field.
    BExpression where = Predicates.eq(subFromField.newExprCopy(), toField.newExprCopy());
    BSubSqlQuery subCriteria = new BSubSqlQuery(subQuery);
    BExpression on = Predicates.eq(subJoinField.newExprCopy(), subCriteria);

    addSubQueryPredicate(subQuery, filterSet, where, fromType);
    //Limit the sub query to a single row.
    subQuery.page(new BPage(0, 1));
    boolean keyJoinMarker = false;
    //Check if we actually have a relation defined, in which case we can
    //change the main join to be on associates relation.
    if (dependency != null)
    {
      OrionType dependencyFromType = db.getType(dependency.getFromTypeId());
      OrionType dependencyToType = db.getType(dependency.getToTypeId());
      // Only a dependency that describes exactly this from/to type and property pair switches the
      // join to a direct key comparison.
      if (dependencyFromType.equals(fromType) && dependencyToType.equals(toType) &&
          fromProp.getName().equals(dependency.getFromProperty()) && toProp.getName().equals(dependency.getToProperty()))
      {
        keyJoinMarker = true;

        BSubSqlQuery subCrit = (BSubSqlQuery) subCriteria.newExprCopy();
        BSqlField fromJoinField = (BSqlField) subJoinField.newExprCopy();
        on = Predicates.eq(subJoinField.newExprCopy(), toField.newExprCopy());
        on = limitAssociateJoinToOneResult(fromJoinField, subCrit, fromType, fromProp, on, depth);
      }
    }


    BSqlJoin sqlJoin = new BSqlJoin();
    sqlJoin.setJoinKind(joinKind);
    sqlJoin.setOnExpr(on);
    BSqlExtent joinExtent = new BSqlExtent(fromType.getTypeSpec());
    joinExtent.alias("B"+depth);
    sqlJoin.setJoinTable(joinExtent);
    query.join(sqlJoin);

    // Existing references to fromType in the main query are moved to the new "B<depth>" alias.
    fixAlias(query.getProjection(),fromType,"B" + depth);
    fixAlias(query.getPredicate(),fromType,"B" + depth);
    fixAlias(query.getOrdering(),fromType,"B" + depth);

    // A dependency for a different relation is joined into the subquery at the next depth.
    if (dependency != null && !keyJoinMarker)
    {
      depth++;
      OrionType dependencyFromType = db.getType(dependency.getFromTypeId());
      OrionType dependencyToType = db.getType(dependency.getToTypeId());
      BSqlField fromField2 = new BSqlField(dependencyToType, dependency.getToProperty());
      fromField2.alias("P");
      BSqlField toField2 = new BSqlField(dependencyFromType, dependency.getFromProperty());
      toField2.alias("B"+depth);
      // Does the db support on for an unjoined table?  If so, set join field on join query for optimized query
      if (SelectVisitor.dbSupportsFlexibleOnClause(db.getRdbms()))
      {
        BSqlJoin sqlJoin2 = new BSqlJoin(joinKind, fromField2, toField2);
        subQuery.join(sqlJoin2);
      }
      //It doesn't, add join to where
      else
      {
        BExpression expr1 = Exprs.simple(BInteger.make(1));
        BExpression expr2 = Predicates.eq(expr1, BInteger.make(1));
        BSqlJoin sqlJoin2 = new BSqlJoin(joinKind, new BSqlExtent(dependencyFromType).alias("B"+depth), expr2);
        subQuery.join(sqlJoin2);
        addAndExpressionToPredicate(subQuery, Predicates.eq(fromField2, toField2));
      }
      // The query is made DISTINCT, since the extra join can yield duplicate rows.
      if (query.hasProjection())
      {
        query.getProjection().setDistinct(true);
      }
      else
      {
        BProjection projection = new BProjection();
        projection.setDistinct(true);
        query.select(projection);
      }
      fixAlias(subQuery.getPredicate(),dependencyFromType,"B" + depth);
      fixAlias(subQuery.getProjection(),dependencyFromType,"B" + depth);
      fixAlias(subQuery.getOrdering(),dependencyFromType,"B" + depth);
    }
  }

  /**
   * Normally join is done on from associate to join table.  For an association to many, we
   * combine the key of associate with the relation key to create to base extent and limit by 1.
   * In some cases this will be null. The query will still work, just not in the
   * optimized mode.
   *
   * @param fromJoinField a BSqlField to adjust
   * @param subCrit a BSubSqlQuery to adjust and join on
   * @param fromType an OrionType which is associate type
   * @param fromProp a Property which should be the same as associate sql query
   * @param on the current join expression
   * @param depth current depth of the associate join table
   */
  public static BExpression limitAssociateJoinToOneResult(BSqlField fromJoinField, BSubSqlQuery subCrit, OrionType fromType,
      Property fromProp, BExpression on, int depth)
  {
    //first inner join is made without parent association key
    //second is to the new join table
    //so join to the second, after adjusting first

    //function to get other key
    Property[] key = fromType.getKey();
    Property otherProp = null;
    for (int x=0; x<key.length; x++)
    {
      if (!key[x].equals(fromProp))
      {
        otherProp = key[x];
      }
    }
    if (otherProp == null)
    {
      return (on);
    }

    //adjust fromJoinField to other key
    fromJoinField.setPropertyName(otherProp.getName());

    //adjust parent key out of subProj so only one field returned
    fixField(subCrit.getQuery().getProjection(),fromProp.getName(), otherProp.getName());

    //increment, adjust from type in inner join, set final limited join
    depth++;
    fixAlias(subCrit.getQuery().getProjection(),fromType,"Bi"+depth);
    fixAlias(subCrit.getQuery().getPredicate(),fromType,"Bi"+depth);
    fixAlias(subCrit.getQuery().getOrdering(),fromType,"Bi"+depth);
    fixAlias(subCrit.getQuery().getExtent(),fromType,"Bi"+depth);

    on = Predicates.and(on, Predicates.eq(fromJoinField, subCrit));
    return (on);
  }

  /**
   * ANDs the expression onto any existing WHERE; with none, it becomes the whole WHERE.
   */
  public static void addAndExpressionToPredicate(BSqlQuery query, BExpression and)
  {
    BPredicate predicate = query.getPredicate();

    ExpressionBuilder b = new ExpressionBuilder();

    if(predicate != null && predicate.getPredicateExpr() != null)
    {
      b.and(predicate.getPredicateExpr());
    }

    b.and(and);

    query.where(b.getExpression());
  }
  public static void addSubQueryPredicate(BSqlQuery subQuery, BFilterSet filterSet, BExpression whereExpression, OrionType fromType)
  {
    //Setup predicate
    BExpression queryPredicate = getQueryPredicate(filterSet,fromType);
    if (queryPredicate != null)
    {
      BPredicate allPredicate = new BPredicate(Predicates.and(whereExpression, queryPredicate));
      subQuery.where(allPredicate);
    }
    else
    {
      BPredicate allPredicate = new BPredicate(whereExpression);
      subQuery.where(allPredicate);
    }
  }
  /**
   * Only active filters on fromType are combined; every filter's column expression must be a
   * BSqlField or the cast fails. Returns whatever the builder yields when none apply.
   */
  public static BExpression getQueryPredicate(BFilterSet filterSet, OrionType fromType)
  {
    ExpressionBuilder builder = new ExpressionBuilder();
    // Slots are loaded first so the property cursor sees every filter entry.
    filterSet.loadSlots();
    for (SlotCursor<Property> filter = filterSet.getProperties(); filter.next();)
    {
      BFilterEntry entry = (BFilterEntry)filter.get();
      BSqlField field = (BSqlField)entry.getColumnExpression();
      if (field.getExtentType().equals(fromType) && entry.getActive() == true)
      {
        BExpression predicate = entry.getQueryPredicate();
        if (predicate != null)
        {
          builder.and(predicate);
        }
      }
    }
    return builder.getExpression();
  }

  /**
   * Change the existing alias of an extent of a specific OrionType to the new alias for use in calculating
   * dependent associations for optimized relational query.
   *
   * Needed since base join is not part of on association query.
   * @param container a BComponent Select, From, Where, OrderBy or Cursor
   * @param matchType an OrionType  which needs to be adjusted
   * @param extentAlias the new alias to apply
   */
  public static void fixAlias(BComponent container, OrionType matchType, String extentAlias)
  {
    if (container == null)
    {
      return;
    }
    // The container is checked itself before its descendants.
    fixSelfAlias(container,matchType,extentAlias);

    // Searches nested BSqlField and BSqlExtent objects, up to depth 100.
    BogCursor cursor = new BogCursor(container, 100,
        new Type[] {BSqlField.TYPE,BSqlExtent.TYPE}, false, null);
    while (cursor.next())
    {
      Object obj = cursor.get();
      fixSelfAlias(obj,matchType,extentAlias);
    }
  }
  public static void fixSelfAlias(Object item, OrionType matchType, String extentAlias)
  {
    if (item instanceof BSqlField)
    {
      BSqlField field = (BSqlField)item;
      // Types are compared by string form, not identity.
      if (field.getExtent().toString().equals(matchType.toString()))
      {
        field.alias(extentAlias);
      }
    }
    else if (item instanceof BSqlExtent)
    {
      BSqlExtent ext = (BSqlExtent)item;
      if (ext.getBaseExtent().toString().equals(matchType.toString()))
      {
        ext.alias(extentAlias);
      }
    }
  }

  /**
   * Change an existing field to a new field of a different name.
   * @param container a BComponent Select, From, Where, OrderBy or Cursor
   * @param matchProp a String  which needs to be adjusted
   * @param newProp the new property name
   */
  public static void fixField(BComponent container, String matchProp, String newProp)
  {
    if (container == null)
    {
      return;
    }

    // Renames every matching field in the container, not only the first one.
    BogCursor cursor = new BogCursor(container, 100,
        new Type[] {BSqlField.TYPE}, false, null);
    while (cursor.next())
    {
      BSqlField field = (BSqlField)cursor.get();
      if (field.getPropertyName().equals(matchProp))
      {
        field.setPropertyName(newProp);
      }
    }
  }

  /**
   * For some databases, all fields in an 'ORDER BY' clause must exist in the
   * projection if that query is DISTINCT. In this method we check for
   * and add fields if necessary, to the projection.
   *
   * @param query the query to adjust
   * @param db the database the query runs against
   */
  public static void fixProjectionForDistictOrdering(BSqlQuery query, BOrionDatabase db)
  {
    if (query.hasProjection() && query.hasOrdering())
    {
      if (query.getProjection().isDistinct() && !SelectVisitor.dbSupportsFlexibleOrderByForDistict(db.getRdbms()))
      {
        // Find fields in ORDER BY which are not in Projection.
        BProjection p = query.getProjection();
        BOrderByColumn[] orderByCols = query.getOrdering().getOrderByColumns();
        for (int i=0; i<orderByCols.length; i++)
        {
          BExpression projCol = orderByCols[i].getColumnExpression();
          if (projCol instanceof BSqlField)
          {
            BSqlField f = (BSqlField)projCol;
            if (!isFieldInProjection(f, query))
            {
              // A copy is added, leaving the ORDER BY expression where it is.
              p.add(new BProjCol(projCol.newExprCopy()));
            }
          }
        }
      }
    }
  }

  /**
   * Checks for matching field in project based on property and extent
   * @param field BSqlField which needs to be checked.
   * @param query BSqlQuery to look for value in
   * @return Return true if property and extent matches one in query
   */
  public static boolean isFieldInProjection(BSqlField field, BSqlQuery query)
  {
    BProjection projection = query.getProjection();
    if (projection == null)
    {
      return false;
    }
    BProjectionColumn[] projCols = projection.getProjectionColumns();
    for (int i=0; i<projCols.length; i++)
    {
      BExpression colExpr = projCols[i].getColumnExpression();
      if (colExpr instanceof BSqlField)
      {
        BSqlField otherField = (BSqlField)colExpr;
        // A match needs both the same property name and the same extent type; the alias is
        // ignored.
        if (otherField.getPropertyName().equals(field.getPropertyName())&&
            otherField.getExtentType().equals(field.getExtentType()))
        {
          return true;
        }
      }
    }
    return false;
  }

}
