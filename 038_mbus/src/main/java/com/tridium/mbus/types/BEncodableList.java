package com.tridium.mbus.types;

import com.tridium.mbus.utils.MbusTextUtil;
import com.tridium.mbus.utils.MbusToolkit;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.io.BIEncodable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEncodableList is an immutable array of BIEncodables.  On top
 * of the basic support for encode/decode with an array of Encodables,
 * BEncodableList adds extensive support for treating arrays of primitives
 * like arrays of BIEncodables.
 *
 */
@NiagaraType
public final class BEncodableList extends BSimple
{

/////////////////////////////////////////////////////////////////////////////
// Constants
/////////////////////////////////////////////////////////////////////////////

  /** NULL has a size of zero. */
  public static final BEncodableList NULL = new BEncodableList(new BIEncodable[0]);
  /**
   * DEFAULT is the same instance as NULL, not a separate empty list.
   */
  public static final BEncodableList DEFAULT = NULL;
  
/////////////////////////////////////////////////////////////////////////////// 
// Constructors
/////////////////////////////////////////////////////////////////////////// 

  @Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BEncodableList.class);

  /**
   * The array is stored as given, not copied, so callers must pass an array nobody else holds.
   */
  private BEncodableList(BIEncodable[] ens) { this.ens = ens; }    
  
  /** Make with an array of encodables.  A clone of the input
    * array is created during this call.  If the input is null, NULL
    * is returned.
    */
  public static BEncodableList make(BIEncodable[] ens)
  {
    if (ens == null) return NULL;
    // Clone the array so later writes to the caller's array cannot change this immutable list.
    return new BEncodableList(ens.clone());
  }

  /** Make with an array of int primitives.  Each int
    * primitive is converted to a BInteger simple.  If the input
    * is null, NULL is returned.
    */
  public static BEncodableList make(int[] nums)
  {
    if (nums == null) return NULL;
    
    BIEncodable[] newEns = new BIEncodable[nums.length];
    
    for (int i = 0; i < nums.length; i++)
    {
      newEns[i] = BInteger.make(nums[i]);
    }
    // The array is cloned once more inside make, so this conversion allocates twice.
    return BEncodableList.make(newEns);
  }

  /** Make with an array of long primitives.  Each long
    * primitive is converted to a BLong simple.  If the input
    * is null, NULL is returned.
    */
  public static  BEncodableList make(long[] longs)
  {
    if (longs == null) return NULL;
    
    BIEncodable[] newEns = new BIEncodable[longs.length];
    
    for (int i = 0; i < longs.length; i++)
    {
      newEns[i] = BLong.make(longs[i]);
    }
    return BEncodableList.make(newEns);
  }

  /** Make with an array of String primitives.  Each String
    * primitive is converted to a BString simple.  If the input
    * is null, NULL is returned.
    */
  public static BEncodableList make(String[] strs)
  {
    if (strs == null) return NULL;
    
    BIEncodable[] newEns = new BIEncodable[strs.length];
    
    for (int i = 0; i < strs.length; i++) {
      newEns[i] = BString.make(strs[i]);
    }
    return BEncodableList.make(newEns);
  }

  /** Make with an array of double primitives.  Each double
    * primitive is converted to a BDouble simple.  If the input
    * is null, NULL is returned.
    */
  public static BEncodableList make(double[] doubles)
  {
    if (doubles == null) return NULL;
    
    BIEncodable[] newEns = new BIEncodable[doubles.length];
    
    for (int i = 0; i < doubles.length; i++)
    {
      newEns[i] = BDouble.make(doubles[i]);
    }
    return BEncodableList.make(newEns);
  }

  /** Make with an array of float primitives.  Each float
    * primitive is converted to a BFloat simple.  If the input
    * is null, NULL is returned.
    */
  public static  BEncodableList make(float[] floats)
  {
    if (floats == null) return NULL;
    
    BIEncodable[] newEns = new BIEncodable[floats.length];
    
    for (int i = 0; i < floats.length; i++)
    {
      newEns[i] = BFloat.make(floats[i]);
    }
    return BEncodableList.make(newEns);
  }
  
/////////////////////////////////////////////////////////////////////////
// Access
/////////////////////////////////////////////////////////////////////////

  /** Get the encodable at the specified index. */
  public BIEncodable get(int index) { return ens[index]; }
  
  /** Get the list size. */
  public int size() { return ens.length; }
  
  /** Return if the list is empty. */
  public boolean isNull() { return ens.length == 0; }
  
  /** Get a copy of the encodables as an array of BIEncodable. */
  public BIEncodable[] toArray() { return ens.clone(); }
  
  /** Get a copy of the encodables as a array of int primitives. */
  public int[] toIntArray()
  {
    int[] ints = new int[ens.length];
    
    for (int i = 0; i < ens.length; i++)
    {
      // This throws ClassCastException if any element is not a BInteger. The other to*Array
      // methods have the same rule for their own types.
      ints[i] = ((BInteger)ens[i]).getInt();
    }
    return ints;
  }

  /** Get a copy of the encodables as an array of long primitives. */
  public long[] toLongArray()
  {
    long[] longs = new long[ens.length];
    
    for (int i = 0; i < ens.length; i++)
    {
    	longs[i] = ((BLong)ens[i]).getLong();
    }
    return longs;
  }

  /** Get a copy of the encodables as an array of String primitives. */
  public String[] toStringArray()
  {
    String[] strs = new String[ens.length];
    
    for (int i = 0; i < ens.length; i++)
    {
    	strs[i] = ((BString)ens[i]).getString();
    }
    return strs;
  }

  /** Get a copy of the encodables as an array of double primitives. */
  public double[] toDoubleArray()
  {
    double[] doubles = new double[ens.length];
    
    for (int i = 0; i < ens.length; i++)
    {
    	doubles[i] = ((BDouble)ens[i]).getDouble();
    }
    return doubles;
  }

  /** Get a copy of the encodables as an array of float primitives. */
  public float[] toFloatArray()
  {
    float[] floats = new float[ens.length];
    
    for (int i = 0; i < ens.length; i++)
    {
    	floats[i] = ((BFloat)ens[i]).getFloat();
    }
    return floats;
  }
  

/////////////////////////////////////////////////////////////////////////
// Object Methods
/////////////////////////////////////////////////////////////////////////

  @Override
  public int hashCode()
  {
    if (hashCode == -1)
    {
      // The hash is the XOR of the element hashes, seeded with 0x0b, so it ignores element order.
      // Lists holding the same elements in a different order hash alike but are not equal.
      int x = 0x0b;
      for (int i = 0; i < ens.length; i++)
        x ^= ens[i].hashCode();
      // The result is cached, which relies on the list never changing after it is built.
      hashCode = x;
    }
    return hashCode;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof BEncodableList)
    {
      BIEncodable[] thisEns = this.ens; 
      BIEncodable[] otherEns = ((BEncodableList)obj).ens;
      // Lists of different lengths are rejected before any element is compared.
      if (thisEns.length != otherEns.length) return false;
      
      for (int i = 0; i < thisEns.length; i++)
      {
        // Elements are compared pairwise in order, so order matters for equality.
        if (!thisEns[i].equals(otherEns[i])) return false;
      }
      return true;
    }
    return false;
  }
  
/////////////////////////////////////////////////////////////////////////////
// BIEncodable Methods
/////////////////////////////////////////////////////////////////////////////

  /** Encode by writing the string encoding as UTF. */
  public void encode(DataOutput out) throws IOException {
    // writeUTF throws UTFDataFormatException if the encoded string exceeds 65535 bytes, which
    // limits how long a list can be written this way.
    out.writeUTF(encodeToString());
  }
  
  /** Decode by reading a UTF string and decoding it. */
  public BObject decode(DataInput in) throws IOException {
    return decodeFromString(in.readUTF());
  }
  
  /** Encode by encoding arrays of strings and separators. */
  public String encodeToString() {
    StringBuilder buff = new StringBuilder();    
    if (ens.length > 0) { 
      try {
        // Only the first element's type name is written, once, at the head of the string.
        // decodeFromString decodes every element with that type, so the list round-trips only when
        // all elements share one type.
        buff.append(ens[0].getType().toString());  
        // A separator goes before every element, including the first. Two BIntegers 1 and 2 encode
        // as "<type>|1|2". A '%' or separator inside an element is written as %25 or %7C.
        for (int i = 0; i < ens.length; ++i) {
          buff.append(SEPARATOR);        
          buff.append(ens[i].encodeToString().replace("%", "%25").replace("|", "%7C"));
        }      
      } catch (IOException e) {
        // On an IOException the error is logged and whatever was appended so far is returned.
        MbusToolkit.error("Error encoding encodables to string");
      }
    }    
    return buff.toString();
  }
  
  /** Decode by arrays of encodables. */
  public BObject decodeFromString(String s) {    
    // An empty or one-character string cannot hold a type name plus an element, so it decodes to
    // DEFAULT, the empty list.
    if (s.length() <= 1) return DEFAULT;
    String[] strs = MbusTextUtil.splitAndTrim(s, SEPARATOR);
    // The first token is the type name, so the element count is the token count minus one. For
    // "<type>|1|2" that is 3 - 1 = 2.
    BIEncodable[] newEns = new BIEncodable[strs.length - 1];   
    
    try {
      BIEncodable e = null;
      for (int i = 0; i < strs.length; ++i) {  
        // Token 0 creates a prototype instance, and every later token is decoded through it.
        if (i == 0)
          e = (BIEncodable) Sys.getType(strs[i]).getInstance();
        else  
          newEns[i-1] = (BIEncodable) e.decodeFromString(strs[i].replace("%7C", "|").replace("%25", "%"));
      }
    }
    catch (Exception e) {
      // If parsing fails part way, the error is logged and the list is still returned. Entries not
      // yet decoded stay null.
      MbusToolkit.error("Error parsing encodables", e);
    }
    
    // The array is built locally and never shared, so the private constructor can take it without
    // a clone.
    return new BEncodableList(newEns);
  }



///////////////////////////////////////////////////////
// Attributes
/////////////////////////////////////////////////////// 

  private BIEncodable[] ens = null;
  private static final char SEPARATOR = '|';
  private int hashCode = 0;
}
