// Stand-in for the absent jciCoreParser module: a value of an enum set as the parsers carry it:
// the set, the value in the set and its text (set -1 is free text).
package com.rennovio.jciCoreParser.imports;

public class DataTypeEnum
  implements Cloneable
{
  public int enumSet;
  public int enumVal;
  public String sEnum;
  /** A two-state text read with the default low-state table. */
  public boolean useDefaultTwoState;
  /** A two-state text read with the high-state table. */
  public boolean useHiTwoState;

  /** Back to no set, value 0, no text and neither two-state table. */
  public void reset()
  {
    enumSet = 0;
    enumVal = 0;
    sEnum = null;
    useDefaultTwoState = false;
    useHiTwoState = false;
  }

  public Object clone() throws CloneNotSupportedException { return super.clone(); }

  public String toString() { return enumSet + ":" + enumVal + " " + sEnum; }
}
