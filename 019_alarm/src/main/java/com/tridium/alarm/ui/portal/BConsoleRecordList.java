/*
 * Holds an ordered, unchanging array of console records as one simple value, so the whole list
 * fits in a single property such as the portal options' console list. Changes go through the
 * static add and remove factories, which build a new list and leave the original as it was. The
 * list serialises as one string: each record's own backslash-delimited encoding, joined by
 * newlines. The binary encode and decode just write and read that string as UTF. The hash code and
 * the string form are worked out on first use and cached, which relies on the array staying the
 * same after construction.
 */
package com.tridium.alarm.ui.portal;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Represents an array of BConsoleRecords.
 */
@NiagaraType
public final class BConsoleRecordList
  extends BSimple
{

  /////////////////////////////////////////
  // from
  /////////////////////////////////////////

  public static BConsoleRecordList make(BConsoleRecord ord)
  {
    return new BConsoleRecordList(new BConsoleRecord[] { ord });
  }

  public static BConsoleRecordList make(BConsoleRecord ords[])
  {
    // An empty input gives back the shared NULL instance rather than a new empty list. The array
    // is cloned so later changes by the caller cannot reach this list.
    if (ords.length == 0) return NULL;
    return new BConsoleRecordList((BConsoleRecord[])ords.clone());
  }

  public static BConsoleRecordList add(BConsoleRecordList orig, BConsoleRecord ord)
  {
    // Copies every existing record into an array one slot longer and puts the new record last; a
    // list of 2 becomes 3 with the new record at index 2.
    BConsoleRecord ords[] = new BConsoleRecord[orig.ords.length + 1];
    System.arraycopy(orig.ords, 0, ords, 0, orig.ords.length);
    ords[ords.length-1] = ord;
    return new BConsoleRecordList(ords);
  }

  public static BConsoleRecordList remove(BConsoleRecordList orig, int index)
  {
    // Builds an array one shorter: records before index are copied as they are, and those after it
    // shift down by one. For 4 records and index 1, old slots 0, 2 and 3 become 0, 1 and 2.
    BConsoleRecord ords[] = new BConsoleRecord[orig.ords.length-1];
    System.arraycopy(orig.ords, 0, ords, 0, index);
    if (index < orig.ords.length)
      System.arraycopy(orig.ords, index + 1, ords, index, orig.ords.length - index - 1);
    return new BConsoleRecordList(ords);
  }

  private BConsoleRecordList(BConsoleRecord ords[])
  {
    this.ords = ords;
  }

  /////////////////////////////////////////
  // Access
  /////////////////////////////////////////

  public BConsoleRecord get(int i)
  {
    return ords[i];
  }

  public int size()
  {
    return ords.length;
  }

  public boolean isNull()
  {
    return ords.length == 0;
  }

  public BConsoleRecord[] toArray()
  {
    return (BConsoleRecord[])ords.clone();
  }

  /////////////////////////////////////////
  // Object
  /////////////////////////////////////////

  public int hashCode()
  {
    // -1 marks the hash as not yet computed. The hash starts from 11 and XORs in each record's
    // hash, so the order of the records does not change it.
    if (hashCode == -1)
    {
      int x = 11;
      for(int i=0; i<ords.length; ++i)
        x ^= ords[i].hashCode();
      hashCode = x;
    }
    return hashCode;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof BConsoleRecordList)) return false;
    BConsoleRecord[] thisOrds  = ords;
    BConsoleRecord[] otherOrds = ((BConsoleRecordList)obj).ords;
    // Lists are equal only when they have the same length and the records at each position are
    // equal.
    if (thisOrds.length != otherOrds.length) return false;
    for(int i=0; i<thisOrds.length; ++i)
      if (!thisOrds[i].equals(otherOrds[i]))
        return false;
    return true;
  }

  /////////////////////////////////////////
  // Simple
  /////////////////////////////////////////

  public void encode(DataOutput out) throws IOException
  {
    out.writeUTF(encodeToString());
  }

  public BObject decode(DataInput in) throws IOException
  {
    return decodeFromString(in.readUTF());
  }

  /////////////////////////////////////////
  // Encode/Decode
  /////////////////////////////////////////

    public String encodeToString()
    throws IOException
  {
    // Records are joined by newline, so two records give rec0, a newline, then rec1, with no
    // trailing separator.
    if (string == null)
    {
      StringBuilder s = new StringBuilder();
      for(int i=0; i<ords.length; ++i)
      {
        if (i > 0) s.append('\n');
        s.append(ords[i].encodeToString());
      }
      string = s.toString();
    }
    return string;
  }

    public BObject decodeFromString(String s)
    throws IOException
  {
    List<BConsoleRecord> list = new ArrayList<>();
    // StringTokenizer skips empty pieces, so blank lines are dropped. An empty string yields an
    // empty list that equals NULL but is a separate instance.
    StringTokenizer st = new StringTokenizer(s, "\n");
    while(st.hasMoreTokens())
      list.add((BConsoleRecord)new BConsoleRecord().decodeFromString(st.nextToken()));
    BConsoleRecord[] ords = list.toArray(new BConsoleRecord[0]);
    return new BConsoleRecordList(ords);
  }

  /////////////////////////////////////////
  // Fields
  /////////////////////////////////////////

  public static final BConsoleRecordList NULL    = new BConsoleRecordList(new BConsoleRecord[0]);
  public static final BConsoleRecordList DEFAULT = NULL;

  /////////////////////////////////////////
  // Type
  /////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConsoleRecordList.class);

  /////////////////////////////////////////
  // Attributes
  /////////////////////////////////////////

  private int hashCode = -1;
  private BConsoleRecord[] ords;
  private String string;  // cached string encoding

}
