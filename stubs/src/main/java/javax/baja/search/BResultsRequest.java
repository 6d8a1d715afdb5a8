// Stand-in for the host framework: a request for the results of a search task, from an offset,
// at most a count of them (-1 for all).
package javax.baja.search;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BResultsRequest
  extends BStruct
{
  public static final Property task = newProperty(0, BOrd.NULL, null);
  public static final Property offset = newProperty(0, 0, null);
  public static final Property count = newProperty(0, -1, null);

  public BOrd getTask() { return (BOrd)get(task); }
  public int getOffset() { return getInt(offset); }
  public int getCount() { return getInt(count); }

  public static BResultsRequest make(BOrd task, int offset, int count)
  {
    BResultsRequest r = new BResultsRequest();
    r.set(BResultsRequest.task, task, null);
    r.setInt(BResultsRequest.offset, offset, null);
    r.setInt(BResultsRequest.count, count, null);
    return r;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResultsRequest.class);
}
