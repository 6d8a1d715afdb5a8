// Stand-in for the host framework: groups changes to a component tree. Changes take effect as they
// are made here, so a transaction is only the context they are made in.
package javax.baja.sync;

import javax.baja.sys.BComponent;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;

public final class Transaction
{
  /** The context to make the changes in. */
  public static Context start(BComponent root, Context cx) { return new BasicContext(cx); }

  /** Ends the transaction; its changes are already in the tree. */
  public static void end(BComponent root, Context tx) {}

  private Transaction() {}
}
