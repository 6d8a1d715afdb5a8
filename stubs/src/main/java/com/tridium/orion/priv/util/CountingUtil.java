// Stand-in for the host framework: counts the rows of a query.
package com.tridium.orion.priv.util;

import javax.baja.query.BQuery;

import com.tridium.orion.OrionSession;

public final class CountingUtil
{
  public static int getCount(BQuery query, OrionSession session) { return session.count(query); }

  private CountingUtil() {}
}
