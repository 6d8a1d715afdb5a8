// Stand-in for the host framework: an immutable value encoded as a string.
package javax.baja.sys;

import java.io.IOException;

import javax.baja.io.BIEncodable;

public abstract class BSimple
  extends BValue
  implements BIEncodable
{
  public boolean isSimple() { return true; }

  public BValue newCopy(boolean exact) { return this; }

  public abstract String encodeToString() throws IOException;

  public abstract BObject decodeFromString(String s) throws IOException;

  /** Writes the string form as modified UTF-8. */
  public void encode(java.io.DataOutput out) throws IOException { out.writeUTF(encodeToString()); }

  public BObject decode(java.io.DataInput in) throws IOException { return decodeFromString(in.readUTF()); }

  /** The shared instance equal to this one; here each simple stands for itself. */
  public BSimple intern() { return this; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimple.class);

  /** Its encoding, unless the simple has a text of its own. */
  public String toString(Context cx)
  {
    try { return encodeToString(); }
    catch (IOException e) { return getType().toString(); }
  }

  public boolean equivalent(Object obj) { return equals(obj); }
}
