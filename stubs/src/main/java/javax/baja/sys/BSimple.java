// Stand-in for the host framework: an immutable value encoded as a string.
package javax.baja.sys;

import java.io.IOException;

public abstract class BSimple
  extends BValue
{
  public boolean isSimple() { return true; }

  public BValue newCopy(boolean exact) { return this; }

  public abstract String encodeToString() throws IOException;

  public abstract BObject decodeFromString(String s) throws IOException;

  public String toString(Context cx) { return toString(); }

  public String toString()
  {
    try { return encodeToString(); }
    catch (IOException e) { return super.toString(); }
  }

  public boolean equivalent(Object obj) { return equals(obj); }
}
