// Stand-in for the host framework: the search service. A search resolves its query ord (a query
// that is no ord is NEQL) against its scope at once (in the calling thread) and keeps the found
// components as the results of a task.
package javax.baja.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.registry.ModuleIncludes;

public class BSearchService
  extends BAbstractService
{
  /** Runs a search; the ord of its task, to ask for its results. */
  public BOrd search(BSearchParams params)
  {
    BOrd query = params.getQuery();
    String scheme = query.toString().split(":", 2)[0];
    if (ModuleIncludes.ordScheme(scheme) == null) query = BOrd.make("neql:" + query);   // a tag query ("n:point and n:temp") is NEQL
    BOrd ord = params.getScope().isNull() ? query : BOrd.make(params.getScope(), query);
    BObject found = ord.get(Sys.getStation());
    List<BSearchResult> results = new ArrayList<>();
    if (found instanceof BITable)
    {
      try (TableCursor<?> c = ((BITable<?>)found).cursor())
      {
        while (c.next()) add(c.get(), results);
      }
    }
    else add(found, results);
    BOrd task = BOrd.make("slot:searchTask" + tasks.incrementAndGet());
    done.put(task.toString(), results);
    return task;
  }

  /** The results of a task, from the request's offset, at most its count (-1: all). */
  public BSearchResultSet retrieveResults(BResultsRequest request)
  {
    List<BSearchResult> all = done.get(request.getTask().toString());
    if (all == null) throw new UnresolvedException("No search task " + request.getTask());
    int from = Math.min(Math.max(0, request.getOffset()), all.size());
    int to = request.getCount() < 0 ? all.size() : Math.min(all.size(), from + request.getCount());
    return new BSearchResultSet(all.subList(from, to), true);
  }

  private static void add(BIObject o, List<BSearchResult> results)
  {
    if (o instanceof BComponent) results.add(new BSearchResult(((BComponent)o).getSlotPathOrd(), (BComponent)o));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSearchService.class);

  private final AtomicInteger tasks = new AtomicInteger();
  private final Map<String, List<BSearchResult>> done = new ConcurrentHashMap<>();
}
