// Stand-in for the host framework: the address table of a LON node (15 entries by default).
package javax.baja.lonworks.datatypes;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAddressTable
  extends BSimple
{
  public static final BAddressTable DEFAULT = make(new BAddressEntry[15]);

  /** Null entries are unused ones. */
  public static BAddressTable make(BAddressEntry[] entries)
  {
    BAddressEntry[] a = new BAddressEntry[entries.length];
    for (int i = 0; i < a.length; i++) a[i] = entries[i] == null ? BAddressEntry.DEFAULT : entries[i];
    return new BAddressTable(a);
  }

  private BAddressTable(BAddressEntry[] entries) { this.entries = entries; }

  public BAddressEntry getAddressEntry(int index) { return entries[index]; }

  public BAddressEntry[] getAddresses() { return entries.clone(); }

  public boolean equals(Object o) { return o instanceof BAddressTable && java.util.Arrays.equals(((BAddressTable)o).entries, entries); }
  public int hashCode() { return java.util.Arrays.hashCode(entries); }

  /** The entries in hex, separated by commas. */
  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (BAddressEntry e : entries) s.append(s.length() == 0 ? "" : ",").append(e.encodeToString());
    return s.toString();
  }

  public BObject decodeFromString(String s)
  {
    List<BAddressEntry> list = new ArrayList<>();
    for (String f : s.split(",")) if (!f.trim().isEmpty()) list.add((BAddressEntry)BAddressEntry.DEFAULT.decodeFromString(f));
    return new BAddressTable(list.toArray(new BAddressEntry[0]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAddressTable.class);

  private final BAddressEntry[] entries;
}
