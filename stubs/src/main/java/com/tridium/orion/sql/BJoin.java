// Stand-in for the host framework: the kind of an SQL join.
package com.tridium.orion.sql;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BJoin
  extends BFrozenEnum
{
  public static final int INNER_JOIN = 0;
  public static final int LEFT_OUTER_JOIN = 1;
  public static final int RIGHT_OUTER_JOIN = 2;

  public static final BJoin innerJoin = new BJoin(INNER_JOIN);
  public static final BJoin leftOuterJoin = new BJoin(LEFT_OUTER_JOIN);
  public static final BJoin rightOuterJoin = new BJoin(RIGHT_OUTER_JOIN);

  /** The join as SQL. */
  public String toSql() { return new String[] { "INNER JOIN", "LEFT OUTER JOIN", "RIGHT OUTER JOIN" }[getOrdinal()]; }

  private BJoin(int ordinal) { super(ordinal); }

  public static final BJoin DEFAULT = innerJoin;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJoin.class);
}
