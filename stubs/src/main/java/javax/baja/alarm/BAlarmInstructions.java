// Stand-in for the host framework: the instructions of an alarm, a list of text formats (encoded
// one a line).
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public final class BAlarmInstructions
  extends BSimple
  implements BIDataValue
{
  public static final BAlarmInstructions NULL = new BAlarmInstructions(new ArrayList<>());
  public static final BAlarmInstructions DEFAULT = NULL;

  /** The instructions of the encoded text, one a line. */
  public static BAlarmInstructions make(String s)
  {
    List<BFormat> list = new ArrayList<>();
    for (String line : s.split("\n")) if (!line.trim().isEmpty()) list.add(BFormat.make(line.trim()));
    return list.isEmpty() ? NULL : new BAlarmInstructions(list);
  }

  private BAlarmInstructions(List<BFormat> list) { this.list = list; }

  public int size() { return list.size(); }
  public BFormat get(int i) { return list.get(i); }
  public boolean isNull() { return list.isEmpty(); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (BFormat f : list) sb.append(sb.length() == 0 ? "" : "\n").append(f.encodeToString());
    return sb.toString();
  }

  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BAlarmInstructions && ((BAlarmInstructions)o).encodeToString().equals(encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmInstructions.class);

  private final List<BFormat> list;
}
