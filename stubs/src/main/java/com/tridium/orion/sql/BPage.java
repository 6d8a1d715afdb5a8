// Stand-in for the host framework: a page of a query's rows: the page's index and its size.
package com.tridium.orion.sql;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPage
  extends BSimple
{
  public static final BPage DEFAULT = new BPage(0, Integer.MAX_VALUE);

  public BPage(int page, int size)
  {
    this.page = page;
    this.size = size;
  }

  public int getPage() { return page; }
  public int getSize() { return size; }
  /** The index of the page's first row. */
  public long getOffset() { return (long)page * size; }

  public String encodeToString() { return page + "," + size; }

  public BObject decodeFromString(String s)
  {
    String[] a = s.split(",");
    return new BPage(Integer.parseInt(a[0].trim()), Integer.parseInt(a[1].trim()));
  }

  public boolean equals(Object o) { return o instanceof BPage && ((BPage)o).page == page && ((BPage)o).size == size; }
  public int hashCode() { return page * 31 + size; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPage.class);

  private final int page;
  private final int size;
}
