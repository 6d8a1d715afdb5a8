// Stand-in for the host framework: results of a search task, and whether the task is complete.
package javax.baja.search;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;

public class BSearchResultSet
  extends BObject
{
  public BSearchResultSet(List<BSearchResult> results, boolean complete)
  {
    this.results = new ArrayList<>(results);
    this.complete = complete;
  }

  public boolean getResultsComplete() { return complete; }

  public Stream<Entity> streamResults() { return results.stream().map(r -> (Entity)r); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSearchResultSet.class);

  private final List<BSearchResult> results;
  private final boolean complete;
}
