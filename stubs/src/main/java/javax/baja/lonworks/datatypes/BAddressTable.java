// Stand-in for the host framework: the address table of a LON node, a struct of 15 entries
// (entry0 to entry14).
package javax.baja.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAddressTable
  extends BStruct
{
  public static final Property entry0 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry1 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry2 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry3 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry4 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry5 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry6 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry7 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry8 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry9 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry10 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry11 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry12 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry13 = newProperty(0, BAddressEntry.DEFAULT, null);
  public static final Property entry14 = newProperty(0, BAddressEntry.DEFAULT, null);

  public static final BAddressTable DEFAULT = new BAddressTable();

  /** Null entries are unused ones. */
  public static BAddressTable make(BAddressEntry[] entries)
  {
    BAddressTable t = new BAddressTable();
    for (int i = 0; i < Math.min(entries.length, SIZE); i++)
      if (entries[i] != null) t.set("entry" + i, entries[i]);
    return t;
  }

  public BAddressEntry getAddressEntry(int index) { return (BAddressEntry)get("entry" + index); }

  public BAddressEntry[] getAddresses()
  {
    BAddressEntry[] a = new BAddressEntry[SIZE];
    for (int i = 0; i < SIZE; i++) a[i] = getAddressEntry(i);
    return a;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAddressTable.class);

  private static final int SIZE = 15;
}
