package com.norderio.analytics.util;

import java.util.function.Predicate;

import javax.baja.neql.NeqlEntityEvaluator;
import javax.baja.tag.Entity;

/**
 * A NEQL query as a test on entities; IllegalArgumentException for a query that does not parse.
 */
public class NeqlPredicate
  implements Predicate<Entity>
{
  public NeqlPredicate(String neql)
  {
    this.neql = neql;
    // Parsed once here, so a bad query fails at construction rather than on the first test.
    predicate = NeqlEntityEvaluator.makePredicate(neql);
  }

  public boolean test(Entity e) { return predicate.test(e); }

  /**
   * The query text as given.
   */
  public String toString() { return neql; }

  private final String neql;
  private final Predicate<Entity> predicate;
}
